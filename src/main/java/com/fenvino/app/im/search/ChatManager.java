/*
 * Keeps the chat list table in step with incoming ChatInfo objects and gives access to account and
 * group rows, all through one IMDatabase held by a lazily built singleton. insertChatInfo and
 * updateChaInfo form the write path: a chatId already in chatCache is updated from the ChatInfo
 * via copyChat. Otherwise the stored rows for that chatId are read, extra duplicates are deleted,
 * and the first row is updated, or a new row is built by createChat and inserted. Both converters
 * reduce the last message to a preview text and a numeric type chosen by the inner message type.
 * insertAccount and insertGroupInfo upsert by id and mirror each write into ImSearchRepository.
 */
package com.fenvino.app.im.search;

import com.fenvino.app.im.data.db.IMDatabase;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImChatEntity;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.entity.InnerMessage.AlbumShare;
import com.fenvino.app.im.entity.InnerMessage.CompetitionShare;
import com.fenvino.app.im.entity.InnerMessage.Face;
import com.fenvino.app.im.entity.InnerMessage.ImageShare;
import com.fenvino.app.im.entity.InnerMessage.MusicShare;
import com.fenvino.app.im.entity.InnerMessage.NewsShare;
import com.fenvino.app.im.entity.InnerMessage.NotifyEntity;
import com.fenvino.app.im.entity.InnerMessage.RankShare;
import com.fenvino.app.im.entity.InnerMessage.TribeShare;
import com.fenvino.app.im.entity.InnerMessage.VideoShare;
import com.fenvino.app.im.entity.InnerMessage.WebShare;
import com.fenvino.app.im.message.MessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.AppContext;

public class ChatManager {

	private  IMDatabase database;
	
	private static ChatManager  instance;
	
	
	/**
	 * Filled only by insertChatInfo, emptied by closeDb, and entries are dropped by deleteChat.
	 */
	private HashMap<String, ImChatEntity> chatCache = new HashMap<String,ImChatEntity>();//chatId
	 /**
	  * Double-checked lazy creation: the outer null test skips locking once an instance exists,
	  * and the inner test, run under the class lock, keeps two racing threads from both
	  * constructing one.
	  */
	 public  static ChatManager getInstance(){
		 if(instance == null){
			 synchronized (ChatManager.class) {
				if(instance == null){
					instance = new ChatManager();
				}
			}
		 }
		  return instance;
	 }

	 
	 private ChatManager(){
		 database = IMDatabase.getInstance(AppContext.getContext());
	 }
	 
	 /**
	  * After this call the old manager's database is closed, so callers must get a new manager
	  * through getInstance, whose constructor reopens the database.
	  */
	 public void closeDb(){
		 database.closeDb();
		 chatCache.clear();
		 instance = null;
	 }
	 
	 /**
	  * 查找chatId对应的会话，删除多余的重复记录，返回第一条
	  */
	 private ImChatEntity findAnddeleteMultipleChatInfo(ChatInfo chatInfo){
		 List<ImChatEntity> listEntity = database.imChatDao().getByChatIdAll(chatInfo.getChatId());
		 if(listEntity!=null){
			 if(listEntity.size()>0){
				  
				 if(listEntity.size()>1){
					 // The first row is kept and each later one is deleted; with three rows for a
					 // chatId, indexes 1 and 2 are deleted and index 0 is returned.
					 for (int i =1;i < listEntity.size();i++) {
						 //删除多余的ch
						 database.imChatDao().delete(listEntity.get(i));
					}
				 }
				 return listEntity.get(0);
			 }else{
				 return null;
			 }
		 }else{
			 return null;
		 }
	 }
	 
	 /**
	  * 转换Entity 到ChatInfo
	  */
	 public  ChatInfo convertChat(ImChatEntity entity){
		 ChatInfo  chatInfo = new ChatInfo();
		 chatInfo.setCid(entity.cid);
		 chatInfo.setChatId(entity.chatId);
		 // chatType is stored as the enum ordinal (see createChat), so reordering ChatInfo.Type
		 // changes the meaning of stored rows, and a stored value outside the enum's range throws
		 // ArrayIndexOutOfBoundsException.
		 chatInfo.setChatType(ChatInfo.Type.values()[entity.chatType]);
		 chatInfo.setLastContent(entity.lastContent);
		 chatInfo.setLastContentTime(entity.lastContentTime);
		 chatInfo.setLastSendUserId(entity.lastSendUserId);
		 chatInfo.setLastContentType(entity.lastContentType);
		 chatInfo.setNoReadMsgCount(entity.noReadMsgCount);
		  //innerMsg
		 ImMessage imMessage =new ImMessage();
		 imMessage.msgContent=entity.lastContent;
		 imMessage.msgTime=entity.lastContentTime;
		 imMessage.msgType=entity.lastContentType;
		 imMessage.innerMessage = MessageHelper.createInnerMsg(imMessage.msgType, imMessage.msgContent, entity.lastContentExtion);
		 
		 chatInfo.setLastMsg(imMessage);
		 
		 return chatInfo;
	 }
	
