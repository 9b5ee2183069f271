/*
 * Turns cached or fresh JSON into a response holding a SchoolyardChannelEntity and forwards it,
 * with its isCache flag, to the inherited listener. Only responses that are non-null and carry
 * data reach the base loader's save.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.SchoolyardChannelEntity;

import me.goldze.android.cache.BaseCacheLoader;
import me.goldze.android.http.MbaseResponse;

public class SchoolyardChannelCallback extends BaseCacheLoader<MbaseResponse<SchoolyardChannelEntity>> {
    public SchoolyardChannelCallback(String directoryName, String fileName) {
        super(directoryName, fileName);
    }

    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onSuccess(String result, boolean isCache) {
        // Without a listener the result is dropped without being parsed.
        if (listener != null) {

            MbaseResponse<SchoolyardChannelEntity>  baseResponse = new Gson().fromJson(result, new TypeToken<MbaseResponse<SchoolyardChannelEntity>>() {
            }.getType());



            listener.onSuccess(baseResponse,isCache);

        }
    }



    @Override
    public void onFailure() {

    }


    @Override
    public void saveRequestChaceData(MbaseResponse<SchoolyardChannelEntity> data) {
        if(data != null && data.getData() != null)
            super.saveRequestChaceData(data);
    }
}
