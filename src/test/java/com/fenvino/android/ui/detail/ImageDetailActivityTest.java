/*
 * Opens ImageDetailActivity for post d2 as an image with from 2. It checks the author shown,
 * collecting, liking by double tap and saving a picture from the viewer, against the server's
 * relations and the files under external storage DCIM. open() builds the page; saveFirstPicture()
 * taps the first clickable banner picture, waits for the viewer, long-presses its first page and
 * taps the download item; saved() lists what landed in DCIM. Whether a file is written depends on
 * the storage permission being granted or refused before the save.
 */
package com.fenvino.android.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.dialog.LookImageMorePop;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.view.MylImageViewerPopupView;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The picture page opened by id (as NavigationUtils.go2ImageDetail does): author from the detail request; collect is
 * stored; a double tap likes it; a tapped picture opens the viewer, whose long press offers to save it.
 */
public class ImageDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheAuthorAndCollectsThePost() {
        AppEnv.AppGlobals.userId = "u-img";
        ImageDetailActivity activity = open();
        TextView name = activity.findViewById(R.id.tv_name);
        // The author name appearing shows that the detail request has finished. Collecting then
        // adds a collections relation for u-img and d2 and shows the count 1.
        await(() -> "周一帆".contentEquals(name.getText()));

        activity.findViewById(R.id.iv_shoucan).performClick();
        await(() -> server.store().relation("collections").has("u-img", "d2"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_collect)).getText().toString());
    }

    private ImageDetailActivity open() {
        // Every test opens the same post, d2, with the same extras.
        return Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                        .putExtra("resid", "d2").putExtra("resType", "image").putExtra("from", 2)).setup().get();
    }

    /** Taps the first picture of the banner, long-presses it in the viewer and taps "save" in the sheet. */
    private void saveFirstPicture(ImageDetailActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The banner binds its pictures only after the detail loads. The wait is therefore for an
        // ImageView that has a click listener, the one that opens the viewer.
        await(() -> find(activity.findViewById(R.id.banner), v -> v instanceof ImageView && v.hasOnClickListeners()) != null);
        find(activity.findViewById(R.id.banner), v -> v instanceof ImageView && v.hasOnClickListeners()).performClick();
        // 400 ms of looper time lets the viewer popup appear before its ViewPager is looked up
        // inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewPager pager = (ViewPager) find(find(root, v -> v instanceof MylImageViewerPopupView), v -> v instanceof ViewPager);
        // A long press on the viewer's first page brings up LookImageMorePop, and ll_down in that
        // sheet is the save action.
        pager.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(root, v -> v instanceof LookImageMorePop).findViewById(R.id.ll_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static File[] saved() {
        // listFiles returns null when DCIM does not exist, and that case counts as nothing saved.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        return files == null ? new File[0] : files;
    }

    /** C6. */
    @Test
    public void savesAPictureFromTheViewer() {
        // With WRITE_EXTERNAL_STORAGE granted beforehand, the save needs no permission request.
        // Exactly one non-empty file must appear in DCIM.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveFirstPicture(open());
        assertEquals("图片已保存", toastText());
        assertEquals(1, saved().length);
        assertTrue(saved()[0].length() > 0);
    }

    /** C4: two quick taps on a picture like the post (stored, count shown) and open no viewer. */
    @Test
    public void aDoubleTapOnAPictureLikesThePost() {
        AppEnv.AppGlobals.userId = "u-dbl";
        ImageDetailActivity activity = open();
        await(() -> "周一帆".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText()));
        // Two clicks with no looper time between them act as a double tap. A like is stored, and
        // after 400 ms no viewer popup exists.
        View picture = find(activity.findViewById(R.id.banner), v -> v instanceof ImageView && v.hasOnClickListeners());
        picture.performClick();
        picture.performClick();
        await(() -> server.store().relation("likes").has("u-dbl", "d2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_like)).getText().toString());
        assertEquals(null, find(activity.getWindow().getDecorView(), v -> v instanceof MylImageViewerPopupView));
    }

    /** Storage refused for good: the user is sent to the settings prompt and nothing is written. */
    @Test
    public void aRefusedStoragePermissionPointsToTheSettings() {
        ImageDetailActivity activity = open();
        saveFirstPicture(activity);
        // No permission is granted here, so the save asks for one. Answering DENIED must show the
        // dialog asking to open storage permission, and nothing is written.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请打开存储权限", message.getText().toString());
        assertEquals(0, saved().length);
    }
}
