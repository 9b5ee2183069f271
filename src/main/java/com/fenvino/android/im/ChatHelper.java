/*
 * Static helpers for the IM layer, built around the shared outgoing-message list returned by
 * ImDataManager.getSendDatas. The status update methods find entries in that list by msgId and
 * overwrite their sendStatus. addNoSendingMessage adds outgoing messages with status 1 or 4 to the
 * list and passes it to reSendFailMessage, which hands pictures and videos that have no uploaded
 * URL yet to ImageVideoUploader. sendAllFileMessage takes uploaded file entries, writes their
 * paths into the messages with matching ids and sends those messages through ImClient. Also drives
 * IM login and logout, builds IM user names from app user ids, and makes fallback display names
 * for chats and groups.
 */
package com.fenvino.android.im;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.push.PushManager;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.connect.ImLoginHelper;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.message.MessageHelper;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

public class ChatHelper {

    public static String defaultText = "";


    public static void addNoSendingMessage(List<ImMessage> list) {

        if(list != null) {
            boolean reSend =false;
            // The shared list is changed in place below, but the map built from it is fixed before
            // the loop, so two entries in list that share a msgId not yet in the shared list are
            // both added.
            List<ImMessage> imMessages = ImDataManager.getInstance().getSendDatas();
            LogUtils.d("addNoSendingMessage  before size =" + imMessages.size());
            Map<String,ImMessage> map = new HashMap<>();
            for (ImMessage i : imMessages) {
                map.put(i.msgId,i);
            }
            for (ImMessage i : list) {
                if (i.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                    // Only outgoing messages with sendStatus 1 or 4 whose msgId is not already
                    // shared are added, each taking chatInfoType from the ChatInfo.Type constant
                    // at index chatType; an out-of-range chatType throws
                    // ArrayIndexOutOfBoundsException.
                    if(i.sendStatus == 1 || i.sendStatus == 4) {
                        ImMessage imMessage = map.get(i.msgId);
                        if(imMessage==null) {
                            i.chatInfoType = ChatInfo.Type.values()[i.chatType];
                            imMessages.add(i);
                            reSend  = true;
                        }
                    }
                }
            }
            if(reSend) {
                // The whole shared list is scanned for resending, not just the newly added
                // entries.
                reSendFailMessage(imMessages);
            }
            LogUtils.d("addNoSendingMessage  after size =" + imMessages.size());

        }
    }


    public static void findUploadVideoMessage(ImMessage im) {
        // Applies only to type 14 with status 1: copies the status of the shared entry with the
        // same msgId onto im. The loop does not stop at a match, so the last match wins, and im is
        // unchanged when nothing matches.
        if(im.msgType == 14 && im.sendStatus == 1) {
            List<ImMessage> imMessages = ImDataManager.getInstance().getSendDatas();
            if(imMessages != null) {
                for (ImMessage i : imMessages) {
                    if(!StringUtils.isTrimEmpty(i.msgId) && i.msgId.equals(im.msgId)) {
                        im.sendStatus = i.sendStatus;
                    }
                }
            }
        }
    }

    public static void updateImessageStatus(SIXmppMessage message) {

        List<ImMessage> list = ImDataManager.getInstance().getSendDatas();
        for (ImMessage i : list) {
            // Stores the enum ordinal, so sendStatus numbers follow the order of SIXmppMessage
            // statuses. A match whose status already equals the new one does not stop the loop, so
            // a later entry with the same id may be updated instead.
            if (message.id.equals(i.msgId) && message.status.ordinal() != i.sendStatus) {
                i.sendStatus = message.status.ordinal();
                break;
            }
        }
    }
    public static void updateImessageStatus(String msgid, int status) {

        List<ImMessage> list = ImDataManager.getInstance().getSendDatas();
        for (ImMessage i : list) {
            // Same rule as above with a raw status value; msgid must be non-null, otherwise equals
            // throws.
            if (msgid.equals(i.msgId) && status != i.sendStatus) {
                i.sendStatus = status;
                break;
            }
        }
    }

    public static void updateImessageStatus4Sending(List<PublishImageEntity> list, int status) {
        List<ImMessage> sendDatas = ImDataManager.getInstance().getSendDatas();
        // For each entity with a non-blank id, only the first shared message with that id and a
        // different status is updated; a null list does nothing.
        if(list != null) {
            for (PublishImageEntity p : list) {
                if(!StringUtils.isTrimEmpty(p.getId())) {
                    for (ImMessage i : sendDatas) {
                        if(p.getId().equals(i.msgId) && status != i.sendStatus) {
                            i.sendStatus = status;
                            break;
                        }
                    }
                }
            }
        }
    }



