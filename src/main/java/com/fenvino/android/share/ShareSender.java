/*
 * Sends a share to each chosen target as direct messages. For each target it picks the chat type
 * and id, opens the chat through ImClient's chat manager, and sends a card built by sendCard from
 * the share sheet's data. It then sends the typed message if it is not blank. After the loop it
 * reports the whole target list to ShareRepository once. The share type string chooses which card
 * class sendCard builds and which fields it fills.
 */
package com.fenvino.android.share;

import android.content.Context;

import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.feed.ShareRepository;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.app.im.chat.ChatMessageRepository;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;

import java.util.List;

import me.goldze.android.utils.StringUtils;

/**
 * Sends a share as direct messages: one share card per target (a person, type "0", or a tribe's
 * group chat, type "1"), then the typed message if there is one, then reports the targets to
 * the backend (share_directMsg).
 */
public final class ShareSender {
    private ShareSender() {
    }

    /**
     * targets must not be null; an empty list sends nothing but is still reported.
     */
    public static void sendDirctMessage(Context context, ShareIntentEntity intentEntity, ShareEntity shareEntity,
                                        List<IMShareInfo> targets, String message) {
        for (IMShareInfo target : targets) {
            // Only type "1" is a group chat; any other value, null included, is sent person to
            // person.
            boolean tribe = "1".equals(target.getType());
            ChatInfo.Type type = tribe ? ChatInfo.Type.GROUP : ChatInfo.Type.P2P;
            // A group chat uses the target's id as it is, a person's id goes through
            // ChatHelper.getIMUserName.
            String chatId = tribe ? target.getId() : ChatHelper.getIMUserName(target.getId());
            ChatMessageRepository chat = ImClient.getInstance().getIMChatManager().createChat(chatId);
            sendCard(chat, type, intentEntity, shareEntity);
            // A message that is null, empty or only spaces is not sent; the card is sent either
            // way.
            if (!StringUtils.isTrimEmpty(message)) {
                chat.sendTextMessage(message, type);
            }
        }
        // One report after all sends, carrying every target together.
        new ShareRepository().sendDirectMessagesResult(context, targets, shareEntity);
    }

    /** The card kind follows the share type the share sheet was opened with. */
    private static void sendCard(ChatMessageRepository chat, ChatInfo.Type type, ShareIntentEntity e, ShareEntity link) {
        // A null share type becomes "", which no case matches, so it gets the web card.
        String shareType = e.getShareType() == null ? "" : e.getShareType();
        switch (shareType) {
            // Video card: title, cover, author, like and comment counts and the time.
            case "0":
            case "1": {
                InnerMessage.VideoShare s = new InnerMessage.VideoShare();
                s.setContent(e.getTitle());
                s.setCoverUrl(e.getCoverUrl());
                s.setAvatarUrl(e.getAvatarUrl());
                s.setOrgName(e.getOrgName());
                s.setNickName(e.getNikeName());
                s.setLikeNum(e.getLikeNum());
                s.setCommentNum(e.getCommentNum());
                s.setTime(e.getTime());
                chat.sendVideoShareMessage(s, type);
                break;
            }
            // Image card: the video card's fields, with the picture count instead of the time.
            case "4":
            case "5": {
                InnerMessage.ImageShare s = new InnerMessage.ImageShare();
                s.setContent(e.getTitle());
                s.setCoverUrl(e.getCoverUrl());
                s.setAvatarUrl(e.getAvatarUrl());
                s.setOrgName(e.getOrgName());
                s.setNickName(e.getNikeName());
                s.setLikeNum(e.getLikeNum());
                s.setCommentNum(e.getCommentNum());
                s.setPictureNum(e.getImageNum());
                chat.sendImageShareMessage(s, type);
                break;
            }
            // News card: the look count is sent as its number.
            case "7": {
                InnerMessage.NewsShare s = new InnerMessage.NewsShare();
                s.setTitle(e.getTitle());
                s.setCoverUrl(e.getCoverUrl());
                s.setAvatarUrl(e.getAvatarUrl());
                s.setNickName(e.getNikeName());
                s.setNum(e.getLookNum());
                chat.sendNewsShareMessage(s, type);
                break;
            }
            // Music and album cards carry only the title.
            case "6": {
                InnerMessage.MusicShare s = new InnerMessage.MusicShare();
                s.setSongName(e.getTitle());
                chat.sendMusicShareMessage(s, type);
                break;
            }
            case "8": {
                // Tribe card: look count as member count and desc as labels.
                InnerMessage.TribeShare s = new InnerMessage.TribeShare();
                s.setTribeId(e.getDynamicId());
                s.setTribeName(e.getTitle());
                s.setTribePic(e.getCoverUrl());
                s.setLabels(e.getDesc());
                s.setMemberNum(e.getLookNum());
                chat.sendTribeShareMessage(s, type);
                break;
            }
            case "9": {
                InnerMessage.AlbumShare s = new InnerMessage.AlbumShare();
                s.setAlbumName(e.getTitle());
                chat.sendAlbumShareMessage(s, type);
                break;
            }
            case "10": {
                // Share id from the link when one was made, otherwise the intent's start share id.
                InnerMessage.RankShare s = new InnerMessage.RankShare();
                s.setRankId(e.getChannelId());
                s.setJournalId(e.getDynamicId());
                s.setShareId(link == null ? e.getStartShareId() : link.getShareId());
                s.setRankName(e.getTitle());
                chat.sendRankShareMessage(s, type);
                break;
            }
            case "2": {
                InnerMessage.CompetitionShare s = new InnerMessage.CompetitionShare();
                s.setCompetitionId(e.getDynamicId());
                s.setCompetitionName(e.getTitle());
                chat.sendCompetitionShareMessage(s, type);
                break;
            }
            // Web card for every other type: title, desc and image come from the link's config
            // when there is one, else from the intent; the share link is the link's URL whenever a
            // link exists. A link without config thus gives the intent's title with the link's
            // URL.
            default: {
                InnerMessage.WebShare s = new InnerMessage.WebShare();
                ShareEntity.Config config = link == null ? null : link.getConfig();
                s.setTitle(config != null ? config.getTitle() : e.getTitle());
                s.setDesc(config != null ? config.getSubTitle() : e.getDesc());
                s.setImgUrl(config != null ? config.getImage() : e.getCoverUrl());
                s.setShareLink(link == null ? e.getResUrl() : link.getUrl());
                InnerMessage.PlatformWeb platform = new InnerMessage.PlatformWeb();
                platform.setPlatformName(e.getOrgName());
                platform.setAvatarImg(e.getAvatarUrl());
                s.setPlatform(platform);
                chat.sendWebShareMessage(s, type);
                break;
            }
        }
    }
}
