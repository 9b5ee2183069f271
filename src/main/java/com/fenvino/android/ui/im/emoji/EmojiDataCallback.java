/*
 * Loads cached emoji data and passes it to the listener as a parsed MbaseResponse of EmojiEntity.
 */
package com.fenvino.android.ui.im.emoji;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.EmojiEntity;

import me.goldze.android.cache.BaseCacheLoader;
import me.goldze.android.http.MbaseResponse;

public class EmojiDataCallback extends BaseCacheLoader<MbaseResponse<EmojiEntity>> {
    public EmojiDataCallback(String modelKey, String fileName) {
        super(modelKey, fileName);
    }


    @Override
    public void loadData() {
        if (listener != null) listener.onLoad();
    }

    @Override
    public void onSuccess(String data, boolean isFromCache) {
        if (listener != null) {

            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic type, so Gson builds EmojiEntity inside
            // the response. With no listener, no parsing is done.
            MbaseResponse<EmojiEntity> response = gson.fromJson(data, new TypeToken<MbaseResponse<EmojiEntity>>() {
            }.getType());

            listener.onSuccess(response, isFromCache);
        }

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void saveRequestChaceData(MbaseResponse<EmojiEntity> data) {

        // A response is cached only when both it and its data are present, so an empty reply never
        // replaces stored data.
        if (data != null && data.getData() != null) {
            super.saveRequestChaceData(data);
        }
    }
}
