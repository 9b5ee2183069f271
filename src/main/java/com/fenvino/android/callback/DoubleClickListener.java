/*
 * Tells a single click from a double on a view. Each click schedules the single-click action after
 * doubleTime + 50 ms. A second click within doubleTime of the previous one cancels those scheduled
 * actions and runs the double-click action instead.
 */
package com.fenvino.android.callback;

import android.view.View;

import java.util.ArrayDeque;

public abstract class DoubleClickListener implements View.OnClickListener {
    protected long lastClickTime = 0;
    protected long doubleTime = 200;
    /**
     * Holds only the delayed runnables of the current and previous clicks, which are all a double
     * click has to cancel.
     */
    protected ArrayDeque<Runnable> pendingClicks = new ArrayDeque<>();

    /**
     * 单击事件
     */
    public abstract void onOneClick(View v);

    /**
     * 双击事件
     */
    public abstract void onDoubleTouch(final View v);

    public void setDoubleTime(long doubleTime) {
        this.doubleTime = doubleTime;
    }

    @Override
    public void onClick(final View v) {
        //延迟 doubleTime+50ms 执行单击事件，期间再次点击则视为双击
        Runnable runnable = () -> onOneClick(v);
        v.postDelayed(runnable, doubleTime + 50);
        pendingClicks.add(runnable);
        while (pendingClicks.size() > 2) {
            pendingClicks.pollFirst();
        }
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < doubleTime) {
            for (Runnable pendingClick : pendingClicks) {
                v.removeCallbacks(pendingClick);
            }
            onDoubleTouch(v);
            // Resetting to 0 makes the next click start a new pair: with doubleTime 200, clicks at
            // 0, 150 and 300 ms give one double click and then one pending single click.
            clickTime = 0;
        }
        lastClickTime = clickTime;
    }
}
