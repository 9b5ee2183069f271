// Stand-in for the camera library's path helper (com.cjt2325.cameralibrary.util.e_2, the name the app
// imports), written from the app's callers: a folder per media type under the app's external files
// folder (its internal files folder when there is none). The caller creates the folder.
package com.cjt2325.cameralibrary.util;

import android.content.Context;

import java.io.File;

public class e_2 {
    public static String initPath(Context context, int type) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "camera" + File.separator + type).getAbsolutePath();
    }
}
