package me.goldze.android.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxSubscriptions;

import okhttp3.ResponseBody;

/**
 * What a download (DownLoadManager.load) reports to: it saves the body as destFileDir/destFileName
 * (saveFile, on an io thread), then onSuccess(body, file) or onError(e, file); progress(read,
 * total) follows the bytes received while the download runs.
 */
public abstract class ProgressCallBack<T> {
    private final String destFileDir;
    private final String destFileName;
    private Disposable progressSubscription;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(T t, File file);

    public abstract void progress(long progress, long total);

    public abstract void onError(Throwable e, File file);

    public void onStart() {
    }

    public void onCompleted() {
    }

    /** The file the download is saved to. */
    public File getFile() {
        return new File(destFileDir, destFileName);
    }

    /** Writes the body to the destination file (its directory is created). */
    public void saveFile(ResponseBody body) {
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(getFile())) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            unsubscribe();
        }
    }

    /** Starts passing ProgressInterceptor's reports to progress() on the main thread. */
    void subscribeLoadProgress() {
        progressSubscription = RxBus.getDefault().toObservable(DownLoadStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> progress(state.getBytesLoaded(), state.getTotal()));
        RxSubscriptions.add(progressSubscription);
    }

    void unsubscribe() {
        RxSubscriptions.remove(progressSubscription);
        if (progressSubscription != null) progressSubscription.dispose();
    }
}
