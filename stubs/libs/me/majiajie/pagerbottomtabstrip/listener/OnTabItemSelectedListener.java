// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): told when a tab is picked.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    /** A different tab was picked; old is the tab picked before (-1 if none). */
    void onSelected(int index, int old);

    /** The tab already picked was tapped again. */
    void onRepeat(int index);
}
