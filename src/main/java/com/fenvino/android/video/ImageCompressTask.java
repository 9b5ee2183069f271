package com.fenvino.android.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.fenvino.android.entity.PublishImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;

/**
 * Shrinks pictures before they are uploaded: on a background thread each picture whose longer side
 * is over MAX_SIDE pixels is scaled down and saved as a JPEG in the cache, and its entity then
 * points at that file (localPath) with the new size; the original path stays in orgLocalPath.
 * GIFs and, in original mode, every picture are only measured. The listener hears each step and the
 * end on the main thread.
 */
public class ImageCompressTask {

    static final int MAX_SIDE = 1920;
    private static final int QUALITY = 80;

    private List<PublishImageEntity> images;
    private boolean original;
    private ImageExecuteListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setImage(List<PublishImageEntity> images) {
        setImage(images, false);
    }

    public void setImage(List<PublishImageEntity> images, boolean original) {
        this.images = images;
        this.original = original;
    }

    public void setOnImageExecuteListener(ImageExecuteListener listener) {
        this.listener = listener;
    }

    public void start() {
        ThreadUtils.runInBack(() -> {
            try {
                for (int i = 0; i < images.size(); i++) {
                    compress(images.get(i));
                    float progress = (i + 1f) / images.size();
                    main.post(() -> listener.onProgress(progress));
                }
                main.post(() -> listener.onSuccess("ok"));
            } catch (Exception e) {
                main.post(() -> listener.onFaile(e.getMessage()));
            }
        }, true);
    }

    private void compress(PublishImageEntity image) throws Exception {
        if (StringUtils.isTrimEmpty(image.getOrgLocalPath())) image.setOrgLocalPath(image.getLocalPath());
        BitmapFactory.Options bounds = measure(image);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        String path = image.getLocalPath();
        if (original || side <= MAX_SIDE || path.toLowerCase().endsWith(".gif")) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) options.inSampleSize *= 2;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) throw new IllegalStateException("cannot read " + path);
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(decoded.getWidth(), decoded.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true);
        File out = new File(FileUtils2.getDiskCacheDir("compress"), System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        }
        image.setLocalPath(out.getPath());
        image.setImgWidth(String.valueOf(scaled.getWidth()));
        image.setImgHeight(String.valueOf(scaled.getHeight()));
    }

    /** Reads the picture's size; an entity without one gets it. */
    private static BitmapFactory.Options measure(PublishImageEntity image) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getLocalPath(), bounds);
        if (StringUtils.parseInt(image.getImgWidth()) <= 0 || StringUtils.parseInt(image.getImgHeight()) <= 0) {
            image.setImgWidth(String.valueOf(bounds.outWidth));
            image.setImgHeight(String.valueOf(bounds.outHeight));
        }
        return bounds;
    }

    /** Fills in the size of every picture that has none (pictures sent uncompressed). */
    public static void checkPicWidthAndHeight(List<PublishImageEntity> images) {
        if (images == null) return;
        for (PublishImageEntity image : images) {
            measure(image);
        }
    }
}
