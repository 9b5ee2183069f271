/*
 * Turns chat messages between their wire form, typed payload objects and the text shown in lists,
 * push notifications and search. An incoming SIXmppMessage goes through parseBody, which unwraps
 * the base64 "text" field of a "|||"-separated envelope, and then through parserInnerMsg, which
 * reads the JSON "type" and picks the payload class for Gson. The numeric type strings ("0", "1",
 * "2", "4" to "8", "10" to "16") must match across createInnerMsg, parserInnerMsg, createMsg,
 * getMessageBody and getPushMessageBody, so a new type has to be added to each. The static methods
 * share only the one Gson instance and keep no other state.
 */
package com.fenvino.app.im.message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.data.entity.PushDisplay;
import com.fenvino.app.im.search.ChatManager;
import com.fenvino.app.im.search.ImSearchRepository;
import com.fenvino.app.im.search.MessageDbManager;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppThreadInfo;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.StringUtils;

import org.json.JSONObject;

/**
 * 消息文字解析
 */
public class MessageHelper {

    /**
     * One Gson instance serves every method here; Gson keeps no per-call state, so it can be
     * reused across threads.
     */
    private static Gson gson = new Gson();

    /**
     * Calls close or clear on each store in turn: the message DB manager, the chat manager held by
     * ImClient, the ChatManager singleton and the search repository.
     */
    public static void closeAllDb() {
        MessageDbManager.getInstance().closeBb();
        ImClient.getInstance().getIMChatManager().clear();
        ChatManager.getInstance().closeDb();
        ImSearchRepository.getInstance().closeDb();
    }

    /**
     * Copies only the name, header URL, remind flag, status and top flag from org into dest. Any
     * other field of dest, such as its id, keeps its old value.
     */
    public static void compyImGroup(ImGroup dest, ImGroup org) {
        dest.groupName = org.groupName;
        dest.headerUrl = org.headerUrl;
        dest.remind = org.remind;
        dest.status = org.status;
        dest.isTop = org.isTop;
    }

    /**
     * Builds a new message of the same type whose body is a fresh Picture. The source is never
     * modified, and a body that is missing or not a Picture yields an empty Picture.
     */
    public static InnerMessage copyInnerPictureMessge(InnerMessage from) {
        InnerMessage to = new InnerMessage();
        to.setType(from.getType());
        Object body = from.getBody();
        if (body != null && body instanceof InnerMessage.Picture) {
            InnerMessage.Picture fromPicture = (InnerMessage.Picture) body;
            InnerMessage.Picture toPicture = new InnerMessage.Picture();
            // A scaled size wins only when it is non-blank and not "0". For example, scaleWidth
            // "0" with width "800" gives "800", while scaleWidth "400" gives "400". Height is
            // chosen the same way on its own.
            if (!StringUtils.isTrimEmpty(fromPicture.getScaleWidth()) && !("0".equals(fromPicture.getScaleWidth()))) {
                toPicture.setWidth(fromPicture.getScaleWidth());
            } else {
                toPicture.setWidth(fromPicture.getWidth());
            }
            if (!StringUtils.isTrimEmpty(fromPicture.getScaleHeight()) && !("0".equals(fromPicture.getScaleHeight()))) {
                toPicture.setHeight(fromPicture.getScaleHeight());
            } else {
                toPicture.setHeight(fromPicture.getHeight());
            }
            toPicture.setImgUrl(fromPicture.getImgUrl());
            to.setBody(toPicture);
        } else {
            // The type is still copied here, so the caller gets a message of the original type
            // with empty picture fields.
            InnerMessage.Picture toPicture = new InnerMessage.Picture();
            to.setBody(toPicture);
        }
        return to;
    }

