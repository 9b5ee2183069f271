/*
 * Mutable request state for one search tab: page number and size, a paging token, the chosen sort
 * type, the search type, the keyword and the tab's sort choices, each set and read through plain
 * accessors with no checks.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * What one search tab asks for.
 */
public class SearchParam {
    /**
     * Both ints start at 0 until set, and no range is enforced here.
     */
    private int pageNum;
    private int pageSize;
    private String pagingParam;
    private String sortType;
    private String searchType;
    private String keyword;
    /**
     * Holds a reference to the list, so a checked flag changed on one SortEntity is seen by every
     * holder of that same list.
     */
    private List<SearchEntity.SortEntity> sortEntities;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<SearchEntity.SortEntity> getSortEntities() {
        return sortEntities;
    }

    public void setSortEntities(List<SearchEntity.SortEntity> sortEntities) {
        this.sortEntities = sortEntities;
    }
}
