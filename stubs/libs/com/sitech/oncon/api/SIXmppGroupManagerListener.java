// Stand-in for the IM SDK (com.sitech.oncon): hears changes to the groups an account belongs to.
package com.sitech.oncon.api;

import java.util.ArrayList;

public interface SIXmppGroupManagerListener {

    /** Members (second argument) joined group groupId; told to the members already in it. */
    void joinMember(String groupId, ArrayList<String> members);

    /** This account (second argument) left group groupId. */
    void leaveGroup(String groupId, String member);

    /** Never called by the stand-in (nothing in the app queries members). */
    void queryMember(String groupId);

    /** This account was added to a group. */
    void joinNewGroup(SIXmppGroupInfo groupInfo);

    /** A member (second argument) was removed from group groupId; told to the members left in it. */
    void removeMember(String groupId, String member);

    /** Never called by the stand-in (nothing in the app renames IM groups). */
    void updGroupName(String groupId, String name);

    /** Never called by the stand-in (nothing in the app sets roles). */
    void updRoleType(String groupId, String member, SIXmppGroupInfo.RoleType roleType);
}
