/*
 * Callbacks for one WeChat share: whether the request was sent, then its result, cancellation or
 * error.
 */
package com.fenvino.android.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareListener {
    void onStart(boolean result);

    void onResult(SHARE_MEDIA share_media);

    void onCancel(SHARE_MEDIA share_media);

    void onError(SHARE_MEDIA share_media, Throwable throwable);
}