    /**
     * Like copyInnerPictureMessge but for Video bodies. It copies size, cover and video URLs and
     * time unchanged, with no scaled-size preference, and falls back to an empty Video when the
     * body does not match.
     */
    public static InnerMessage copyInnerVideoMessge(InnerMessage from) {
        InnerMessage to = new InnerMessage();
        to.setType(from.getType());
        Object body = from.getBody();
        if (body != null && body instanceof InnerMessage.Video) {
            InnerMessage.Video fromVideo = (InnerMessage.Video) body;
            InnerMessage.Video toVideo = new InnerMessage.Video();
            toVideo.setWidth(fromVideo.getWidth());
            toVideo.setHeight(fromVideo.getHeight());
            toVideo.setImgUrl(fromVideo.getImgUrl());
            toVideo.setVideoUrl(fromVideo.getVideoUrl());
            toVideo.setTime(fromVideo.getTime());
            to.setBody(toVideo);
        } else {
            InnerMessage.Video toVideo = new InnerMessage.Video();
            to.setBody(toVideo);
        }
        return to;
    }

    /**
     * Fills an existing ImMessage from the envelope fields of sx. msg.msgContent must already hold
     * the payload JSON, because it is parsed at the end and is not taken from sx.
     */
    public static ImMessage createImageMessage(ImMessage msg, SIXmppMessage sx) {
        msg.msgId = sx.id;
        msg.formId = sx.from;
        msg.toId = sx.to;
        msg.msgTime = sx.time;
        msg.sendStatus = sx.status.ordinal();
        msg.sourceType = sx.sourceType;
        // A missing chat type is written back into sx as P2P, so the caller's message object is
        // changed too.
        if (sx.chatType == null) {
            sx.chatType = SIXmppThreadInfo.Type.P2P;
        }
        msg.chatType = sx.chatType.ordinal();
        // Maps the enum by position, so ChatInfo.Type must declare its constants in the same order
        // as SIXmppThreadInfo.Type. Any ordinal beyond ChatInfo.Type's length throws
        // ArrayIndexOutOfBoundsException.
        msg.chatInfoType = ChatInfo.Type.values()[sx.chatType.ordinal()];
        // parserInnerMsg always returns a message, even for unknown types, so innerMessage is
        // never left null here.
        msg.innerMessage = parserInnerMsg(msg.msgContent);
        msg.msgType = StringUtils.parseInt(msg.innerMessage.getType());
        return msg;
    }

