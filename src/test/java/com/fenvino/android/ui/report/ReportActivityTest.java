/*
 * Opens the report screen with a share entity naming one image post and waits for its four report
 * types. Committing with no type chosen must only show a toast and store nothing. After the second
 * type is picked and a reason typed, a second commit must store exactly one report carrying the
 * post's id and type, the chosen type's id in a list, and the reason.
 */
package com.fenvino.android.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reporting a post from the share sheet: the types, a reason, and the report the server stores. */
public class ReportActivityTest extends AppTestBase {

    @Test
    public void aReportNeedsATypeAndIsStoredWithTheChosenTypes() {
        ShareIntentEntity data = new ShareIntentEntity();
        data.setDynamicId("d-report");
        data.setDynamicType("image");
        // The entity travels under the extra key "data", the only input the screen gets here.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("data", data)).setup().get();
        RecyclerView weigui = activity.findViewById(R.id.recycler_weigui);
        // The type rows load asynchronously, so the test waits for all four before reading the
        // first row's name.
        await(() -> weigui.getChildCount() == 4);
        assertEquals("色情低俗", ((TextView) weigui.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.btn_commit).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择举报类型", toastText());
        // The empty reports table shows the refused commit never reached the server.
        assertEquals(0, server.store().table("reports").all().size());

        // Clicking the name in the row at index 1 selects that type; r12 is the id the stored
        // report must then hold.
        weigui.getChildAt(1).findViewById(R.id.tv_name).performClick();
        ((EditText) activity.findViewById(R.id.et_report)).setText("冒充官方发布");
        activity.findViewById(R.id.btn_commit).performClick();
        // Advances the main looper's clock by five seconds so any delayed main-thread work from
        // the commit runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> server.store().table("reports").all().size() == 1);
        Map<String, Object> report = server.store().table("reports").all().get(0);
        assertEquals("d-report", report.get("contentId"));
        assertEquals("image", report.get("contentType"));
        assertEquals(Arrays.asList("r12"), report.get("reportType"));
        assertEquals("冒充官方发布", report.get("reportDescription"));
    }

}
