package com.fenvino.android.ui.main;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.android.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The campus tab's channel pages. */
@Config(application = BaseApplication.class)
public class CampusPagesTest extends AppTestBase {

    /** A channel page as the campus pager shows it: a fragment in the running activity. */
    static <F extends Fragment> F show(F page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void activityPageShowsTheConfiguredPoster() {
        ActiveFragment page = show(new ActiveFragment());
        MylStateLayout state = page.requireView().findViewById(R.id.state);
        await(() -> state.getErrorState() == MylStateLayout.HIDE_LAYOUT);
        assertNotNull(server.lastRequest("fenvino_pass_config_app_activity"));
        assertNotNull(((ImageView) page.requireView().findViewById(R.id.iv_bg)).getDrawable());
    }

    @Test
    public void activityPageWithoutAConfigSaysSo() {
        List<Map<String, Object>> config = new ArrayList<>(server.store().table("activityConfig").all());
        server.store().table("activityConfig").delete(r -> true);
        try {
            show(new ActiveFragment());
            await(() -> ShadowToast.getLatestToast() != null && "暂无活动".equals(
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));
        } finally {
            config.forEach(server.store().table("activityConfig")::insert);
        }
    }
}
