// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): how a header or footer moves
// while pulled: Translate moves it with the content; FixedFront slides it in over content that
// stays in place.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    FixedFront
}
