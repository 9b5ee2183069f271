/*
 * Receives the share menu when the server returns one with data.
 */
package com.fenvino.android.share;

import com.fenvino.android.entity.ShareMenuEntity;

public interface ShareMenuListener {
    void onResult(ShareMenuEntity result);
}
