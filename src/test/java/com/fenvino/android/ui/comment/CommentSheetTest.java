/*
 * Opens the home TabBarActivity as a given user, taps the comment icon of the feed row showing a
 * given text, and drives the CommentListPop that appears. Results are checked in the server's
 * comments, likes and follows data and in what the popups show. openSheet stores the user, builds
 * the shell, scrolls until the row is bound and returns the sheet. shown() and find() search only
 * the popups, by skipping the activity's content view, and write() opens the input popup and
 * sends. Comments are seeded with comment() before openSheet, so the sheet's first load includes
 * them; newBus runs before each test and closeHost after it.
 */
package com.fenvino.android.ui.comment;

import static com.fenvino.standin.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.yxszhfw.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment sheet of a feed row (as the home list's comment icon opens it): the list, adding a comment
 * through the input popup (200 characters at most), deleting one's own comment with its replies after a
 * confirm, the replies panel of a comment and the likers tab.
 */
public class CommentSheetTest extends AppTestBase {

    /**
     * The home shell of the current test. It is kept so that closeHost can take it through pause,
     * stop and destroy.
     */
    private ActivityController<TabBarActivity> controller;
    /**
     * The shell's activity. Its decor view holds both the feed and the popups drawn over it.
     */
    private Activity host;

    /** Screens of earlier test classes that were never destroyed still listen on the process-wide bus: start a new one. */
    @Before
    public void newBus() throws ReflectiveOperationException {
        // Clears the private static field by reflection. The field name must match RxBus exactly,
        // or getDeclaredField throws and every test fails in setup.
        Field bus = RxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The screens subscribe to the process-wide bus until they are destroyed. */
    @After
    public void closeHost() {
        // The null check covers a test that failed before openSheet built the shell.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The shown views with this text in the popups over the screen (the feed under them left out). */
    static List<View> find(View view, String text, List<View> out) {
        // Recursion stops at hidden views and at android.R.id.content, so the activity's own
        // layout, feed included, is never searched. Views attached elsewhere under the decor are
        // searched, and matches are collected in depth-first order.
        if (view.getVisibility() != View.VISIBLE || view.getId() == android.R.id.content) return out;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), text, out);
        }
        return out;
    }

    private View shown(String text) {
        List<View> views = find(host.getWindow().getDecorView(), text, new ArrayList<>());
        // Returns the last match in that depth-first order, or null when nothing matched, so a
        // popup added later to the decor wins over an earlier one showing the same text.
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    private static void settle() {
        // Advances the main looper by one second of simulated time, running every task posted and
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Starting createTime for seeded comments. Each comment() call uses the value and then
     * increments it, so comments get distinct, rising times in the order they are seeded.
     */
    private static long time = 1700001000000L;

    private static Map<String, Object> comment(String id, String resId, String userId, String content, String parentId) {
        // An empty parentId stores a level 1 top comment. Otherwise the comment is level 2, with
        // parentId and replayCommentId both set to the parent; for example, comment("c-d2", …,
        // "c-d1") becomes a reply under c-d1.
        return server.store().table("comments").insert(rec("commentId", id, "resId", resId, "resType", "video",
                "userId", userId, "content", content, "createTime", String.valueOf(time++),
                "level", parentId.isEmpty() ? "1" : "2", "parentId", parentId, "replayCommentId", parentId,
                "toUserId", "", "status", "0"));
    }

    /** The user (as the app keeps it after a login), then the home shell; taps the comment icon of the feed row showing text. */
    private CommentListPop openSheet(String userId, String text) {
        // The userId goes to both SPUtils and AppGlobals before the shell is built, so the shell's
        // first requests already carry it.
        SPUtils.getInstance().put("userId", userId);
        AppEnv.AppGlobals.userId = userId;
        controller = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        host = controller.get();
        View decor = host.getWindow().getDecorView();
        // The feed counts as loaded once a shown RecyclerView with id cyc has at least four items.
        await(() -> feed(decor) != null && feed(decor).getAdapter().getItemCount() >= 4);
        RecyclerView feed = feed(decor);
        // Scrolls one position at a time, settling after each step, until byText finds the text or
        // the positions run out.
        for (int i = 0; byText(feed, text) == null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            settle();
        }
        View row = byText(feed, text);
        while (row.getParent() != feed) row = (View) row.getParent();
        row.findViewById(R.id.pinglun_img).performClick();
        settle();
        // the lists drop a row tap within 500 ms (real time) of the last one (ClickFilter in MylBaseQuickAdapter)
        try {
            // Sleeping past that window lets the test's first row tap inside the sheet count.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The sheet is located by its type under the decor, with the predicate form of find.
        return (CommentListPop) find(decor, v -> v instanceof CommentListPop);
    }

    private static RecyclerView feed(View decor) {
        // isShown limits the match to a list whose whole chain of ancestors is visible.
        return (RecyclerView) find(decor, v -> v instanceof RecyclerView && v.getId() == R.id.cyc && v.isShown());
    }

    /** Types into the input popup that the given view opens and taps send. */
    private void write(View opener, String text) {
        // The opener is tapped and the looper settled first, so the input popup exists before
        // et_input is looked up under the decor. The send tap is settled too, so its request has
        // gone out when this returns.
        opener.performClick();
        settle();
        EditText input = host.getWindow().getDecorView().findViewById(R.id.et_input);
        input.setText(text);
        host.getWindow().getDecorView().findViewById(R.id.tv_send).performClick();
        settle();
    }

    @Test
    public void listsTheCommentsAndAddsOne() {
        // Seeded before the sheet opens, so the first load holds one comment. After the new one is
        // added, the header must read 评论 2.
        comment("c-l1", "d2", "2021050100000001", "招新几点开始？", "");
        CommentListPop sheet = openSheet("u-sheet", "图书馆一角");
        await(() -> shown("招新几点开始？") != null);
        assertNotNull(shown("林小雨"));

        // The bottom bar opens the input popup. The stored comment must carry the sheet user and
        // resId d2, the post behind the row that was tapped.
        write(sheet.findViewById(R.id.et_comment_bottom), "我也想去");
        await(() -> server.store().table("comments").find("content", "我也想去") != null);
        Map<String, Object> stored = server.store().table("comments").find("content", "我也想去");
        assertEquals("u-sheet", stored.get("userId"));
        assertEquals("d2", stored.get("resId"));
        await(() -> shown("我也想去") != null && shown("评论 2") != null);
    }

    @Test
    public void refusesACommentOverTwoHundredCharacters() {
        CommentListPop sheet = openSheet("u-sheet", "雨后的林荫道");
        // 201 characters is one past the limit. The result is a toast, the input popup stays open
        // and nothing is stored for d4, while exactly 200 characters sent from the same popup is
        // accepted.
        write(sheet.findViewById(R.id.et_comment_bottom), "长".repeat(201));
        assertEquals("评论数字不能超过200字", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.getWindow().getDecorView().findViewById(R.id.et_input));
        assertNull(server.store().table("comments").find("resId", "d4"));

        ((EditText) host.getWindow().getDecorView().findViewById(R.id.et_input)).setText("长".repeat(200));
        host.getWindow().getDecorView().findViewById(R.id.tv_send).performClick();
        settle();
        await(() -> server.store().table("comments").find("resId", "d4") != null);
    }

    @Test
    public void deletesOwnCommentAndItsRepliesAfterConfirm() {
        // The user's own comment c-d1 has a reply c-d2 from someone else. After the confirm, no
        // comment with resId d1 may remain, so the reply must go with it.
        comment("c-d1", "d1", "u-own", "写错了", "");
        comment("c-d2", "d1", "2021050100000002", "哈哈", "c-d1");
        openSheet("u-own", "操场上的日落");
        await(() -> shown("写错了") != null);

        View row = shown("写错了");
        while (row.getId() != R.id.ll_item) row = (View) row.getParent();
        row.performLongClick();
        settle();
        shown("删除").performClick();
        settle();
        // The confirm is read as the latest dialog, and its message must warn that every reply is
        // deleted too.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除评论后\n评论下所有的回复都会删除", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.btn_sure).performClick();
        await(() -> server.store().table("comments").find("resId", "d1") == null);
        await(() -> shown("写错了") == null);
    }

    @Test
    public void repliesPanelShowsRepliesAndSendsOne() {
        // A top comment with one reply from a second user. Tapping the comment's row opens the
        // replies panel, which must list that reply.
        comment("c-r1", "d3", "2021050100000001", "有人一起吗", "");
        comment("c-r2", "d3", "2021050100000002", "我去", "c-r1");
        openSheet("u-reply", "社团招新现场");
        await(() -> shown("有人一起吗") != null);

        View row = shown("有人一起吗");
        while (row.getId() != R.id.ll_item) row = (View) row.getParent();
        row.performClick();
        settle();
        await(() -> shown("我去") != null);

        View reply = shown("我去");
        while (!(reply.getParent() instanceof RecyclerView)) reply = (View) reply.getParent();
        write(reply, "算我一个");
        await(() -> server.store().table("comments").find("content", "算我一个") != null);
        Map<String, Object> stored = server.store().table("comments").find("content", "算我一个");
        // Answering a reply stores the top comment as parentId and the reply's author as toUserId.
        assertEquals("c-r1", stored.get("parentId"));
        assertEquals("2021050100000002", stored.get("toUserId"));
    }

    @Test
    public void likersTabListsWhoLikedAndFollowsThem() {
        // One seeded like of d4 by user 2021050100000001 makes the likers tab read 点赞 1 and list
        // that user. Following from the tab stores the follow and turns the button to 已关注.
        server.store().relation("likes").add("2021050100000001", "d4");
        openSheet("u-likes", "雨后的林荫道");
        shown("点赞 1").performClick();
        settle();
        await(() -> shown("林小雨") != null);
        View follow = shown("关注");
        follow.performClick();
        await(() -> server.store().relation("follows").has("u-likes", "2021050100000001"));
        await(() -> shown("已关注") != null);
    }
}
