package me.goldze.android.utils;

import java.io.File;
import java.io.IOException;

/** App directories (cache and files) and small file helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** A directory under the app's external files directory (internal files where there is none), created. */
    public static File getDiskExternalDir(String name) {
        File base = AppContext.getContext().getExternalFilesDir(null);
        if (base == null) base = AppContext.getContext().getFilesDir();
        return mkdirs(new File(base, name));
    }

    /** A directory under the app's external cache directory (internal cache where there is none), created. */
    public static File getDiskCacheDir(String name) {
        File base = AppContext.getContext().getExternalCacheDir();
        if (base == null) base = AppContext.getContext().getCacheDir();
        return mkdirs(new File(base, name));
    }

    /** Deletes any file at path, then creates it empty (with its parent directories). */
    public static boolean createFileByDeleteOldFile(String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) return false;
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** The whole file as UTF-8 text, "" when it cannot be read. */
    public static String readFile(File file) {
        return FileUtils2.readFile(file);
    }

    public static boolean deleteFile(String path) {
        return FileUtils2.deleteFile(path);
    }

    static File mkdirs(File dir) {
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
