/*
 * Callback pair for a loaded model, where isCache tells cached results from fresh ones.
 */
package me.goldze.android.cache;

public interface ModelListener<F> {
    void onLoad();

    void onSuccess(F cache, boolean isCache);
}
