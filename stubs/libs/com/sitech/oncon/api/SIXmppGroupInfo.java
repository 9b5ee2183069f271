// Stand-in for the IM SDK (com.sitech.oncon): a group as handed to SIXmppGroupManagerListener.joinNewGroup.
package com.sitech.oncon.api;

import java.util.ArrayList;

public class SIXmppGroupInfo {

    /** A member's role in a group. Only the type is named by the app; constants and order are plausible. */
    public enum RoleType {
        OWNER,
        ADMIN,
        MEMBER
    }

    public String groupid;
    public ArrayList<String> members = new ArrayList<>();
}
