/*
 * Deletes a play resource. deleteRes fills the base request data for fenvino_interplay_play_delete
 * with resId and resType and sends it through MusicService on the io scheduler. PlayDeleteObserver
 * handles the reply on the main thread and reports to the PlayDeleteListener.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.MusicService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class PlayApi {

    public void deleteRes(final Context context, final String id, final String resType,
                          PlayDeleteListener deleteListener) {

        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_interplay_play_delete");

        map.put("resId", id);
        map.put("resType", resType);

        RetrofitClient.getInstance().
                create(MusicService.class).
                fenvino_interplay_play_delete(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new PlayDeleteObserver(this, context, deleteListener, id, resType));
    }

    /**
     * onError is called on a transport error and onSuccess on the success path; both are skipped
     * when no listener was given.
     */
    public interface PlayDeleteListener {
        void onSuccess();
        void onError();
    }

}
