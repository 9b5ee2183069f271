/*
 * Adds a single emoji through the emoji service and reshapes the server's result into the
 * EmojiBean used elsewhere. addFace merges the caller's fields over the base data and fixed type
 * and category values, then sends the request. Later, EmojiAddObserver and EmojiAddRequestCallback
 * call changeEntity and hand its result to the EmojiAddListener.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.EmojiService;
import com.fenvino.android.entity.EmojiEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class EmojiApi {

    //单个添加表情
    public void addFace(final Context context, final Map<String, String> map, EmojiAddListener addListener) {
        Map<String, Object> requestParams = RetrofitClient.getBaseData(new HashMap<>());
        requestParams.put("type", "fenvino_else_emoji_add");
        requestParams.put("emojiCategory", "2");
        // Because putAll runs last, a type or emojiCategory key in the caller's map replaces the
        // fixed values above.
        requestParams.putAll(map);
        RetrofitClient.getInstance().
                create(EmojiService.class).
                fenvino_else_emoji_add(requestParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new EmojiAddObserver(this, context, addListener, map));

    }

    /**
     * 将后台数据转为前需要数据
     */
    final EmojiEntity.EmojiBean changeEntity(EmojiEntity.EmojiAddBean data) {
        EmojiEntity.EmojiBean emojiBean = new EmojiEntity.EmojiBean();
        EmojiEntity.EmojiImage emojiImage;
        emojiBean.setEmojiId(data.getEmojiId());
        emojiBean.setEmojiType(data.getEmojiType());
        // Type "1" gets a dynamic image built from the dynamic fields; any other type, null
        // included, leaves dynamicImg unset.
        if ("1".equals(data.getEmojiType())) {//动态
            emojiImage = new EmojiEntity.EmojiImage();
            emojiImage.setWidth(data.getDynamicWidth());
            emojiImage.setHight(data.getDynamicHight());
            emojiImage.setUrl(data.getDynamicIcon());
            emojiBean.setDynamicImg(emojiImage);
        }

        // A new EmojiImage is made for the static image so that the dynamic image already set is
        // not overwritten.
        emojiImage = new EmojiEntity.EmojiImage();
        emojiImage.setWidth(data.getStaticWidth());
        emojiImage.setHight(data.getStaticHight());
        emojiImage.setUrl(data.getStaticIcon());
        emojiBean.setStaticImg(emojiImage);
        return emojiBean;
    }

    /**
     * Receives the converted EmojiBean after a successful add.
     */
    public interface EmojiAddListener {
        void onEmojiAdd(EmojiEntity.EmojiBean emojiBean);
    }
}
