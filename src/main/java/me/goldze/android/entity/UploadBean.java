/*
 * Describes one file in an upload by its id, type, local path, remote url and an int progress
 * value. It offers getters, setters and a toString for logging.
 */
package me.goldze.android.entity;

public class UploadBean {
    /**
     * 上传文件的ID
     */
    private String id;
    /**
     * 上传文件的类型
     */
    private String fileType;
    /**
     * 上传文件的地址
     */
    private String filePath;
    /**
     * 网络地址
     */
    private String url;
    /**
     * 上传进度
     */
    private int progress;

    public String getFilePath() {
        return filePath;
    }


    public String getFileType() {
        return fileType;
    }


    public String getId() {
        return id;
    }


    public int getProgress() {
        return progress;
    }


    public String getUrl() {
        return url;
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public void setFileType(String fileType) {
        this.fileType = fileType;
    }


    public void setId(String id) {
        this.id = id;
    }


    /**
     * Progress is stored as given. Nothing here bounds it, so any range such as 0 to 100 is up to
     * the callers.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Each String field is quoted but progress is printed bare, for example progress=42.
     */
    @Override
    public String toString() {
        return "UploadBean{" +
                "id='" + id + '\'' +
                ", fileType='" + fileType + '\'' +
                ", filePath='" + filePath + '\'' +
                ", url='" + url + '\'' +
                ", progress=" + progress +
                '}';
    }


}
