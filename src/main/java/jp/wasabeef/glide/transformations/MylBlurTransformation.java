/*
 * Shrinks an image by an integer sampling factor, then blurs the small copy with FastBlur.
 * transform draws the source into a pooled ARGB_8888 bitmap through a canvas scaled by 1/sampling,
 * then hands that bitmap and radius to FastBlur. equals, hashCode and updateDiskCacheKey all
 * depend on radius and sampling, so instances with the same pair share cached results.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Blurs like {@link BlurTransformation}, but with any radius: the image is scaled down by sampling
 * and blurred in Java, without RenderScript's limit of 25.
 */
public class MylBlurTransformation extends BitmapTransformation {
    /**
     * ID prefixes the disk cache key and seeds hashCode.
     */
    private static final String ID = "jp.wasabeef.glide.transformations.MylBlurTransformation.1";

    private final int radius;
    private final int sampling;

    public MylBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division floored at 1: a 1000x750 source with sampling 4 gives 250x187, and a
        // sampling larger than a side still yields 1; sampling 0 throws ArithmeticException.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(toTransform.getDensity());
        Canvas canvas = new Canvas(bitmap);
        // Scaling by 1/sampling fits the whole source into the reduced bitmap; FILTER_BITMAP_FLAG
        // smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return FastBlur.blur(bitmap, radius, true);
    }

    @Override
    public String toString() {
        return "MylBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MylBlurTransformation
                && ((MylBlurTransformation) o).radius == radius
                && ((MylBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields equals compares, so equal instances hash alike; radius 25 with
        // sampling 4 adds 25040 to the ID hash.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID with radius and sampling appended as digits; radius 25 and sampling 4
        // append "254".
        messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
