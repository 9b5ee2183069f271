package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.yxszhfw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C1, C2: the home tab of the shell shows the user's channels and the first channel's feed from the server. */
public class HomeFeedTest extends AppTestBase {

    private static RecyclerView feed(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.cyc && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsTheChannelFeedAndItsSearchEntry() {
        TabBarActivity shell = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup().get();
        View decor = shell.getWindow().getDecorView();
        await(() -> feed(decor) != null && feed(decor).getAdapter() != null && feed(decor).getAdapter().getItemCount() > 0);
        assertNotNull(server.lastRequest("fenvino_service_app_resList"));

        shell.findViewById(R.id.search_title).performClick();
        assertEquals(HomeSearchActivity.class.getName(),
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }
}
