/*
 * Separates single clicks from double clicks on an item by posting each click's single-click
 * action with a delay. A second click within doubleClickInterval cancels the queued actions and
 * fires the double-click action instead. Subclasses supply both actions. All state lives on the
 * instance, so one handler should serve one clickable target.
 */
package com.fenvino.android.ui.weight;

import android.view.View;

import com.fenvino.android.app.AppApplication;

import java.util.ArrayDeque;

/**
 * 区分单击与双击
 */
public abstract class DoubleClickHandler<T> {
    protected long lastClickTime = 0;
    protected long doubleClickInterval = 300;
    protected ArrayDeque<Runnable> pendingRunnables = new ArrayDeque<>();

    public void onBannerItemClicker(View v,T model,int position) {
        // 单击延迟执行，若在间隔内再次点击则取消
        Runnable runnable = () -> {
            onOneClick(v,model,position);
        };
        AppApplication.instance.getHandler().postDelayed(runnable, doubleClickInterval + 20);
        // The deque holds at most three runnables, because the oldest is dropped before the new
        // one is added.
        if (pendingRunnables.size() > 2) {
            pendingRunnables.pollFirst();
        }
        pendingRunnables.add(runnable);
        long currentTimeMills = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click never counts as a double. Example: clicks
        // at 0 and 200 ms give a gap of 200 < 300, so the single scheduled for 320 ms and the one
        // just queued are both cancelled.
        if (currentTimeMills - lastClickTime < doubleClickInterval) {
            for (Runnable pendingRunnable : pendingRunnables) {
                AppApplication.instance.getHandler().removeCallbacks(pendingRunnable);
            }
            onDoubleClick(v,model,position);
        }
        lastClickTime = currentTimeMills;
    }


    /**
     * 单击
     */
    public abstract void onOneClick(View v,T model,int position);

    /**
     * 双击
     */
    public abstract void onDoubleClick(View v,T model,int position);
}
