// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a view shown below the content
// while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows or drops the "no more data" look; returns whether the footer handles it. */
    boolean setNoMoreData(boolean noMoreData);
}
