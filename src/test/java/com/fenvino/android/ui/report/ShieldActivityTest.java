/*
 * Seeds one shield for the current user and one for another user, opens the shield list, and
 * checks that only the current user's post shows, by its content text. It then adds a second
 * shield for the current user, triggers a refresh, and checks that the list grows to two with the
 * newly added post first.
 */
package com.fenvino.android.ui.report;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The shield list: the content of the posts the user has shielded, newest first; a pull reloads it. */
public class ShieldActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersShieldedPostsByContentAndReloadsOnRefresh() {
        AppEnv.AppGlobals.userId = "u-shield";
        server.store().relation("shields").add("u-shield", "d1");
        // The other user's shield must not appear, so the first wait expects exactly one row.
        server.store().relation("shields").add("u-other", "d2");
        ShieldActivity activity = Robolectric.buildActivity(ShieldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShieldActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getChildCount() == 1);
        assertEquals("操场上的日落", ((TextView) list.getChildAt(0)).getText().toString());

        server.store().relation("shields").add("u-shield", "d3");
        // autoRefresh runs the pull-to-refresh path, which must fetch the list again and pick up
        // the shield added just above.
        activity.smart.autoRefresh();
        await(() -> list.getChildCount() == 2);
        // d3 was added last and lands at index 0, which is how newest-first order is checked.
        assertEquals("社团招新现场", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
