// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the handle a header or footer is
// given in onInitialized. No caller uses any of it, so it has no members here.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