    public static void reSendFailMessage(List<ImMessage> list) {
        List<AlbumFile> files = new ArrayList<>();

        // Walks from the last entry to the first. Videos are queued with sendVideo one at a time
        // as they are found, while pictures are collected and passed in a single sendImage call at
        // the end, and that call is made even when no picture qualified.
        for(int i=list.size() -1;i>=0;i--) {
            ImMessage imMessage = list.get(i);
            if(imMessage.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                if("2".equals(String.valueOf(imMessage.msgType))) {
                    if(imMessage.innerMessage.getBody() instanceof InnerMessage.Picture) {
                        InnerMessage.Picture body = (InnerMessage.Picture) imMessage.innerMessage.getBody();

                        // Only status 1 with no uploaded image URL is resent; the AlbumFile id is
                        // set to the msgId, the same key that sendImageMessage matches on.
                        if(imMessage.sendStatus == 1 && StringUtils.isTrimEmpty(body.getImgUrl())) {
                            AlbumFile albumFile = new AlbumFile();
                            albumFile.setId(imMessage.msgId);
                            albumFile.setPath(body.getLocalPath());
                            albumFile.setmWidth(StringUtils.parseInt(body.getWidth()));
                            albumFile.setmHeight(StringUtils.parseInt(body.getHeight()));
                            if (!StringUtils.isTrimEmpty(body.getLocalPath())) {
                                // The mime type is the extension including the dot, e.g.
                                // "/a/b.jpg" gives ".jpg"; a path with no dot makes lastIndexOf
                                // return -1, and substring then throws
                                // StringIndexOutOfBoundsException.
                                String type = body.getLocalPath().substring(body.getLocalPath().lastIndexOf("."));
                                albumFile.setMimeType(type);
                            }
                            files.add(albumFile);
                        }
                    }
                } else if("14".equals(String.valueOf(imMessage.msgType))) {
                    if(imMessage.innerMessage.getBody() instanceof InnerMessage.Video) {
                        InnerMessage.Video body = (InnerMessage.Video) imMessage.innerMessage.getBody();
                        if(imMessage.sendStatus == 1 && StringUtils.isTrimEmpty(body.getImgUrl())) {
                            ImageVideoUploader.getInstance().sendVideo(imMessage);
                        }

                    }
                }
            }
        }

        ImageVideoUploader.getInstance().sendImage(files, false);
    }

    public static void reSendUploadFileMessage(List<PublishImageEntity> publishImages) {
        if(publishImages != null && publishImages.size() > 0) {
            // The first entry's mime type decides the path for the whole list, by a substring
            // match on "video".
            if(publishImages.get(0).getMimeType().contains("video")) {
                ImageVideoUploader.getInstance().reSendVideo(publishImages);
            } else {
                ImageVideoUploader.getInstance().reSendImage(publishImages);
            }
        }
    }




    public static void sendAllFileMessage(List<ImMessage> list , List<PublishImageEntity> publishImages) {

        if(publishImages != null && publishImages.size()  > 0) {
            // Here the first entry's mime type must equal "video" exactly, unlike the contains
            // check in reSendUploadFileMessage.
            if("video".equals(publishImages.get(0).getMimeType())){
                sendVideoMessage(list ,publishImages);
            } else {
                sendImageMessage(list ,publishImages);
            }
        }
    }

