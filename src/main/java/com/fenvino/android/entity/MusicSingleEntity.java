/*
 * Holds one page of MusicBean songs in rows with the pagingParam string it came with; both are
 * read-only.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of songs.
 */
public class MusicSingleEntity {
    private String pagingParam;
    private List<MusicBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<MusicBean> getRows() {
        return rows;
    }
}
