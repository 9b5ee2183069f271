package com.fenvino.android.ui.report;

import static com.fenvino.standin.Store.rec;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shield list: what the user has shielded, newest first; a pull reloads it. */
@Config(application = BaseApplication.class)
public class ShieldActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersShieldsAndReloadsOnRefresh() {
        AppEnv.AppGlobals.userId = "u-shield";
        server.store().table("dynamics").insert(rec("dynamicId", "sd1", "title", "操场上的晚霞"));
        server.store().relation("shields").add("u-shield", "sd1");
        server.store().relation("shields").add("u-other", "sd2");
        ShieldActivity activity = Robolectric.buildActivity(ShieldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShieldActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getChildCount() == 1);
        assertEquals("操场上的晚霞", ((TextView) list.getChildAt(0)).getText().toString());

        server.store().relation("shields").add("u-shield", "sd3");
        activity.smart.autoRefresh();
        await(() -> list.getChildCount() == 2);
        assertEquals("sd3", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
