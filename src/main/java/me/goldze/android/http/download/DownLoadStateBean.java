package me.goldze.android.http.download;

/** Download progress as ProgressInterceptor posts it on RxBus: bytes loaded of total, for the url in tag. */
public class DownLoadStateBean {
    private final long total;
    private final long bytesLoaded;
    private final String tag;

    public DownLoadStateBean(long total, long bytesLoaded, String tag) {
        this.total = total;
        this.bytesLoaded = bytesLoaded;
        this.tag = tag;
    }

    public long getTotal() {
        return total;
    }

    public long getBytesLoaded() {
        return bytesLoaded;
    }

    public String getTag() {
        return tag;
    }
}
