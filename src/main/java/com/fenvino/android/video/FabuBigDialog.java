package com.fenvino.android.video;

import androidx.fragment.app.DialogFragment;

/**
 * The publish dialog: the upload services create one for the first queued post and keep it in
 * AppConfig.publishDialog.
 */
public class FabuBigDialog extends DialogFragment {
    public FabuBigDialog() {
    }
}
