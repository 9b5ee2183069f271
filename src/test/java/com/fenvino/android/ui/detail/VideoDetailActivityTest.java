/*
 * Opens VideoDetailActivity with the extras a feed row passes. It checks what the detail request
 * fills in, including the recommended list, and that like, collect and follow reach the server; a
 * missing post must show the deleted state. open() keeps the controller in page, so closePage can
 * destroy the screen after every test.
 */
package com.fenvino.android.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppEnv;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video page as a feed row opens it: author, text and recommended videos from the detail request; like, collect and follow are stored. */
public class VideoDetailActivityTest extends AppTestBase {

    private ActivityController<VideoDetailActivity> page;

    /** The page subscribes to the process-wide bus until it is destroyed. */
    @After
    public void closePage() {
        page.pause().stop().destroy();
    }

    private VideoDetailActivity open(String dynamicId) {
        // resid names the post whose detail is loaded: d1 exists and gone does not. The other
        // extras describe the video and its cover size.
        page = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                        .putExtra("resid", dynamicId).putExtra("url", "https://video.sample-media.example/seed/v1.mp4")
                        .putExtra("coverurl", "seed/v1.png").putExtra("from", 1)
                        .putExtra("width", 720).putExtra("height", 1280)).setup();
        return page.get();
    }

    @Test
    public void showsTheVideoAndStoresLikeCollectAndFollow() {
        AppEnv.AppGlobals.userId = "u-video";
        VideoDetailActivity activity = open("d1");
        TextView name = activity.findViewById(R.id.tv_name);
        await(() -> "林小雨".contentEquals(name.getText()));
        // the recommended videos below it: their text and length
        RecyclerView more = activity.findViewById(R.id.more_video_cyc);
        // The recommended list fills after the detail arrives. Its first row must show its title
        // and a length written as hours, minutes and seconds, here 00:00:42.
        await(() -> more.getChildCount() > 0);
        assertEquals("社团招新现场", ((TextView) more.getChildAt(0).findViewById(R.id.command_title)).getText().toString());
        assertEquals("00:00:42", ((TextView) more.getChildAt(0).findViewById(R.id.time)).getText().toString());

        // Each action is awaited in its server relation, and liking also sets the like count to 1.
        activity.findViewById(R.id.iv_dianzan).performClick();
        await(() -> server.store().relation("likes").has("u-video", "d1"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_like)).getText().toString());

        activity.findViewById(R.id.iv_shoucan).performClick();
        await(() -> server.store().relation("collections").has("u-video", "d1"));

        TextView follow = activity.findViewById(R.id.guanzhu);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        await(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(server.store().relation("follows").has("u-video", "2021050100000001"));
    }

    @Test
    public void aMissingPostShowsTheDeletedView() {
        AppEnv.AppGlobals.userId = "u-video";
        VideoDetailActivity activity = open("gone");
        // For an unknown id the page has an iv_delete view, shows a toast saying the content does
        // not exist and hides the author header.
        await(() -> activity.findViewById(R.id.iv_delete) != null);
        assertEquals("内容不存在", toastText());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_header).getVisibility());
    }
}
