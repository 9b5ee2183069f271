package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvino.android.yxszhfw.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * The owner's delete menu at a song's or album's more button. Tapping "删除" calls onSure; closing
 * the menu any other way calls onCancle. The flag is the one caller's (false); nothing tells what
 * it switches, so it is kept and not read.
 */
public class AttachDeletePopup extends AttachPopupView {
    private final boolean flag;
    private final AttachDeleteListener listener;
    private boolean sure;

    public AttachDeletePopup(@NonNull Context context, boolean flag, AttachDeleteListener listener) {
        super(context);
        this.flag = flag;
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

    public interface AttachDeleteListener {
        void onCancle();

        void onSure();
    }
}
