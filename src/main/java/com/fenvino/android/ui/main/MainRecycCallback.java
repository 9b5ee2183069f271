/*
 * Loads a channel's main feed by decoding cached or network JSON into a response holding a list of
 * MainRecycDataEntity, then passes it to the inherited listener. It can also edit the stored copy.
 * insertData wraps a new first page by hand and saves it. deleteDynamic reads the cached JSON
 * back, removes one entry and saves the result.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.MainRecycDataEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.goldze.android.cache.BaseCacheLoader;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.utils.StringUtils;

public class MainRecycCallback extends BaseCacheLoader<MbaseResponse<List<MainRecycDataEntity>>> {
    public MainRecycCallback(String directoryName, String fileName) {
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

            MbaseResponse<List<MainRecycDataEntity>>  baseResponse = new Gson().fromJson(result, new TypeToken<MbaseResponse<List<MainRecycDataEntity>>>() {
            }.getType());



            listener.onSuccess(baseResponse,isCache);

        }
    }





    @Override
    public void onFailure() {

    }

    /**
     * Caches a freshly loaded first page as this channel's feed.
     */
    public void insertData(List<MainRecycDataEntity> list) {
        MbaseResponse<List<MainRecycDataEntity>> response = new MbaseResponse<>();
        // The wrapper is built locally, so status and data are the only fields set before it is
        // saved.
        response.setStatus("0");
        response.setData(list);
        saveRequestChaceData(response);
    }

    /**
     * 删除本地缓存对应id
     */
    public void deleteDynamic(String did){

        // Reads the raw JSON stored under this loader's inherited prefix and key. A blank result
        // means nothing is cached, and the method then does nothing.
        String cacheData = loadCache(cachePrefix,cacheKey);

        if(!StringUtils.isTrimEmpty(cacheData)){

            Gson gson = new Gson();

            Type type = new TypeToken<MbaseResponse<List<MainRecycDataEntity>>>() {
            }.getType();


            MbaseResponse<List<MainRecycDataEntity>>  baseResponse =  gson.fromJson(cacheData, type);

            if(baseResponse != null && baseResponse.getData() !=null){
                List<MainRecycDataEntity> list =baseResponse.getData();


                // Entries without dynamic info are skipped, and did must be non-null because
                // equals is called on it. Only the first matching entry is removed. The break ends
                // the for-each right after remove; continuing would throw
                // ConcurrentModificationException on the next step.
                for(MainRecycDataEntity entity:list){
                    if(entity.getDynamicInfo() != null)
                        if(did.equals(entity.getDynamicInfo().getDynamicId())){
                            list.remove(entity);
                            break;
                        }
                }

                // The response is saved back even when no entry matched, which rewrites the cache
                // with the unchanged list.
                saveRequestChaceData(baseResponse);
            }


        }

    }
}
