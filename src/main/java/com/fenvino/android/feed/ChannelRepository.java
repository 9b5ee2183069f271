/*
 * Fetches the channel list for a business name through Retrofit. The call runs on the IO scheduler
 * and its result reaches a ChannelObserver on the Android main thread. Results go to the single
 * ChannelListener set by setRequestChannelListener and are saved through the cacheModel given to
 * the constructor. initChacheMode separately loads the cached response into the static
 * cachedChannel, so that value is shared by all instances.
 */
package com.fenvino.android.feed;

import com.fenvino.android.api.ChannelBusinessService;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.ui.main.SchoolyardChannelCallback;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.cache.BaseCacheLoader;
import me.goldze.android.cache.ModelListener;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;

public class ChannelRepository {
    /**
     * Static and shared across instances; it stays null until a loader from initChacheMode reports
     * non-null data, and each later non-null report overwrites it.
     */
    public static SchoolyardChannelEntity cachedChannel;
    ChannelListener listener;
    SchoolyardChannelCallback cacheModel;

    public static SchoolyardChannelCallback getChacheMode() {
        return new SchoolyardChannelCallback("fenvino_channel_getChannelListByBusiness", "channel");
    }

    public void initChacheMode() {
        // This local loader shadows the cacheModel field, so what it loads lands only in
        // cachedChannel and not in this instance's cache model.
        BaseCacheLoader<MbaseResponse<SchoolyardChannelEntity>> cacheModel = new SchoolyardChannelCallback("fenvino_channel_getChannelListByBusiness", "channel");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onSuccess(MbaseResponse<SchoolyardChannelEntity> data, boolean isCache) {
                // A null response leaves the previous cachedChannel in place instead of clearing
                // it.
                if (data != null) {
                    cachedChannel = data.getData();
                }
            }
        });
        cacheModel.getRequestChaceDataAndLoad(true);
    }

    public interface ChannelListener {
        void onChannelResult(SchoolyardChannelEntity data);

    }

    public void getChannel(String businessName) {
        Map<String, String> paramsAll = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_channel_getChannelListByBusiness");
        paramsAll.put("businessName", businessName);
        RetrofitClient.getInstance().create(ChannelBusinessService.class)
                .fenvino_channel_getChannelListByBusiness(paramsAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelObserver(this, businessName));
    }


    /**
     * Holds one listener; a second call replaces the first, and with none set
     * ChannelRequestCallback still saves the response to the cache model.
     */
    public void setRequestChannelListener(ChannelListener listener) {
        this.listener = listener;
    }

    public ChannelRepository() {
    }

    /**
     * The cache model passed here is the one ChannelRequestCallback.onSuccess writes to.
     */
    public ChannelRepository(SchoolyardChannelCallback cacheModel) {
        this.cacheModel = cacheModel;
    }
}
