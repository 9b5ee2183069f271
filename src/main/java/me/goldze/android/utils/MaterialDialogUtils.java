package me.goldze.android.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/** Material-style dialogs. */
public final class MaterialDialogUtils {
    private MaterialDialogUtils() {
    }

    /**
     * A progress dialog without a known end (horizontal bar or spinner) showing content; the
     * caller calls show() on the builder.
     */
    public static MaterialDialog.Builder showIndeterminateProgressDialog(Context context, String content, boolean horizontal) {
        return new MaterialDialog.Builder(context)
                .title(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .canceledOnTouchOutside(false)
                .cancelable(false);
    }
}
