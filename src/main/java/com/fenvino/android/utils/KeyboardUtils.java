/*
 * Follows the soft keyboard by re-measuring the window's visible frame on every global layout
 * pass, and hides it through InputMethodManager. A height is reported only when it differs from
 * the last one reported.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers: follow the keyboard's height in a window, and hide it.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public interface SoftInputListener {
        /** The keyboard's height in pixels, 0 when it is hidden. */
        void onSoftInputChanged(int height);
    }

    /** Reports the keyboard height each time it changes (measured from the window's visible frame). */
    public static void registerSoftInputChangedListener(Window window, final SoftInputListener listener) {
        if (window == null) return;
        final View decor = window.getDecorView();
        // The value is kept in a one-element array so the anonymous listener can update it.
        // Starting at -1 means even a first height of 0 gets reported.
        final int[] last = {-1};
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                // The keyboard height is the gap between the root view's bottom and the visible
                // frame's bottom; a 2000 px root with the visible bottom at 1200 gives 800.
                int height = decor.getRootView().getHeight() - visible.bottom;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && decor.getRootWindowInsets() != null) {
                    // On API 23 and later the stable bottom inset, such as a navigation bar, is
                    // subtracted, so a 120 px bar gap with no keyboard becomes 0.
                    height -= decor.getRootWindowInsets().getStableInsetBottom();
                }
                // A negative gap is clamped to 0, which is reported as hidden.
                height = Math.max(0, height);
                // Layout passes that leave the height unchanged are ignored, so the listener sees
                // only real changes.
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token; flag 0 adds no extra conditions.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
