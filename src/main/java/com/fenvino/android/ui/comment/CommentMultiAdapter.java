/*
 * Binds a list of comment entries into two row kinds: a head row (type 0) for the main comment,
 * with up to three liker avatars and a follow button, and reply rows (type 1). convert fills the
 * author, avatar, content, time and like fields that both kinds share, then attaches click
 * handlers specific to the row type. A like click runs delLike, which starts the request through
 * commitLike and updates the count and icon right away through changeLikeNum; a failed request
 * reverts that change. Follow clicks go through addFocus and deleteFocus, which update the
 * entity's attention flag only when the request succeeds.
 */
package com.fenvino.android.ui.comment;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.data.event.CommentEvent;
import com.fenvino.android.feed.FocusManager;
import com.fenvino.android.feed.LikeManager;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import me.goldze.android.bus.RxBus;
import me.goldze.android.utils.StringUtils;

import java.util.List;

public class CommentMultiAdapter extends BaseMultiItemQuickAdapter<CommentsEntity, BaseViewHolder> {

    /**
     * Passed unchanged to every like request as its source argument.
     */
    private String source;

    public CommentMultiAdapter(List<CommentsEntity> data, String source) {
        super(data);
        // Item type 0 selects the head layout and 1 the reply layout; the switch in convert relies
        // on these same two values.
        addItemType(0, R.layout.item_more_comment_head);
        addItemType(1, R.layout.item_more_comment);
        this.source = source;
    }

    /**
     * Rows are recycled, so most fields are written in both branches of their checks; when
     * userInfo is null, the name and college views keep whatever an earlier binding left in them.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentsEntity item) {
        //姓名
        if (item.getUserInfo() != null) {
            helper.setText(R.id.tv_nike, StringUtils.isEmpty(item.getUserInfo().getAccountNickname()) ? "" : item.getUserInfo().getAccountNickname());
            if (StringUtils.isEmpty(item.getUserInfo().getOrgName())) {
                helper.setVisible(R.id.tv_college, false);
                helper.setText(R.id.tv_college, "");
            } else {
                helper.setVisible(R.id.tv_college, true);
                helper.setText(R.id.tv_college, item.getUserInfo().getOrgName());
            }
        }
        //头像
        String url = item.getUserInfo() == null ? "" : item.getUserInfo().getHeadAvatar();
        MylHeadImageView mylHeadImageView = helper.getView(R.id.iv_header);
        // The avatar path, or an empty string when there is no user, is appended to a fixed base
        // URL and loaded into the header widget's inner image view.
        com.fenvino.android.utils.ImageUtils.loadCircle(getContext(), "https://img.app.example/v1/AUTH_PLACEHOLDER/" + url, R.drawable.head, mylHeadImageView.getHeadImageView());
        if (item.getUserInfo() != null) {
            mylHeadImageView.setIdentityInfo(item.getUserInfo().getCapacityInfo());
        } else {
            mylHeadImageView.setIdentityInfo(null);
        }
        //内容
        if (item.getCommentInfo() != null) {
            // Level "0" content gets a reply prefix. For example, nickname "abc" and content "ok"
            // give "回复@abc：ok", and without toUserInfo the text is "回复：ok".
            if ("0".equals(item.getCommentInfo().getLevel())) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("回复");
                if (item.getToUserInfo() != null) {
                    stringBuilder.append("@");
                    stringBuilder.append(StringUtils.isEmpty(item.getToUserInfo().getAccountNickname()) ? "" : item.getToUserInfo().getAccountNickname());
                }
                stringBuilder.append("：");
                stringBuilder.append(item.getCommentInfo().getContent());
                helper.setText(R.id.tv_content, stringBuilder.toString());
            } else {
                helper.setText(R.id.tv_content, item.getCommentInfo().getContent());
            }
            //时间
            helper.setText(R.id.tv_time, TimeUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime())));
            //点赞数;
            String likeCount = StringUtils.isEmpty(item.getCommentInfo().getThumbNum()) ? "0" : item.getCommentInfo().getThumbNum();
            if ("0".equals(likeCount)) {
                helper.setText(R.id.tv_likenum, "");
            } else {
                helper.setText(R.id.tv_likenum, StringUtils.formatNum2W(likeCount));
            }
            //点赞状态显示
            if ("1".equals(item.getCommentInfo().getIsThumb())) {
                helper.setBackgroundResource(R.id.iv_like, R.drawable.dianzan_icon);
            } else {
                helper.setBackgroundResource(R.id.iv_like, R.drawable.like_white);
            }
        }
        //设置事件
        switch (helper.getItemViewType()) {
            case 1:
                helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reply rows send level "0" when the comment's own level is "0" and "2"
                        // otherwise; the head row always sends "1".
                        if (item.getCommentInfo() != null && "0".equals(item.getCommentInfo().getLevel())) {
                            delLike(item, helper, "0", source);
                        } else {
                            delLike(item, helper, "2", source);
                        }
                        // The event is posted after delLike on every click, whether that click
                        // liked or unliked.
                        if (item.getItemType() == 0) {
                            //发送消息，点赞数增加
                            RxBus.getDefault().post(new BusEvent("ACTION_LIKE", new CommentEvent(1)));
                        }
                    }
                });
                break;
            case 0:
                // Only lists of one, two or three likers are drawn. An empty list, or one longer
                // than three, changes none of the three avatar views.
                if (item.getLikes() != null) {
                    if (item.getLikes().size() == 1) {
                        diplayImage(item.getLikes().get(0).getHeadAvatar(), (ImageView) helper.getView(R.id.head1));
                        helper.setGone(R.id.head2, true);
                        helper.setGone(R.id.head3, true);
                    } else if (item.getLikes().size() == 2) {
                        diplayImage(item.getLikes().get(0).getHeadAvatar(), (ImageView) helper.getView(R.id.head1));
                        diplayImage(item.getLikes().get(1).getHeadAvatar(), (ImageView) helper.getView(R.id.head2));
                        helper.setGone(R.id.head3, true);
                    } else if (item.getLikes().size() == 3) {
                        diplayImage(item.getLikes().get(0).getHeadAvatar(), (ImageView) helper.getView(R.id.head1));
                        diplayImage(item.getLikes().get(1).getHeadAvatar(), (ImageView) helper.getView(R.id.head2));
                        diplayImage(item.getLikes().get(2).getHeadAvatar(), (ImageView) helper.getView(R.id.head3));
                    }
                }
                // Only "1" means followed; the button's selected state and text are reset from it
                // on each bind.
                if ("1".equals(item.getIsAttention())) {
                    helper.getView(R.id.btn_look).setSelected(true);
                    helper.setText(R.id.btn_look, "已关注");
                } else {
                    helper.getView(R.id.btn_look).setSelected(false);
                    helper.setText(R.id.btn_look, "关注");
                }
                helper.getView(R.id.btn_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice reads the entity flag, which addFocus and deleteFocus change
                        // only on success. The button is switched at once, whatever the outcome,
                        // and it still flips when userInfo is null even though no request is sent.
                        if ("1".equals(item.getIsAttention())) {
                            if (item.getUserInfo() != null) {
                                deleteFocus(item.getUserInfo().getUserId(), item);
                            }
                            helper.getView(R.id.btn_look).setSelected(false);
                            helper.setText(R.id.btn_look, "关注");
                        } else {
                            if (item.getUserInfo() != null) {
                                addFocus(item.getUserInfo().getUserId(), item);
                            }
                            helper.getView(R.id.btn_look).setSelected(true);
                            helper.setText(R.id.btn_look, "已关注");
                        }
                    }
                });
                helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delLike(item, helper, "1", source);
                        if (item.getItemType() == 0) {
                            RxBus.getDefault().post(new BusEvent("ACTION_LIKE", new CommentEvent(1)));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Toggles the like. An isThumb of "0" or empty means not yet liked, so it likes (1); any other
     * value unlikes (0). The request is started before the local update, and nothing happens when
     * commentInfo is null.
     */
    private void delLike(CommentsEntity item, BaseViewHolder helper, String level, String source) {
        if (item.getCommentInfo() != null) {
            if ("0".equals(item.getCommentInfo().getIsThumb()) || StringUtils.isEmpty(item.getCommentInfo().getIsThumb())) {
                commitLike(1, item, level, source, helper);
                changeLikeNum(1, item, helper);
            } else {
                commitLike(0, item, level, source, helper);
                changeLikeNum(0, item, helper);
            }
        }
    }

