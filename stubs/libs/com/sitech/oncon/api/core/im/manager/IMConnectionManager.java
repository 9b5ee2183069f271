// Stand-in for the IM SDK (com.sitech.oncon): the state of the app's connection (the IMConnection
// built last with IMConnection(Context)).
package com.sitech.oncon.api.core.im.manager;

import com.sitech.oncon.api.core.im.IMConnection;
import com.sitech.oncon.api.core.im.IMRouter;

public class IMConnectionManager {

    private static final IMConnectionManager INSTANCE = new IMConnectionManager();

    public static IMConnectionManager getInstance() {
        return INSTANCE;
    }

    /** The app's own IM name: the account given to login, until logout; null before. */
    public String getUsername() {
        IMConnection c = IMRouter.getInstance().getAppConnection();
        return c == null ? null : c.getUsername();
    }

    public boolean isConnected() {
        IMConnection c = IMRouter.getInstance().getAppConnection();
        return c != null && c.isConnected();
    }
}
