/*
 * Binds one like notification per row: who liked, whether a post or a comment was liked, and how
 * long ago. It also shows the liked comment's text and a one-line preview of the liked resource
 * with a type badge. convert reads everything from the MsgLikeBean for the row. The quoted comment
 * is drawn two ways: highlighted plain text when its status is "1", otherwise a grey HTML prefix
 * with escaped text. Music and album rows replace the subtitle with the singer after the poster's
 * name has been set.
 */
package com.fenvino.android.ui.main.me;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class DynamicLikeAdapter extends MylBaseQuickAdapter<MsgLikeEntity.MsgLikeBean, BaseViewHolder>  {


    /**
     * Rows come from the caller's list through the item_msg_center_like layout.
     */
    public DynamicLikeAdapter(List<MsgLikeEntity.MsgLikeBean> datas) {
        super(R.layout.item_msg_center_like, datas);
    }
 
    @Override
    protected void convert(BaseViewHolder helper, MsgLikeEntity.MsgLikeBean item) {

         // Holders are reused, so the name and avatar are reset when thumbUserInfo is missing.
         MsgCommentsEntity.UserInfo thumbUserInfo = item.getThumbUserInfo();
        if (thumbUserInfo != null) {
            helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getThumbUserInfo().getAccountNickname())? "":item.getThumbUserInfo().getAccountNickname());
            MylHeadImageView head = helper.getView(R.id.head);
            head.setIdentityInfo(item.getThumbUserInfo().getCapacityInfo());
            ImageUtils.loadCircle(getContext(), "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.getThumbUserInfo().getHeadAvatar(),R.drawable.head, head.getHeadImageView());
        } else {
            helper.setText(R.id.tv_name, "");
            MylHeadImageView head = helper.getView(R.id.head);
            head.setIdentityInfo(null);
            ImageUtils.loadCircle(getContext(), "", R.drawable.head, head.getHeadImageView());
        }



        // The state label depends only on whether commentInfo is present: one text for a liked
        // post, another for a liked comment.
        if (item.getCommentInfo() == null) {

            helper.setText(R.id.tv_state,"赞了这条动态") ;

        } else {

            helper.setText(R.id.tv_state,"赞了一条评论") ;
        }

        if (item != null) {
            // Shows the span between now and createTime, which is parsed as a long.
            helper.setText(R.id.tv_time, TimeUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCreateTime())));
        }

        // The quoted comment line is shown only for comment likes and hidden for post likes.
        if(item.getCommentInfo()!=null){
            helper.setGone(R.id.tv_repaycontent,false);
            String  fromName = "";
            String  toName = "";
            String  content = "";
            // Any level other than "1" is drawn as "from replied to to: content"; missing names or
            // content fall back to empty strings.
            if(!"1".equals(item.getCommentInfo().getLevel())){
                //该类型为引用评论

                if(item.getCommentInfo().getFromUserInfo()!=null&&!StringUtils.isEmpty(item.getCommentInfo().getFromUserInfo().getAccountNickname())){
                    fromName = item.getCommentInfo().getFromUserInfo().getAccountNickname();
                }
                if(item.getCommentInfo().getToUserInfo()!=null&&!StringUtils.isEmpty(item.getCommentInfo().getToUserInfo().getAccountNickname())){
                    toName = item.getCommentInfo().getToUserInfo().getAccountNickname();
                }

                if(!StringUtils.isEmpty(item.getCommentInfo().getContent())){
                    content = item.getCommentInfo().getContent();
                }

                // The prefix and the padded full text are passed with their lengths to
                // addTextBg4Commnet. For example, fromName "A", toName "B" and content "hi" give a
                // prefix length of 5 and a full length of 11.
                if("1".equals(item.getCommentInfo().getStatus())){
                    StringBuilder sb = new StringBuilder();
                    sb.append(fromName);
                    sb.append("回复");
                    sb.append(toName);
                    sb.append("：");
                    StringBuilder sourceBuilder = new StringBuilder(sb);
                    sourceBuilder.append("  ");
                    sourceBuilder.append(content);
                    sourceBuilder.append("  ");
                    CharSequence text = StringUtils.addTextBg4Commnet(sourceBuilder.toString(),sb.toString().length(),sourceBuilder.toString().length());
                    helper.setText(R.id.tv_repaycontent,text);
                }else{
                    // Names and content are HTML-escaped, so markup typed by users appears as text
                    // inside the grey prefix.
                    StringBuilder colorSb = new StringBuilder("<font color='" + "#B9B9B9" + "'>");
                    // Each name segment is added only when its user object exists, so a missing
                    // fromUserInfo also drops the reply word.
                    if(item.getCommentInfo().getFromUserInfo()!=null){
                        colorSb.append(TextUtils.htmlEncode(fromName));
                        colorSb.append("回复");
                    }
                    if(item.getCommentInfo().getToUserInfo()!=null){
                        colorSb.append(TextUtils.htmlEncode(toName));
                    }

                    colorSb.append("：</font>");
                    colorSb.append(TextUtils.htmlEncode(content));

                    helper.setText(R.id.tv_repaycontent,Html.fromHtml(colorSb.toString()));
                }

            }else{
                // Level "1" comments have no target user, so only the author's name prefixes the
                // content.
                if(item.getCommentInfo().getFromUserInfo()!=null&&!StringUtils.isEmpty(item.getCommentInfo().getFromUserInfo().getAccountNickname())){
                    fromName = item.getCommentInfo().getFromUserInfo().getAccountNickname();
                }


                if(!StringUtils.isEmpty(item.getCommentInfo().getContent())){
                    content = item.getCommentInfo().getContent();
                }

                // Uses the same highlight call as the reply case, with the prefix being just the
                // name and colon.
                if("1".equals(item.getCommentInfo().getStatus())){

                    StringBuilder sb = new StringBuilder(fromName);
                    sb.append("：");

                    StringBuilder sourceBuilder = new StringBuilder(sb);
                    sourceBuilder.append("  ");
                    sourceBuilder.append(content);
                    sourceBuilder.append("  ");
                    CharSequence text = StringUtils.addTextBg4Commnet(sourceBuilder.toString(),sb.toString().length(),sourceBuilder.toString().length());
                    helper.setText(R.id.tv_repaycontent,text);
                }else{
                    helper.setText(R.id.tv_repaycontent,Html.fromHtml("<font color='" + "#B9B9B9" + "'>" + TextUtils.htmlEncode(fromName) + "：</font>" + TextUtils.htmlEncode(content)));

                }

            }
        }else{
            helper.setGone(R.id.tv_repaycontent,true);
        }

        // A single space rather than an empty string goes into the subtitle when the poster's info
        // is missing.
        MsgCommentsEntity.UserInfo dynamicUserInfo = item.getDynamicUserInfo();
        if (dynamicUserInfo!= null) {
            helper.setText(R.id.tv_sub_name,!StringUtils.isEmpty(item.getDynamicUserInfo().getAccountNickname())? item.getDynamicUserInfo().getAccountNickname():"");
        }else{
            helper.setText(R.id.tv_sub_name, " ");
        }
        // The preview is forced to size 13 and one line; empty content is replaced by a space
        // before the links are applied.
        RichTextLayout tvSegContent = helper.getView(R.id.tv_sub_content);
        tvSegContent.setTextSize(13);
        tvSegContent.setMaxLines(1);
        tvSegContent.setText(!StringUtils.isEmpty(item.getResContent())? item.getResContent() : " ",item.getLinks() );




        // The cover path is appended to the image host and loaded with its own width and height;
        // without a cover, a grey rounded placeholder is shown.
        if (item.getCover()!= null) {
            ImageUtils.loadRoundSmall(getContext(),"https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.getCover().getCoverUrl(),R.color.devider, helper.getView(R.id.iv_content),2.5f,item.getCover().getCoverW(),item.getCover().getCoverH());
        } else {
            helper.setImageResource(R.id.iv_content,R.drawable.yuanjiao_3_gray);
        }

        // The play badge and the disc view are set per resource type; news and video reuse the
        // play badge with different icons.
        if ("image".equals(item.getResType())) {
            //图片
            helper.setVisible(R.id.iv_play_icon,false);
            helper.setVisible(R.id.iv_discow,false);
        }else if ("video".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow,false);
            //视频
            helper.setVisible(R.id.iv_play_icon,true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.play_small);
        }else if ("music".equals(item.getResType())) {
            //音频
            helper.setVisible(R.id.iv_discow,false);
            helper.setVisible(R.id.iv_play_icon,true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.mu_music_biaoshi);
            // For music, the singer overrides the subtitle set above, but only when musicInfo
            // exists.
            if(item.getMusicInfo()!=null){
                helper.setText(R.id.tv_sub_name,item.getMusicInfo().getSinger());
            }
        }else if ("news".equals(item.getResType())) {
            //资讯
            helper.setVisible(R.id.iv_discow,false);
            helper.setVisible(R.id.iv_play_icon,true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.icon_news_biaozhi);
        }else if ("album".equals(item.getResType())) {
            //album
            helper.setVisible(R.id.iv_discow,true);
            helper.setVisible(R.id.iv_play_icon,false);
            // Albums likewise show the singer in the subtitle when albumInfo is present.
            if(item.getAlbumInfo()!=null){
                helper.setText(R.id.tv_sub_name,item.getAlbumInfo().getSinger());
            }
        }
    }

}
