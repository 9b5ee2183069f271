/*
 * Applies a successful emoji-list response. It notifies the listener and caches the response when
 * a listener is set. When the download flag is on, it downloads the emojis. In every non-null case
 * it registers the list with ClipChecker. onRequest instead repeats getEmojiList with the original
 * meme id, flag and listener.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.ui.im.emoji.EmojiDownloader;
import com.fenvino.android.utils.ClipChecker;

import me.goldze.android.http.MbaseResponse;

class EmojiListRequestCallback implements RequestCallback {
    private final EmojiListObserver observer;
    private final MbaseResponse baseResponse;

    EmojiListRequestCallback(EmojiListObserver observer, MbaseResponse baseResponse) {
        this.observer = observer;
        this.baseResponse = baseResponse;
    }

    @Override
    public void onRequest() {
        observer.repository.getEmojiList(observer.context, observer.memeId, observer.download, observer.listener);
    }

    @Override
    public void onSuccess() {
        // A null payload stops here, so none of the listener, cache, download or ClipChecker steps
        // run.
        if (baseResponse.getData() == null) return;
        if (observer.listener != null) {
            observer.listener.onSuccess((EmojiEntity) baseResponse.getData());
            // Caching is nested under the listener check, so a call with a null listener, such as
            // getPreEmojiList's prefetch, is downloaded and registered but not saved to the cache.
            if (observer.repository.cacheModel != null) {
                observer.repository.cacheModel.saveRequestChaceData(baseResponse);
            }
        }
        if (observer.download) {
            EmojiDownloader.downLoad2(((EmojiEntity) baseResponse.getData()).getEmojiList());
        }
        ClipChecker.addEmojiAll(((EmojiEntity) baseResponse.getData()).getEmojiList());

    }
}
