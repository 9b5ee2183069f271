/*
 * Builds a two-button confirm dialog from a layout, fills its texts through setters, and widens it
 * to four fifths of the screen once shown. Both buttons share one click handler that closes the
 * dialog first and only then calls onSure for the sure button. The listener therefore runs after
 * the dialog is gone and gets no handle on it, and the cancel button reports nothing.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import com.fenvino.android.yxszhfw.R;

/**
 * Confirm dialog with a title, an optional second line and "取消" / sure. Either button closes
 * it; sure then runs the listener.
 */
public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView subTitleView;
    private final Button sureButton;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onSure();
    }

    public ConfirmDialog2(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_confirm2);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        // The second line becomes visible only here, and no method hides it again, so once set it
        // stays shown for this instance.
        subTitleView.setVisibility(View.VISIBLE);
    }

    public void setBtnSureText(String text) {
        sureButton.setText(text);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The size is set on the window after it is shown. For a 1080 px wide screen the width is
        // (int)(1080 × 0.8) = 864 px, and the height follows the content.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Dismissal happens for either button before this check, so onSure cannot keep the dialog
        // open.
        if (v.getId() == R.id.btn_sure && listener != null) {
            listener.onSure();
        }
    }
}
