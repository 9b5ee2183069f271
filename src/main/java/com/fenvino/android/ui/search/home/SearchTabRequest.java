/*
 * Loads the search tab list through a cache-backed loader. Each response, whether from cache or
 * network, is parsed into a response wrapper holding a list of tab entities. loadData and
 * onSuccess do nothing unless a listener is set. onSuccess stores the data list as JSON in
 * responseJson, then passes the parsed result and the cache flag to the listener.
 */
package com.fenvino.android.ui.search.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.SearchTabEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.goldze.android.cache.BaseCacheLoader;
import me.goldze.android.http.MbaseResponse;

public class SearchTabRequest extends BaseCacheLoader<MbaseResponse<List<SearchTabEntity>>> {
    /**
     * Stays empty until a response whose data is not null has been parsed.
     */
    public String responseJson="";
    public SearchTabRequest(String cachePath, String filename) {
        super(cachePath, filename);
    }

    @Override
    public void loadData() {
        if (listener != null)
            listener.onLoad();
    }

    @Override
    public void onSuccess(String response, boolean isCache) {
        if (listener != null) {
            Gson mGson = new Gson();
            // The anonymous TypeToken subclass captures the full generic type, so Gson builds tab
            // entity objects inside the list instead of plain maps.
            Type type = new TypeToken<MbaseResponse<List<SearchTabEntity>>>() {

            }.getType();
            MbaseResponse<List<SearchTabEntity>> entity = null;
            // A parse error is swallowed and leaves entity null; the listener is still called,
            // with null.
            try {
                entity = mGson.fromJson(response, type);
            } catch (Exception e) {

            }
            if (entity != null&&entity.getData()!=null){
                responseJson = mGson.toJson(entity.getData());
            }

            listener.onSuccess(entity, isCache);
        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<List<SearchTabEntity>> response) {
        // Responses with null data are not passed on to the base class for saving.
        if (response.getData() != null)
            super.saveRequestChaceData(response);
    }

    @Override
    public void onFailure() {

    }
}
