/*
 * Centered confirmation popup with confirm and cancel buttons; the button texts, the message and a
 * single-button mode are set through chained setters, and an optional SureClickListener runs when
 * confirm is tapped.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.android.yxszhfw.R;

public class UpdateDialog extends CenterPopupView implements View.OnClickListener {
    private String sureText;
    private String contentText;
    private String cancelText;
    private Button sureButton;
    private Button cancelButton;
    private TextView contentView;
    /**
     * When true, the cancel button is hidden so only confirm remains.
     */
    private boolean oneButtonOnly = false;
    private SureClickListener sureListener;

    public interface SureClickListener {
        void onSure();
    }

    /**
     * Without a listener, tapping confirm only dismisses.
     */
    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog(@NonNull Context context, SureClickListener sureListener) {
        super(context);
        this.sureListener = sureListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The setters only store values; they are applied here once, when the popup is created, so
        // they must be called before it is shown, and null or empty values keep the layout's own
        // texts.
        sureButton = findViewById(R.id.btn_sure);
        cancelButton = findViewById(R.id.btn_cancle);
        contentView = findViewById(R.id.content);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        //控制按钮的显示和隐藏
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (oneButtonOnly) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm runs the listener first and then dismisses; cancel only dismisses and has no
            // callback.
            case R.id.btn_sure:
                if (sureListener != null) {
                    sureListener.onSure();
                }
                dismiss();
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Each setter returns this so calls can be chained before showing, e.g.
     * setContentStr(msg).setOneButton(true).
     */
    public UpdateDialog setSureStr(String str) {
        sureText = str;
        return this;
    }

    public UpdateDialog setContentStr(String str) {
        contentText = str;
        return this;
    }

    public UpdateDialog setCancleStr(String str) {
        cancelText = str;
        return this;
    }

    public UpdateDialog setOneButton(boolean oneBtn) {
        oneButtonOnly = oneBtn;
        return this;
    }
}
