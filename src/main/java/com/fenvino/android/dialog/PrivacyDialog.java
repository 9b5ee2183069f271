/*
 * Wraps a plain Dialog instead of extending one, exposing only the content text, the listener,
 * show and dismisss. With setCancelable(false), back press cannot close it. The agree button does
 * not close the dialog itself, so the listener's onSure decides when to call dismisss(). The
 * disagree button closes it before calling onCancle.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.yxszhfw.R;

/**
 * The privacy-policy consent dialog of the launch screen: the agreement text, "不同意" and "同意".
 * It cannot be closed any other way.
 */
public class PrivacyDialog {

    public interface OnPrivacyClickListener {
        void onSure(View view, PrivacyDialog privacyDialog);

        void onCancle(View view);
    }

    private final Dialog dialog;
    private final TextView contentView;
    private OnPrivacyClickListener listener;

    public PrivacyDialog(Context context) {
        dialog = new Dialog(context, R.style.privacyDialog);
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.setCancelable(false);
        contentView = dialog.findViewById(R.id.content);
        // The listener is read at click time. Without one, this button leaves the dialog open and
        // does nothing.
        dialog.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            if (listener != null) listener.onSure(v, this);
        });
        dialog.findViewById(R.id.btn_cancle).setOnClickListener(v -> {
            dismisss();
            if (listener != null) listener.onCancle(v);
        });
    }

    public void setContentStr(String content) {
        contentView.setText(content);
    }

    public void setOnClickListener(OnPrivacyClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismisss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
