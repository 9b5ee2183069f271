package me.goldze.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.goldze.android.utils.AppEnv.AppGlobals;

/** Cache and data files: JSON caches, per-user directories, downloaded images. */
public final class FileUtils2 {
    private FileUtils2() {
    }

    public static File getDiskCacheDir(String name) {
        return FileUtils.getDiskCacheDir(name);
    }

    public static File getDiskExternalDir(String name) {
        return FileUtils.getDiskExternalDir(name);
    }

    /** The file {@code name} in the external directory {@code dir} (the directory is created, the file not). */
    public static File createExternalFile(String name, String dir) {
        return new File(getDiskExternalDir(dir), name);
    }

    /** The file {@code name} in the external directory {@code dir}. */
    public static File getExternalFile(String name, String dir) {
        return createExternalFile(name, dir);
    }

    /** The directory name for the signed-in user: dir/userId. */
    public static String addUserId2Dir(String dir) {
        String userId = AppGlobals.userId;
        return userId == null || userId.isEmpty() ? dir : dir + File.separator + userId;
    }

    /** Where a downloaded image of this url is cached. */
    public static String getDiskCacheImagePath(String url) {
        return new File(getDiskCacheDir("imgcache"), StringUtils.md5(url)).getPath();
    }

    /** The directory of the app's data caches. */
    public static String getDataCachePath() {
        return getDiskCacheDir("data").getPath();
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Replaces the file's content with text (UTF-8). */
    public static boolean write(File file, String text) {
        return write(file, text, false);
    }

    /** Appends text and a line break to the file at path. */
    public static boolean writeString(String path, String text) {
        return write(new File(path), text + "\n", true);
    }

    private static boolean write(File file, String text, boolean append) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            w.write(text == null ? "" : text);
            return true;
        } catch (IOException e) {
            LogUtils.e("write " + file + " failed: " + e.getMessage());
            return false;
        }
    }

    /** The whole file as UTF-8 text, "" when it is missing or cannot be read. */
    public static String readFile(File file) {
        if (file == null || !file.exists()) return "";
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static String readFile(String path) {
        return path == null ? "" : readFile(new File(path));
    }

    /** Deletes the file, or the directory with everything in it. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
