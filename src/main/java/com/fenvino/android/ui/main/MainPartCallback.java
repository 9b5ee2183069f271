/*
 * Decodes a response holding a mainPartentity from cached or fresh JSON and stores the payload as
 * JSON in channelJson. It then passes the response and its isCache flag to the inherited listener.
 * Caching goes through saveRequestChaceData, which hands a response to the base loader only when
 * its channel list has at least one entry.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.mainPartentity;

import me.goldze.android.cache.BaseCacheLoader;
import me.goldze.android.http.MbaseResponse;

public class MainPartCallback extends BaseCacheLoader<MbaseResponse<mainPartentity>> {
    public MainPartCallback(String directoryName, String fileName) {
        super(directoryName, fileName);
    }

    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    /**
     * Holds the last parsed payload as JSON. It keeps its previous value when the response or its
     * data is null.
     */
    public String channelJson ="";
    @Override
    public void onSuccess(String result, boolean isCache) {


        if (listener != null) {

            Gson gson = new Gson();
            MbaseResponse<mainPartentity>  baseResponse = gson.fromJson(result, new TypeToken<MbaseResponse<mainPartentity>>() {
            }.getType());

            if(baseResponse != null){
                if(baseResponse.getData() != null){
                    mainPartentity mainPartentity = baseResponse.getData();
                    channelJson = gson.toJson(mainPartentity);

                }
            }
            listener.onSuccess(baseResponse,isCache);

        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<mainPartentity> data) {
        // For example, a reply whose channel list is null or empty is not saved, so nothing is
        // written for it.
        if(data.getData()!=null && data.getData().getChannelList()!=null && data.getData().getChannelList().size()>0)
            super.saveRequestChaceData(data);
    }

    @Override
    public void onFailure() {

    }
}
