/*
 * Loads a list of channel entities through the cache loader. loadData asks the listener to start a
 * load. onSuccess parses the raw JSON into a response wrapping a ChannelEntity list and passes it
 * on with the cache flag. saveRequestChaceData stores only responses that carry data.
 */
package com.fenvino.android.ui.main.me;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.ChannelEntity;

import java.util.List;

import me.goldze.android.cache.BaseCacheLoader;
import me.goldze.android.http.MbaseResponse;

public class ChannelListRequest extends BaseCacheLoader<MbaseResponse<List<ChannelEntity>>> {
    public ChannelListRequest(String preKey, String key) {
        super(preKey, key);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onSuccess(String value, boolean isCahce) {
        if (listener != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds
            // ChannelEntity objects and not plain maps.
            MbaseResponse<List<ChannelEntity>> data = gson.fromJson(value, new TypeToken<MbaseResponse<List<ChannelEntity>>>() {
            }.getType());
            listener.onSuccess(data, isCahce);
        }

    }
    @Override
    public void saveRequestChaceData(MbaseResponse<List<ChannelEntity>> s) {
        if(s != null&&s.getData()!=null) {
            super.saveRequestChaceData(s);
        }
    }
}
