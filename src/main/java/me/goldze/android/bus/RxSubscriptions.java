/*
 * Holds bus subscriptions in one static CompositeDisposable shared by every caller; add and remove
 * ignore null, and clear() disposes of the held ones while keeping the container for later adds.
 */
package me.goldze.android.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Keeps bus subscriptions; remove(d) disposes of d. */
public class RxSubscriptions {
    private static CompositeDisposable subscriptions = new CompositeDisposable();

    public static boolean isDisposed() {
        return subscriptions.isDisposed();
    }

    public static void add(Disposable d) {
        if (d != null) {
            // A disposed composite would dispose of anything added to it at once, so a fresh one
            // takes its place.
            if (subscriptions.isDisposed()) subscriptions = new CompositeDisposable();
            subscriptions.add(d);
        }
    }

    public static void remove(Disposable d) {
        if (d != null) {
            subscriptions.remove(d);
        }
    }

    public static void clear() {
        subscriptions.clear();
    }
}
