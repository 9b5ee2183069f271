/*
 * Collects and uncollects emojis. collectionFace sends one emoji id; through CollectObserver and
 * CollectRequestCallback, it posts an ACTION_EMOJI_ADD event carrying the emoji on RxBus once the
 * collect succeeds. delcollectionFace sends a list of ids; through DelCollectObserver and
 * DelCollectRequestCallback, it calls the CollectionListener set with setOnCollectionListener.
 * Both send on the io scheduler and handle replies on the main thread.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.EmojiService;
import com.fenvino.android.entity.EmojiEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.bus.RxBus;
import me.goldze.android.http.RetrofitClient;

public class EmojiCollectionApi {
	//回调接口
	CollectionListener collectionListener;
	/**
	 * Called with no arguments when a removal succeeds; a collect never calls it.
	 */
	public interface CollectionListener{
		public void onResult();
	}


	final void postEmojiAdd(EmojiEntity.EmojiBean emojiBean) {
		// Subscribers to this action get the whole EmojiBean as the event payload.
		BusEvent event = new BusEvent("ACTION_EMOJI_ADD",emojiBean);
		RxBus.getDefault().post(event);
	}

	/**
	 * 收藏表情
	 */
	public void collectionFace(final Context context, final EmojiEntity.EmojiBean  emojiBean) {
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectEmoji");
        // Only the emoji id is sent; the observer keeps the whole bean for the success event.
        requestParams.put("emojiId", emojiBean.getEmojiId());

        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_collectEmoji(requestParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CollectObserver(this, context, emojiBean));
	}
	
	
	/**
	 * 删除收藏的表情
	 */
	public void delcollectionFace(final Context context,final List<String> emojiIdList){        
        Map<String, Object> requestParams = RetrofitClient.getBaseData(new HashMap<>());
        // The map holds Object values here so that the whole id list fits in as a single entry.
        requestParams.put("emojiIdList", emojiIdList);
        requestParams.put("type", "fenvino_else_emoji_delCollectEmojis");
        RetrofitClient.getInstance().
                create(EmojiService.class).
                fenvino_else_emoji_delCollectEmojis(requestParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DelCollectObserver(this, context, emojiIdList));
	}
	
	
	/**
	 * Replaces any earlier listener; it is read when a removal succeeds, not when the removal is
	 * sent.
	 */
	public void setOnCollectionListener(CollectionListener collectionListener) {
		this.collectionListener = collectionListener;
	}


}
