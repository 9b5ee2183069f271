/*
 * Handles a share-menu response once TokenManager has checked its status, by either re-running the
 * same fetch or caching the menu and passing it on. The type string the fetch used picks the
 * ConfigManager name the menu is stored under.
 */
package com.fenvino.android.share;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.utils.ConfigManager;

import me.goldze.android.http.MbaseResponse;

class ShareMenuCallback implements RequestCallback {
    final ShareMenuObserver observer;

    final MbaseResponse response;

    ShareMenuCallback(ShareMenuObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Re-issues getShareData with the original type and listener, so a repeated request still
        // reaches the same caller.
        observer.fetcher.getShareData(observer.type, observer.listener);
    }

    @Override
    public void onSuccess() {
        // A null payload ends here, with nothing cached and no listener call.
        if (response.getData() != null) {
            // Each listed type has its own cache name; for example, type "7" is stored under
            // share_news_file_name. A type not listed, such as "3", is not cached but still
            // reaches the listener.
            if ("0".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_file_name");
            } else if ("2".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_yc_file_name");
            } else if ("1".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_detail_file_name");
            } else if ("4".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_image_home_file_name");
            } else if ("5".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_image_detail_file_name");
            } else if ("6".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_music_play_file_name");
            } else if ("7".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_news_file_name");
            } else if ("8".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_tribe_file_name");
            } else if ("9".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_album_file_name");
            } else if ("10".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_rank_file_name");
            } else if ("11".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_web_file_name");
            } else if ("12".equals(observer.type)) {
                ConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_space_file_name");
            }

            // The listener may be null; caching above happens either way.
            if (observer.listener != null) {
                observer.listener.onResult((ShareMenuEntity) response.getData());
            }
        }
    }

}