    /**
     * Applies a like (isLike 1) or an unlike (0) to the entity and to the row's views. The count
     * never goes below zero: unliking "5" gives "4", unliking "1" or "0" gives "0", and liking "5"
     * gives "6". Unlike convert, the label receives the raw count, so an unliked "1" shows "0"
     * until the row is bound again.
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
                helper.setBackgroundResource(R.id.iv_like, R.drawable.like_white);
            } else {
                item.getCommentInfo().setThumbNum(String.valueOf(number + 1));
                item.getCommentInfo().setIsThumb("1");
                helper.setText(R.id.tv_likenum, item.getCommentInfo().getThumbNum());
                helper.setBackgroundResource(R.id.iv_like, R.drawable.dianzan_icon);
            }
        }
    }

    /**
     * 点赞请求
     */
    private void commitLike(int isLike, CommentsEntity item, String level, String source, final BaseViewHolder helper) {
        // Needs commentInfo to be non-null; without userInfo no toUserId is sent. onError applies
        // the opposite change, so a failed like of "4" shows "5" and then goes back to "4".
        LikeManager likeManager = new LikeManager();
        // The target type is fixed as "comment", while level and source come from the caller
        // unchanged. onSuccess leaves the local state as already updated.
        likeManager.commitLike(getContext(), isLike, item.getCommentInfo().getCommentId(), "comment",
                item.getUserInfo() == null ? null : item.getUserInfo().getUserId(), source, level, new LikeManager.LikeListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        changeLikeNum(isLike == 0 ? 1 : 0, item, helper);
                    }
                });
    }


    /**
     * 添加关注
     */
    private void addFocus(String userId, final CommentsEntity entity) {
        // On success the entity is marked followed ("1"), so later binds and clicks see it. Errors
        // are ignored and leave the flag unchanged.
        FocusManager focusManager = new FocusManager();
        focusManager.addFocus(getContext(), userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                entity.setIsAttention("1");
            }

            @Override
            public void onError(String s) {

            }
        });

    }

    /**
     * 取消关注
     */
    private void deleteFocus(String userId, final CommentsEntity entity) {
        // Mirrors addFocus, but sets the flag to "0" on success.
        FocusManager focusManager = new FocusManager();
        focusManager.cancleFocus(getContext(), userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                entity.setIsAttention("0");
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * 显示点赞人头像
     */
    private void diplayImage(String headAvatar, ImageView view) {
        // Made visible before loading, because an earlier binding of a recycled row may have
        // hidden head2 or head3.
        view.setVisibility(View.VISIBLE);
        ImageUtils.loadCircle(getContext(), "https://img.app.example/v1/AUTH_PLACEHOLDER/" + headAvatar, R.drawable.head, view);
    }
}
