package me.goldze.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Bitmaps: from drawables and files, to files (JPEG), sizes and rotation of images on disk. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Saves the bitmap as a JPEG at path and tells the media scanner about it. */
    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        writeJpeg(path, bitmap, quality);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** Saves the bitmap as a JPEG (quality 100) at path; false when it could not be written. */
    public static boolean saveImage(String path, Bitmap bitmap) {
        return saveImage(path, bitmap, 100);
    }

    public static boolean saveImage(String path, Bitmap bitmap, int quality) {
        try {
            writeJpeg(path, bitmap, quality);
            return true;
        } catch (IOException e) {
            LogUtils.e("saveImage " + path + " failed: " + e.getMessage());
            return false;
        }
    }

    private static void writeJpeg(String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        }
    }

    /** {width, height} of the image file, read from its header. */
    public static int[] getPicWidthAndHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** The rotation (0, 90, 180, 270) recorded in the image's EXIF data. */
    public static int getImageDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes the first frame of the GIF at gifPath as a JPEG at savePath. */
    public static boolean getFrame4Gif(String savePath, String gifPath) {
        Bitmap frame = BitmapFactory.decodeFile(gifPath);
        return frame != null && saveImage(savePath, frame, 100);
    }

    public static Bitmap getBitmapByPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * Scales the image at path to width x height and writes it back to path as a JPEG; returns the
     * scaled bitmap (null when the file does not decode or a size is not positive).
     */
    public static Bitmap compressBitmapFromPath(String path, int width, int height) {
        if (width <= 0 || height <= 0) return null;
        int[] size = getPicWidthAndHeight(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (size[0] / (sample * 2) >= width && size[1] / (sample * 2) >= height) sample *= 2;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) return null;
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        saveImage(path, scaled, 90);
        return scaled;
    }
}