	 /**
	  * 转换chatInfo 到ImChatEntity
	  */
	public  ImChatEntity copyChat(ImChatEntity entity,ChatInfo chatInfo){
		
		// Mutates and returns the given entity. With no last message only the unread count
		// changes; otherwise the preview text and type follow the inner message type, and
		// lastContentTime and lastSendUserId are overwritten from the message.
		if(null!= chatInfo.getLastMsg()){
			if(chatInfo.getLastMsg().innerMessage!=null&&chatInfo.getLastMsg().innerMessage.getType() != null){
				Object body = chatInfo.getLastMsg().innerMessage.getBody();
				// For the share types the preview is written only when the body has the expected
				// class; otherwise the previous lastContent stays while the type still changes.
				// For example, type "6" with a body that is not a MusicShare keeps the old text
				// but sets lastContentType to 6.
				switch (chatInfo.getLastMsg().innerMessage.getType()) {
				case "0":{
					if(chatInfo.getLastMsg().innerMessage.getBody() != null){
						entity.lastContent = chatInfo.getLastMsg().innerMessage.getBody().toString();
					}else{
						entity.lastContent = "";
					}
					
					 entity.lastContentType = StringUtils.parseInt("0");
					 // Only type "0" writes lastContentExtion, so for other types the extension
					 // left by an earlier message stays on the entity.
					 entity.lastContentExtion = MessageHelper.getExtion(chatInfo.getLastMsg().innerMessage.getExtension());
				}
					 break;
					 
				case "2":{
			
					 // Image and video messages store a fixed placeholder text instead of any body
					 // content.
					 entity.lastContent = "[图片]";
					 entity.lastContentType = StringUtils.parseInt("2");
				}
					 break;
					 
				case "14":{
					 entity.lastContent = "[视频]";
					 entity.lastContentType = StringUtils.parseInt("14");
				}
					 break;
					 
				case "4":
					if(body != null){
						entity.lastContent = chatInfo.getLastMsg().innerMessage.getBody().toString();
					}else{
						entity.lastContent = "";
					}
					entity.lastContentType = StringUtils.parseInt("4");
					break;
				
				case "1":
					if(body != null &&body instanceof VideoShare)  {
						VideoShare videoShare =  (VideoShare) body  ;
						
					   entity.lastContent = videoShare.getContent();
					}
					entity.lastContentType = StringUtils.parseInt("1");
				
					break;
			
				case "6":
					if(body != null && body instanceof MusicShare){
						MusicShare music = (MusicShare) body;
					    entity.lastContent = music.getSongName();
					}
				   
					entity.lastContentType = StringUtils.parseInt("6");
					break;
					
				case "5":
					if(body != null && body instanceof NewsShare){
						NewsShare ns = (NewsShare) body;
					    entity.lastContent = ns.getTitle();
					    	
					}
				   
					entity.lastContentType = StringUtils.parseInt("5");
					break;
					
				case "7":
					if(body != null && body instanceof ImageShare){
						ImageShare is = (ImageShare) body;
					    entity.lastContent = is.getContent();
					}
				   
					entity.lastContentType = StringUtils.parseInt("7");
					break;
					
				case "15":
					if(body != null && body instanceof WebShare){
						WebShare ns = (WebShare) body;
					    entity.lastContent = ns.getTitle();
					    	
					}
				   
					entity.lastContentType = StringUtils.parseInt("15");
					break;
					
				case "8":
					if(body != null && body instanceof CompetitionShare){
						CompetitionShare cShare = (CompetitionShare) body;
					    entity.lastContent = cShare.getCompetitionName();
					    	
					}
					entity.lastContentType = StringUtils.parseInt("8");
					break;
					
				case "12":

					if(body != null && body instanceof InnerMessage.AlbumShare){
						AlbumShare share = (AlbumShare) body;
					    entity.lastContent = share.getAlbumName();
					}
					entity.lastContentType = StringUtils.parseInt("12");
					break;
					
				case "10":

					if(body != null && body instanceof InnerMessage.TribeShare){
						TribeShare share = (TribeShare) body;
					    entity.lastContent = share.getTribeName();
					}
					entity.lastContentType = StringUtils.parseInt("10");
					break;	
					
					
				case "13":

					if(body != null && body instanceof InnerMessage.RankShare){
						RankShare share = (RankShare) body;
					    entity.lastContent = share.getRankName();
					}
					entity.lastContentType = StringUtils.parseInt("13");
					break;	
					
					
					
				case "11":

					if(body != null && body instanceof InnerMessage.NotifyEntity){
						NotifyEntity share = (NotifyEntity) body;
					    entity.lastContent = share.getContent();
					}
					entity.lastContentType = StringUtils.parseInt("11");
					break;		
				
				case "16":

					if(body != null && body instanceof InnerMessage.Face){
						Face share = (Face) body;
					    entity.lastContent = share.getIconName();
					}
					entity.lastContentType = StringUtils.parseInt("16");
					break;	
					
					
				// An unrecognized type leaves lastContent and lastContentType as they were, while
				// the time and lastSendUserId below are still updated.
				default:
					break;
				}
		
			}else{
				   // Without an inner message or its type, the raw msgContent becomes the preview
				   // and lastContentType is not touched.
				   entity.lastContent = chatInfo.getLastMsg().msgContent;
			}
			 
			 entity.lastContentTime = chatInfo.getLastMsg().msgTime;
			 
			 entity.lastSendUserId = chatInfo.getLastMsg().toId;
		}
		 // Copied even when there is no last message, so a ChatInfo that only changes the count
		 // still updates the row.
		 entity.noReadMsgCount = chatInfo.getNoReadMsgCount();
		 
		 return entity;
	 }
	 
