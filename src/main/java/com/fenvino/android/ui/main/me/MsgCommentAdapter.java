/*
 * Binds one comment-message row. The upper part shows who commented and what they wrote, and the
 * lower part previews the commented item with its cover and a type badge. A row with replay
 * comment info is drawn as a reply: that info fills tv_repaycontent, and commentInfo fills name,
 * avatar, time and tv_content. Without replay comment info, only level "1" comments fill the state
 * and content text. Texts whose status is "1" go through StringUtils.addTextBg4Commnet with start
 * and end offsets, and other statuses are set as plain text.
 */
package com.fenvino.android.ui.main.me;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class MsgCommentAdapter extends MylBaseQuickAdapter<MsgCommentsEntity.MsgCommentsBean, BaseViewHolder> {

    public MsgCommentAdapter(List<MsgCommentsEntity.MsgCommentsBean> data) {
        super(R.layout.item_msg_center_comment, data);
    }

    /**
     * Returns at once for a null userInfo. Otherwise it sets the nickname (empty when missing),
     * the identity info on the head view, and a circular avatar loaded from the URL prefix plus
     * headAvatar.
     */
    private void nameAndHeader(BaseViewHolder helper, MsgCommentsEntity.UserInfo userInfo) {
        if(userInfo==null) return;
        helper.setText(R.id.tv_name,StringUtils.isEmpty(userInfo.getAccountNickname())? "":userInfo.getAccountNickname());

        MylHeadImageView imageView = helper.getView(R.id.head);
        imageView.setIdentityInfo(userInfo.getCapacityInfo());

        ImageUtils.loadCircle(getContext(), "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + userInfo.getHeadAvatar(), R.drawable.head, imageView.getHeadImageView());
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCommentsEntity.MsgCommentsBean item) {
        if(item.getReplayCommentInfo()!=null){
            helper.setGone(R.id.tv_repaycontent,false);
            // The full-width colon is always appended, so a missing nickname leaves just the colon
            // at the start of the line.
            String name = (item.getReplayCommentInfo().getUserInfo()==null || StringUtils.isEmpty(item.getReplayCommentInfo().getUserInfo().getAccountNickname())? "":item.getReplayCommentInfo().getUserInfo().getAccountNickname())+"：";
            String comment =StringUtils.isEmpty(item.getReplayCommentInfo().getContent())? "":item.getReplayCommentInfo().getContent();

            // Example: name "Ann：" has length 4, so showContent is "Ann：  hi  " with length 10,
            // and addTextBg4Commnet receives 4 and 10, which mark everything after the name,
            // padding included.
            if ("1".equals(item.getReplayCommentInfo().getStatus())) {
                StringBuilder showContent = new StringBuilder(name);
                showContent.append("  ");
                showContent.append(comment);
                showContent.append("  ");
                helper.setText(R.id.tv_repaycontent, StringUtils.addTextBg4Commnet(
                        showContent.toString(),
                        name.length(),
                        showContent.toString().length()
                ));
            } else {
                helper.setText(R.id.tv_repaycontent, name + comment);
            }

            helper.setText(R.id.tv_state,"回复了你的评论");

            // If commentInfo is null, none of name, avatar, time or tv_content is set for this
            // row.
            if(item.getCommentInfo()!=null){
                if(item.getCommentInfo().getUserInfo()!=null){
                    nameAndHeader(helper,item.getCommentInfo().getUserInfo());
                }
                // createTime is parsed from its string form and shown as a span measured against
                // the current time.
                helper.setText(R.id.tv_time, TimeUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime())));

                String content = StringUtils.isEmpty(item.getCommentInfo().getContent())? "":item.getCommentInfo().getContent();
                String replayName = "";
                if(item.getCommentInfo().getToUserInfo()!=null){
                    replayName = StringUtils.isEmpty(item.getCommentInfo().getToUserInfo().getAccountNickname())? "":item.getCommentInfo().getToUserInfo().getAccountNickname();
                }
                if ("1".equals(item.getCommentInfo().getStatus())) {

                    // The prefix length passed below covers "回复", the nickname and the colon. This
                    // call also passes a fourth argument, true, which the status-"1" reply text
                    // above does not.
                    StringBuilder showContent = new StringBuilder("回复"+replayName +"：");
                    showContent.append("  ");
                    showContent.append(content);
                    showContent.append("  ");
                    helper.setText(R.id.tv_content, StringUtils.addTextBg4Commnet(
                            showContent.toString(),
                            ("回复"+replayName +"：").length(),
                            showContent.toString().length(),
                            true
                    ));
                } else {
                    // Both the nickname and the content are HTML-encoded, so characters such as <
                    // or & in user text show as typed instead of being read as markup. Only the
                    // prefix sits inside the grey font tag.
                    helper.setText(R.id.tv_content, Html.fromHtml("<font color='#B9B9B9'>回复" + TextUtils.htmlEncode(replayName) + "：</font>" + TextUtils.htmlEncode(content)));
                }
            }

        }else {
            // This is a top-level comment. tv_state and tv_content are only filled when level is
            // "1", and cleared otherwise.
            if(item.getCommentInfo()!=null){
                // No null check is needed here because nameAndHeader handles a null userInfo
                // itself.
                nameAndHeader(helper,item.getCommentInfo().getUserInfo());
                helper.setText(R.id.tv_time, TimeUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime())));
                if("1".equals(item.getCommentInfo().getLevel())){
                    helper.setText(R.id.tv_state,"评论了你的动态");
                    helper.setGone(R.id.tv_repaycontent,true);
                    String comment =StringUtils.isEmpty(item.getCommentInfo().getContent())? "":item.getCommentInfo().getContent();
                    if ("1".equals(item.getCommentInfo().getStatus())) {
                        // Example: comment "ok" becomes "  ok  " with length 6 and is passed as 0
                        // to 6, so the whole padded text goes through addTextBg4Commnet.
                        StringBuilder showContent = new StringBuilder("  ");
                        showContent.append(comment);
                        showContent.append("  ");
                        helper.setText(R.id.tv_content, StringUtils.addTextBg4Commnet(
                                showContent.toString(),
                                0,
                                showContent.toString().length()
                        ));
                    } else {
                        helper.setText(R.id.tv_content, comment);
                    }
                } else {
                    helper.setText(R.id.tv_state, "");
                    helper.setGone(R.id.tv_repaycontent,true);
                    helper.setText(R.id.tv_content, "");
                }
            }
        }


        // Both branches set the same text size and one-line limit. The else branch clears
        // tv_sub_name and the rich text, so a reused row does not show an older preview.
        if(item.getDynamicInfo()!=null){
                    helper.setText(R.id.tv_sub_name,!StringUtils.isEmpty(item.getDynamicInfo().getAccountNickname())? item.getDynamicInfo().getAccountNickname():"");

                    RichTextLayout richTextLayout= helper.getView(R.id.tv_sub_content);
                    richTextLayout.setTextSize(13);
                    richTextLayout.setMaxLines(1);
                    richTextLayout.setText(item.getDynamicInfo().getContent(),item.getDynamicInfo().getLinks());
        }else {
            helper.setText(R.id.tv_sub_name, "");
            RichTextLayout richTextLayout= helper.getView(R.id.tv_sub_content);
            richTextLayout.setTextSize(13);
            richTextLayout.setMaxLines(1);
            richTextLayout.setText("",null);
        }

        // The cover's width and height strings go to loadRoundSmall along with the path. Without a
        // cover, iv_content gets the yuanjiao_3_gray drawable instead.
        if(item.getCover()!=null){

            ImageUtils.loadRoundSmall(getContext(), "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.getCover().getCoverPath(),R.drawable.yuanjiao_3_gray,helper.getView(R.id.iv_content),2.5f,item.getCover().getCoverW(),item.getCover().getCoverH());
        }else {
            helper.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        }

       // resType decides whether iv_discow and iv_play_icon are visible and which badge image is
       // set. Music and album rows overwrite the tv_sub_name set above with the singer, but only
       // when their info object is present. Any other resType leaves both badge views unchanged.
       if("image".equals(item.getResType())){
            helper.setVisible(R.id.iv_discow,false);
            helper.setVisible(R.id.iv_play_icon,false);
        }else if("video".equals(item.getResType())){
           helper.setVisible(R.id.iv_discow,false);
           helper.setVisible(R.id.iv_play_icon,true);
           helper.setImageResource(R.id.iv_play_icon, R.drawable.play_small);

        }else if("music".equals(item.getResType())){
           helper.setVisible(R.id.iv_discow,false);
           helper.setVisible(R.id.iv_play_icon,true);
           helper.setImageResource(R.id.iv_play_icon, R.drawable.mu_music_biaoshi);
           if(item.getMusicInfo()!=null){
               helper.setText(R.id.tv_sub_name,item.getMusicInfo().getSinger());
           }
        }else if("news".equals(item.getResType())){
           helper.setVisible(R.id.iv_discow,false);
           helper.setVisible(R.id.iv_play_icon,true);
           helper.setImageResource(R.id.iv_play_icon, R.drawable.icon_news_biaozhi);
        }else if("album".equals(item.getResType())){
           helper.setVisible(R.id.iv_discow,true);
           helper.setVisible(R.id.iv_play_icon,false);
           if(item.getAlbumInfo()!=null){
               helper.setText(R.id.tv_sub_name,item.getAlbumInfo().getSinger());
           }

       }

    }
}
