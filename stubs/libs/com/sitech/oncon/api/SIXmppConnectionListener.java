// Stand-in for the IM SDK (com.sitech.oncon): hears a connection's login status.
package com.sitech.oncon.api;

public interface SIXmppConnectionListener {

    /** 0 logged in, 1 failed or logged out, 2 connecting (ImClient's comment). Called on a background thread. */
    void loginStatusChanged(int status);
}
