/*
 * Opens video d1 through the app's navigation helper and clicks the parent of the label text on
 * its detail screen, then checks that the started intent targets the label page. That same intent
 * opens the label page, which must show the label name, one video and the count text. Clicking the
 * first video must start an activity whose resid extra is d1.
 */
package com.fenvino.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The label page as a video's label chip opens it: the label's videos; a tap opens the video. */
public class LabelActivityTest extends AppTestBase {

    @Test
    public void aVideosLabelChipShowsTheLabelsVideosAndOpensOne() {
        NavigationUtils.go2VideoDetail(RuntimeEnvironment.getApplication(), "d1");
        // The intent the helper started is read back from the application's shadow and used to
        // build the detail activity, so the screen opens as the helper launched it.
        ActivityController<VideoDetailActivity> video = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await(() -> byText(video.get().getWindow().getDecorView(), "校园") != null);
        ((View) byText(video.get().getWindow().getDecorView(), "校园").getParent()).performClick();
        Intent chip = shadowOf(video.get()).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), chip.getComponent().getClassName());
        // The video screen goes through pause, stop and destroy before the label page is built.
        video.pause().stop().destroy();

        Activity page = Robolectric.buildActivity(LabelActivity.class, chip).setup().get();
        assertEquals("校园", ((TextView) page.findViewById(R.id.lableName)).getText().toString());
        RecyclerView videos = page.findViewById(R.id.cyc);
        // The wait needs both the adapter's single item and the count text, since both come from
        // the label page's load.
        await(() -> videos.getAdapter().getItemCount() == 1 && "共1个视频".contentEquals(((TextView) page.findViewById(R.id.tv_video)).getText()));

        videos.measure(0, 0);
        // RecyclerView creates no item views until it is measured and laid out; after this 720 by
        // 1280 layout, position 0 has a view holder to click.
        videos.layout(0, 0, 720, 1280);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("d1", opened.getStringExtra("resid"));
    }
}
