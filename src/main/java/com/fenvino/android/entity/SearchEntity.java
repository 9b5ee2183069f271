package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of search results.
 */
public class SearchEntity {
    private String pagingParam;
    private String viewType;
    private List<Rows> rows;
    private List<SortEntity> sortList;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public List<SortEntity> getSortList() {
        return sortList;
    }

    /**
     * One result; type tells which kind (user, tribe, video, image, music, activity).
     */
    public static class Rows {
    }

    /**
     * A sort choice of a search tab.
     */
    public static class SortEntity {
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
