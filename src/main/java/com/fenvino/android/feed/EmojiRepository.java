/*
 * Loads emoji menus and per-meme emoji lists over Retrofit on the IO scheduler and delivers them
 * on the main thread through EmojiMenuObserver and EmojiListObserver. getCacheEmoji must run
 * before a list request if its response is to be cached, because that method stores the cacheModel
 * that EmojiListRequestCallback writes to. getPreEmojiList chains the two requests, fetching the
 * menu first and then the list for each default entry.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.EmojiService;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.ui.im.emoji.EmojiDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.cache.ModelListener;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;

public class EmojiRepository {
    /**
     * Holds the same endpoint name that getEmojiList and EmojiListObserver use as literals, so
     * changing only this value does not change the request.
     */
    public static String MEME_EMOJIS_QUERY = "fenvino_else_emoji_queryMemeEmojis";

    /**
     * Stays null until getCacheEmoji sets it; while null, EmojiListRequestCallback skips saving
     * responses.
     */
    EmojiDataCallback cacheModel;

    /**
     * Stores the loader for later list responses, attaches the listener, and then asks the loader
     * to load, so the listener may fire before any network request is made.
     */
    public void getCacheEmoji(EmojiDataCallback cacheModel, ModelListener<MbaseResponse<EmojiEntity>> listener) {
        this.cacheModel = cacheModel;
        cacheModel.setiBaseModelListener(listener);
        cacheModel.getRequestChaceDataAndLoad(true);
    }

    public interface EmojiListListener {
        void onSuccess(EmojiEntity entity);

    }

    public interface EmojiMenuListener {
        void onSuccess(List<EmojiMenuEntity> entitys);
    }

    public void getEmojiList(Context context, String memeId, boolean download, EmojiListListener listener) {
        Map<String, String> paramsAll = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_queryMemeEmojis");
        paramsAll.put("memeId", memeId);
        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_queryMemeEmojis(paramsAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmojiListObserver(this, context, listener, download, memeId));
    }

    public void getEmojiMenu(Context context, EmojiMenuListener listener) {
        Map<String, String> paramsAll = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_queryEmojiMenu");
        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_queryEmojiMenu(paramsAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmojiMenuObserver(this, context, listener));
    }

    /**
     * Prefetches default emojis: for each menu entry whose type equals "default", it requests that
     * meme's list with download on and no listener, so results are downloaded and registered but
     * not cached or reported.
     */
    public void getPreEmojiList(Context context) {
        getEmojiMenu(context, new EmojiMenuListener() {
            @Override
            public void onSuccess(List<EmojiMenuEntity> entitys) {
                // A null menu list is ignored; an empty list simply triggers no follow-up
                // requests.
                if (entitys != null) {
                    for (EmojiMenuEntity entity : entitys) {
                        if ("default".equals(entity.getType())) {
                            getEmojiList(context, entity.getMemeId(), true, null);
                        }
                    }
                }
            }

            // Not part of EmojiMenuListener, so nothing in this class invokes it.
            public void onError() {
            }
        });
    }


}
