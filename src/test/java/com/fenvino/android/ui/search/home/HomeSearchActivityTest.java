package com.fenvino.android.ui.search.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** H1, H2: the home search loads its tabs, and a typed keyword is searched on the shown tab and its result shown. */
public class HomeSearchActivityTest extends AppTestBase {

    @Test
    public void aTypedKeywordIsSearchedAndTheResultTabsShow() {
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)).setup().get();
        ViewPager pager = search.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);

        EditText input = search.findViewById(R.id.search_word);
        input.setText("校园");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> server.lastRequest("fenvino_service_search_appGlobal") != null);
        assertEquals("校园", server.lastRequest("fenvino_service_search_appGlobal").get("searchValue"));
        // the result is handed to the tab 500 ms after the answer
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return search.findViewById(R.id.search_new_data).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_history_view).getVisibility());
    }
}
