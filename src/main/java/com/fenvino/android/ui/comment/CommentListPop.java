/*
 * A bottom popup for one feed item that shows a comments page and a likes page in a ViewPager2,
 * with a tab indicator whose titles carry counts read from dynamicData. onCreate wires the views,
 * builds both fragments, sets up the indicator and subscribes to the RxBus. A submitted comment
 * goes through commitComent, CommentSubmitObserver and CommentSubmitCallback to makeCommentData.
 * That step inserts the comment into the first fragment and, through updateComentNum, rewrites the
 * titles, updates dynamicData's counts and posts ACTION_COM_HOME. dynamicData is shared by
 * reference and edited in place by the like, comment and bus-event paths. onDismiss tears down the
 * fragments and the subscription.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.data.event.CommentEvent;
import com.fenvino.android.api.InteractionService;
import com.fenvino.android.feed.LikeManager;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommentListPop extends BottomPopupView implements View.OnClickListener {
    Context context;
    private String[] titles;
    private ArrayList<Fragment> fragments;
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;
    private ImageView commentButton;  //底部评论图标
    private ImageView likeButton;     //底部点赞图标
    private MainRecycDataEntity dynamicData;
    private Disposable commentSubscription;   //评论成功用来同步评论数字
    private RadioGroup sortGroup;
    private RadioButton timeButton;
    private RadioButton hotButton;
    /**
     * Set on each commitComent and reset to empty only by makeCommentData, so it still holds the
     * text when a submit ends without success.
     */
    private String pendingContent = "";  //保存评论内容，登录返回后重新提交
    private TextView emptyText;
    private CommonNavigatorAdapter navigatorAdapter;

    public CommentListPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CommentListPop(@NonNull Context context, MainRecycDataEntity dynamicData, Fragment commentForOuterDialog_call_back_fragment) {
        super(context);
        this.context = context;
        // Only the reference is stored, so the like state, counts and comment list written later
        // land in the caller's object.
        this.dynamicData = dynamicData;

    }

    /**
     * Any value other than 0 shows the liked icon, so both 1 and, for example, 2 give
     * dianzan_icon.
     */
    private void changeLikebg(int i) {
        if (i == 0) {
            likeButton.setBackgroundResource(R.drawable.like_white);
        } else {
            likeButton.setBackgroundResource(R.drawable.dianzan_icon);

        }
    }

    final void commitComent(String cotnent) {
        // Stored before the request so that an ACTION_COM_LOGIN_BACK event can resend the same
        // text through this method.
        pendingContent = cotnent;
        Map<String, String> map = new HashMap<>();
        // The service name passed here matches the one CommentSubmitObserver.onType reports for
        // this request.
        Map<String, String> requestMap = RetrofitClient.getBaseData(map, "fenvino_service_comment_add");
        requestMap.put("version", "2.0");
        requestMap.put("resId", dynamicData.getDynamicInfo().getDynamicId());
        requestMap.put("resType", dynamicData.getDynamicInfo().getDynamicType());
        requestMap.put("content", cotnent);
        //往服务器提交数据
        RetrofitClient.getInstance().create(InteractionService.class).fenvino_service_comment_add(requestMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommentSubmitObserver(this, cotnent));
    }

    /**
     * 发送点赞请求
     *
     * @param i 点赞状态 0 未点赞  1 点赞
     */
    private void commitLike(final int i) {
        new LikeManager().commitLike(getContext(), i, dynamicData.getDynamicInfo().getDynamicId(), dynamicData.getDynamicInfo().getDynamicType(), dynamicData.getDynamicInfo().getUserInfo().getUserId(), new LikeManager.LikeListener() {
            @Override
            public void onError() {
                // onClick has already switched the icon to i before the request, so on failure it
                // flips back: a failed like (i = 1) restores like_white.
                changeLikebg(i == 0 ? 1 : 0);
            }

            @Override
            public void onSuccess() {
                // Only a successful response updates isLike, which is the value onClick reads to
                // choose the next request.
                if (i == 0) { //如果是已点赞状态取消点赞需要重置点赞状态为未点赞
                    dynamicData.getDynamicInfo().setIsLike("0");
                } else {         //同上
                    dynamicData.getDynamicInfo().setIsLike("1");

                }

            }
        });
    }

    /**
     * Needs viewPager and sortGroup already assigned, because the title click handler and the
     * indicator binding use them.
     */
    private void initIndicator() {
        // Titles here use formatNum2W, while updateComentNum later writes plain numbers into the
        // same array.
        titles = new String[]{"评论 " + StringUtils.formatNum2W(dynamicData.getDynamicInfo().getTotalCommentNum()), "点赞 " + StringUtils.formatNum2W(dynamicData.getDynamicInfo().getLikeNum())};
        magicIndicator = findViewById(R.id.magicIndicator);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the titles field on every call, so replacing the array and
                // calling notifyDataSetChanged is enough to relabel the tabs.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {

                TransitionPagerTitleView colorTransitionPagerTitleView = new TransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));

                colorTransitionPagerTitleView.setText(titles[position]);
                colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag set below holds the same value as position, so a tap on tab 1
                        // hides the sort choices and a tap on tab 0 shows them.
                        int tabIndex = (int) v.getTag();
                        viewPager.setCurrentItem(position, true);
                        //如果跳转到点赞页，则要隐藏回复类排序选项
                        if (tabIndex == 1) {
                            // INVISIBLE rather than GONE keeps the group's space, so the layout
                            // does not shift between tabs.
                            sortGroup.setVisibility(INVISIBLE);

                        } else {
                            sortGroup.setVisibility(VISIBLE);
                        }

                    }
                });
                colorTransitionPagerTitleView.setTag(position);

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(90);
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(context, 3));
                linePagerIndicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                linePagerIndicator.setColors(context.getResources().getColor(R.color.themeblue));
                linePagerIndicator.setMode(2);
                return linePagerIndicator;
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so swipes move the underline as well as taps.
        IndicatorBinder.bind(magicIndicator, viewPager);

    }

    /**
     * 提交评论后在本地构建评论数据，反馈到用户列表上
     */
    final void makeCommentData(String contentString, CommentRespEntity commentRespEntity) {
        // A success response ends the pending state: the input text and pendingContent are cleared
        // so a later login-back event will not resubmit.
        InputPop.clearText();
        pendingContent = "";
        CommentsEntity commentsEntity = new CommentsEntity();
        CommentsEntity. UserInfo userInfo = new CommentsEntity. UserInfo();
        String nickName = SPUtils.getInstance().getString("NICKNAME");
        // Falls back to the user id when no nickname is saved, so the local item never shows an
        // empty name.
        if (StringUtils.isEmpty(nickName)) {
            nickName = AppEnv.AppGlobals.userId;
        }
        userInfo.setAccountNickname(nickName);
        userInfo.setUserId(AppEnv.AppGlobals.userId);
        userInfo.setHeadAvatar(SPUtils.getInstance().getString("HEADPATH"));
        userInfo.setOrgName(SPUtils.getInstance().getString("COLLEGE_NAME"));
        userInfo.setOrgId(SPUtils.getInstance().getString("COLLEGE_ID"));
        String identityPath = SPUtils.getInstance().getString("IDENTITYPATH");
        // The identity badge is attached only when a non-blank path is saved, and otherwise no
        // capacity info is set.
        if (!StringUtils.isTrimEmpty(identityPath)) {
            IdentityEntity identityEntity = new IdentityEntity();
            identityEntity.setCapacityPath(identityPath);
            userInfo.setCapacityInfo(identityEntity);
        }
        CommentsEntity.CommentInfo commentInfo = new CommentsEntity.CommentInfo();
        commentInfo.setContent(contentString);
        // Uses the device clock in milliseconds as a string, not a server time.
        commentInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        commentInfo.setLevel("1");
        commentInfo.setUserId(AppEnv.AppGlobals.userId);
        // A null response body still produces the local item, only without a commentId.
        if (commentRespEntity != null) {
            commentInfo.setCommentId(commentRespEntity.getCommentId());
        }
        commentsEntity.setCommentInfo(commentInfo);
        commentsEntity.setUserInfo(userInfo);
        commentsEntity.setIsDelete("1");

        // onDismiss() clears fragments, so a response arriving after that stops here without
        // touching the views.
        if (fragments.size() <= 0) {
            return;
        }
        // Position 0 is always the ComentFragment, as built in onCreate.
        ComentFragment comentFragment = (ComentFragment) fragments.get(0);
        comentFragment.createComment(commentsEntity);
        emptyText.setVisibility(GONE);
        // Passing commentInfo makes updateComentNum also append the comment to dynamicData and
        // raise its first-level count, besides adding 1 to the total.
        updateComentNum(commentInfo, 1);
    }

    //去除保存的当前级别为1的指定评论
    private void removeLevel1Comment(String commentId) {
        // Blank ids are ignored, and only the first matching entry is removed.
        if (!StringUtils.isTrimEmpty(commentId)) {
            List<MainRecycDataEntity.DynamicInfoBean.CommentBean> comment = dynamicData.getDynamicInfo().getComment();
            if (comment != null) {
                for (MainRecycDataEntity.DynamicInfoBean.CommentBean commentBean : comment) {
                    if (commentId.equals(commentBean.getCommentId())) {
                        comment.remove(commentBean);
                        // Returning right after remove keeps the loop from advancing over the list
                        // it just changed.
                        return;

                    }

                }
            }

        }

    }

    private void subscribe() {
        // The disposable is kept in commentSubscription and registered with RxBusHelper so that
        // unSubscribe can remove it on dismiss.
        RxBusHelper.add(commentSubscription = RxBus.getDefault().toObservable(BusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if ("ACTION_COM".equals(event.getAction())) {
                // These defaults apply when the event carries no data: count the change as one new
                // comment with no level and no id.
                int commentNum = 1;
                int commentlevel = 0;
                String commentId = "";
                if (event.getData() != null) {
                    CommentEvent commentEvent = (CommentEvent) event.getData();
                    commentNum = commentEvent.getNum();
                    commentlevel = commentEvent.getLevel();
                    commentId = commentEvent.getCommentId();
                }
                //step1.如果是删除事件，删除也会触发本事件，当前级别为1的删除，及调整动态的一级评论总数
                if (commentlevel == 10 || commentlevel == 1) {
                    // Changes the first-level count commentNum, not totalCommentNum, which is
                    // adjusted separately in step 2.
                    int commentNumInt = StringUtils.parseInt(dynamicData.getDynamicInfo().getCommentNum());
                    commentNumInt--;
                    dynamicData.getDynamicInfo().setCommentNum(String.valueOf(commentNumInt));
                    //同时删除可能保存在数据结构中的一级评论
                    removeLevel1Comment(commentId);

                }
                //step2.调整本客户端评论头部指标
                updateComentNum(null, commentNum);

            }
            //登录返回，重启之前的评论提交流程
            else if ("ACTION_COM_LOGIN_BACK".equals(event.getAction())) {
                // Resends the last text passed to commitComent that the server has not yet accepted.
                if (!StringUtils.isEmpty(pendingContent)) {
                    commitComent(pendingContent);
                }
            }
        }));
    }

    private void unSubscribe() {
        RxBusHelper.remove(commentSubscription);

    }

    /**
     * 其它页面有评论后动态首页同步评论
     */
    private void updateComentNum(CommentsEntity.CommentInfo commentInfo, int num) {
        // Returns before touching the titles or posting anything when the item has no dynamic
        // info.
        if (dynamicData.getDynamicInfo() == null) {
            return;
        }
        // For example, a stored total of "12" with num 1 becomes 13. The comment tab then reads
        // "评论 13" and "13" is written back.
        int commentSizeInt = StringUtils.parseInt(dynamicData.getDynamicInfo().getTotalCommentNum());
        commentSizeInt += num;
        String commentNum = "评论 " + commentSizeInt;
        String likeNum = "点赞 " + dynamicData.getDynamicInfo().getLikeNum();
        titles = new String[]{commentNum, likeNum};
        //这里要同时更新动态对象的评论数字
        dynamicData.getDynamicInfo().setTotalCommentNum(String.valueOf(commentSizeInt));
        //通知adapter更新数据，才能实时更新头部评论上的数字
        navigatorAdapter.notifyDataSetChanged();
        if (commentInfo != null) {
            //把新评论加入动态的评论列表
            MainRecycDataEntity. DynamicInfoBean. CommentBean commentBean = new MainRecycDataEntity. DynamicInfoBean. CommentBean();
            commentBean.setCommentId(commentInfo.getCommentId());
            commentBean.setContent(commentInfo.getContent());
            commentBean.setUserId(AppEnv.AppGlobals.userId);
            commentBean.setResId(dynamicData.getDynamicInfo().getDynamicId());
            String nickName = SPUtils.getInstance().getString("NICKNAME");
            commentBean.setNickName(nickName);
            List<MainRecycDataEntity.DynamicInfoBean.CommentBean> comments = dynamicData.getDynamicInfo().getComment();
            if (comments == null) {
                comments = new ArrayList<>();
                dynamicData.getDynamicInfo().setComment(comments);
            }
            comments.add(commentBean);
            // Separate from the total above: this first-level count goes up only for comments
            // added locally through makeCommentData.
            String commentStringInt = dynamicData.getDynamicInfo().getCommentNum();
            int commentNumInt = StringUtils.parseInt(commentStringInt);
            commentNumInt = commentNumInt + 1;
            dynamicData.getDynamicInfo().setCommentNum(String.valueOf(commentNumInt));
        }
        CommentEvent commentEvent = new CommentEvent(num);
        // Posted under ACTION_COM_HOME, which this popup's own subscriber does not handle, so it
        // cannot loop back into updateComentNum.
        BusEvent busEvent = new BusEvent("ACTION_COM_HOME", commentEvent);
        RxBus.getDefault().post(busEvent);
    }

    // 返回自定义弹窗的最大高度
    @Override
    protected int getMaxHeight() {
        // The height is truncated to an int: a 2000 px screen gives 1400.
        return (int) (XPopupUtils.getScreenHeight(context) * 0.7);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_comment_list;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The comment fragment's onDestroy is called directly here, and the list is then emptied.
        // That empty list is what makeCommentData checks before touching the views.
        Fragment commentFragment = fragments.get(0);
        commentFragment.onDestroy();
        fragments.clear();
        // Stops handling comment and login-back events after the popup closes.
        unSubscribe();
        InputPop.clearText();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_comment_bottom:
                // Submission happens when the input popup closes: any non-empty text it holds is
                // passed to commitComent.
                InputPop inputPop = new InputPop(context);
                new XPopup.Builder(context).setPopupCallback(new SimpleCallback() {
                    @Override

                    public void onDismiss(BasePopupView popupView) {
                        String content = inputPop.getContent();
                        if (!StringUtils.isEmpty(content)) {
                            commitComent(content);
                        }

                    }
                }).moveUpToKeyboard(true).asCustom(inputPop).show();

                break;
            case R.id.iv_like:
                // The icon changes at once and commitLike reverts it on error. The like state
                // itself changes only when the request succeeds.
                if ("0".equals(dynamicData.getDynamicInfo().getIsLike())) {
                    commitLike(1);
                    changeLikebg(1);
                } else {
                    commitLike(0);
                    changeLikebg(0);

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        commentButton = findViewById(R.id.et_comment_bottom);
        commentButton.setOnClickListener(this);
        emptyText = findViewById(R.id.tv_nodate);
        likeButton = findViewById(R.id.iv_like);
        likeButton.setOnClickListener(this);
        // Sets the same two icons as changeLikebg, chosen from the item's current isLike value.
        if ("0".equals(dynamicData.getDynamicInfo().getIsLike())) {
            likeButton.setBackgroundResource(R.drawable.like_white);
        } else {
            likeButton.setBackgroundResource(R.drawable.dianzan_icon);
        }
        sortGroup = findViewById(R.id.rg_hot_time);
        timeButton = findViewById(R.id.rb_time);
        hotButton = findViewById(R.id.rb_hot);
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button gets 16sp bold black text and the other 13sp grey. The hot
                // choice passes "0" to the comment fragment's update and the time choice passes
                // "1".
                if (checkedId == R.id.rb_hot) {
                    hotButton.setTextSize(16);
                    hotButton.setTextColor(context.getResources().getColor(R.color.black));
                    hotButton.getPaint().setFakeBoldText(true);
                    timeButton.setTextSize(13);
                    timeButton.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    timeButton.getPaint().setFakeBoldText(false);
                    ComentFragment comentFragment = (ComentFragment) fragments.get(0);
                    comentFragment.update("0");
                } else if (checkedId == R.id.rb_time) {
                    hotButton.setTextSize(13);
                    hotButton.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    hotButton.getPaint().setFakeBoldText(false);
                    timeButton.setTextSize(16);
                    timeButton.setTextColor(context.getResources().getColor(R.color.black));
                    timeButton.getPaint().setFakeBoldText(true);
                    ComentFragment comentFragment = (ComentFragment) fragments.get(0);
                    comentFragment.update("1");


                }


            }
        });
        //这里主动设置默认选项
        hotButton.setTextSize(16);
        // The hot style is applied by hand because setting it here does not fire the
        // checked-change listener.
        hotButton.setTextColor(context.getResources().getColor(R.color.black));
        hotButton.getPaint().setFakeBoldText(true);

        viewPager = findViewById(R.id.viewPager);
        // The same Bundle instance is given to both fragments, so both receive resid, resType and,
        // when a publisher is known, resUserId.
        Bundle commentFragmentBandle = new Bundle();
        commentFragmentBandle.putString("resid", dynamicData.getDynamicInfo().getDynamicId());
        commentFragmentBandle.putString("resType", dynamicData.getDynamicInfo().getDynamicType());
        if (dynamicData.getDynamicInfo() != null && dynamicData.getDynamicInfo().getUserInfo() != null) {
            commentFragmentBandle.putString("resUserId", dynamicData.getDynamicInfo().getUserInfo().getUserId());

        }
        ComentFragment comentfragment = new ComentFragment();
        comentfragment.setArguments(commentFragmentBandle);
        LikeFragment likeFragment = new LikeFragment();
        likeFragment.setArguments(commentFragmentBandle);
        fragments = new ArrayList<>();
        fragments.add(comentfragment);
        fragments.add(likeFragment);
        // Requires the popup's context to be a FragmentActivity, or the cast throws
        // ClassCastException.
        FragmentActivity fragmentActivity = (FragmentActivity) context;

        viewPager.setAdapter(new FragmentStateAdapter(fragmentActivity) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {

                // Returns the instances built above rather than new ones, so fragments.get(0) in
                // this class is the page the pager shows.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // Covers swipes, while the title click handler covers taps. Both keep the sort choices
        // visible only on page 0.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    sortGroup.setVisibility(VISIBLE);
                } else {
                    sortGroup.setVisibility(INVISIBLE);
                }
            }

        });
        // Runs after viewPager and sortGroup are assigned. subscribe comes last, once fragments
        // exists for the handlers to use.
        initIndicator();
        subscribe();
    }
}
