package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The owner's delete menu at a song's or album's more button: the same one-row menu as AttachPopup.
 * The flag is the one caller's (false); nothing tells what it switches, so it is not read.
 */
public class AttachDeletePopup extends AttachPopup {

    public AttachDeletePopup(@NonNull Context context, boolean flag, AttachDeleteListener listener) {
        super(context, listener);
    }

    public interface AttachDeleteListener extends ActionListener {
    }
}
