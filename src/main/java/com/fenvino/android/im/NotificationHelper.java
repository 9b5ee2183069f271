/*
 * Turns incoming chat messages into system notifications, one per chat. notifyNotification stores
 * the newest message per chatId in a pending map, and a flush 200 ms later on the main thread
 * builds a notification for each entry and removes it. Chats whose id is in the filter set are
 * skipped. Each notification id is the chatId's hashCode, so a newer message replaces the chat's
 * earlier notification, and cancleNotification removes it with the same id.
 */
package com.fenvino.android.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.MessageHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.StringUtils;

public class NotificationHelper {

	private Context           context;
	private Handler           handler            =null        ;
	/**
	 * Pending messages, at most one per chatId. It is a synchronized map because the flush
	 * iterates it while holding its lock.
	 */
	private Map<String, ImMessage> pendingNotis    =null        ;
	/**
	 * Chat ids whose messages must not raise a notification.
	 */
	private Set<String>       notificationFilters;
	private NotificationManager notificationManager;
	private static NotificationHelper instance = null;

	/**
	 * Keeps the application context, not the caller's context. The channel is created before any
	 * notification can be built.
	 */
	private NotificationHelper(Context context) {
		this.notificationManager=null;
		this.handler=new Handler(Looper.getMainLooper());
		this.pendingNotis = Collections.synchronizedMap(new HashMap<String, ImMessage>());
		this.context=context.getApplicationContext();
		notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		createChannel();
		this.notificationFilters = Collections.synchronizedSet(new HashSet<String>());
	}

	/**
	 * 创建通知渠道
	 */
	private void createChannel(){
		// Channels exist only from Android O onward; older versions use the builder without a
		// channel id.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel("myyuleiminfo", "IM通知", NotificationManager.IMPORTANCE_HIGH);
			mChannel.canShowBadge();
			mChannel.enableLights(true);
			mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(mChannel);
		}
	}

	/**
	 * Uses the same channel id that createChannel registers, so notifications built here land in
	 * the high-importance IM channel.
	 */
	public static NotificationCompat.Builder createIMBuilder(Context context){
		NotificationCompat.Builder builder=null;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			builder = new NotificationCompat.Builder(context,"myyuleiminfo");
		}else{
			builder = new NotificationCompat.Builder(context);
		}
		return builder;
	}

	public static NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper(BaseApplication.getInstance());
		}
		return instance;
	}
	
	/**
	 * Each call schedules its own flush. If several calls fall within 200 ms, the first flush
	 * empties the map and the later ones find nothing.
	 */
	private synchronized void postNotify(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (pendingNotis) {
					Iterator<Map.Entry<String, ImMessage>> iterator = pendingNotis.entrySet().iterator();
					while (iterator.hasNext()){
						ImMessage message = iterator.next().getValue();
						createNoti(message);
						iterator.remove();
					}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}, 200);
	}

	/**
	 * A message with an empty chatId is ignored. For a known chat, the stored message is replaced
	 * only by a strictly newer msgTime, so equal or older messages are dropped.
	 */
	private synchronized void putNotiData(ImMessage message){
		String key=message.chatId;
		if (!TextUtils.isEmpty(key)) {
			ImMessage cacheMessage=pendingNotis.get(key);
			if (cacheMessage==null){
				pendingNotis.put(key, message);
			}else {
				if (message.msgTime> cacheMessage.msgTime) {
					pendingNotis.put(key, message);
				}
			}
		}
	}

	public void addNotificationFilter(String chatId) {
		notificationFilters.add(chatId);
	}
	
	public void cancleNotification(String chatId){
		if (notificationManager==null|| StringUtils.isTrimEmpty(chatId))return;
		notificationManager.cancel(chatId.hashCode());
	}
	
	/**
	 * Builds the tap intent and the notification for one message. A group chat overwrites chatId
	 * and nikeName with the group's values and uses the tribe name as the title.
	 */
	public void createNoti(ImMessage msg) {
		if(hasChatId(msg.chatId)) return;
		int notifyId =msg.chatId.hashCode();
		Intent intent = new Intent();
		//跳转Activity
		if (ChatHelper.isInteractvieAccount(msg.formId)){
			intent.setClass(context, InteractiveMessageActivity.class);
		}else {
			intent.setClass(context, ImMessageActivity.class);
		}

		intent.putExtra("chatId", msg.formId);
		intent.putExtra("nikeName", msg.nikeName);
		String title=msg.nikeName;
		if  (ChatInfo.Type.GROUP==msg.chatInfoType){
			intent.putExtra("chatType", msg.chatInfoType.ordinal());
			intent.putExtra("chatId", msg.chatId);
			intent.putExtra("nikeName",msg.chatName );
			title= ChatHelper.getTribeName(msg.chatName,msg.chatId);
		}
		// The request code is the chat's notification id and FLAG_UPDATE_CURRENT is set, so each
		// chat keeps its own PendingIntent with the latest extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = createIMBuilder(context);

		String content= EmojiUtils2.emojiRecovery(MessageHelper.getMessageBody(msg.innerMessage));

		// A msgTime of 0 is shown as the current time.
		builder.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.setWhen(msg.msgTime==0?System.currentTimeMillis():msg.msgTime)
				.setAutoCancel(true)
				//设置小图标
				.setSmallIcon(R.mipmap.ic_launcher)
				// 向通知添加声音、闪灯和振动效果的最简单、
				// 最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合
				.setDefaults(Notification.DEFAULT_ALL)
				.setChannelId("myyuleiminfo")
				.setVibrate(new long[ ]{100, 200, 300, 400});

			Notification notification = builder.build();
			notificationManager.notify(notifyId, notification);

	}

	public Set<String> getNotificaionFilters() {
		return notificationFilters;
	}

	public boolean hasChatId(String chatId) {
			return notificationFilters.contains(chatId);
	}
	
	/**
	 * Overwrites the message's chatId with the given id before queueing it, so that id drives both
	 * filtering and the notification id.
	 */
	public void notifyNotification(String chatId,ImMessage message){
		message.chatId=chatId;
		putNotiData(message);
		postNotify();
	}
	
	public void removeNotificationFilter(String chatId) {
		notificationFilters.remove(chatId);
	}
}
