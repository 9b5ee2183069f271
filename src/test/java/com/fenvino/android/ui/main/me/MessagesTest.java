/*
 * Seeds one image post by the account mme, a top-level comment on it by mo1, a reply by mo2 to
 * that comment, and a like by mo2. Two screens then read these rows: the message centre and the
 * centre for the account's own posts. Each screen hosts fragments, and their lists are reached
 * through fragment and list, which wait until a fragment's view exists before searching it for
 * recyclerView.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.standin.Store;

import java.util.List;

import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Message centre (E7: comments and likes to me) and my posts' comments and likes (E8). */
public class MessagesTest extends AppTestBase {

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        Store s = server.store();
        // The seed rows are inserted only when mo1 is absent, so a store that still holds them
        // from an earlier test gets no duplicates. The login below runs every time, because prefs
        // were just cleared.
        if (s.table("users").find("userId", "mo1") == null) {
            s.table("users").insert(Store.rec("userId", "mo1", "status", "1", "nickName", "路人甲"));
            s.table("users").insert(Store.rec("userId", "mo2", "status", "1", "nickName", "路人乙"));
            s.table("dynamics").insert(Store.rec("dynamicId", "mp1", "dynamicType", "image", "userId", "mme", "content", "我的照片",
                    "createTime", "1000", "status", "0", "images", List.of(Store.rec("url", "img/a.png", "imgW", "100", "imgH", "100"))));
            // mc1 is a level "1" comment with no parent. mc2 is level "2", answers mc1, is
            // addressed to mo1, and has the later createTime (3000 against 2000).
            comment("mc1", "mo1", "拍得真好", "2000", "1", "", "");
            comment("mc2", "mo2", "同意", "3000", "2", "mc1", "mo1");
            s.relation("likes").add("mo2", "mp1");
        }
        MeTesting.login(server, "mme", "我");
    }

    @After
    public void tearDown() {
        MeTesting.logout();
    }

    /**
     * Every comment targets post mp1 with status "0", and the answered id fills both parentId and
     * replayCommentId.
     */
    private static void comment(String id, String user, String text, String time, String level, String answered, String toUser) {
        server.store().table("comments").insert(Store.rec("commentId", id, "resId", "mp1", "resType", "image", "userId", user,
                "content", text, "createTime", time, "level", level, "parentId", answered, "replayCommentId", answered,
                "toUserId", toUser, "status", "0"));
    }

    @Test
    public void messageCentreShowsTheCommentOnMyPostAndTheLikeTabItsLiker() {
        // what MeViewModel.msgCenterCommand starts
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class)).setup().get();
        RecyclerView comments = list(centre, MsgCommentMeFragment.class);
        await(() -> comments.getAdapter().getItemCount() >= 1 && comments.findViewHolderForAdapterPosition(0) != null);
        // a reply between two others on my post is not a message to me
        assertEquals(1, ((MsgCommentMeFragment) fragment(centre, MsgCommentMeFragment.class)).beans.size());
        assertEquals("路人甲", text(comments, 0, R.id.tv_name));
        assertEquals("评论了你的动态", text(comments, 0, R.id.tv_state));
        assertEquals("拍得真好", text(comments, 0, R.id.tv_content).trim());

        // The likes fragment appears only after the tab switch, so it is waited for before its
        // list is searched.
        byText(centre.getWindow().getDecorView(), "获得点赞").performClick();
        await(() -> fragment(centre, MsgLikeMeFragment.class) != null);
        RecyclerView likes = list(centre, MsgLikeMeFragment.class);
        await(() -> likes.getAdapter().getItemCount() >= 1 && likes.findViewHolderForAdapterPosition(0) != null);
        assertEquals("路人乙", text(likes, 0, R.id.tv_name));
        assertEquals("赞了你的动态", text(likes, 0, R.id.tv_state));
    }

    @Test
    public void myPostsListEveryCommentOnThemAndTheirLikes() {
        DynamicCenterActivity posts = Robolectric.buildActivity(DynamicCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicCenterActivity.class)).setup().get();
        RecyclerView comments = list(posts, DynamicCommentFragment.class);
        // Here both comments are listed because both are on the account's post. mc2, the newer
        // one, is first.
        await(() -> comments.getAdapter().getItemCount() >= 2 && comments.findViewHolderForAdapterPosition(1) != null);
        assertEquals("路人乙", text(comments, 0, R.id.tv_name));
        assertEquals("回复了你的评论", text(comments, 0, R.id.tv_state));
        assertEquals("路人甲", text(comments, 1, R.id.tv_name));

        byText(posts.getWindow().getDecorView(), "点赞").performClick();
        await(() -> fragment(posts, DynamicLikeFragment.class) != null);
        RecyclerView likes = list(posts, DynamicLikeFragment.class);
        await(() -> likes.findViewHolderForAdapterPosition(0) != null);
        assertEquals("路人乙", text(likes, 0, R.id.tv_name));
        // The likes request must be made with the logged-in account's id.
        assertEquals("mme", server.lastRequest("fenvino_service_thumb_thumbResInfoList").get("userId"));
    }

    /**
     * Returns the first fragment of that type whose view has been created, or null. A fragment
     * without a view is skipped so callers can search its view at once.
     */
    static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    /**
     * Waits before the lookup because the fragment may be added after setup returns.
     */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        await(() -> fragment(activity, type) != null);
        return fragment(activity, type).getView().findViewById(R.id.recyclerView);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
