package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.InteractiveService;
import com.fenvino.android.api.ShareApi;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.share.ShareDataFetcher;
import com.fenvino.android.share.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

/**
 * Builds requests to the share service and subscribes observers to them. Each method starts from
 * RetrofitClient.getBaseData, adds its parameters, runs the call on Schedulers.io and receives the
 * result on the Android main thread. Each request gets a new observer that stores the method's
 * arguments. The observer's retry object can then call the same method again, and results reach
 * the caller only through the interfaces declared at the end.
 */
public class ShareRepository {

    /**
     * resId is optional: when StringUtils.isEmpty reports it empty, the key is left out of the
     * map. The unchanged resId is still stored in the observer for a repeat call.
     */
    public void getShareDirectLink(Context context, final String businessType, final String resId, final ShareEntityCallback callback) {
        Map map = new HashMap<String, Object>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_interplay_share_direct");
        map.put("businessType", businessType);
        if (!StringUtils.isEmpty(resId)) {
            map.put("resId", resId);
        }
        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_direct(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareDirectObserver(this, context, callback, businessType, resId));
    }

    /**
     * This method always sends resId, unlike getShareDirectLink. An empty resId is replaced by
     * businessType, so businessType "invite" with resId "" sends resId "invite". The observer
     * still stores the original empty resId, so a repeat call performs the same replacement again.
     */
    public void getShareStart(Context context, final String businessType, String resId, final ShareStartCallback callback) {
        Map map = new HashMap<String, Object>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_interplay_share_start");
        map.put("businessType", businessType);
        if (!StringUtils.isEmpty(resId)) {
            map.put("resId", resId);
        } else {
            map.put("resId", businessType);
        }
        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_start(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareStartObserver(this, context, callback, businessType, resId));
    }

    public void getShareLink(Context context, final String sharePartyType, final String menuId, final String shareId,
                             final ShareIntentEntity entity, final ShareEntityCallback callback) {
        Map map = new HashMap<String, Object>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_interplay_share_click");
        // entity is dereferenced here and passed to ShareDialog.getDynamicId, so a null entity
        // throws before any request is made.
        map.put("businessType", entity.getShareType());
        //动态ID
        map.put("resId", ShareDialog.getDynamicId(entity));
        map.put("menuId", menuId);
        map.put("shareId", shareId);
        map.put("sharePartyType", sharePartyType);
        RetrofitClient.getInstance().create(ShareApi.class)
                .fenvino_service_interplay_share_click(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareClickObserver(this, context, callback, sharePartyType, menuId, shareId, entity));
    }

    //获取分享联系人列表
    public void getPersonList(Context context) {
        // A ShareDataFetcher is created for each call and passed null where a result listener
        // could go. This method is reached from ShareMessageRetry.onSuccess after the share
        // report.
        new ShareDataFetcher(context).getSharePerson(null);
    }

    /**
     * This method calls the one-argument getBaseData and puts the request type in the map under
     * "type" itself. The whole list object is put in the map as shareInfos.
     */
    public void sendDirectMessagesResult(Context context, final List<IMShareInfo> list, final ShareEntity entity) {
        Map map = new HashMap<String, Object>();
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_interplay_share_directMsg");
        // shareId is sent only when an entity is given. status is always the string "0".
        if (entity != null) {
            map.put("shareId", entity.getShareId());
        }
        map.put("status", "0");
        map.put("shareInfos", list);
        RetrofitClient.getInstance().create(InteractiveService.class)
                .fenvino_service_interplay_share_directMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareMessageObserver(this, context, list, entity));
    }

    /**
     * Used for both the click and the direct share requests. The observers call it only when the
     * response data is not null.
     */
    public interface ShareEntityCallback {
        void onShareLinkResult(ShareEntity entity);
    }

    /**
     * Receives a ShareStartEntity from getShareStart, and only when the response data is not null.
     */
    public interface ShareStartCallback {
        void onShareLinkResult(ShareStartEntity entity);
    }
}
