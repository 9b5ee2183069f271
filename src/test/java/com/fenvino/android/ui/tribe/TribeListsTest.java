/*
 * Checks two tribe list screens against seeded server data: the viewer's joined tribes, and the
 * directory of all tribes. The joined list gets one membership, must show exactly one tribe row,
 * and a row tap must start TribeHomeActivity with that tribe's id. The directory test switches
 * tabs and searches through SearchBox, polling with Views.later until the rows on screen match.
 */
package com.fenvino.android.ui.tribe;

import static com.fenvino.android.ui.tribe.Views.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The viewer's tribes (from the Me page) and the tribe directory with its tabs and search. */
public class TribeListsTest extends AppTestBase {

    @Test
    public void myTribesListsTheJoinedOnesAndOpensOne() {
        AppEnv.AppGlobals.userId = "u-mine";
        // The only membership, so 吉他社 is the single joined tribe.
        server.store().relation("tribeMembers").add("u-mine", "2021050200000002");
        MyTribeListActivity activity = Robolectric.buildActivity(MyTribeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTribeListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() > 0);
        // BaseQuickAdapter counts its footer views, such as the end-of-list text, in getItemCount,
        // so they are subtracted to count tribes only.
        assertEquals(1, list.getAdapter().getItemCount() - footers(list));
        assertEquals("吉他社", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        await(() -> byText(list, "没有更多了") != null); // the answer's end-of-list text, in the footer

        list.getChildAt(0).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribeHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2021050200000002", home.getStringExtra("tribeId"));
    }

    @Test
    public void theDirectoryFiltersByTabAndSearch() {
        AppEnv.AppGlobals.userId = "u-dir";
        TribeListActivity activity = Robolectric.buildActivity(TribeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TribeListActivity.class)).setup().get();
        View decor = activity.getWindow().getDecorView();
        await(() -> byText(decor, "摄影部落") != null && byText(decor, "吉他社") != null);

        byText(decor, "个人").performClick();
        // The 个人 tab keeps 吉他社 and drops 摄影部落 from the list.
        await(() -> later() && byText(decor, "摄影部落") == null && byText(decor, "吉他社") != null);

        // Goes back to 全部 first so the search is not also narrowed by the 个人 tab.
        byText(decor, "全部").performClick();
        SearchBox box = activity.findViewById(R.id.searchbox);
        box.searchInput.setText("校园");
        box.searchButton.performClick();
        // The word 校园 matches 摄影部落 and not 吉他社.
        await(() -> later() && byText(decor, "吉他社") == null && byText(decor, "摄影部落") != null);
        assertNull(byText(decor, "吉他社"));
    }

    private static int footers(RecyclerView list) {
        // Throws ClassCastException if the list's adapter is not a BaseQuickAdapter.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayoutCount();
    }
}
