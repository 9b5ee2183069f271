package com.fenvino.android.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fenvino.android.entity.FileImgBean;

import java.io.File;
import java.util.ArrayList;

/** Reads the device's pictures from the media store (newest first) for the picture pickers. */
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
}
