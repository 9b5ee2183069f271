/*
 * Keeps one ImMessageDatabase per user id: getMessageDb obtains each one on first request and
 * reuses it afterwards. The map is static, so every manager instance shares it. close and closeBb
 * both close every open database and empty the map, but only closeBb also drops the singleton.
 */
package com.fenvino.app.im.search;

import android.content.Context;

import com.fenvino.app.im.data.db.ImMessageDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MessageDbManager {

	
	/**
	 * Keyed by userId; an entry exists only after getMessageDb has obtained that user's database.
	 */
	private static  HashMap<String, ImMessageDatabase>	messageDbs = new HashMap<String, ImMessageDatabase>();
	
	private static MessageDbManager instance = null;
	
	public static MessageDbManager getInstance(){
		if(instance ==null){
			synchronized (MessageDbManager.class) {
				if(instance == null){
					instance = new MessageDbManager();
				}
			}
		}
		return instance;
	}
	
	public void close(){
		  Iterator iterator = messageDbs.entrySet().iterator();
		if(iterator!=null){
			 while (iterator.hasNext()) {
				   Map.Entry entry = (Map.Entry) iterator.next();
				   ImMessageDatabase value = (ImMessageDatabase) entry.getValue();
				   value.close();
				}
		}
		messageDbs.clear();	
	}
	
	/**
	 * Calls close() on each database and drops the singleton, so the next getInstance builds a
	 * new manager.
	 */
	public void closeBb(){
		 for (Iterator iterator = messageDbs.values().iterator(); iterator.hasNext();) {
			ImMessageDatabase imMessageDatabase = (ImMessageDatabase) iterator.next();
			imMessageDatabase.close();
		}
		 messageDbs.clear();
		 instance =null;
	}
	
	public ImMessageDatabase getMessageDb(Context context,String userId){
		
		ImMessageDatabase imMessageDatabase = messageDbs.get(userId);
		
		// A database closed by close or closeBb is no longer in the map, so a later request
		// obtains a new one through ImMessageDatabase.getInstance.
		if(imMessageDatabase == null){
			imMessageDatabase = ImMessageDatabase.getInstance(context, userId);
			messageDbs.put(userId, imMessageDatabase);
		}
		return imMessageDatabase;
	}
}
