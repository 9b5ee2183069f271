/*
 * Drives a tribe's settings screen and the role list it opens, under Robolectric against the
 * seeded server store. The first test joins a member, waits for the member and admin counts, flips
 * the pin and mute switches and reads the stored per-user setting row through setting, then quits
 * and expects the membership gone. The second opens the screen as the creator, expects the quit
 * button hidden, and follows the member and admin links through their started intents.
 */
package com.fenvino.android.ui.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import java.util.Map;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A tribe's settings (from its chat): pin and do-not-disturb, the member strip and counts, quitting; the admin list. */
public class TribeSettingsTest extends AppTestBase {

    private static TribeSettingActivity open(String tribeId) {
        return Robolectric.buildActivity(TribeSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TribeSettingActivity.class).putExtra("tribeId", tribeId)).setup().get();
    }

    @Test
    public void pinsAndMutesThenQuits() {
        AppEnv.AppGlobals.userId = "u-set";
        // Membership is what gives u-set a quit button and a settings row to read back.
        server.store().relation("tribeMembers").add("u-set", "2021050200000001");
        TribeSettingActivity activity = open("2021050200000001");
        TextView members = activity.findViewById(R.id.tv_meber_num);
        // The count text is filled by the load, so waiting for it also waits for the other labels
        // checked next.
        await(() -> members.getText().toString().equals("共有2名成员>"));
        assertEquals("当前共0位管理员", ((TextView) activity.findViewById(R.id.tv_manager_num)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_quit).getVisibility());

        activity.findViewById(R.id.switch_top).performClick();
        activity.findViewById(R.id.switch_mute).performClick();
        // Each switch tap is sent to the server at once; both stored values are expected to read
        // "0" for this user afterwards.
        await(() -> "0".equals(setting("top")) && "0".equals(setting("notDisturb")));

        activity.findViewById(R.id.btn_quit).performClick();
        await(activity::isFinishing);
        // The screen closes with RESULT_OK, so the screen that opened it can tell the user has
        // left.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(!server.store().relation("tribeMembers").has("u-set", "2021050200000001"));
    }

    @Test
    public void theCreatorCannotQuitAndOpensTheMemberAndAdminLists() {
        AppEnv.AppGlobals.userId = "2021050100000001";
        TribeSettingActivity activity = open("2021050200000001");
        TextView members = activity.findViewById(R.id.tv_meber_num);
        await(() -> members.getText().toString().startsWith("共有"));
        // INVISIBLE rather than GONE, so the button keeps its space in the layout for the creator.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_quit).getVisibility());

        members.performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call returns the
        // admin list's intent.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribeMemberListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2021050200000001", list.getStringExtra("tribeId"));

        activity.findViewById(R.id.tv_manager_num).performClick();
        Intent roles = shadowOf(activity).getNextStartedActivity();
        // Built from the captured intent, so the role list gets the same tribeId extra.
        TribeMemberRoleListActivity roleList = Robolectric.buildActivity(TribeMemberRoleListActivity.class, roles).setup().get();
        RecyclerView rows = roleList.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 2);
        assertEquals("创建人", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The second row's button text, not its name, is expected to read 创建人 as well.
        assertEquals("创建人", ((TextView) rows.getChildAt(1).findViewById(R.id.btn_focus)).getText().toString());
    }

    private static Object setting(String key) {
        // Scans this tribe's setting rows for u-set and returns null while no row exists, so await
        // keeps polling.
        for (Map<String, Object> x : server.store().table("tribeSettings").where("tribeId", "2021050200000001")) {
            if ("u-set".equals(x.get("userId"))) return x.get(key);
        }
        return null;
    }
}
