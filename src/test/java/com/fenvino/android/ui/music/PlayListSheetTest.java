/*
 * Seeds a logged-in user with one collected song (m1) and one liked song (m2), makes the next
 * collection-list request fail, and hosts the play-list history fragment in a bare activity. It
 * then checks three things: the page retries the collection endpoint and never calls the thumb
 * one, the first row names the expected song, and deleting that row removes m1 from the user's
 * collections on the server.
 */
package com.fenvino.android.ui.music;

import static com.fenvino.standin.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppEnv.AppGlobals;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The play-list sheet's "my collections" page: the user's collected songs, and removing one. */
public class PlayListSheetTest extends AppTestBase {

    @Test
    public void aRetriedCollectionListStaysTheCollectionsAndADeleteUncollects() {
        AppGlobals.userId = "u-sheet";
        server.store().table("users").insert(rec("userId", "u-sheet", "status", "1", "token", "t0"));
        server.store().relation("collections").add("u-sheet", "m1");
        server.store().relation("likes").add("u-sheet", "m2");
        // Makes the next collection-list call fail, which is why exactly two such requests are
        // counted once rows appear: the failed one and its retry.
        server.failNext("fenvino_service_collection_appointTypeResInfoList", "2");

        MusicPlayListHistoryFragment page = new MusicPlayListHistoryFragment();
        Bundle args = new Bundle();
        // The page is opened with listType 3, and the assertions below expect it to ask only for
        // the collection list.
        args.putInt("listType", 3);
        page.setArguments(args);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Rows arrive asynchronously, so the wait also requires the first row's tv_name view
        // before it is read.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_name) != null);
        assertEquals(2, server.requests("fenvino_service_collection_appointTypeResInfoList").size());
        // Zero thumb requests shows the retry did not turn to the likes list, which holds m2 for
        // this user.
        assertEquals(0, server.requests("fenvino_service_thumb_appointTypeResInfoList").size());
        String row = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        assertTrue(row.contains("晨光"));

        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The delete only has to reach the server: the wait ends once m1 leaves the user's
        // collections relation.
        await(() -> !server.store().relation("collections").has("u-sheet", "m1"));
    }
}
