/*
 * Binds each row of the like-message list from a MsgLikeEntity.MsgLikeBean. convert fills in the
 * liker's name and avatar and a relative time. It adds a line saying whether a post or a comment
 * was liked, and an optional quote of the liked comment. It also sets the owner or singer name, a
 * one-line text preview, a cover thumbnail and a badge chosen by resource type. The adapter reads
 * the list it is given: MsgLikeMeFragment passes its likeList and calls notifyDataSetChanged after
 * changing it.
 */
package com.fenvino.android.ui.main.me;

import android.text.Html;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class MsgLikeAdapter extends MylBaseQuickAdapter<MsgLikeEntity.MsgLikeBean, BaseViewHolder> {


    /**
     * Uses the item_msg_center_like row layout. data is the backing list, which the fragment
     * changes in place.
     */
    public MsgLikeAdapter(@Nullable List<MsgLikeEntity.MsgLikeBean> data) {
        super(R.layout.item_msg_center_like, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, MsgLikeEntity.MsgLikeBean item) {
        // Without liker info the name is blanked and loadCircle gets an empty path with the head
        // drawable, overwriting what a reused holder showed.
        if(item.getThumbUserInfo() != null){
            holder.setText(R.id.tv_name,StringUtils.isEmpty(item.getThumbUserInfo().getAccountNickname())?"":item.getThumbUserInfo().getAccountNickname());
            MylHeadImageView head = holder.getView(R.id.head);
            head.setIdentityInfo(item.getThumbUserInfo().getCapacityInfo());
            ImageUtils.loadCircle(getContext(),"https://img.media.example/v1/AUTH_ACCOUNT_ID/"+item.getThumbUserInfo().getHeadAvatar(),R.drawable.head,head.getHeadImageView());
        }else{
            holder.setText(R.id.tv_name,"");
            MylHeadImageView head = holder.getView(R.id.head);
            ImageUtils.loadCircle(getContext(),"",R.drawable.head,head.getHeadImageView());
        }

        if(item != null){
            // createTime is compared against System.currentTimeMillis, so it is read as epoch
            // milliseconds, and the span is worked out at bind time.
            holder.setText(R.id.tv_time,TimeUtils.getTimeSpan(System.currentTimeMillis(),StringUtils.parseLong(item.getCreateTime())));
        }

        // A null commentInfo marks a like on the post itself, otherwise a like on a comment. The
        // same check below decides whether the quote line is shown.
        if(item.getCommentInfo() == null){
            holder.setText(R.id.tv_state,"赞了你的动态");
        }else{
            holder.setText(R.id.tv_state,"赞了你的评论");
        }

        if(item.getCommentInfo() != null){
            holder.setGone(R.id.tv_repaycontent,false);
            // Level "1" quotes as "from：content". Any other level, null included, uses the
            // "from回复to：content" form.
            if("1".equals(item.getCommentInfo().getLevel())){
                //一级评论
                String fromName = "";
                if(item.getCommentInfo().getFromUserInfo() != null && !StringUtils.isEmpty(item.getCommentInfo().getFromUserInfo().getAccountNickname())){
                    fromName = item.getCommentInfo().getFromUserInfo().getAccountNickname();
                }
                String content = "";
                if(!StringUtils.isEmpty(item.getCommentInfo().getContent())){
                    content = item.getCommentInfo().getContent();
                }
                // When status equals "1" the text is prefix, two spaces, content, two spaces, and
                // addTextBg4Commnet gets the prefix length and the total length. For "Ann" and
                // "hi" the text is "Ann：  hi  " with 4 and 10.
                if("1".equals(item.getCommentInfo().getStatus())){
                    StringBuilder replyContent = new StringBuilder();
                    replyContent.append(fromName);
                    replyContent.append("：");

                    StringBuilder spannableContent = new StringBuilder();
                    spannableContent.append(replyContent);
                    spannableContent.append("  ");
                    spannableContent.append(content);
                    spannableContent.append("  ");

                    holder.setText(R.id.tv_repaycontent, StringUtils.addTextBg4Commnet(spannableContent.toString(), replyContent.toString().length(), spannableContent.toString().length()));
                }else{
                    // Other statuses render through Html.fromHtml with the name prefix in #B9B9B9.
                    // escapeHtml keeps markup characters in names and content as literal text.
                    holder.setText(R.id.tv_repaycontent, Html.fromHtml("<font color='#B9B9B9'>"+Html.escapeHtml(fromName)+"："+"</font>"+Html.escapeHtml(content)));
                }
            }else{
                //二级评论
                String fromName = "";
                if(item.getCommentInfo().getFromUserInfo() != null && !StringUtils.isEmpty(item.getCommentInfo().getFromUserInfo().getAccountNickname())){
                    fromName = item.getCommentInfo().getFromUserInfo().getAccountNickname();
                }
                String toName = "";
                if(item.getCommentInfo().getToUserInfo() != null && !StringUtils.isEmpty(item.getCommentInfo().getToUserInfo().getAccountNickname())){
                    toName = item.getCommentInfo().getToUserInfo().getAccountNickname();
                }
                String content = "";
                if(!StringUtils.isEmpty(item.getCommentInfo().getContent())){
                    content = item.getCommentInfo().getContent();
                }
                if("1".equals(item.getCommentInfo().getStatus())){
                    StringBuilder replyContent = new StringBuilder();
                    replyContent.append(fromName);
                    replyContent.append("回复");
                    replyContent.append(toName);
                    replyContent.append("：");

                    StringBuilder spannableContent = new StringBuilder();
                    spannableContent.append(replyContent);
                    spannableContent.append("  ");
                    spannableContent.append(content);
                    spannableContent.append("  ");

                    holder.setText(R.id.tv_repaycontent, StringUtils.addTextBg4Commnet(spannableContent.toString(), replyContent.toString().length(), spannableContent.toString().length()));
                }else{
                    // Here each name part is added only when its user info object exists. So a
                    // missing from-user also drops "回复", and the quote starts with the recipient's
                    // name.
                    StringBuilder prifix = new StringBuilder();
                    prifix.append("<font color='#B9B9B9'>");
                    if(item.getCommentInfo().getFromUserInfo() != null){
                        prifix.append(Html.escapeHtml(fromName));
                        prifix.append("回复");
                    }

                    if(item.getCommentInfo().getToUserInfo() != null){
                        prifix.append(Html.escapeHtml(toName));
                    }
                    holder.setText(R.id.tv_repaycontent, Html.fromHtml(prifix.append("：</font>").append(Html.escapeHtml(content)).toString()));

                }
            }
        }else{
            // Hidden for post likes so a recycled holder does not keep an earlier row's quote.
            holder.setGone(R.id.tv_repaycontent,true);
        }


        if(item.getDynamicUserInfo() != null){
            holder.setText(R.id.tv_sub_name,StringUtils.isEmpty(item.getDynamicUserInfo().getAccountNickname())?"":item.getDynamicUserInfo().getAccountNickname());
        }else{
            holder.setText(R.id.tv_sub_name,"");
        }

        RichTextLayout richTextLayout = holder.getView(R.id.tv_sub_content);
        // Size 13 and one line are set on every bind. Blank or whitespace-only content is passed
        // as an empty string, with the links still supplied.
        richTextLayout.setTextSize(13);
        richTextLayout.setMaxLines(1);
        if(StringUtils.isTrimEmpty(item.getResContent())){
            richTextLayout.setText("",item.getLinks());
        }else{
            richTextLayout.setText(item.getResContent(),item.getLinks());
        }

        // With a cover, the thumbnail loads with radius 2.5 and the cover's own width and height.
        // Without one, the yuanjiao_3_gray drawable replaces any image left from reuse.
        if(item.getCover() != null){
            ImageUtils.loadRoundSmall(getContext(),"https://img.media.example/v1/AUTH_ACCOUNT_ID/"+item.getCover().getCoverUrl(),R.color.devider,holder.getView(R.id.iv_content),2.5f,item.getCover().getCoverW(),item.getCover().getCoverH());
        }else{
            holder.setImageResource(R.id.iv_content,R.drawable.yuanjiao_3_gray);
        }

        // The resource type picks the badge: video, music and news show iv_play_icon with their
        // own drawable, album shows iv_discow, and image shows neither. Music and album also
        // replace tv_sub_name with the singer when their info exists. Other type strings set
        // neither badge.
        if("image".equals(item.getResType())){
            holder.setVisible(R.id.iv_discow,false);
            holder.setVisible(R.id.iv_play_icon,false);
        }else if("video".equals(item.getResType())){
            holder.setVisible(R.id.iv_discow,false);
            holder.setVisible(R.id.iv_play_icon,true);
            holder.setImageResource(R.id.iv_play_icon,R.drawable.play_small);
        }else if("music".equals(item.getResType())){
            holder.setVisible(R.id.iv_discow,false);
            holder.setVisible(R.id.iv_play_icon,true);
            holder.setImageResource(R.id.iv_play_icon,R.drawable.mu_music_biaoshi);
            if(item.getMusicInfo() != null){
                holder.setText(R.id.tv_sub_name,item.getMusicInfo().getSinger());
            }
        }else if("news".equals(item.getResType())){
            holder.setVisible(R.id.iv_discow,false);
            holder.setVisible(R.id.iv_play_icon,true);
            holder.setImageResource(R.id.iv_play_icon,R.drawable.icon_news_biaozhi);
        }else if("album".equals(item.getResType())){
            holder.setVisible(R.id.iv_discow,true);
            holder.setVisible(R.id.iv_play_icon,false);
            if(item.getAlbumInfo() != null){
                holder.setText(R.id.tv_sub_name,item.getAlbumInfo().getSinger());
            }
        }
    }
}
