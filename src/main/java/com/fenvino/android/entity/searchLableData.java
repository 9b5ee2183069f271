/*
 * Holds a label's dynamics as a list of serachlableEntity, together with three totals (thumbs,
 * browses and dynamics) kept as strings, all read through getters only.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * The dynamics of a label with its totals.
 */
public class searchLableData {
    private List<serachlableEntity> list;
    /**
     * The totals are text and are not derived from the list here, so they can differ from
     * list.size().
     */
    private String allThumbNum;
    private String allBrowseNum;
    private String allDynamicNum;

    public List<serachlableEntity> getList() {
        return list;
    }

    public String getAllThumbNum() {
        return allThumbNum;
    }

    public String getAllBrowseNum() {
        return allBrowseNum;
    }

    public String getAllDynamicNum() {
        return allDynamicNum;
    }
}
