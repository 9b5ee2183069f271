package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import com.fenvino.android.yxszhfw.R;

/**
 * Confirm dialog with a message and "取消" / "确定" (texts settable), or only the sure button
 * (setOneButton). Cancel closes it and tells the listener; sure is handed to the listener, which
 * closes it with dismisss(). The setters return the dialog so they can be chained.
 */
public class ConfirmDialog3 extends Dialog implements View.OnClickListener {
    private final TextView contentView;
    private final Button sureButton;
    private final Button cancelButton;
    private final View line;
    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void onSure(View view, ConfirmDialog3 dialog);

        void onCancle(View view);
    }

    public ConfirmDialog3(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_confirm);
        contentView = findViewById(R.id.tv_content);
        sureButton = findViewById(R.id.btn_sure);
        cancelButton = findViewById(R.id.btn_cancle);
        line = findViewById(R.id.line);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public ConfirmDialog3 setContentStr(String content) {
        contentView.setText(content);
        return this;
    }

    public ConfirmDialog3 setSureStr(String text) {
        if (!TextUtils.isEmpty(text)) {
            sureButton.setText(text);
        }
        return this;
    }

    public ConfirmDialog3 setCancleStr(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        return this;
    }

    /** true leaves only the sure button. */
    public ConfirmDialog3 setOneButton(boolean oneButton) {
        cancelButton.setVisibility(oneButton ? View.GONE : View.VISIBLE);
        line.setVisibility(oneButton ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog3 setOnClickListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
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
