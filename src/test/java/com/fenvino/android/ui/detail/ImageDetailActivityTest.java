package com.fenvino.android.ui.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The picture page opened by id (as NavigationUtils.go2ImageDetail does): author from the detail request; collect is stored. */
@Config(application = BaseApplication.class)
public class ImageDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheAuthorAndCollectsThePost() {
        AppEnv.AppGlobals.userId = "u-img";
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                        .putExtra("resid", "d2").putExtra("resType", "image").putExtra("from", 2)).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        await(() -> "周一帆".contentEquals(name.getText()));

        activity.findViewById(R.id.iv_shoucan).performClick();
        await(() -> server.store().relation("collections").has("u-img", "d2"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_collect)).getText().toString());
    }
}
