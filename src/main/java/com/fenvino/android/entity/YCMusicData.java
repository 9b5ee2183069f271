/*
 * Carries one page of competition songs: the YCMusic rows, a total and a paging parameter, all
 * given back as received through getters only.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of competition songs.
 */
public class YCMusicData {
    private String pagingParam;
    private String total;
    private List<YCMusic> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public String getTotal() {
        return total;
    }

    public List<YCMusic> getRows() {
        return rows;
    }
}
