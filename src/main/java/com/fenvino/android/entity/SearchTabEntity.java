/*
 * Describes one search tab: its search type, its label, a default flag kept as a String, and the
 * sort choices it offers, all read-only.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * A search tab; isDefault "0" marks the tab shown first.
 */
public class SearchTabEntity {
    private String searchType;
    private String isDefault;
    private String searchDesc;
    private List<SearchEntity.SortEntity> sortList;

    public String getSearchType() {
        return searchType;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getSearchDesc() {
        return searchDesc;
    }

    public List<SearchEntity.SortEntity> getSortList() {
        return sortList;
    }
}
