/*
 * Asks the camera app for a picture without giving it an output uri, so only the small bitmap in
 * the "data" extra comes back. That bitmap is written as a JPEG at quality 90 into a "camera"
 * folder of the external cache, or of the internal cache when there is none. It is then described
 * as an AlbumFile and posted. A cancel or a write failure posts nothing, and the activity finishes
 * either way.
 */
package com.fenvino.android.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.data.event.BusEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.goldze.android.bus.RxBus;
import me.goldze.android.utils.LogUtils;

/**
 * The chat's camera (extra "isFromIm" 1): takes a picture with the device's camera app and hands it
 * to the open conversation as "IM_SEND_IMAGE_FILE" (a list of one AlbumFile), then closes.
 */
public class CameraIMActivity2 extends Activity {
    private static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so a recreated activity waits for the pending result instead of
        // opening the camera twice.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any missing link (cancel, no intent, no extras, no bitmap) gives null, which skips the
        // save.
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (requestCode == TAKE_PICTURE && picture != null) {
            File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
            // Named by the current millisecond, so each shot gets its own file in the folder.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try {
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // stream throws IOException, which is caught below.
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                AlbumFile albumFile = new AlbumFile();
                albumFile.setPath(file.getPath());
                albumFile.setMimeType("image/jpeg");
                albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
                // Read after the stream is closed, so the size counts every byte written.
                albumFile.setSize(file.length());
                // Width and height are the returned bitmap's, which match the saved file.
                albumFile.setmWidth(picture.getWidth());
                albumFile.setmHeight(picture.getHeight());
                albumFile.setAddDate(System.currentTimeMillis());
                List<AlbumFile> files = new ArrayList<>();
                files.add(albumFile);
                // The event carries a list, here holding the single picture.
                RxBus.getDefault().post(new BusEvent<>("IM_SEND_IMAGE_FILE", files));
            } catch (IOException e) {
                LogUtils.e("camera picture not saved: " + e.getMessage());
            }
        }
        finish();
    }
}
