/*
 * Launches the tab shell and collects the visible, non-empty text views under the bottom tab bar
 * in child order. It checks that there are four tab titles, that the first carries the checked
 * color, and that the fabu view exists. Clicking the fourth title must move the checked color to
 * it and turn the first one grey.
 */
package com.fenvino.android.ui.tab_bar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home shell as the launch screen opens it: the four bottom tabs, home picked, a tap picks another. */
public class TabBarActivityTest extends AppTestBase {

    /**
     * Depth-first walk that adds each visible TextView with text and does not look inside it;
     * other views are searched only when they are ViewGroups. A hidden ViewGroup is still
     * searched, because only the text views themselves are checked for visibility.
     */
    private static List<TextView> titles(View view, List<TextView> found) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void showsTheTabsAndSwitchesOnTap() {
        TabBarActivity shell = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup().get();
        List<TextView> tabs = titles(shell.findViewById(R.id.pager_bottom_tab), new ArrayList<>());
        // The joined list of titles compares order as well as content, so index 0 must be the home
        // tab used below.
        assertEquals("[首页, 校园, 消息, 我的]", tabs.stream().map(t -> t.getText().toString()).collect(java.util.stream.Collectors.toList()).toString());
        // The checked color is read from resources rather than hard-coded, so the test follows
        // that resource's value.
        int checked = shell.getResources().getColor(R.color.tab_checked);
        assertEquals(checked, tabs.get(0).getCurrentTextColor());
        assertNotNull(shell.findViewById(R.id.fabu));

        tabs.get(3).performClick();
        assertEquals(checked, tabs.get(3).getCurrentTextColor());
        // An unchecked tab is expected to use exactly Color.GRAY.
        assertEquals(android.graphics.Color.GRAY, tabs.get(0).getCurrentTextColor());
    }
}
