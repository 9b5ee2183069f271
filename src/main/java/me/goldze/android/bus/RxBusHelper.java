package me.goldze.android.bus;

import io.reactivex.disposables.Disposable;

/** Registers RxBus subscriptions (add) and ends them (remove disposes of the subscription). */
public final class RxBusHelper {
    private RxBusHelper() {
    }

    public static void add(Disposable d) {
        RxSubscriptions.add(d);
    }

    public static void remove(Disposable d) {
        RxSubscriptions.remove(d);
    }
}