    /**
     * Builds a payload for sending from a numeric type and one text field. The text goes into the
     * field that each share class displays, such as a song name for type 6 or a title for type 5.
     * For an unlisted type, for example 3 or 9, neither type nor body is set.
     */
    public static InnerMessage createInnerMsg(int srcType, String srcContent, String extion) {
        InnerMessage msg = new InnerMessage();
        // Switching on the string form keeps the cases identical to the type strings used in
        // parserInnerMsg and the display methods.
        switch (String.valueOf(srcType)) {
            case "0":
            case "4":
                msg.setType(String.valueOf(srcType));
                msg.setBody(srcContent);
                // The extension JSON is parsed only for types 0 and 4, so any extension passed for
                // other types is ignored. A null extion gives a null extension.
                InnerMessage.Extension extension = gson.fromJson(extion, InnerMessage.Extension.class);
                msg.setExtension(extension);
                break;
            case "2":
                msg.setType("2");
                //空数据
                InnerMessage.Picture body = new InnerMessage.Picture();
                msg.setBody(body);
                break;
            case "16":
                msg.setType("16");
                InnerMessage.Face face = new InnerMessage.Face();
                face.setIconName(srcContent);
                msg.setBody(face);
                break;
            case "14":
                msg.setType("14");
                //空数据
                InnerMessage.Video video = new InnerMessage.Video();
                msg.setBody(video);
                break;
            case "6":
                msg.setType("6");
                InnerMessage.MusicShare musicShare = new InnerMessage.MusicShare();
                musicShare.setSongName(srcContent);
                msg.setBody(musicShare);
                break;
            case "5":
                msg.setType("5");
                InnerMessage.NewsShare newsShare = new InnerMessage.NewsShare();
                newsShare.setTitle(srcContent);
                msg.setBody(newsShare);
                break;
            case "1":
                msg.setType("1");
                InnerMessage.VideoShare videoShare = new InnerMessage.VideoShare();
                videoShare.setContent(srcContent);
                msg.setBody(videoShare);
                break;
            case "10":
                msg.setType("10");
                InnerMessage.TribeShare tribeShare = new InnerMessage.TribeShare();
                tribeShare.setTribeName(srcContent);
                msg.setBody(tribeShare);
                break;
            case "7":
                msg.setType("7");
                InnerMessage.ImageShare imageShare = new InnerMessage.ImageShare();
                imageShare.setContent(srcContent);
                msg.setBody(imageShare);
                break;
            case "15":
                msg.setType("15");
                InnerMessage.WebShare webShare = new InnerMessage.WebShare();
                webShare.setTitle(srcContent);
                msg.setBody(webShare);
                break;
            case "8":
                msg.setType("8");
                InnerMessage.CompetitionShare competitionShare = new InnerMessage.CompetitionShare();
                competitionShare.setCompetitionName(srcContent);
                msg.setBody(competitionShare);
                break;
            case "12":
                msg.setType("12");
                InnerMessage.AlbumShare albumShare = new InnerMessage.AlbumShare();
                albumShare.setAlbumName(srcContent);
                msg.setBody(albumShare);
                break;
            case "13":
                msg.setType("13");
                InnerMessage.RankShare rankShare = new InnerMessage.RankShare();
                rankShare.setRankName(srcContent);
                msg.setBody(rankShare);
                break;
            case "11":
                msg.setType("11");
                InnerMessage.NotifyEntity notifyEntity = new InnerMessage.NotifyEntity();
                notifyEntity.setContent(srcContent);
                msg.setBody(notifyEntity);
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * Starts an outgoing draft: timestamped now, marked as sent by this side, and with no id,
     * sender or content yet. The caller fills those before sending.
     */
    public static ImMessage createMessage(String toId, ChatInfo.Type chatType) {
        ImMessage msg = new ImMessage();
        msg.toId = toId;
        msg.msgTime = System.currentTimeMillis();
        msg.sendStatus = SIXmppMessage.SendStatus.STATUS_DRAFT.ordinal();
        msg.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        msg.chatType = chatType.ordinal();
        // Relies on the same positional match between the two chat-type enums that
        // createImageMessage uses.
        msg.chatInfoType = ChatInfo.Type.values()[chatType.ordinal()];
        return msg;
    }

    /**
     * Builds the search-store copy of a message. The content is the text that each type's display
     * field holds, the raw msgContent when there is no parsed payload, and nothing for types
     * without a case (2, 4, 11, 14 and unknown ones).
     */
    public static ImMessageCopy createMsg(String chatId, ImMessage message) {
        ImMessageCopy imMsg = new ImMessageCopy();
        imMsg.setChat_id(chatId);
        imMsg.setMsg_id(message.msgId);
        if (message.innerMessage != null) {
            switch (message.innerMessage.getType()) {
                case "0":
                    // Only type 0 uses toString on the body, because parserInnerMsg gives types 0
                    // and 4 a String body.
                    imMsg.setContent(message.innerMessage.getBody().toString());
                    break;
                case "1":
                    // Each cast assumes parserInnerMsg or createInnerMsg built the body for this
                    // type; a body of another class would throw ClassCastException.
                    imMsg.setContent(((InnerMessage.VideoShare) message.innerMessage.getBody()).getContent());
                    break;
                case "5":
                    imMsg.setContent(((InnerMessage.NewsShare) message.innerMessage.getBody()).getTitle());
                    break;
                case "6":
                    imMsg.setContent(((InnerMessage.MusicShare) message.innerMessage.getBody()).getSongName());
                    break;
                case "7":
                    imMsg.setContent(((InnerMessage.ImageShare) message.innerMessage.getBody()).getContent());
                    break;
                case "8":
                    imMsg.setContent(((InnerMessage.CompetitionShare) message.innerMessage.getBody()).getCompetitionName());
                    break;
                case "10":
                    imMsg.setContent(((InnerMessage.TribeShare) message.innerMessage.getBody()).getTribeName());
                    break;
                case "12":
                    imMsg.setContent(((InnerMessage.AlbumShare) message.innerMessage.getBody()).getAlbumName());
                    break;
                case "13":
                    imMsg.setContent(((InnerMessage.RankShare) message.innerMessage.getBody()).getRankName());
                    break;
                case "15":
                    imMsg.setContent(((InnerMessage.WebShare) message.innerMessage.getBody()).getTitle());
                    break;
                case "16":
                    imMsg.setContent(((InnerMessage.Face) message.innerMessage.getBody()).getIconName());
                    break;
                default:
                    break;
            }

        } else {
            imMsg.setContent(message.msgContent);
        }
        imMsg.setFromId(message.formId);
        // The stored msgType is the chat type's ordinal as text, for example "0" for the first
        // chat type, not the payload type. contentType marks the row as a message.
        imMsg.setMsgType(message.chatType + "");
        imMsg.setContentType(ImMessageCopy.ContentType.MSG.ordinal());
        return imMsg;
    }

    /**
     * Serialises a notification description to JSON. The title is stored twice, at the top level
     * for display and inside the intent with the chat id, so that tapping the notification can
     * open that chat.
     */
    public static String createPushText(String content, String title, String icon, String chatId) {
        PushDisplay mPushDisplay = new PushDisplay();
        mPushDisplay.setTitle(title);
        mPushDisplay.setContent(content);
        mPushDisplay.setImage(icon);
        PushDisplay.Push mPush = new PushDisplay.Push();
        mPush.setTitle(title);
        mPush.setChatId(chatId);
        mPushDisplay.setIntent(mPush);
        return gson.toJson(mPushDisplay);
    }

    public static String createSendText(String content, String title) {
        // Builds the envelope that parseBody reads back. Segments are split by "|||", and the
        // content and title are base64-encoded so they cannot contain the separator or "=". Only
        // the "text" value is decoded again on the way in.
        return "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=72|||text=" + StringUtils.text2base64(content) + "|||display=" + StringUtils.text2base64(title);
    }

    /**
     * Produces the payload JSON that parserInnerMsg expects, with the "type" field it reads to
     * pick the body class.
     */
    public static String createStrContent(InnerMessage msg) {
        return gson.toJson(msg);
    }

    public static boolean fromMySelf(SIXmppMessage txtMessage) {
        // The sender address is normalised by getUserId before the comparison, so a doubled id
        // still matches the current user.
        if (AppEnv.AppGlobals.userId.equals(getUserId(txtMessage.from))) {
            return true;
        }
        return false;
    }

    /**
     * Any chat type other than P2P and GROUP falls through to P2P.
     */
    public static SIXmppThreadInfo.Type getChatType(ChatInfo.Type chatType) {
        switch (chatType) {
            case P2P:
                return SIXmppThreadInfo.Type.P2P;
            case GROUP:
                return SIXmppThreadInfo.Type.GROUP;
        }
        return SIXmppThreadInfo.Type.P2P;
    }

    /**
     * A missing extension is sent as an empty string, which parserExtion turns back into null.
     */
    public static String getExtion(InnerMessage.Extension extion) {
        if (extion == null) {
            return "";
        }
        return gson.toJson(extion);
    }

    /**
     * Gives the list-preview text for a payload. Types 0 and 4 return the body text, and some
     * types get a bracketed label before their main field. When the body class does not match the
     * type, or the type is unknown, the result is "", never null.
     */
    public static String getMessageBody(InnerMessage msg) {
        if (msg == null) {
            return "";
        }
        // Case labels are matched by value, not by order, so the default placed in the middle
        // still applies only to unlisted types.
        switch (msg.getType()) {
            case "0":
            case "4":
                return msg.getBody().toString();
            case "1":
                if (msg.getBody() instanceof InnerMessage.VideoShare) {
                    InnerMessage.VideoShare body = (InnerMessage.VideoShare) msg.getBody();
                    return "[视频]" + body.getContent();
                }
                break;
            case "5":
                if (msg.getBody() instanceof InnerMessage.NewsShare) {
                    InnerMessage.NewsShare body = (InnerMessage.NewsShare) msg.getBody();
                    return "[乐闻]" + body.getTitle();
                }
                break;
            case "6":
                if (msg.getBody() instanceof InnerMessage.MusicShare) {
                    InnerMessage.MusicShare body = (InnerMessage.MusicShare) msg.getBody();
                    return "[音乐]" + body.getSongName();
                }
                break;
            case "14":
                return "[视频]";
            case "2":
                return "[图片]";
            case "10":
                if (msg.getBody() instanceof InnerMessage.TribeShare) {
                    InnerMessage.TribeShare body = (InnerMessage.TribeShare) msg.getBody();
                    return AppEnv.AppGlobals.tribePrefix + body.getTribeName();
                }
                break;
            case "7":
                if (msg.getBody() instanceof InnerMessage.ImageShare) {
                    InnerMessage.ImageShare body = (InnerMessage.ImageShare) msg.getBody();
                    return "[图文]" + body.getContent();
                }
                break;
            case "8":
                if (msg.getBody() instanceof InnerMessage.CompetitionShare) {
                    InnerMessage.CompetitionShare body = (InnerMessage.CompetitionShare) msg.getBody();
                    return "[真象]" + body.getCompetitionName();
                }
                break;
            case "12":
                if (msg.getBody() instanceof InnerMessage.AlbumShare) {
                    InnerMessage.AlbumShare body = (InnerMessage.AlbumShare) msg.getBody();
                    return body.getAlbumName();
                }
                break;
            case "13":
                if (msg.getBody() instanceof InnerMessage.RankShare) {
                    InnerMessage.RankShare body = (InnerMessage.RankShare) msg.getBody();
                    return body.getRankName();
                }
                break;
            case "11":
                if (msg.getBody() instanceof InnerMessage.NotifyEntity) {
                    InnerMessage.NotifyEntity body = (InnerMessage.NotifyEntity) msg.getBody();
                    return body.getContent();
                }
                break;
            default:
                break;
            case "16":
                if (msg.getBody() instanceof InnerMessage.Face) {
                    InnerMessage.Face body = (InnerMessage.Face) msg.getBody();
                    return body.getIconName();
                }
                break;
            case "15":
                if (msg.getBody() instanceof InnerMessage.WebShare) {
                    InnerMessage.WebShare body = (InnerMessage.WebShare) msg.getBody();
                    return body.getTitle();
                }
                break;
        }
        return "";
    }

    /**
     * Splits an envelope into key/value pairs. Segments that are blank or have no "=" are skipped,
     * such as the leading header of createSendText. A later duplicate key overwrites an earlier
     * one.
     */
    private static Map<String, String> getParamsMap(String body) {
        Map<String, String> params = new HashMap<>();
        if (body == null || body.length() <= 0) {
            return params;
        }

        String[] items = body.split("\\|\\|\\|");
        for (String item : items) {
            if (StringUtils.isTrimEmpty(item) || !item.contains("=")) {
                continue;
            }
            String[] subStr = item.split("=");
            // String.split drops trailing empty strings, so "key=" yields one element and is
            // stored with an empty value.
            params.put(subStr[0], subStr.length == 1 ? "" : subStr[1]);
        }
        return params;
    }

    /**
     * Gives the notification text for a message. Most share types get a bracketed label, followed
     * by their main field when the body has the expected class. A missing payload or unknown type
     * gets the generic fallback label.
     */
    public static String getPushMessageBody(ImMessage msg) {
        if (msg.innerMessage == null) {
            return "[发了一条消息]";
        } else {
            switch (msg.innerMessage.getType()) {
                case "0":
                    // For plain text the body itself is the notification text.
                    return msg.innerMessage.getBody().toString();
                case "1":
                    if (msg.innerMessage.getBody() != null && msg.innerMessage.getBody() instanceof InnerMessage.VideoShare) {
                        InnerMessage.VideoShare body = (InnerMessage.VideoShare) msg.innerMessage.getBody();
                        return "[视频]" + body.getContent();
                    } else {
                        return "[视频]";
                    }
                case "5":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.NewsShare) {
                            InnerMessage.NewsShare body = (InnerMessage.NewsShare) msg.innerMessage.getBody();
                            return "[乐闻]" + body.getTitle();
                        } else {
                            return "[乐闻]";
                        }
                    }
                case "6":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.MusicShare) {
                            InnerMessage.MusicShare body = (InnerMessage.MusicShare) msg.innerMessage.getBody();
                            return "[音乐]" + body.getSongName();
                        } else {
                            return "[音乐]";
                        }
                    }
                    break;
                case "14":
                    // Video and picture messages show only a label, since their bodies hold no
                    // readable text.
                    return "[视频]";
                case "2":
                    return "[图片]";
                case "10":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.TribeShare) {
                            InnerMessage.TribeShare body = (InnerMessage.TribeShare) msg.innerMessage.getBody();
                            return AppEnv.AppGlobals.tribePrefix + body.getTribeName();
                        } else {
                            return AppEnv.AppGlobals.tribePrefix;
                        }
                    }
                case "7":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.ImageShare) {
                            InnerMessage.ImageShare body = (InnerMessage.ImageShare) msg.innerMessage.getBody();
                            return "[图文]" + body.getContent();
                        } else {
                            return "[图文]";
                        }
                    }
                    break;
                case "8":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.CompetitionShare) {
                            InnerMessage.CompetitionShare body = (InnerMessage.CompetitionShare) msg.innerMessage.getBody();
                            return "[真象]" + body.getCompetitionName();
                        } else {
                            return "[真象]";
                        }
                    }
                    break;
                case "12":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.AlbumShare) {
                            InnerMessage.AlbumShare body = (InnerMessage.AlbumShare) msg.innerMessage.getBody();
                            return "[专辑]" + body.getAlbumName();
                        } else {
                            return "[专辑]";
                        }
                    }
                    break;
                case "13":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.RankShare) {
                            InnerMessage.RankShare body = (InnerMessage.RankShare) msg.innerMessage.getBody();
                            return "[榜单]" + body.getRankName();
                        } else {
                            return "[榜单]";
                        }
                    }
                    break;
                default:
                    return "[发了一条消息]";
                case "16":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.Face) {
                            InnerMessage.Face body = (InnerMessage.Face) msg.innerMessage.getBody();
                            return body.getIconName();
                        } else {
                            return "[表情]";
                        }
                    }
                    break;
                case "15":
                    if (msg.innerMessage.getBody() != null) {
                        if (msg.innerMessage.getBody() instanceof InnerMessage.WebShare) {
                            InnerMessage.WebShare body = (InnerMessage.WebShare) msg.innerMessage.getBody();
                            return "[网页]" + body.getTitle();
                        } else {
                            return "[网页]";
                        }
                    }
                    break;
            }
        }
        return "[发了一条消息]";
    }

    /**
     * Returns the JSON "type" field of a payload, or "" when the text does not start with "{"
     * after trimming or cannot be parsed. The caller then falls back to the default branch of
     * parserInnerMsg.
     */
    public static String getTraceId4Json(String jsons) {
        String traceid = "";
        try {
            if (jsons.trim().startsWith("{")) {
                JSONObject jo = new JSONObject(jsons);
                // getString throws JSONException when the key is absent; the empty catch below
                // turns that into the "" result.
                traceid = jo.getString("type");
            }
        } catch (org.json.JSONException e) {
        }
        return traceid;
    }

    /**
     * 去除用户id中的重复话。
     * 去掉前缀后，若前后两半相同，只取其中一半。
     */
    public static String getUserId(String hostid) {
        // The length test applies to the whole id, prefix included, so shorter ids are returned
        // unchanged. For example, the 8-character prefix followed by "abcdefghijkl" twice (32
        // characters) returns "abcdefghijkl". An odd-length remainder splits into halves of
        // different length that never match, so the input comes back as it is.
        if (!StringUtils.isTrimEmpty(hostid) && hostid.length() > 20 && hostid.startsWith("myyuleaa")) {
            String jidhead = hostid.substring(8);

            String firstHalf = jidhead.substring(0, jidhead.length() / 2);
            String secondHalf = jidhead.substring(jidhead.length() / 2);

            if (firstHalf.equals(secondHalf)) {
                return firstHalf;
            }
        }
        return hostid;
    }

    /**
     * Unwraps the base64 "text" value of an envelope built like createSendText's. A body without a
     * non-blank "text" value, such as plain JSON, is returned as it is, so both wrapped and
     * unwrapped content reach parserInnerMsg as payload text.
     */
    public static String parseBody(String body) {
        Map<String, String> params = getParamsMap(body);
        String content = params.get("text");
        if (StringUtils.isTrimEmpty(content)) {
            return body;
        }
        return StringUtils.textFromBase64(content);
    }

    /**
     * Reverses getExtion: blank input gives null rather than an empty Extension.
     */
    public static InnerMessage.Extension parserExtion(String json) {
        if (StringUtils.isTrimEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, InnerMessage.Extension.class);
    }

    /**
     * Decodes payload JSON into an InnerMessage whose body has the class for its type. The
     * TypeToken carries the generic body type to Gson; without it Gson would build a generic map
     * for the body, and the casts in the display methods would fail.
     */
    public static InnerMessage parserInnerMsg(String jsons) {
        String traceId = getTraceId4Json(jsons);
        InnerMessage msg;
        switch (traceId) {
            case "0":
            case "4":
                Type type = new TypeToken<InnerMessage<String>>() {
                }.getType();
                msg = gson.fromJson(jsons, type);
                break;
            case "8":
                Type type1 = new TypeToken<InnerMessage<InnerMessage.CompetitionShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type1);
                break;
            case "1":
                Type type2 = new TypeToken<InnerMessage<InnerMessage.VideoShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type2);
                break;
            case "14":
                Type type3 = new TypeToken<InnerMessage<InnerMessage.Video>>() {
                }.getType();
                msg = gson.fromJson(jsons, type3);
                break;
            case "2":
                Type type4 = new TypeToken<InnerMessage<InnerMessage.Picture>>() {
                }.getType();
                msg = gson.fromJson(jsons, type4);
                break;
            case "16":
                Type type5 = new TypeToken<InnerMessage<InnerMessage.Face>>() {
                }.getType();
                msg = gson.fromJson(jsons, type5);
                break;
            case "13":
                Type type6 = new TypeToken<InnerMessage<InnerMessage.RankShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type6);
                break;
            case "10":
                Type type7 = new TypeToken<InnerMessage<InnerMessage.TribeShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type7);
                break;
            case "12":
                Type type8 = new TypeToken<InnerMessage<InnerMessage.AlbumShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type8);
                break;
            case "15":
                Type type9 = new TypeToken<InnerMessage<InnerMessage.WebShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type9);
                break;
            case "5":
                Type type10 = new TypeToken<InnerMessage<InnerMessage.NewsShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type10);
                break;
            case "7":
                Type type11 = new TypeToken<InnerMessage<InnerMessage.ImageShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type11);
                break;
            case "6":
                Type type12 = new TypeToken<InnerMessage<InnerMessage.MusicShare>>() {
                }.getType();
                msg = gson.fromJson(jsons, type12);
                break;
            case "11":
                Type type13 = new TypeToken<InnerMessage<InnerMessage.NotifyEntity>>() {
                }.getType();
                msg = gson.fromJson(jsons, type13);
                break;
            // Unknown or unreadable types get a fixed notice text as a String body. That keeps
            // later code that reads the body as text working, though getMessageBody still returns
            // "" for such types.
            default:
                msg = new InnerMessage();
                msg.setType(traceId);
                msg.setBody("您当前使用的客户端版本过低，无法支持此功能的使用，请更新至最新版。");
                break;
        }
        // The type is set again from the extracted value after decoding, so the returned type
        // always equals what getTraceId4Json read.
        msg.setType(traceId);
        return msg;
    }

    /**
     * Sorts the list in place with a raw Comparator, so the compiler cannot check the comparator's
     * element type.
     */
    public static void sortMsgs(List<ImMessage> list, Comparator comparator) {
        Collections.sort(list, comparator);
    }

    /**
     * Decides which messages show a timestamp, working in list order. The first message is an
     * anchor and shows its own time. Each later message shows 0 (no time) while it is under five
     * minutes (300000 ms) after the current anchor and fewer than 20 positions after it; otherwise
     * it becomes the new anchor. An empty list is left as it is.
     */
    public static void sortMsgsShowtime(List<ImMessage> list) {
        int idx_forshow = 0;
        ImMessage tmp_listmsgforshow = null;
        for (ImMessage msgforshow : list) {
            if (idx_forshow == 0) {
                tmp_listmsgforshow = msgforshow;
                tmp_listmsgforshow.time4showfirst = tmp_listmsgforshow.time4show = tmp_listmsgforshow.msgTime;
                tmp_listmsgforshow.idx4showfirst = idx_forshow;
            } else {
                msgforshow.time4showfirst = tmp_listmsgforshow.time4showfirst;
                msgforshow.idx4showfirst = tmp_listmsgforshow.idx4showfirst;
                // Example with times 0, 120000, 299999 and 300000 ms: the first shows 0 as anchor,
                // the next two are hidden, and the fourth is not under 300000 ms after the anchor,
                // so it becomes the new anchor. Within five minutes, index 20 still starts a new
                // anchor, because 20 - 0 is not under 20. Times earlier than the anchor give
                // negative differences and stay hidden, so the list should be in ascending time
                // order.
                if (msgforshow.msgTime - msgforshow.time4showfirst < 5 * 60 * 1000 && (idx_forshow - msgforshow.idx4showfirst < 20)) {
                    msgforshow.time4show = 0;
                } else {
                    tmp_listmsgforshow = msgforshow;
                    tmp_listmsgforshow.time4showfirst = tmp_listmsgforshow.time4show = tmp_listmsgforshow.msgTime;
                    tmp_listmsgforshow.idx4showfirst = idx_forshow;
                }
            }
            idx_forshow++;
        }
    }

    /**
     * Same grouping as sortMsgsShowtime, applied to raw messages and their time field.
     */
    public static void sortMsgsShowtime2(List<SIXmppMessage> list) {
        int idx_forshow = 0;
        SIXmppMessage tmp_listmsgforshow = null;
        for (SIXmppMessage msgforshow : list) {
            if (idx_forshow == 0) {
                tmp_listmsgforshow = msgforshow;
                tmp_listmsgforshow.time4showfirst = tmp_listmsgforshow.time4show = tmp_listmsgforshow.time;
                tmp_listmsgforshow.idx4showfirst = idx_forshow;
            } else {
                msgforshow.time4showfirst = tmp_listmsgforshow.time4showfirst;
                msgforshow.idx4showfirst = tmp_listmsgforshow.idx4showfirst;
                if (msgforshow.time - msgforshow.time4showfirst < 5 * 60 * 1000 && (idx_forshow - msgforshow.idx4showfirst < 20)) {
                    msgforshow.time4show = 0;
                } else {
                    tmp_listmsgforshow = msgforshow;
                    tmp_listmsgforshow.time4showfirst = tmp_listmsgforshow.time4show = tmp_listmsgforshow.time;
                    tmp_listmsgforshow.idx4showfirst = idx_forshow;
                }
            }
            idx_forshow++;
        }
    }

    /**
     * Builds a new ImMessage from an incoming message. It first unwraps the envelope text into
     * msgContent and then parses it, so unlike createImageMessage it needs no content set
     * beforehand.
     */
    public static ImMessage createMessage(SIXmppMessage msg) {
        ImMessage other = new ImMessage();
        other.msgId = msg.id;
        other.msgContent = parseBody(msg.textContent);
        other.formId = msg.from;
        other.toId = msg.to;
        other.msgTime = msg.time;
        other.sendStatus = msg.status.ordinal();
        other.sourceType = msg.sourceType;
        // As in createImageMessage, a missing chat type is written back into the incoming message
        // as P2P before it is mapped by position.
        if (msg.chatType == null) {
            msg.chatType = SIXmppThreadInfo.Type.P2P;
        }
        other.chatType = msg.chatType.ordinal();
        other.chatInfoType = ChatInfo.Type.values()[msg.chatType.ordinal()];
        other.innerMessage = parserInnerMsg(other.msgContent);
        other.msgType = StringUtils.parseInt(other.innerMessage.getType());
        return other;
    }
}
