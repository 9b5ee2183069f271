// Stand-in for the IM SDK (com.sitech.oncon): the account a connection logs in with.
package com.sitech.oncon.api;

public class SIXmppAccout {

    public String username;
    public String password;
    /** The app always passes false; what it switches is not shown by the callers. Kept, unused. */
    public boolean flag;

    public SIXmppAccout(String username, String password, boolean flag) {
        this.username = username;
        this.password = password;
        this.flag = flag;
    }
}
