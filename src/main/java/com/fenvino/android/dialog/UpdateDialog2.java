/*
 * Shows release notes in a dialog sized to 80% of the screen width, with one click handler for
 * both buttons. The update button is passed to the listener together with the dialog, which stays
 * open until the listener calls dismisss(). With no listener set, that button just closes the
 * dialog. The later button closes the dialog first and then calls onCancle.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.fenvino.android.yxszhfw.R;

/**
 * "发现新版本" with the release notes, "以后再说" (closes) and "立即更新" (handed to the listener).
 */
public class UpdateDialog2 extends Dialog implements View.OnClickListener {
    private final TextView contentView;
    private UpdateDialogListener listener;

    public interface UpdateDialogListener {
        void onSure(View view, UpdateDialog2 dialog);

        void onCancle(View view);
    }

    public UpdateDialog2(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_update2);
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    public void setContentStr(String content) {
        contentView.setText(content);
    }

    public void setOnClickListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // For a 720 px wide screen this is (int)(720 × 0.8) = 576 px, with the height following
        // the content.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Closes the dialog if it is showing. */
    public void dismisss() {
        // The isShowing check lets the listener and the cancel path both call this without
        // dismissing a dialog that is not on screen.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            if (listener != null) {
                listener.onSure(v, this);
            } else {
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
