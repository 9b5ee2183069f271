/*
 * Fetches tribe and user details from the server and turns them into IM entities. Each fetch
 * subscribes an observer on an IO thread with results on the main thread. That observer's status
 * callback either comes back here through dealTribeInfo or dealData, or repeats the same fetch.
 * The deal methods call the listener, then store an ImGroup or ImAccount through ImDataManager,
 * while the batch fetch only forwards the raw map.
 */
package com.fenvino.android.im;

import com.fenvino.android.api.SpaceApi;
import com.fenvino.android.api.TribeApi;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

public class TribeAccountRepository {

    /**
     * 请求部落信息
     */
    public void getTribeInfo(String tribeId, TribeInfoListener listener) {
        // A blank tribe id sends nothing, and the listener is never called.
        if (StringUtils.isTrimEmpty(tribeId)) return;

        List<String> tribeList = new ArrayList<>();
        tribeList.add(tribeId);

        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<>());
        map.put("type", "fenvino_external_getTribes");
        map.put("tribeIdList", tribeList);

        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_getTribes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeInfoObserver(this, tribeId, listener));

    }

    /**
     * 批量获取部落信息
     */
    public void getTribeInfos(List<String> tribeList, TribeInfoMapListener callback) {
        // Null or empty input returns without a request; the same list object is also kept by
        // TribeInfosObserver, so a repeated request reuses it.
        if (tribeList == null || tribeList.size() == 0) return;
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<>());
        map.put("type", "fenvino_external_getTribes");
        map.put("tribeIdList", tribeList);

        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_getTribes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeInfosObserver(this, callback, tribeList));
    }


    /**
     * 根据userId获取头像昵称学校
     */
    public void getMeData(String userId, AccountResultListener listener) {
        if (StringUtils.isTrimEmpty(userId)) return;
        // Ids shorter than 16 characters are dropped silently; for example, a 15-character id
        // sends no request and the listener gets no result.
        if (userId.length() < 16) return;

        List<String> userList = new ArrayList<>();
        userList.add(userId);

        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<>());
        map.put("type", "fenvino_service_account_getUserInfo");
        map.put("searchUserIds", userList);
        // searchType names edu and capacity, the two optional parts that dealData reads into
        // school and indentityUrl.
        map.put("searchType", "edu&capacity");

        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_account_getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountInfoObserver(this, userId, listener));
    }


    public interface TribeInfoListener {
        void onSuccess(TribeInfoEntity info);
    }

    public interface TribeInfoMapListener {
        void onSuccess(Map<String, TribeInfoEntity> entityMap);
    }

    /**
     * Takes the entry for tribeId from the returned map; if it is missing, nothing is notified or
     * stored.
     */
    final void dealTribeInfo(String tribeId, Map<String, TribeInfoEntity> result, TribeInfoListener listener) {
        TribeInfoEntity tribeInfo = result.get(tribeId);
        if (tribeInfo != null) {
            if (listener != null)
                listener.onSuccess(tribeInfo);
            ImGroup imGroup = EntityConverter.getImGroup(tribeInfo);
            // groupId is set from the requested id after conversion, so the stored group is keyed
            // by that id whatever the converter filled in.
            imGroup.groupId = tribeId;
            ImDataManager.getInstance().insertImGroup(imGroup);
        }
    }


    /**
     * Builds an ImAccount only when the user and its base part are present; edu and capacity are
     * optional and leave school or indentityUrl unset when absent.
     */
    final void dealData(UserInfo mUser, AccountResultListener listener) {

        if (mUser != null && mUser.getBase() != null) {
            ImAccount n = new ImAccount();
            n.headerUrl = mUser.getBase().getHeadAvatar();
            n.nikeName = mUser.getBase().getAccountNickName();
            n.userId = mUser.getBase().getUserId();
            if (mUser.getEdu() != null) {
                n.school = mUser.getEdu().getOrgName();
            }
            if (mUser.getCapacity() != null) {
                n.indentityUrl = mUser.getCapacity().getCapacityPath();
            }

            // A null listener skips the callback, but the account is still inserted into
            // ImDataManager after it.
            if (listener != null)
                listener.onResult(n);
            ImDataManager.getInstance().insertImAccount(n);
        }
    }
}
