package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.fenvino.android.yxszhfw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.goldze.android.utils.LogUtils;

/**
 * The heart that pops up over a picture when it is double-tapped to like it; and the avatar
 * photo's files (camera output, rotation fix, saving).
 */
public final class LikeAnimUtils {
    private LikeAnimUtils() {
    }

    /** Over a video or image (detail pages). */
    public static void addLike2(ViewGroup parent) {
        popHeart(parent, 100);
    }

    /** Over the music player's disc. */
    public static void addLike3(ViewGroup parent) {
        popHeart(parent, 80);
    }

    private static void popHeart(final ViewGroup parent, int sizeDp) {
        final ImageView heart = new ImageView(parent.getContext());
        heart.setImageResource(R.drawable.dianzan_icon);
        int size = (int) (sizeDp * parent.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams lp;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(size, size);
            r.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp = r;
        } else {
            lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        }
        parent.addView(heart, lp);
        heart.setScaleX(0.5f);
        heart.setScaleY(0.5f);
        heart.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).withEndAction(() ->
                heart.animate().alpha(0f).translationY(-size / 2f).setDuration(400)
                        .withEndAction(() -> parent.removeView(heart)).start()).start();
    }

    /** Where the system camera writes the avatar photo. */
    public static String getOutputCameraFilePath(Context context) {
        return new File(cameraDir(context), "head_camera.jpg").getAbsolutePath();
    }

    /** Where the rotation-fixed copy of the camera photo is written before it is uploaded. */
    public static String getOutputCameraFilePath2(Context context) {
        return new File(cameraDir(context), "head_upload.jpg").getAbsolutePath();
    }

    /** The camera photo's file as a content Uri the camera app may write (the app's FileProvider). */
    public static Uri getOutputCameraFileUri(Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(getOutputCameraFilePath(context)));
    }

    /** The picture at path turned upright by its EXIF orientation; null if it cannot be read. */
    public static Bitmap amendRotatePhoto(String path, Context context) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        int degrees = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: break;
            }
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap to path as JPEG; nothing when either is missing. */
    public static void saveBitmap2File(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) return;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("saveBitmap2File " + e.getMessage());
        }
    }

    private static File cameraDir(Context context) {
        File dir = context.getExternalFilesDir("camera");
        if (dir == null) dir = new File(context.getFilesDir(), "camera");
        dir.mkdirs();
        return dir;
    }
}
