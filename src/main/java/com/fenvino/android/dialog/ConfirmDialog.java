/*
 * Shows a fixed account-cancel question in a dialog and routes its two buttons. The constructor
 * sets the content and registers this class as the click listener of both buttons, and onClick
 * tells them apart by id. With no listener set, sure just closes the dialog; with one, closing is
 * left to onSure. Cancel always closes the dialog before calling onCancle.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.fenvino.android.yxszhfw.R;

/**
 * Confirm dialog of the account-cancel page: the question and "取消" / "确定". Cancel closes it;
 * sure is handed to the listener, which closes it with dismisss().
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void onSure(View view, ConfirmDialog dialog);

        void onCancle(View view);
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_content)).setText("注销后账号的信息将无法找回\n确定注销账号吗？");
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    public void setOnClickListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Makes the window 80% of the screen wide, so 864 px on a 1080 px display, with its height
        // wrapping the content.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Closes the dialog if it is showing. */
    public void dismisss() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than btn_sure is treated as cancel, and only the two buttons have this
        // listener.
        if (v.getId() == R.id.btn_sure) {
            if (listener != null) {
                listener.onSure(v, this);
            } else {
                // Without a listener, sure only closes the dialog.
                dismisss();
            }
        } else {
            dismisss();
            if (listener != null) {
                listener.onCancle(v);
            }
        }
    }
}
