package me.goldze.android.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import androidx.databinding.BindingAdapter;

import me.goldze.android.binding.command.BindingCommand;

/** Binding adapters for any view. */
public class ViewAdapter {
    /** Clicks within this time after a handled click are dropped when isThrottleFirst. */
    public static final long CLICK_INTERVAL_MS = 1000;

    /** Runs clickCommand on a click; with isThrottleFirst, the first click of a quick series only. */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (isThrottleFirst && now - last < CLICK_INTERVAL_MS) return;
                last = now;
                if (clickCommand != null) clickCommand.execute();
            }
        });
    }
}
