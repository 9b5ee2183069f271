package com.fenvino.android.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fenvino.android.entity.FileImgBean;
import com.fenvino.android.entity.VideoInfo;

import java.io.File;
import java.util.ArrayList;

/** Reads the device's pictures and videos from the media store for the pickers. */
public class ImgListLoader {

    /** Every picture whose file is still there, newest first. Run off the main thread. */
    public static ArrayList<FileImgBean> getImgList(Context context) {
        ArrayList<FileImgBean> list = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    FileImgBean bean = new FileImgBean();
                    bean.setFilePath(path);
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** Every video whose file is still there, oldest first (the picker reverses it). Run off the main thread. */
    public static ArrayList<VideoInfo> getVideoList(Context context) {
        ArrayList<VideoInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    VideoInfo info = new VideoInfo();
                    info.setFilePath(path);
                    info.setDuration(cursor.getInt(1));
                    info.setMimeType(cursor.getString(2));
                    info.width = cursor.getInt(3);
                    info.height = cursor.getInt(4);
                    list.add(info);
                }
            }
        }
        return list;
    }
}
