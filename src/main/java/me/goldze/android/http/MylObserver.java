/*
 * Base observer for MbaseResponse streams. On subscribe it asks the subclass for a request object,
 * and on error it logs that request's type with the error message.
 */
package me.goldze.android.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.goldze.android.app.AppStarter;

public abstract class MylObserver<T,F> implements Observer<MbaseResponse<T>>{
    private F request;
    @Override
    public void onError(Throwable e) {
        if (request==null){
            request = onType();
        }
        // onType must return an MRequest, or this cast throws.
        AppStarter.logNetWorkError(((MRequest)request).type, e.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
        request = onType();
    }
    @Override
    public void onComplete() {

    }
    @Override
    public void onNext(MbaseResponse<T> t) {

    }
    public abstract F onType();
}
