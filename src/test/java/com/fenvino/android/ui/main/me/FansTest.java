/*
 * Seeds users and the follows relation on the server, then opens FanssActivity in fans mode (type
 * 1) and following mode (type 2). Rows are read through their view holders and through the
 * activity's datas field.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.standin.Store;

import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Fans and following lists (E6). */
public class FansTest extends AppTestBase {

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        MeTesting.logout();
    }

    /** What MeViewModel's fans (1) and following (2) entries start. */
    private static FanssActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FanssActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(FanssActivity.class, intent).setup().get();
    }

    /**
     * Returns the view with that id inside the bound row at the position. The row must already be
     * laid out, or holder is null.
     */
    private static TextView cell(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void fansShowNewestFirstAndFollowingBackMakesThemMutual() {
        Store.Relation follows = server.store().relation("follows");
        server.store().table("users").insert(Store.rec("userId", "fa1", "status", "1", "nickName", "老朋友"));
        server.store().table("users").insert(Store.rec("userId", "fa2", "status", "1", "nickName", "新粉丝"));
        MeTesting.login(server, "fm", "我");
        // follows.add(a, b) reads as a follows b. So fa1 and the account follow each other, while
        // fa2 only follows the account.
        follows.add("fa1", "fm");
        follows.add("fm", "fa1");
        follows.add("fa2", "fm");

        FanssActivity fans = open(1);
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        await(() -> fans.datas.size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // fa2, added last, comes first. Its button offers 关注, while fa1's shows 互相关注.
        assertEquals("新粉丝", cell(list, 0, R.id.tv_name).getText().toString());
        assertEquals("关注", cell(list, 0, R.id.btn_focus).getText().toString());
        assertEquals("互相关注", cell(list, 1, R.id.btn_focus).getText().toString());
        await(() -> byText(list, "没有更多了") != null); // the answer's end-of-list text, in the footer

        // Following fa2 back must add the fm-to-fa2 edge on the server and turn that button to
        // 互相关注 without reopening the page.
        cell(list, 0, R.id.btn_focus).performClick();
        await(() -> follows.has("fm", "fa2"));
        await(() -> "互相关注".equals(cell(list, 0, R.id.btn_focus).getText().toString()));

        FanssActivity following = open(2);
        RecyclerView followList = following.findViewById(R.id.recyclerView);
        assertEquals("我的关注", ((TextView) following.findViewById(R.id.tvTitle)).getText().toString());
        // After the follow-back the account follows both fa1 and fa2, hence two rows.
        await(() -> following.datas.size() == 2);
        assertTrue(server.lastRequest("fenvino_pass_relation_attentionList") != null);
    }
}
