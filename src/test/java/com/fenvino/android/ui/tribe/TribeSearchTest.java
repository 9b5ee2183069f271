/*
 * Seeds three picture posts, two in tribe 2021050200000001 and one in 2021050200000002, and
 * searches from inside the first tribe under the 图文 tab. Searching 樱花 must show only 樱花大道: 樱花合唱
 * matches the word but is in the other tribe, and 雪后操场 is in the tribe but does not match. A
 * second search with no hit must clear the old rows and show the empty text 暂无内容.
 */
package com.fenvino.android.ui.tribe;

import static com.fenvino.android.ui.tribe.Views.later;
import static com.fenvino.standin.Store.rec;

import android.content.Intent;
import android.view.View;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The search inside one tribe (from the tribe home's search icon): only that tribe's posts of the tab's kind that match. */
public class TribeSearchTest extends AppTestBase {

    @Test
    public void findsTheTribesMatchingPicturePosts() {
        AppEnv.AppGlobals.userId = "u-find";
        post("ts1", "2021050200000001", "樱花大道");
        post("ts2", "2021050200000002", "樱花合唱");
        post("ts3", "2021050200000001", "雪后操场");
        TribeHomeSearchActivity activity = Robolectric.buildActivity(TribeHomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TribeHomeSearchActivity.class).putExtra("tribeId", "2021050200000001")).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The tab is picked before searching so the query runs for picture posts.
        byText(decor, "图文").performClick();
        SearchBox box = activity.findViewById(R.id.searchbox);
        box.searchInput.setText("樱花");
        box.searchButton.performClick();
        await(() -> later() && byText(decor, "樱花大道") != null);
        await(() -> later() && byText(decor, "樱花合唱") == null && byText(decor, "雪后操场") == null);

        box.searchInput.setText("冰川");
        box.searchButton.performClick();
        // The old hit must be gone too, so a new search replaces the list rather than adding to
        // it.
        await(() -> later() && byText(decor, "樱花大道") == null && byText(decor, "暂无内容") != null);
    }

    /**
     * Inserts a picture post with status "0" and one square image; all share the creator and
     * createTime, so ordering plays no part in what is found.
     */
    private static void post(String id, String tribeId, String text) {
        server.store().table("dynamics").insert(rec("dynamicId", id, "dynamicType", "image", "userId", "2021050100000002", "channelId", "1",
                "tribeId", tribeId, "content", text, "createTime", "1700000800000", "status", "0",
                "images", List.of(rec("url", "img/" + id + ".jpg", "imgW", "1080", "imgH", "1080"))));
    }
}
