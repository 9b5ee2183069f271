/*
 * Maps assorted feed, message, collection, search, space and chat entities onto the shared player
 * model YCMusic.MusicInfo, the image model MainRecycDataEntity.ImageBean and the chat group model
 * ImGroup, and edits a few entity fields in place. Each converter that returns a MusicInfo gives
 * null when the item has no playable audio. Some overloads judge that by missing audio info and
 * others by a blank audio path. Two methods go further than converting: they hand the item to the
 * MusicPlayer singleton and show the MusicDialog, and one also opens MusicPlayerActivity. All
 * methods are static and keep no state.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.content.Intent;

import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.NewsJsEntity;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.ui.music.MusicPlayerActivity;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.utils.StringUtils;

public class EntityConverter {
    public static void addPalyNum(MusicBean entity){
        String playNumText = entity.getPlayNum();
        // The count is stored as text, so it is parsed, incremented and written back as a string.
        // How non-numeric text parses depends on StringUtils.parseInt.
        int playNum = StringUtils.parseInt(playNumText);
        playNum++;
        entity.setPlayNum(String.valueOf(playNum));
    }

    /**
     * Flips the pin menu entry so that it offers the opposite action. With top "0", an option of
     * type "top" becomes "unTop", labelled cancel pin. With top "1", the reverse happens. Any
     * other value leaves the options untouched.
     */
    public static void changeTop(MainRecycDataEntity Entity, String top) {
        // Without dynamic info or an option list there is no menu to change, so the method returns
        // before looping.
        if (Entity.getDynamicInfo() == null||Entity.getDynamicInfo().getOption() == null)
            return;
        for (MainRecycDataEntity.OptionBean option : Entity.getDynamicInfo().getOption()) {
            if ("0".equals(top)) {
                if ("top".equals(option.getOptionType())) {
                    option.setOptionType("unTop");
                    option.setOptionDesc("取消置顶");
                }
            } else if ("1".equals(top)) {
                if ("unTop".equals(option.getOptionType())) {
                    option.setOptionType("top");
                    option.setOptionDesc("置顶");
                }
            }
        }
    }

    public static ArrayList<MainRecycDataEntity.ImageBean> getImageList(NewsJsEntity resContent) {
        return null;
    }

    public static ArrayList<MainRecycDataEntity.ImageBean> getIamgeList(MsgCommentsEntity.MsgCommentsBean msgBean){
        // The result is never null: with no image info or no image list it is simply empty. Each
        // image becomes a new ImageBean carrying width, height and URL.
        ArrayList<MainRecycDataEntity.ImageBean> list=new ArrayList<>();
        MsgCommentsEntity.ImageThing imageInfo=msgBean.getImageInfo();
        if(imageInfo!=null){
            List<MsgCommentsEntity.ImageInfo> imgList=imageInfo.getImgList();
            if(imgList!=null){
                for(MsgCommentsEntity.ImageInfo img:imgList){
                    MainRecycDataEntity.ImageBean imageBean=new MainRecycDataEntity.ImageBean();
                    imageBean.setImgW(img.getImgW());
                    imageBean.setImgH(img.getImgH());
                    imageBean.setUrl(img.getUrl());
                    list.add(imageBean);
                }
            }
        }
        return list;
    }
    public static ArrayList<MainRecycDataEntity.ImageBean> getIamgeList(MsgLikeEntity.MsgLikeBean msgBean){
        // Same copy as the comment overload, applied to a like entry, which reuses
        // MsgCommentsEntity's image types.
        ArrayList<MainRecycDataEntity.ImageBean> list=new ArrayList<>();
        MsgCommentsEntity.ImageThing imageInfo=msgBean.getImageInfo();
        if(imageInfo!=null){
            List<MsgCommentsEntity.ImageInfo> imgList=imageInfo.getImgList();
            if(imgList!=null){
                for(MsgCommentsEntity.ImageInfo img:imgList){
                    MainRecycDataEntity.ImageBean imageBean=new MainRecycDataEntity.ImageBean();
                    imageBean.setImgW(img.getImgW());
                    imageBean.setImgH(img.getImgH());
                    imageBean.setUrl(img.getUrl());
                    list.add(imageBean);
                }
            }
        }
        return list;
    }
    public static ArrayList<MainRecycDataEntity.ImageBean> getIamgeList(CollectionEntity.CollectionBean msgBean){
        // Same copy again for a collection entry; a missing image list gives an empty list.
        ArrayList<MainRecycDataEntity.ImageBean> list=new ArrayList<>();
        MsgCommentsEntity.ImageThing imageInfo=msgBean.getImageInfo();
        if(imageInfo!=null){
            List<MsgCommentsEntity.ImageInfo> imgList=imageInfo.getImgList();
            if(imgList!=null){
                for(MsgCommentsEntity.ImageInfo img:imgList){
                    MainRecycDataEntity.ImageBean imageBean=new MainRecycDataEntity.ImageBean();
                    imageBean.setImgW(img.getImgW());
                    imageBean.setImgH(img.getImgH());
                    imageBean.setUrl(img.getUrl());
                    list.add(imageBean);
                }
            }
        }
        return list;
    }

    //接口的 "0" 在本地记为 "1"，反之亦然
    public static ImGroup getImGroup(TribeInfoEntity tribeInfo){
        ImGroup group=new ImGroup();
        group.groupId=tribeInfo.getTribeId();
        // Any value other than "0", including null, is stored locally as "0".
        if("0".equals(tribeInfo.getSetTop())){
            group.isTop="1";
        }else {
            group.isTop="0";
        }
        group.status=tribeInfo.getStatus();
        // Do-not-disturb is inverted into remind the same way: "0" becomes "1", and everything
        // else becomes "0".
        if("0".equals(tribeInfo.getSetNotDisturb())){
            group.remind="1";
        }else {
            group.remind="0";
        }
        group.groupName=tribeInfo.getTribeName();
        group.headerUrl=tribeInfo.getTribePic();
        group.status=tribeInfo.getStatus();
        return group;
    }

    public static YCMusic.MusicInfo getMusicInfoAndPlay(BannerEntity bannerEntity, Context context){
        YCMusic.MusicInfo musicInfo=new YCMusic.MusicInfo();
        // The action carries everything needed. Its param becomes the dynamic id, its path the
        // audio path, and its cover path the cover. Without an action there is nothing to play, so
        // null is returned.
        if(bannerEntity.getAction()!=null){
            musicInfo.setDynamicId(bannerEntity.getAction().getParam());
            musicInfo.setAudioPath(bannerEntity.getAction().getPath());
            musicInfo.setCoverPath(bannerEntity.getAction().getCoverPath());
            musicInfo.setDynamicType("music");
            // The blank-path check comes before any playback, so a banner without audio returns
            // null and neither the player, the dialog nor the activity is touched.
            if(StringUtils.isTrimEmpty(musicInfo.getAudioPath())){
                return null;
            }
            // Playback starts first, then the floating dialog is shown. The full player screen
            // opens last and receives the same MusicInfo under the "data" extra.
            MusicPlayer.get().addAndPlay(musicInfo);
            MusicDialog.getInstance().show(musicInfo);
            Intent intent=new Intent(context, MusicPlayerActivity.class);
            intent.putExtra("data",musicInfo);
            context.startActivity(intent);
            return musicInfo;
        }else {
            return null;
        }



    }

    /**
     * Each field is filled from whichever sub-object is present: author id from the dynamic info,
     * and id, song and singer from the music info. The item is rejected only when the audio info
     * is missing, not when its audio path is blank.
     */
    public static YCMusic.MusicInfo getMusicInfo(MsgCommentsEntity.MsgCommentsBean msgBean) {
        YCMusic.MusicInfo musicInfo=new YCMusic.MusicInfo();
        if(msgBean.getDynamicInfo()!=null){
            musicInfo.setAuthorId(msgBean.getDynamicInfo().getUserId());
        }
        if(msgBean.getMusicInfo()!=null) {
            musicInfo.setDynamicId(msgBean.getMusicInfo().getDynamicId());
            musicInfo.setAudioName(msgBean.getMusicInfo().getSongName());
            musicInfo.setAuthor(msgBean.getMusicInfo().getSinger());
        }
        musicInfo.setDynamicType(msgBean.getResType());
        if(msgBean.getAudioInfo()!=null){
            musicInfo.setAudioPath(msgBean.getAudioInfo().getAudioPath());
            musicInfo.setCoverPath(msgBean.getAudioInfo().getCoverPath());
            musicInfo.setLyrics(msgBean.getAudioInfo().getLyrics());
        }else {
            return null;
        }
        return musicInfo;
    }
    public static YCMusic.MusicInfo getMusicInfo(MsgLikeEntity.MsgLikeBean msgBean) {
        YCMusic.MusicInfo musicInfo=new YCMusic.MusicInfo();
        // Resource id and content act as defaults that the music info below overwrites when
        // present. For example, resId "r1" with a music info dynamicId "d9" ends as "d9".
        musicInfo.setDynamicId(msgBean.getResId());
        musicInfo.setDynamicType(msgBean.getResType());
        musicInfo.setAudioName(msgBean.getResContent());

        if(msgBean.getDynamicUserInfo()!=null){
            musicInfo.setAuthorId(msgBean.getDynamicUserInfo().getUserId());
        }
        if(msgBean.getMusicInfo()!=null){
            musicInfo.setAuthor(msgBean.getMusicInfo().getSinger());
            musicInfo.setDynamicId(msgBean.getMusicInfo().getDynamicId());
            musicInfo.setAudioName(msgBean.getMusicInfo().getSongName());

        }
        if(msgBean.getAudioInfo()!=null){
            musicInfo.setAudioPath(msgBean.getAudioInfo().getAudioPath());
            musicInfo.setCoverPath(msgBean.getAudioInfo().getCoverPath());
            musicInfo.setLyrics(msgBean.getAudioInfo().getLyrics());
        }else {
            return null;
        }
        return musicInfo;
    }

    public static YCMusic.MusicInfo getMusicInfo(CollectionEntity.CollectionBean msgBean) {
        YCMusic.MusicInfo musicInfo=new YCMusic.MusicInfo();
        musicInfo.setDynamicId(msgBean.getResId());
        musicInfo.setDynamicType(msgBean.getResType());
        musicInfo.setAudioName(msgBean.getResContent());
        // Unlike the like and comment entries, the author shown here is the collecting user's
        // nickname, taken from userInfo.
        if(msgBean.getUserInfo()!=null){
            musicInfo.setAuthor(msgBean.getUserInfo().getAccountNickname());
            musicInfo.setAuthorId(msgBean.getUserInfo().getUserId());
        }
        if(msgBean.getAudioInfo()!=null){
            musicInfo.setAudioPath(msgBean.getAudioInfo().getAudioPath());
            musicInfo.setCoverPath(msgBean.getAudioInfo().getCoverPath());
            musicInfo.setLyrics(msgBean.getAudioInfo().getLyrics());
        }else {
            return null;
        }
        return musicInfo;
    }

    /**
     * Every field is copied straight from the flat entity with the type fixed to "music". The
     * result is dropped when StringUtils.isTrimEmpty finds the audio path blank.
     */
    public static YCMusic.MusicInfo getMusicInfo(FoundEntity.MusicEntity musicEntity) {
        YCMusic.MusicInfo musicInfo=new YCMusic.MusicInfo();
        musicInfo.setDynamicId(musicEntity.getDynamicId());
        musicInfo.setDynamicType("music");
        musicInfo.setAudioName(musicEntity.getSongName());
        musicInfo.setAuthor(musicEntity.getAccountNickName());
        musicInfo.setAuthorId(musicEntity.getUserId());
        musicInfo.setAudioPath(musicEntity.getAudioPath());
        musicInfo.setCoverPath(musicEntity.getCoverPath());
        musicInfo.setLyrics(musicEntity.getLyrics());
        if(StringUtils.isTrimEmpty(musicInfo.getAudioPath())){
            return null;
        }
        return musicInfo;
    }
    //音乐加1数
    public static void addPalyNum(FoundEntity.MusicEntity musicEntity) {
        // Same text-to-int increment as the MusicBean overload, applied to a discovery music
        // entity.
        String playNumText = musicEntity.getPlayNum();
        int playNum = StringUtils.parseInt(playNumText);
        playNum++;
        musicEntity.setPlayNum(String.valueOf(playNum));
    }

    /**
     * Despite the name, nothing is returned. Only a message whose inner body is a MusicShare is
     * turned into a MusicInfo and played at once with the dialog shown. Other messages, or a
     * missing inner message, are ignored. The audio path is not checked for blank here.
     */
    public static void getMusicInfo(ImMessage imMessage) {
        InnerMessage innerMessage= imMessage.innerMessage;
        if(innerMessage!=null){
            Object body=innerMessage.getBody();
            if(body instanceof InnerMessage.MusicShare){
                InnerMessage.MusicShare musicShare= (InnerMessage.MusicShare) body;
                YCMusic.MusicInfo info= new YCMusic.MusicInfo();
                info.setDynamicId(musicShare.getDynamicId());
                info.setDynamicType("music");
                info.setAudioPath(musicShare.getMusicPath());
                info.setAuthor(musicShare.getSingerName());
                info.setCoverPath(musicShare.getCoverPath());
                info.setAudioName(musicShare.getSongName());
                MusicPlayer.get().addAndPlay(info);
                MusicDialog.getInstance().show(info);

            }
        }

    }

    public static YCMusic.MusicInfo getMusicInfo(MusicBean data) {
        // The type is fixed to "music" and no lyrics or author id are set, since MusicBean
        // supplies neither here.
        YCMusic.MusicInfo musicInfo=new YCMusic.MusicInfo();
        musicInfo.setDynamicId(data.getDynamicId());
        musicInfo.setDynamicType("music");
        musicInfo.setAudioName(data.getSongName());
        musicInfo.setAuthor(data.getSinger());
        musicInfo.setAudioPath(data.getAudioPath());
        musicInfo.setCoverPath(data.getCoverPath());
        if(StringUtils.isTrimEmpty(musicInfo.getAudioPath())){
            return null;
        }
        return musicInfo;
    }


    public static YCMusic.MusicInfo getMusicInfo(SearchEntity.Rows row) {
        YCMusic.MusicInfo musicInfo=new YCMusic.MusicInfo();
        musicInfo.setDynamicId(row.getDynamicId());
        // The search row supplies its own dynamic type rather than the fixed "music" used by the
        // other flat overloads.
        musicInfo.setDynamicType(row.getDynamicType());
        musicInfo.setAudioName(row.getSongName());
        musicInfo.setAuthor(row.getSinger());
        musicInfo.setAudioPath(row.getAudioPath());
        musicInfo.setCoverPath(row.getCoverPath());
        if(StringUtils.isTrimEmpty(musicInfo.getAudioPath())){
            return null;
        }
        return musicInfo;
    }

    public static YCMusic.MusicInfo getMusicInfo(SpaceEntity.SpaceBean space) {
        YCMusic.MusicInfo musicInfo=new YCMusic.MusicInfo();
        // The id comes from the space entry and all audio fields from its music info. Without a
        // music info the audio path stays unset, so the blank check below returns null.
        musicInfo.setDynamicId(space.getDynamicId());
        musicInfo.setDynamicType("music");
        if(space.getMusicInfo()!=null){
            musicInfo.setAudioName(space.getMusicInfo().getSongName());
            musicInfo.setAuthor(space.getMusicInfo().getSinger());
            musicInfo.setAudioPath(space.getMusicInfo().getAudioPath());
            musicInfo.setCoverPath(space.getMusicInfo().getCoverPath());
        }
        if(StringUtils.isTrimEmpty(musicInfo.getAudioPath())){
            return null;
        }
        return musicInfo;
    }
}
