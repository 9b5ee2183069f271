/*
 * Collects or removes a meme by id. Each method adds the id as "memeId" to the base parameters for
 * its endpoint and calls EmojiService on the IO scheduler. The result goes to a
 * CollectMemeObserver or DeleteMemeObserver on the main thread. Those observers keep the same
 * arguments so their callbacks can repeat the call, and the listener only receives a bare
 * onSuccess.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.EmojiService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class MemeRepository {
    public interface MemeListener {
        void onSuccess();
    }

    /**
     * The iconId parameter is sent under the key "memeId" and also passed to the observer for a
     * possible repeat.
     */
    public void addMeme(Context context, String iconId, MemeListener memeListener) {
        Map<String, String> paramsAll = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectMeme");
        paramsAll.put("memeId", iconId);
        RetrofitClient.getInstance().create(EmojiService.class).fenvino_else_emoji_collectMeme(paramsAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectMemeObserver(this, context, memeListener, iconId));

    }

    /**
     * Mirrors addMeme but targets the delete endpoint and a DeleteMemeObserver.
     */
    public void delateMeme(Context context, String iconId, MemeListener memeListener) {
        Map<String, String> paramsAll = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_delCollectMeme");
        paramsAll.put("memeId", iconId);
        RetrofitClient.getInstance().create(EmojiService.class).fenvino_else_emoji_delCollectMeme(paramsAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteMemeObserver(this, context, memeListener, iconId));

    }
}
