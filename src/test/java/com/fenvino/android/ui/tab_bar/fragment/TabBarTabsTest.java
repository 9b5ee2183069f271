/*
 * Hosts the first template tab fragment in a bare activity and runs the main looper until idle. It
 * checks the fragment's title text and that its settings button starts the settings screen.
 */
package com.fenvino.android.ui.tab_bar.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.setting.SettingActivity;
import com.fenvino.android.yxszhfw.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The template tabs (A14): nothing in the tree hosts them, so the test hosts the first one. */
public class TabBarTabsTest extends AppTestBase {

    @Test
    public void theFirstTabShowsItsTitleAndOpensTheSettings() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabBar1Fragment()).commitNow();
        // Idling the main looper runs any work the fragment posted while starting, before the
        // title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("初始数据的初始数据", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());

        host.findViewById(R.id.btn_setting).performClick();
        // Idling again lets any posted work from the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
