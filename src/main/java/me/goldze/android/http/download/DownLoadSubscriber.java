/*
 * Forwards a download stream's events to a ProgressCallBack, handing each item over together with
 * the callback's file. Both the error path and the completion path call unsubscribe() on the
 * callback before its final method. A null callback makes every event a no-op.
 */
package me.goldze.android.http.download;

import io.reactivex.observers.DisposableObserver;

/** Passes a download's stream events to its ProgressCallBack. */
public class DownLoadSubscriber<T> extends DisposableObserver<T> {
    private final ProgressCallBack<T> fileCallBack;

    public DownLoadSubscriber(ProgressCallBack<T> fileCallBack) {
        this.fileCallBack = fileCallBack;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (fileCallBack != null) {
            // subscribeLoadProgress() runs before onStart(), and both run before any item reaches
            // onNext.
            fileCallBack.subscribeLoadProgress();
            fileCallBack.onStart();
        }
    }

    @Override
    public void onNext(T t) {
        if (fileCallBack != null) fileCallBack.onSuccess(t, fileCallBack.getFile());
    }

    @Override
    public void onError(Throwable e) {
        if (fileCallBack != null) {
            fileCallBack.unsubscribe();
            fileCallBack.onError(e, fileCallBack.getFile());
        }
    }

    @Override
    public void onComplete() {
        if (fileCallBack != null) {
            fileCallBack.unsubscribe();
            fileCallBack.onCompleted();
        }
    }
}