	   /**
	    * Builds a new, unsaved entity with the same type-to-preview mapping as copyChat; cid is
	    * left unset here, and insertChatInfo fills it from the DAO insert.
	    */
	   public  ImChatEntity createChat(ChatInfo chatInfo){
		   ImChatEntity entity = new  ImChatEntity();
		   entity.chatId = chatInfo.getChatId();
		   // Stored as the ordinal that convertChat turns back into a ChatInfo.Type.
		   entity.chatType = chatInfo.getChatType().ordinal();
		   entity.noReadMsgCount = chatInfo.getNoReadMsgCount();
		   
		   if(null!=chatInfo.getLastMsg()){
			   if(chatInfo.getLastMsg().innerMessage != null){
				   Object body = chatInfo.getLastMsg().innerMessage.getBody();
				   
					// On a fresh entity, the default case and any case whose body class check
					// fails leave lastContent and lastContentType at whatever ImChatEntity
					// initializes them to.
					switch (chatInfo.getLastMsg().innerMessage.getType()) {
					case "0":{
					  entity.lastContent = chatInfo.getLastMsg().innerMessage.getBody().toString();
						 entity.lastContentType = StringUtils.parseInt("0");
						 entity.lastContentExtion = MessageHelper.getExtion(chatInfo.getLastMsg().innerMessage.getExtension());
					}
						 break;
						 
					case "1":{
						VideoShare vhare = (VideoShare) chatInfo.getLastMsg().innerMessage.getBody();
						 entity.lastContent = vhare.getContent();
						 entity.lastContentType = StringUtils.parseInt("1");
					}
						 break;
						 
					case "2":{
						 entity.lastContent = "[图片]";
						 entity.lastContentType = StringUtils.parseInt("2");
					}
						 break;
						 
					case "14":{
						 entity.lastContent = "[视频]";
						 entity.lastContentType = StringUtils.parseInt("14");
					}
						 break;
						 
					case "4":
						entity.lastContent = chatInfo.getLastMsg().innerMessage.getBody().toString();
						entity.lastContentType = StringUtils.parseInt("4");
						break;
				
					case "6":
						if(body != null && body instanceof MusicShare){
							MusicShare music = (MusicShare) body;
						    entity.lastContent = music.getSongName();
						}
					   
						entity.lastContentType = StringUtils.parseInt("6");
						break;
					case "5":
						if(body != null && body instanceof NewsShare){
							NewsShare ns = (NewsShare) body;
						    entity.lastContent = ns.getTitle();
						    	
						}
					   
						entity.lastContentType = StringUtils.parseInt("5");
						break;
					case "7":
						if(body != null && body instanceof ImageShare){
							ImageShare is = (ImageShare) body;
						    entity.lastContent = is.getContent();
						}
					   
						entity.lastContentType = StringUtils.parseInt("7");
						break;
					case "15":
						if(body != null && body instanceof WebShare){
							WebShare ns = (WebShare) body;
						    entity.lastContent = ns.getTitle();
						    	
						}
					   
						entity.lastContentType = StringUtils.parseInt("15");
						break;
						
					case "8":
						if(body != null && body instanceof CompetitionShare){
							CompetitionShare cShare = (CompetitionShare) body;
						    entity.lastContent = cShare.getCompetitionName();
						    	
						}
						entity.lastContentType = StringUtils.parseInt("8");
						break;
						
					case "12":

						if(body != null && body instanceof InnerMessage.AlbumShare){
							AlbumShare share = (AlbumShare) body;
						    entity.lastContent = share.getAlbumName();
						}
						entity.lastContentType = StringUtils.parseInt("12");
						break;
						
					case "10":

						if(body != null && body instanceof InnerMessage.TribeShare){
							TribeShare share = (TribeShare) body;
						    entity.lastContent = share.getTribeName();
						}
						entity.lastContentType = StringUtils.parseInt("10");
						break;	
						
						
					case "13":

						if(body != null && body instanceof InnerMessage.RankShare){
							RankShare share = (RankShare) body;
						    entity.lastContent = share.getRankName();
						}
						entity.lastContentType = StringUtils.parseInt("13");
						break;	
						
						
						
					case "11":

						if(body != null && body instanceof InnerMessage.NotifyEntity){
							NotifyEntity share = (NotifyEntity) body;
						    entity.lastContent = share.getContent();
						}
						entity.lastContentType = StringUtils.parseInt("11");
						break;		
					
						
					case "16":

						if(body != null && body instanceof InnerMessage.Face){
							Face share = (Face) body;
						    entity.lastContent = share.getIconName();
						}
						entity.lastContentType = StringUtils.parseInt("16");
						break;		
						
					default:
						break;
					}
			   }else{
				   entity.lastContent = chatInfo.getLastMsg().msgContent;
			   }
			   entity.lastContentTime = chatInfo.getLastMsg().msgTime;
			   entity.lastSendUserId = chatInfo.getLastMsg().toId;
		   }
		  
		   return entity;
	   }
	   
