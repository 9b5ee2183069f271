/*
 * Parses cached or network JSON into a response that wraps a FoundEntity and passes it, with its
 * isCache flag, to the inherited listener. It also keeps a JSON copy of the payload in dataJson.
 * loadData only tells the listener that loading starts. saveRequestChaceData lets the base loader
 * store a response only when that response carries data.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.FoundEntity;

import java.lang.reflect.Type;

import me.goldze.android.cache.BaseCacheLoader;
import me.goldze.android.http.MbaseResponse;

public class FoundCallback extends BaseCacheLoader<MbaseResponse<FoundEntity>> {

    /**
     * Holds the payload from the last successful parse, serialized back to JSON. It stays empty
     * until a response with data arrives, and keeps its old value otherwise.
     */
    public String dataJson = "";
    public FoundCallback(String directoryName, String fileName) {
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
        if (listener != null) {

            Gson gson = new Gson();
            Type type = new TypeToken<MbaseResponse<FoundEntity>>() {
            }.getType();
            MbaseResponse<FoundEntity>  baseResponse = null;
            // If parsing throws, baseResponse stays null and the listener is still called, with a
            // null response.
            try {
                baseResponse = gson.fromJson(result, type);
            }catch (Exception e){
                // 解析失败时以空结果回调
            }

            if(baseResponse != null){
                if(baseResponse.getData() !=null){
                    dataJson = gson.toJson(baseResponse.getData());
                }

            }
            listener.onSuccess(baseResponse, isCache);

        }
    }


    @Override
    public void onFailure() {

    }



    @Override
    public void saveRequestChaceData(MbaseResponse<FoundEntity> data) {
        // A reply without data is not written, so an empty reply never reaches the base cache.
        if(data.getData()!=null)
            super.saveRequestChaceData(data);
    }
}
