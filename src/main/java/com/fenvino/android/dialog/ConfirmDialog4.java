package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.fenvino.android.yxszhfw.R;

/**
 * Confirm dialog of the tribe feed's "more" actions (un-top, delete): a message, by default the
 * delete question, and "取消" / "确定". Cancel closes it; sure is handed to the listener, which
 * closes it with dismisss().
 */
public class ConfirmDialog4 extends Dialog implements View.OnClickListener {
    private final TextView contentView;
    private ActionListener listener;

    public interface ActionListener {
        void onSure(View view, ConfirmDialog4 dialog);

        void onCancle(View view);
    }

    public ConfirmDialog4(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_confirm);
        contentView = findViewById(R.id.tv_content);
        contentView.setText("确定删除吗?");
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    public void setContentStr(String content) {
        contentView.setText(content);
    }

    public void setOnClickListener(ActionListener listener) {
        this.listener = listener;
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