	   /**
	    * Returns the DAO delete count, or -1 when no row exists. The database row and any
	    * chatCache entry for this chatId are removed.
	    */
	   public int deleteChat(String chatId){
		   chatCache.remove(chatId);
		   ImChatEntity entity = database.imChatDao().getByChatId(chatId);
		   if(entity!=null){
			   return database.imChatDao().delete(entity);
		   }
		   return -1;
	   }
	   
	   public List<ImGroup> getAllImGroupAccount(){
		   return database.imGroupDao().getAll();
	   }
	   
	   public List<ImAccount> getAllImaccount(){
		   return database.imAccountDao().getAll();
	   }
	   
	   public ImAccount getImAccountById(String userId){
		   return database.imAccountDao().getByUserId(userId);
	   }
	   
	   public ImGroup getImGroupById(String userId){
		   return database.imGroupDao().getByUserId(userId);
	   }
	   
	   public List<ChatInfo> queryChatAll(){
		   
		   // Each stored chat row is converted with convertChat; a null DAO result gives an empty
		   // list.
		   List<ImChatEntity> listEntity = database.imChatDao().getAll();
		   List<ChatInfo> list = new ArrayList<ChatInfo>();
		   if(null!=listEntity){
			   for (Iterator iterator = listEntity.iterator(); iterator.hasNext();) {
				ImChatEntity imChatEntity = (ImChatEntity) iterator.next();
				ChatInfo chatInfo = convertChat(imChatEntity);
				list.add(chatInfo);
			}
		   }
		   return list;
	   }
	   
