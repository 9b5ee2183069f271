package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;


import com.fenvino.android.yxszhfw.R;

/**
 * A turning loading sign over the page while a request runs (the about page's version check).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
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
