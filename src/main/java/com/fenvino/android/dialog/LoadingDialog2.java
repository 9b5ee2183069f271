package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;


import com.fenvino.android.yxszhfw.R;

/**
 * The progress sign screens show while a change is sent (delete, follow, save, log out).
 * Touching outside does not close it; dismisss() does.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    /** Closes the dialog if it is showing. */
    public void dismisss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
