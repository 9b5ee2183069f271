package com.fenvino.android.ui.tribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppEnv;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The member list of a tribe: its members with follow buttons; following and unfollowing reach the server. */
public class TribeMembersTest extends AppTestBase {

    @Test
    public void listsMembersAndFollowsOne() throws InterruptedException {
        AppEnv.AppGlobals.userId = "u-viewer";
        server.store().relation("tribeMembers").add("u-viewer", "2021050200000001");
        TribeMemberListActivity activity = Robolectric.buildActivity(TribeMemberListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TribeMemberListActivity.class).putExtra("tribeId", "2021050200000001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() >= 2);
        await(() -> byText(list, "没有更多了") != null); // the answer's end-of-list text, in the footer
        TextView focus = list.getChildAt(0).findViewById(R.id.btn_focus);
        assertEquals("关注", focus.getText().toString());

        focus.performClick();
        await(() -> server.store().relation("follows").has("u-viewer", "2021050100000001"));
        await(() -> "已关注".equals(focusText(list)));

        Thread.sleep(600); // the list ignores a second tap within 500 ms (real time)
        list.getChildAt(0).findViewById(R.id.btn_focus).performClick();
        await(() -> !server.store().relation("follows").has("u-viewer", "2021050100000001"));
        await(() -> "关注".equals(focusText(list)));
    }

    /** The first row's follow button once the list has laid out its changed rows (frames need the clock to move). */
    private static String focusText(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TextView) list.getChildAt(0).findViewById(R.id.btn_focus)).getText().toString();
    }
}
