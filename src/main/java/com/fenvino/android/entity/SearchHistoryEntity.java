package com.fenvino.android.entity;

/**
 * A past search: searchKeyword in the search history, keyword in the emoji search history.
 */
public class SearchHistoryEntity {
    private String keyword;
    private String searchKeyword;

    public String getKeyword() {
        return keyword;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
