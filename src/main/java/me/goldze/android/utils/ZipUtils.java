/*
 * Zips by recursion over the source tree. zip opens one ZipOutputStream on the target and hands it
 * to add. For a directory, add writes an empty "name/" entry and then recurses into each child.
 * For a file, it copies the bytes into an entry of its own. Entry names start at the source's own
 * name, so the archive's top level is that file or folder.
 */
package me.goldze.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips a file or a directory. */
public final class ZipUtils {
    private ZipUtils() {
    }

    /** Writes the file or directory at src into the zip archive dest. */
    public static void zip(String src, String dest) throws IOException {
        File source = new File(src);
        File target = new File(dest);
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            add(out, source, source.getName());
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            // listFiles gives null for a directory it cannot read; then only the empty directory
            // entry is written.
            if (children != null) {
                for (File child : children) add(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        out.closeEntry();
    }
}
