/*
 * Opens NewsDetailActivity for post n1 as user u-news. It checks the title and view count from the
 * detail request, a like button that stores and then removes a like, and following the post's
 * author.
 */
package com.fenvino.android.ui.detail;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The news page: the post's title and author from the detail request; the like button toggles the stored like; a stranger follows the author. */
public class NewsDetailActivityTest extends AppTestBase {

    private NewsDetailActivity open(String dynamicId) {
        // The post is chosen by the dynamicId extra alone.
        return Robolectric.buildActivity(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewsDetailActivity.class).putExtra("dynamicId", dynamicId)).setup().get();
    }

    @Test
    public void showsTheNewsAndLikesIt() {
        AppEnv.AppGlobals.userId = "u-news";
        NewsDetailActivity activity = open("n1");
        TextView title = activity.findViewById(R.id.tv_title);
        await(() -> "新学期选课指南".contentEquals(title.getText()));
        assertTrue(((TextView) activity.findViewById(R.id.tv_look)).getText().toString().contains("浏览"));

        // The first tap adds the like and the second removes it. Each change is awaited in the
        // server's likes relation.
        activity.findViewById(R.id.iv_dianzan).performClick();
        await(() -> server.store().relation("likes").has("u-news", "n1"));
        activity.findViewById(R.id.iv_dianzan).performClick();
        await(() -> !server.store().relation("likes").has("u-news", "n1"));
    }

    @Test
    public void aStrangerFollowsTheAuthor() {
        AppEnv.AppGlobals.userId = "u-news";
        NewsDetailActivity activity = open("n1");
        TextView follow = activity.findViewById(R.id.guanzhu);
        // The follow button is used only once it is visible and reads 关注. After the tap, user
        // 2021050100000001 must be followed.
        await(() -> "关注".contentEquals(follow.getText()) && follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        await(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(server.store().relation("follows").has("u-news", "2021050100000001"));
    }
}
