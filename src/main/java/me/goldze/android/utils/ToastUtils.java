package me.goldze.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvino.android.yxszhfw.R;

/**
 * Toasts from any thread (they are shown on the main thread). showToastText and
 * showToastErrorText use the framework's dark toast views; showNetError and setView +
 * showCustomShort show a layout the caller names.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;
    private static int customLayout;

    private ToastUtils() {
    }

    /** A plain short toast. */
    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMain(() -> show(Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT)));
    }

    /** Dark centred text toast. */
    public static void showToastText(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMain(() -> {
            View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.toast_text_black, null);
            ((TextView) view.findViewById(R.id.toast_text)).setText(text);
            showView(view, Toast.LENGTH_SHORT);
        });
    }

    /** Dark toast with an error icon above the text. */
    public static void showToastErrorText(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMain(() -> {
            View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.toast_error_icon_text, null);
            ((TextView) view.findViewById(R.id.toast_text)).setText(text);
            showView(view, Toast.LENGTH_SHORT);
        });
    }

    /** Shows the given layout (a network-error view) as a short toast. */
    public static void showNetError(final int layoutRes) {
        runOnMain(() -> showView(LayoutInflater.from(AppContext.getContext()).inflate(layoutRes, null), Toast.LENGTH_SHORT));
    }

    /** The layout that the next showCustomShort() shows. */
    public static void setView(int layoutRes) {
        customLayout = layoutRes;
    }

    /** Shows the layout given to setView as a short toast. */
    public static void showCustomShort() {
        final int layout = customLayout;
        if (layout == 0) return;
        runOnMain(() -> showView(LayoutInflater.from(AppContext.getContext()).inflate(layout, null), Toast.LENGTH_SHORT));
    }

    private static void showView(View view, int duration) {
        Toast toast = new Toast(AppContext.getContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        show(toast);
    }

    private static void show(Toast toast) {
        if (current != null) current.cancel();
        current = toast;
        toast.show();
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