    public static void sendImageMessage(List<ImMessage> list , List<PublishImageEntity> publishImages) {
        for(PublishImageEntity e : publishImages) {
            // For each uploaded entity the message list is searched from the end. The first
            // picture message with the same msgId gets the uploaded path as its image URL and is
            // sent to its toId, and entities with no match are skipped.
            for(int i = list.size() -1; i  >= 0;i--) {
                ImMessage imMessage = list.get(i);
                if(imMessage.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                    if("2".equals(String.valueOf(imMessage.msgType))) {
                        if(imMessage.innerMessage.getBody() instanceof InnerMessage.Picture) {
                            InnerMessage.Picture body = (InnerMessage.Picture) imMessage.innerMessage.getBody();
                            if(!StringUtils.isTrimEmpty(imMessage.msgId) && imMessage.msgId.equals(e.getId())) {
                                body.setImgUrl(e.getPath());
                                ImClient.getInstance().getIMChatManager().createChat(imMessage.toId).sendImageMessage(imMessage);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    public static void sendVideoMessage(List<ImMessage> list , List<PublishImageEntity> publishImages) {
        for(PublishImageEntity e : publishImages) {
            for(int i = list.size() -1; i  >= 0;i--) {
                ImMessage imMessage = list.get(i);
                if(imMessage.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                    if("14".equals(String.valueOf(imMessage.msgType))) {
                        if(imMessage.innerMessage.getBody() instanceof InnerMessage.Video) {
                            InnerMessage.Video body = (InnerMessage.Video) imMessage.innerMessage.getBody();
                            if(!StringUtils.isTrimEmpty(imMessage.msgId) && imMessage.msgId.equals(e.getId())) {
                                // Copies the cover, remote video and local video paths from the
                                // entity before sending.
                                body.setImgUrl(e.getPath());
                                body.setVideoUrl(e.getVideoPath());
                                body.setLocalVideoPath(e.getVideoLocalPath());
                                ImClient.getInstance().getIMChatManager().createChat(imMessage.toId).sendVideoMessage(imMessage);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }


    public static void mylLoginForIm() {
        // Order: close the message databases, reset the data manager and reload its history, then
        // log in and report the device to push.
        MessageHelper.closeAllDb();
        ImDataManager.getInstance().unInit();
        ImDataManager.getInstance().initHisitroyData();
        ChatHelper.imlogin();
        ChatHelper.reportDeviceInfo2IM();
    }

    /**
     * 退出登录
     */
    public static void mylLogoutForIm() {
        // imlogout already closes the databases, so only the data manager reset follows.
        ChatHelper.imlogout();
        ImDataManager.getInstance().unInit();
    }

    public static void imlogout() {
        ImLoginHelper.imLogout();
        MessageHelper.closeAllDb();
    }

    public static void imlogin() {
        // The IM name is the fixed prefix followed by the user id twice, e.g. id 42 gives the
        // prefix plus 4242; getIMUserName builds the same format, so the two must stay in step.
        String imName = "myyuleaa" + AppGlobals.userId + AppGlobals.userId;
        LogUtils.e( "imlogin name=" + imName);
        ImLoginHelper.imLogin(imName, SPUtils.getInstance().getString("IM_PWD"));
        ImDataManager.getInstance();
    }


    public static String getIMUserName(String userId) {
        return "myyuleaa" + userId + userId;
    }


    public static void reportDeviceInfo2IM() {
        PushManager mPushManager = new PushManager(BaseApplication.getInstance());
        mPushManager.reportDevice2Push();
    }

    /**
     * 是否为群组
     */
    public static boolean isTribe(String msgType) {
        // Exact, case-sensitive match; null gives false.
        if ("tribe".equals(msgType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for two fixed IM user names.
     */
    public static boolean isInteractvieAccount(String fromid) {
        if ("myyuleaa15091016746778542081509101674677854208".equals(fromid)
                || "myyuleaa15166232781769646081516623278176964608".equals(fromid)
        ) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 生成群组名
     */
    public static String getTribeName(String tribename, String tribeid) {
        String name = tribename;
        // Falls back only when tribename is blank, to a fixed prefix plus the id cut to its first
        // 10 characters, e.g. id 123456789012 gives the prefix plus 1234567890; ids shorter than
        // 10 characters are used whole.
        if (StringUtils.isTrimEmpty(tribename)) {
            if (StringUtils.isEmpty(tribeid) || tribeid.length() < 10) {
                name = "\u90e8\u843d" + tribeid;
            } else {
                name = "\u90e8\u843d" + tribeid.substring(0, 10);
            }
        }

        return name;
    }

    /**
     * 生成用户名
     */
    public static String getUserName(String username, String userid) {
        String name = username;
        if (StringUtils.isTrimEmpty(username)) {
            // username 为空时从 userId 中解析出聊天人 id
            String inUserId = MessageHelper.getUserId(userid);
            // Same fallback as getTribeName, applied to the id derived from userid rather than to
            // userid itself.
            if (StringUtils.isEmpty(inUserId) || inUserId.length() < 10) {
                name = "\u7528\u6237" + inUserId;
            } else {
                name = "\u7528\u6237" + inUserId.substring(0, 10);
            }
        }

        return name;
    }

    /**
     * Maps placeholder to iconName and emojiDesc to iconDesc; the static and dynamic image fields
     * are set only when the bean has that image and are otherwise left at the Face defaults.
     */
    public static InnerMessage.Face getFace(EmojiEntity.EmojiBean bean) {
        InnerMessage.Face face = new InnerMessage.Face();
        face.setEmojiId(bean.getEmojiId());
        face.setIconName(bean.getPlaceholder());
        face.setIconDesc(bean.getEmojiDesc());
        face.setEmojiType(bean.getEmojiType());
        face.setMemeId(bean.getMemeId());

        if (bean.getStaticImg() != null) {
            face.setStaticIcon(bean.getStaticImg().getUrl());
            face.setStaticWidth(bean.getStaticImg().getWidth());
            face.setStaticHight(bean.getStaticImg().getHight());
        }

        if (bean.getDynamicImg() != null) {
            face.setDynamicIcon(bean.getDynamicImg().getUrl());
            face.setDynamicWidth(bean.getDynamicImg().getWidth());
            face.setDynamicHight(bean.getDynamicImg().getHight());
        }

        return face;
    }


}
