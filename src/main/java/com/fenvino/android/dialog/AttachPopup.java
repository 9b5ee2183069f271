package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvino.android.yxszhfw.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * The owner's menu at a post's more button: one "删除" row. Tapping it calls onSure; closing the
 * menu any other way calls onCancle.
 */
public class AttachPopup extends AttachPopupView {
    private final ActionListener listener;
    private boolean sure;

    public AttachPopup(@NonNull Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_attach_delete;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            sure = true;
            dismiss();
            if (listener != null) {
                listener.onSure();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (!sure && listener != null) {
            listener.onCancle();
        }
    }

    public interface ActionListener {
        void onSure();

        void onCancle();
    }
}
