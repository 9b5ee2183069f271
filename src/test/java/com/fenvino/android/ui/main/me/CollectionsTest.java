/*
 * Checks the collections page against rows seeded straight into the server's tables and its
 * collections relation. There are two videos by one author, one with status "0" and one with
 * status "1", and both are collected by the logged-in account. Prefs are cleared before each test
 * and the account is logged out after, so login state does not carry over.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.standin.Store;

import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My collections (E9): the collected videos; a deleted one offers to clear its record. */
public class CollectionsTest extends AppTestBase {

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        MeTesting.logout();
    }

    /**
     * Inserts a video dynamic whose nested video record supplies the media fields. Every video
     * gets the same createTime "1000".
     */
    private static void video(String id, String author, String content, String status) {
        server.store().table("dynamics").insert(Store.rec("dynamicId", id, "dynamicType", "video", "userId", author,
                "content", content, "createTime", "1000", "status", status,
                "video", Store.rec("url", "seed/v.mp4", "coverUrl", "img/c.png", "coverW", "720", "coverH", "1280", "time", "10")));
    }

    private static MyCollectionActivity open() {
        // what MeViewModel.collectionCommand starts
        return Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
    }

    @Test
    public void collectedVideosShowNewestFirstAndADeletedOneCanBeCleared() {
        server.store().table("users").insert(Store.rec("userId", "ca1", "status", "1", "nickName", "作者"));
        video("cv1", "ca1", "早收藏的", "0");
        video("cv2", "ca1", "已删除的", "1");
        MeTesting.login(server, "cme", "我");
        Store.Relation collections = server.store().relation("collections");
        collections.add("cme", "cv1");
        collections.add("cme", "cv2");

        MyCollectionActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Both rows must be bound before they are read, because findViewHolderForAdapterPosition
        // returns null for a row that is not laid out. cv2, collected after cv1, is expected
        // first.
        await(() -> list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("已删除的", text(list, 0, R.id.tv_desc));
        assertEquals("作者", text(list, 1, R.id.tv_name));

        // Tapping the live row must open the detail page with that video's id in the resid extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("com.fenvino.android.ui.detail.VideoDetailActivity", detail.getComponent().getClassName());
        assertEquals("cv1", detail.getStringExtra("resid"));

        // The next tap follows the previous one at once, so without this pause it would be
        // dropped.
        waitOutClickFilter();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("此动态已删除", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the dialog must remove the collection record on the server and then drop the
        // row, leaving only cv1.
        dialog.findViewById(R.id.btn_sure).performClick();
        await(() -> !collections.has("cme", "cv2"));
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("cv1", ((CollectionEntity.CollectionBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getResId());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A row tap within 500 ms of the last one is dropped (ClickFilter). */
    private static void waitOutClickFilter() {
        try {
            // 600 ms outlasts the 500 ms window by 100 ms.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