	   public void insertAccount(ImAccount imAccount){
		   
		   // Upsert keyed by userId: an existing row keeps its other fields and takes only the
		   // nickname, header URL and identity URL from the argument.
		   ImAccount getImAccount = database.imAccountDao().getByUserId(imAccount.userId);
		   if(getImAccount!=null){
			   getImAccount.nikeName = imAccount.nikeName;
			   getImAccount.headerUrl =  imAccount.headerUrl;
			   getImAccount.indentityUrl = imAccount.indentityUrl;
			   LogUtils.e("insertAccount update"+getImAccount.nikeName);
			   database.imAccountDao().update(getImAccount);
			   // The search repository receives the same update or insert as the database, so
			   // searches see the row as it was just written.
			   ImSearchRepository.getInstance().updateAccount(getImAccount);
		   }else{
			   LogUtils.e("insertAccount "+imAccount.nikeName);
			   database.imAccountDao().insert(imAccount);
			   ImSearchRepository.getInstance().insertAccount(imAccount);
		   }
	   }
	   
	   public void insertGroupInfo(ImGroup  imGroup){
		   
		   // Same upsert for groups, looked up by groupId; name, header URL, top flag, status and
		   // remind are copied onto the stored row.
		   ImGroup getImImGroup = database.imGroupDao().getByUserId(imGroup.groupId);
		   if(getImImGroup!=null){
			   getImImGroup.groupName = imGroup.groupName;
			   getImImGroup.headerUrl =  imGroup.headerUrl;
			   getImImGroup.isTop = imGroup.isTop;
			   getImImGroup.status = imGroup.status;
			   getImImGroup.remind = imGroup.remind;
			   LogUtils.e("insertGroup update"+getImImGroup.groupName);
			   database.imGroupDao().update(getImImGroup);
			   ImSearchRepository.getInstance().updateGroupAccount(getImImGroup);
		   }else{
			   LogUtils.e("insertGroup "+imGroup.groupName);
			   database.imGroupDao().insert(imGroup);
			   ImSearchRepository.getInstance().insertGroupAccount(imGroup);
		   }
	   }
	   
	   /**
	    * 插入或者更新
	    */
	   public  int insertChatInfo(ChatInfo chatInfo) {
		    // A cache hit means this manager has already saved the row, so the call goes straight
		    // to updateChaInfo without looking the row up in the database.
		    ImChatEntity getEntity = chatCache.get(chatInfo.getChatId());
		    if(null == getEntity){
		    	// On a cache miss, at most one row per chatId survives this lookup, and both
		    	// branches end by putting the entity into chatCache, so the next call for this
		    	// chatId is a cache hit.
		    	ImChatEntity cacheEntity = findAnddeleteMultipleChatInfo(chatInfo);
		    	if(cacheEntity == null){
			    	  ImChatEntity entityChat = createChat(chatInfo);
				    	// The value returned by the DAO insert is stored in cid, so the cached
				    	// entity carries the id of the new row for later updates.
				    	entityChat.cid = database.imChatDao().insert(entityChat);
				    	chatCache.put(chatInfo.getChatId(), entityChat);
		    	}else{
		    		cacheEntity = copyChat(cacheEntity, chatInfo);
		    		int count = database.imChatDao().update(cacheEntity);
		    		// When the first update changes no row it is tried once more; that count is
		    		// not returned, because this path always returns 0.
		    		if(count ==0){
			    		count = database.imChatDao().update(cacheEntity);
			    	}
			    	chatCache.put(chatInfo.getChatId(), cacheEntity);
		    	}
				return 0;
		    }else{
		    	return updateChaInfo(chatInfo);
		    }
			
	   }
	   
	  /**
	   * insertChatInfo and this method call each other only across a cache hit or miss, and
	   * insertChatInfo fills the cache before it returns, so the recursion goes at most one hop.
	   */
	  public int updateChaInfo(ChatInfo chatInfo){
		  ImChatEntity getEntity = chatCache.get(chatInfo.getChatId());
		  if(getEntity!=null){
			  getEntity = copyChat(getEntity, chatInfo);
			   int count = database.imChatDao().update(getEntity);
			   if(count ==0){
				   database.imChatDao().update(getEntity);
			   }
			   
			   
			   // Returns the first update's count, so 0 here means the first attempt changed no
			   // row, whatever the retry did.
			   return count;
		  }else{
			  return insertChatInfo(chatInfo);
		  } 
		  
	  }
	   
	   
}
