package com.fenvino.android.entity;

import java.util.List;

/**
 * The administrators of a tribe: its creators and its admins, each a member row.
 */
public class TribeRoleEntity {
    private List<TribeSetEntity.Member> creatorList;
    private List<TribeSetEntity.Member> adminList;

    public List<TribeSetEntity.Member> getCreatorList() {
        return creatorList;
    }

    public List<TribeSetEntity.Member> getAdminList() {
        return adminList;
    }
}
