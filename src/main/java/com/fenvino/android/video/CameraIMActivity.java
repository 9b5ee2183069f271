/*
 * Starts the capture intent once and does nothing else until the camera app answers. The returned
 * uri becomes a file path; then a VideoInfo is posted on RxBus, or the publish screen opens with
 * the path. The activity finishes after every result, so it shows no screen of its own.
 */
package com.fenvino.android.video;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.entity.VideoInfo;

import me.goldze.android.bus.RxBus;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

/**
 * The video picker's camera tile: records a video with the device's camera app. The clip then goes
 * where a picked video goes: with extra "isFromIm" 1 to the open conversation as
 * "IM_SEND_VIDEO_FILE", otherwise to ReleseActivity2 (the picker's extras, e.g. the topic, passed on).
 */
public class CameraIMActivity extends Activity {
    private static final int RECORD_VIDEO = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreation the pending capture still answers
        // onActivityResult, so launching again would open a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording, a foreign request code or an unresolvable uri leaves path null,
        // which skips both branches and just finishes.
        String path = requestCode == RECORD_VIDEO && resultCode == RESULT_OK && data != null ? pathOf(data.getData()) : null;
        if (!StringUtils.isEmpty(path)) {
            if (getIntent().getIntExtra("isFromIm", 0) == 1) {
                VideoInfo info = new VideoInfo();
                info.setFilePath(path);
                info.setMimeType("video/mp4");
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    // If the file cannot be read, the info is still posted, just without a
                    // duration.
                    info.setDuration(StringUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                } catch (Exception e) {
                    LogUtils.e("recorded video not read: " + e.getMessage());
                } finally {
                    try {
                        // Release can throw on its own; catching it here keeps the post below from
                        // being skipped.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                RxBus.getDefault().post(new BusEvent<>("IM_SEND_VIDEO_FILE", info));
            } else {
                Intent intent = new Intent(this, ReleseActivity2.class);
                // Reuses the picker's extras so fields such as the topic reach ReleseActivity2; an
                // empty bundle when the picker passed none.
                Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
                extras.putString("selectpath", path);
                extras.putInt("video_from", ReleseActivity2.recordVideoFrom);
                intent.putExtras(extras);
                startActivity(intent);
            }
        }
        // Runs on every outcome, success, cancel or failure, returning to the screen underneath.
        finish();
    }

    /** The file path of the recorded clip (the camera app answers with a content or file uri). */
    private String pathOf(Uri uri) {
        if (uri == null) return null;
        // A file uri already holds the path, so no lookup is needed.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // A content uri is resolved through its DATA column; no row, or a failing query, gives
        // null.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            LogUtils.e("recorded video not found: " + e.getMessage());
        }
        return null;
    }
}
