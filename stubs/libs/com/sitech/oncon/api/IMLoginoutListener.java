// Stand-in for the IM SDK (com.sitech.oncon): the result callback shared by login and logout.
package com.sitech.oncon.api;

public interface IMLoginoutListener {

    /** The app only passes the code on; the stand-in reports ACCOUNT_INVALID for an empty user name. */
    enum ERRORCODE {
        ACCOUNT_INVALID
    }

    void onSuccess();

    void onError(ERRORCODE errorcode, String errorMessage);
}
