package me.goldze.android.entity;

/** An uploaded file as the backend answers it: where it is stored (path) and under which name. */
public class FileEntity {
    private String path;
    private String fileName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
