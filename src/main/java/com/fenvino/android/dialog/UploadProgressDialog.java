package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fenvino.android.yxszhfw.R;

/**
 * The progress sign shown while a picture is uploaded (HeadImgActivity). Touching outside does
 * not close it; dismisss() does.
 */
public class UploadProgressDialog extends Dialog {

    public UploadProgressDialog(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_upload_progress);
        setCanceledOnTouchOutside(false);
    }

    /** Closes the dialog if it is showing. */
    public void dismisss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
