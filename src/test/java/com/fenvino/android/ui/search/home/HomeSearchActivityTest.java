/*
 * Opens the home search and waits until the tab pager has an adapter with at least one page. For
 * each of two keywords it types the word and fires the search editor action. It then checks that
 * the global search request carried that keyword with searchType all, and waits until the expected
 * result title appears in the window. Finally the history view must be invisible.
 */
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

/** H1, H2: the home search loads its tabs, and each typed keyword is searched on the shown tab (综合) and its result shown. */
public class HomeSearchActivityTest extends AppTestBase {

    @Test
    public void twoKeywordsInARowAreSearchedAndTheirResultsShow() {
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)).setup().get();
        ViewPager pager = search.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        View decor = search.getWindow().getDecorView();

        EditText input = search.findViewById(R.id.search_word);
        // Each pair holds the typed keyword and a title expected in its result; running two rounds
        // shows a second search still reaches the tab.
        for (String[] keyword : new String[][]{{"校园", "校园歌手大赛"}, {"毕业", "毕业季露天电影"}}) {
            input.setText(keyword[0]);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Matching searchValue against the current keyword keeps the first round's request
            // from satisfying the second round's wait.
            await(() -> server.lastRequest("fenvino_service_search_appGlobal") != null
                    && keyword[0].equals(server.lastRequest("fenvino_service_search_appGlobal").get("searchValue")));
            assertEquals("all", server.lastRequest("fenvino_service_search_appGlobal").get("searchType"));
            // the result is handed to the tab 500 ms after the answer
            await(() -> {
                // Each poll advances the main looper's clock by 100 ms, so the delayed hand-over
                // runs after a few polls rather than on real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return byText(decor, keyword[1]) != null;
            });
        }
        // After the searches the history view must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_history_view).getVisibility());
    }
}
