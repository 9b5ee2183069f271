package com.fenvino.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The label page as a detail page's label tap opens it: the label's videos; a tap opens the video. */
public class LabelActivityTest extends AppTestBase {

    @Test
    public void showsTheLabelsVideosAndOpensOne() {
        Activity page = Robolectric.buildActivity(LabelActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LabelActivity.class).putExtra("name", "校园").putExtra("id", "l1")).setup().get();
        assertEquals("校园", ((TextView) page.findViewById(R.id.lableName)).getText().toString());
        RecyclerView videos = page.findViewById(R.id.cyc);
        await(() -> videos.getAdapter().getItemCount() == 1 && "共1个视频".contentEquals(((TextView) page.findViewById(R.id.tv_video)).getText()));

        videos.measure(0, 0);
        videos.layout(0, 0, 720, 1280);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("d1", opened.getStringExtra("resid"));
    }
}
