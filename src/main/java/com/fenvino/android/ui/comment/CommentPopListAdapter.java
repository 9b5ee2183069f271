/*
 * Binds comment rows in a single layout, showing the author, avatar, content, time, like count and
 * a link for the reply count. Tapping either the like icon or the like count toggles the like.
 * delLike picks the direction, commitLike sends it with level "1", and changeLikeNum updates the
 * entity and views at once, running again with the opposite direction if the request fails.
 */
package com.fenvino.android.ui.comment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.feed.LikeManager;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class CommentPopListAdapter extends MylBaseQuickAdapter<CommentsEntity, BaseViewHolder> {
    /**
     * Forwarded to every like request; stays null when the data-only constructor is used.
     */
    private String source;

    public CommentPopListAdapter(List<CommentsEntity> data, String source) {
        super(R.layout.item_detail_comment, data);
        this.source = source;
    }

    public CommentPopListAdapter(List<CommentsEntity> data) {
        super(R.layout.item_detail_comment, data);
    }

    public CommentPopListAdapter(String source) {
        super(R.layout.item_detail_comment);
        this.source = source;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsEntity item) {
        // When userInfo is null, only the college label is reset by being hidden; the name keeps
        // whatever a recycled row held.
        if (item.getUserInfo() != null) {
            helper.setText(R.id.tv_nike, StringUtils.isEmpty(item.getUserInfo().getAccountNickname()) ? "" : item.getUserInfo().getAccountNickname());
            if (StringUtils.isEmpty(item.getUserInfo().getOrgName())) {
                helper.setVisible(R.id.tv_college, false);
            } else {
                helper.setText(R.id.tv_college, item.getUserInfo().getOrgName());
                helper.setVisible(R.id.tv_college, true);
            }
        } else {
            helper.setVisible(R.id.tv_college, false);
        }
        String url = item.getUserInfo() == null ? "" : item.getUserInfo().getHeadAvatar();
        MylHeadImageView mylHeadImageView = helper.getView(R.id.iv_header);
        ImageUtils.loadCircle(getContext(), "https://img.app.example/v1/AUTH_PLACEHOLDER/" + url, R.drawable.head, mylHeadImageView.getHeadImageView());
        if (item.getUserInfo() != null) {
            mylHeadImageView.setIdentityInfo(item.getUserInfo().getCapacityInfo());
        } else {
            mylHeadImageView.setIdentityInfo(null);
        }

        if (item.getCommentInfo() != null) {
            helper.setText(R.id.tv_content, item.getCommentInfo().getContent());
            helper.setText(R.id.tv_time, TimeUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime())));
            // An empty or "0" count shows an empty label; any other count is formatted with
            // StringUtils.formatNum2W.
            if (!StringUtils.isEmpty(item.getCommentInfo().getThumbNum()) && !TextUtils.equals("0", item.getCommentInfo().getThumbNum())) {
                helper.setText(R.id.tv_likenum, StringUtils.formatNum2W(item.getCommentInfo().getThumbNum()));
            } else {
                helper.setText(R.id.tv_likenum, "");
            }

            // An empty reply count is treated as "0", which hides the link. For example, "12"
            // shows "一 查看", then 12 passed through formatNum2W, then "条回复".
            String replyNumString = StringUtils.isEmpty(item.getCommentInfo().getReplayNum()) ? "0" : item.getCommentInfo().getReplayNum();
            if (TextUtils.equals("0", replyNumString)) {
                helper.setGone(R.id.replayNum, true);
            } else {
                helper.setGone(R.id.replayNum, false);
                helper.setText(R.id.replayNum, "一 查看" + StringUtils.formatNum2W(replyNumString) + "条回复");
            }
            // Only "1" shows the liked icon. The icon is set as the image source, the same way
            // changeLikeNum sets it.
            if ("1".equals(item.getCommentInfo().getIsThumb())) {
                helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon);
            } else {
                helper.setImageResource(R.id.iv_like, R.drawable.like_white);
            }
        }
        // Both listeners run the same toggle, so the count text works as a second tap target.
        helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delLike(item, helper);
            }
        });
        helper.getView(R.id.tv_likenum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delLike(item, helper);
            }
        });
    }


    private void delLike(CommentsEntity item, BaseViewHolder helper) {
        // Also requires userInfo, because commitLike reads the author's user id without a null
        // check; a row without a user ignores taps.
        if (item.getCommentInfo() != null && item.getUserInfo() != null) {
            if ("0".equals(item.getCommentInfo().getIsThumb()) || StringUtils.isEmpty(item.getCommentInfo().getIsThumb())) {
                commitLike(1, item, helper);
                changeLikeNum(1, item, helper);
            } else {
                commitLike(0, item, helper);
                changeLikeNum(0, item, helper);
            }
        }
    }

    /**
     * Uses the same floor at zero as the head adapter: unliking "1" or "0" gives "0", and liking
     * "3" gives "4". The label shows the raw number rather than the formatted form used in
     * convert, so an unliked "1" shows "0".
     */
    private void changeLikeNum(int isLike, CommentsEntity item, BaseViewHolder helper) {
        if (item.getCommentInfo() != null) {
            int number = StringUtils.parseInt(item.getCommentInfo().getThumbNum());
            /**
             * 0 是取消点赞，1 是点赞
             */
            if (isLike == 0) {
                String likeCount = number > 1 ? String.valueOf(number - 1) : "0";
                item.getCommentInfo().setThumbNum(likeCount);
                item.getCommentInfo().setIsThumb("0");
                helper.setText(R.id.tv_likenum, item.getCommentInfo().getThumbNum());
                helper.setImageResource(R.id.iv_like, R.drawable.like_white);
            } else {
                item.getCommentInfo().setThumbNum(String.valueOf(number + 1));
                item.getCommentInfo().setIsThumb("1");
                helper.setText(R.id.tv_likenum, item.getCommentInfo().getThumbNum());
                helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon);
            }
        }
    }

    /**
     * 点赞请求
     */
    private void commitLike(int isLike, CommentsEntity item, final BaseViewHolder helper) {
        LikeManager likeManager = new LikeManager();
        // Level is always "1" here. onError reverses the local change, so a failed unlike of "4"
        // shows "3" and then goes back to "4".
        likeManager.commitLike(getContext(), isLike, item.getCommentInfo().getCommentId(), "comment",
                item.getUserInfo().getUserId(), source, "1", new LikeManager.LikeListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        changeLikeNum(isLike == 0 ? 1 : 0, item, helper);
                    }
                });
    }


}
