/*
 * Shows a profile space for either a school or a user account, depending on the type the server
 * returns for the userId passed in the Intent. initData checks login, then getMeData loads the
 * profile. initHeadData inflates the matching header once, wires its clicks and fills names,
 * counters and avatar, and getCommonNaviData rebuilds one tab fragment per dynamic type. Scrolling
 * fades the title bar in, using a color sampled from the avatar, and setMaxScrollHeight keeps the
 * scroll limit in step with the header height. searchYear, orgId and spaceType are shared state
 * read by click handlers and reloads; an RxBus subscription updates like counts and is removed in
 * onDestroy.
 */
package com.fenvino.android.ui.main.space;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.fenvino.android.api.SpaceApi;
import com.fenvino.android.api.UserApi;
import com.fenvino.android.api.SchoolApi;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.feed.FocusManager;
import com.fenvino.android.databinding.ActivitySchoolSpaceBinding;
import com.fenvino.android.dialog.SchoolYearAttachPopup;
import com.fenvino.android.dialog.LoadingDialog2;
import com.fenvino.android.dialog.ConfirmDialog3;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.im.TribeAccountRepository;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.me.CollegeInfoActivity;
import com.fenvino.android.ui.space.CollegeAlumniActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.AppSettings;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.utils.AnimationUtils;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.CoverImageLoader;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.base.BaseActivity;
import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

/**
 * Registers itself as click listener for the header controls and as binding.scrollView's scroll
 * listener; one switch in onClick dispatches by view id.
 */
public class SchoolSpaceActivity extends BaseActivity<ActivitySchoolSpaceBinding, SchoolSpaceViewModel> implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    private SpaceVideoAdapter adapter;
    ImageView ivSchoolYearArrow;
    /**
     * Account being viewed, read from the "userId" extra. It is the search key for getMeData,
     * recommendations and tab fragments, and the chat target for user spaces; an empty value stops
     * getMeData with a toast.
     */
    private String userId = null;
    /**
     * Organization id from the profile response; the school-info click falls back to userId while
     * this is empty, and getSchoolData sends it as is.
     */
    private String orgId = "";
    /**
     * Organization type passed on to CollegeAlumniActivity; replaced by the server value for
     * school spaces.
     */
    private String orgType = "1";
    /**
     * Last avatar path given to showHeader, reused by the image viewer and passed to the chat
     * screen as the header URL.
     */
    private String headrUrl = "";
    private Button btnAttention;
    private Button btnIm;
    private ImageView ivHead;
    private ImageView bgHead;
    private TextView tvPersonEnter;
    private TextView tvAttention;
    private TextView tvFanns;
    private LinearLayout listRecommend;
    private RecyclerView recommendRecyclerView;
    private RelativeLayout btnCommand;
    private ImageView ivArrow;
    private ProgressBar commandProgress;
    private RelativeLayout imInfo;
    //名称 动态 喜欢
    private TextView tvName, tvDynamic, tvLike;

    private TextView tvUserCollege;
    private ImageView ivCollegeRight;
    private ImageView ivIndentity;
    private TextView tvIndentity;
    private ImageView btnMore;
    private String TYPE_USER = "user";
    private String TYPE_SCHOOL = "school";
    /**
     * Type string from the last profile response; decides whether follow and chat use schoolUserId
     * or userId.
     */
    private String spaceType = "";
    /**
     * Account id of the school's organization; school spaces follow and chat with this id instead
     * of userId.
     */
    private String schoolUserId = "";

    /**
     * Title text color picked from the avatar palette by getPaletteColor; 0 until a swatch is
     * found, and onScrollChange fades the title in with it.
     */
    int textColor = 0;

    private ConstraintLayout container;

    private TextView tvDesc;

    private AppCompatTextView tvSchoolCollege;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;

    /**
     * Created once by initRecommend; an empty data list tells onClick that recommendations have
     * not been loaded yet.
     */
    private SpaceRecommendAdapter spaceRecommendAdapter;
    private Disposable mSubscription;


    /**
     * Index into adapter's data of the item whose like count a bus event may update; -1 means
     * none, and notifyLikeChange ignores out-of-range values.
     */
    private int itemClickPosition = -1;

    /**
     * Compared with the home source value in initData to reset AppSettings.jumpSpace.
     */
    private int from = -1;//来源，来自详情点击跳转还是首页跳转

    /**
     * Inflated header view, set once by initHeader, so the header layout is fixed by the first
     * profile type received.
     */
    private View mHeader = null;

    private TextView tvYear;
    private RelativeLayout schoolInfo;
    private RelativeLayout schoolYear;
    ProgressBar schoolYearProgress;

    /**
     * Tab titles and fragments are rebuilt together by getCommonNaviData, so index i of each list
     * describes the same tab.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Full school description shown by the description popup.
     */
    private String mDesc = "";

    /**
     * Year choices for the year popup; empty until a year request succeeds, after which
     * SchoolYearCallback fills it with an all-years entry first.
     */
    ArrayList<SchoolYearEntity> schoolYearEntities = new ArrayList<>();

    //为空时查询全部年份
    private String searchYear = "";
    /**
     * Set after the first successful profile load; it guards init and makes later load errors show
     * a toast instead of the full network-error layout.
     */
    private boolean inited = false;

    /**
     * The "businessType" extra, sent with the profile request and passed to the tab fragments; the
     * value "0" requires login before the screen loads.
     */
    private String businessType = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_school_space;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {

        // The status bar is made translucent with dark icons before the base setup, which is why
        // setHeightAndPadding later pads the title bar by the status bar height.
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);

        super.initData();
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from", -1);
        businessType = getIntent().getStringExtra("businessType");
        // mutate gives this activity its own copy of the background drawable, so changing its
        // alpha does not affect other views sharing it; alpha 0 makes the bar start transparent
        // until onScrollChange raises it.
        Drawable background = binding.titleBar.getBackground().mutate();
        background.setAlpha(0);
        // Arriving from home clears the global jumpSpace flag.
        if (from == VideoDetailActivity.FromTypes.getFROM_HOME()) {
            AppSettings.jumpSpace = false;
        }

        //没有登录就跳转。
        if ("0".equals(businessType) && !SPUtils.getInstance().getBoolean("IS_LOGIN")) {
            startActivityForResult(new Intent(this, MLoginActivity.class), 1001);
            finish();
            return;
        }
        // getMeData fills the screen asynchronously; the bus subscription and the first scroll cap
        // are set up right after, without waiting for the response.
        getMeData();
        subscribe();
        setMaxScrollHeight();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommand:
                // The first tap loads recommendations, and getRecommendData expands the list
                // itself; later taps toggle the list with an animation and recompute the scroll
                // cap when the animation ends.
                if (spaceRecommendAdapter.getData().size() == 0) {
                    getRecommendData();
                } else {
                    if (listRecommend.getVisibility() == View.VISIBLE) {
                        AnimationUtils.collapse(listRecommend, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setMaxScrollHeight();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        // The arrow turns from 180 to 360 degrees on collapse and from 0 to 180 on
                        // expand, so a collapse brings it back to its starting orientation.
                        AnimationUtils.rotation(ivArrow, 180, 360);
                    } else {
                        AnimationUtils.expand(listRecommend, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setMaxScrollHeight();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        AnimationUtils.rotation(ivArrow, 0, 180);
                        // On expand the state layout is hidden unless it reports state 4.
                        if (binding.errorLayout.getErrorState() != 4) {
                            binding.errorLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                        }
                    }
                }
                break;
            case R.id.btnAttention:
                // The button stays disabled until the follow request reports success or error,
                // which blocks double taps; the current label decides between following and
                // unfollowing.
                btnAttention.setEnabled(false);
                if (btnAttention.getText().equals("关注")) {
                    // School spaces follow the organization's account, user spaces the viewed
                    // user.
                    if (TYPE_SCHOOL.equals(spaceType)) {
                        addFocus(schoolUserId);
                    } else {
                        addFocus(userId);
                    }
                } else {
                    if (TYPE_SCHOOL.equals(spaceType)) {
                        cancleFocus(schoolUserId);
                    } else {
                        cancleFocus(userId);
                    }
                }
                break;
            case R.id.ivHead:
                showBigHeader();
                break;
            case R.id.btn_im:
            case R.id.im_info:
                // Chat needs a non-empty userId; logged-out users are sent to login instead.
                if (StringUtils.isTrimEmpty(userId)) {
                    ToastUtils.showToastText("userId为空");
                    return;
                }
                if (SPUtils.getInstance().getBoolean("IS_LOGIN")) {
                    Intent intent = new Intent(this, ImMessageActivity.class);
                    if (TYPE_SCHOOL.equals(spaceType)) {
                        intent.putExtra("chatId", ChatHelper.getIMUserName(schoolUserId));//私聊用户ID
                    } else {
                        intent.putExtra("chatId", ChatHelper.getIMUserName(userId));//私聊用户ID
                    }
                    intent.putExtra("nikeName", tvName.getText().toString());//私聊用户昵称
                    intent.putExtra("headerUrl", headrUrl);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MLoginActivity.class));
                }
                break;
            case R.id.btn_more:
                // Shares the space as share type "12" with dynamic type "space" and the viewed
                // userId as its id.
                ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
                shareIntentEntity.setShareType("12");
                shareIntentEntity.setDynamicType("space");
                shareIntentEntity.setDynamicId(userId);
                NavigationUtils.go2ShareMenu(this, shareIntentEntity);
                break;
            case R.id.rl_year:
            case R.id.tv_year:
                // The year list is fetched on the first tap and SchoolYearCallback then opens the
                // popup; later taps open it directly from the cached list.
                if (schoolYearEntities.size() == 0) {
                    getSchoolData(v);
                } else {
                    showSchoolYearPop(v);
                }
                break;
            case R.id.rl_school_info:
            case R.id.tv_school_college:
                Intent intent = new Intent(this, CollegeAlumniActivity.class);
                // Falls back to userId when no organization id has been loaded, and passes the
                // selected year so the alumni list matches the current filter.
                intent.putExtra("orgId", StringUtils.isEmpty(orgId) ? userId : orgId);
                intent.putExtra("orgType", orgType);
                intent.putExtra("searchYear", searchYear);
                startActivity(intent);
                break;
            case R.id.tvDesc:
                // Shows the full school description kept in mDesc.
                SchoolDescPop schoolDescPop = new SchoolDescPop(this, mDesc);
                new XPopup.Builder(this)
                        .asCustom(schoolDescPop)
                        .show();
                break;
            case R.id.tvCollege:
                // In a user space, tapping the college name opens the space of the user's
                // organization by orgId.
                NavigationUtils.go2SchoolSpace(this, orgId);
                break;
        }

    }

    //校友会年份选择器
    final void showSchoolYearPop(View view) {
        // Opens the year popup anchored below the tapped view. Picking a year stores its search
        // time in searchYear, shows its grade label and reloads the profile, which rebuilds the
        // tab fragments with the new year. The arrow icon points up while the popup shows and is
        // set back to down on dismiss.
        SchoolYearAttachPopup schoolYearAttachPopup = new SchoolYearAttachPopup(this, schoolYearEntities);
        schoolYearAttachPopup.setOnPopItemClickListener(schoolYearEntity -> {
            searchYear = schoolYearEntity.getSearchTime();
            tvYear.setText(schoolYearEntity.getGrade());
            getMeData();
        });

        new XPopup.Builder(this).atView(view).hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleCallback() {

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The dismiss callback posts the icon reset onto the arrow view's message
                        // queue.
                        ivSchoolYearArrow.post(() -> {
                            ivSchoolYearArrow.setImageResource(R.drawable.arrow_down_white);
                        });
                    }
                }).asCustom(schoolYearAttachPopup)
                .show();
        // The arrow flips up only if the popup reports it is showing right after show().
        if (schoolYearAttachPopup.isShow()) {
            ivSchoolYearArrow.setImageResource(R.drawable.arrow_up_white);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the bus subscription before the base teardown, so no like event reaches a
        // destroyed activity.
        unSubscribe();
        super.onDestroy();
    }

    private LoadingDialog2 loadingProgress;

    /**
     * Fades the title bar background and title text in over the first title-bar height of
     * scrolling. Example: with a 200 px bar, scrollY 100 gives round(100 / 200 × 255) = 128 alpha;
     * at 200 px or more alpha is 255, and at 0 the background is transparent and the title is
     * transparent black.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //当前的高度
        int height = binding.titleBar.getHeight();
        if (scrollY > 0 && scrollY < height) {

            int alpha = Math.round((float) scrollY / height * 0xFF);
            binding.titleBar.getBackground().setAlpha(alpha);
            binding.tvTitle.setTextColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));

        } else if (scrollY >= height) {
            int rate = 0xFF;
            binding.titleBar.getBackground().setAlpha(rate);
            binding.tvTitle.setTextColor(Color.argb(rate, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        } else if (scrollY <= 0) {
            int rate = 0;
            binding.titleBar.getBackground().setAlpha(rate);
            binding.tvTitle.setTextColor(Color.argb(rate, 0, 0, 0));
        }
    }

    /*****************************************
     * 内部类
     **************************************/

    private class TabTitleAdapter extends CommonNavigatorAdapter {
        /**
         * Builds one tab title per entry of tabList, gray when unselected and near-black when
         * selected, with a 60 px theme-blue underline, and switches the pager without animation on
         * tap.
         */
        int normalColor = Color.parseColor("#989898");//未选中的颜色
        int selectedColor = Color.parseColor("#1A1A1A");//选中颜色

        /**
         * Tab count follows tabList, which getCommonNaviData keeps aligned index for index with
         * fragments.
         */
        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            indicator.setLineHeight(5.0f);
            indicator.setLineWidth(60.0f);
            indicator.setColors(context.getResources().getColor(R.color.themeblue));
            // MODE_EXACTLY draws the underline at the fixed line width set above rather than at
            // the title width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            TransitionPagerTitleView simplePagerTitleView = new TransitionPagerTitleView(context);
            simplePagerTitleView.setText(tabList.get(index));
            simplePagerTitleView.setTextSize(16);
            simplePagerTitleView.setNormalColor(normalColor);
            simplePagerTitleView.setSelectedColor(selectedColor);
            simplePagerTitleView.setOnClickListener(view -> {
                // The tag set below holds the tab index, so the click reads the position back from
                // the view.
                int pos = (int) view.getTag();
                binding.viewPager.setCurrentItem(pos, false);
            });
            simplePagerTitleView.setTag(index);
            return simplePagerTitleView;
        }
    }

    /**
     * Asks TribeAccountRepository to load data for the viewed userId with a null second argument;
     * called once per screen from init.
     */
    private void requestAccount() {
        TribeAccountRepository tribeAccountRepository = new TribeAccountRepository();
        tribeAccountRepository.getMeData(userId, null);
    }

    /**
     * Turns on a scrolling marquee for text longer than limit characters; the view must be
     * selected, single-line and focusable for the marquee to run. Example: a 6-character school
     * name with limit 5 scrolls, a 5-character one stays still. Empty or blank text only clears
     * the selection.
     */
    private void setMarQuee(TextView textView, String content, int limit) {
        textView.setSelected(false);
        if (!StringUtils.isTrimEmpty(content)) {
            if (content.length() > limit) {
                textView.setSelected(true);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                textView.setSingleLine(true);
                textView.setFocusable(true);
            }
        }
    }

    /**
     * One-time setup after the header is inflated, guarded by inited, which initHeadData sets
     * right after this call. It must run only once: setHeightAndPadding adds the status bar height
     * on each call, so a second run would add it twice.
     */
    private void init() {

        if (inited) {
            return;
        }
        setHeightAndPadding(this, binding.titleBar);

        initRecommend();
        this.btnCommand.setOnClickListener(this);
        btnAttention.setClickable(true);
        btnAttention.setOnClickListener(this);
        ivHead.setOnClickListener(this);

        // Tapping the state layout only toasts while offline; with a network it switches the
        // layout to state 2.
        binding.errorLayout.setOnLayoutClickListener(v -> {
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                binding.errorLayout.setErrorType(2);
            }
        });
        binding.scrollView.setOnScrollChangeListener(this);

        // Posted so the scroll view, indicator and title bar are measured first; the pager gets
        // the screen width and the height left after the indicator and title bar, so a full page
        // fits once the header is scrolled away.
        binding.scrollView.post(() -> {
            ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
            layoutParams.width = ScreenUtils.getscreenWidth();
            layoutParams.height = binding.scrollView.getHeight() - binding.magicIndicator.getHeight() - binding.titleBar.getHeight();
            binding.viewPager.setLayoutParams(layoutParams);
        });

        // Viewing one's own space hides the follow and recommendation buttons; a school space then
        // hides the follow button with INVISIBLE, which keeps its layout space.
        if (AppEnv.AppGlobals.userId.equals(userId)) {
            btnAttention.setVisibility(View.GONE);
            btnCommand.setVisibility(View.GONE);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
            btnCommand.setVisibility(View.VISIBLE);
        }

        if (TYPE_SCHOOL.equals(spaceType)) {
            btnAttention.setVisibility(View.INVISIBLE);
        }
        requestAccount();
    }

    /**
     * 初始化头部
     *
     * @param type
     */
    private void initHeader(String type) {
        // Inflates the school or account header once; any type other than "school" gets the
        // account layout. The header starts fully transparent and initHeadData shows it after
        // filling it. Only school headers bind the description, year and alumni controls, and only
        // account headers bind the college, identity and share controls, so those fields stay null
        // for the other type.
        if (mHeader != null) {
            return;
        }

        if (TYPE_SCHOOL.equals(type)) {
            mHeader = LayoutInflater.from(this).inflate(R.layout.layout_school_space_header, null);

        } else {
            mHeader = LayoutInflater.from(this).inflate(R.layout.layout_account_space_header, null);
        }
        binding.headerContainer.addView(mHeader);
        mHeader.setAlpha(0);
        btnAttention = mHeader.findViewById(R.id.btnAttention);
        btnIm = mHeader.findViewById(R.id.btn_im);
        bgHead = mHeader.findViewById(R.id.bgHead);
        ivHead = mHeader.findViewById(R.id.ivHead);
        listRecommend = mHeader.findViewById(R.id.listRecommend);
        recommendRecyclerView = mHeader.findViewById(R.id.recommendRecyclerView);
        ivArrow = mHeader.findViewById(R.id.ivArrow);
        commandProgress = mHeader.findViewById(R.id.commandProgress);

        tvName = mHeader.findViewById(R.id.tvName);
        tvDynamic = mHeader.findViewById(R.id.dynamic);//动态
        tvLike = mHeader.findViewById(R.id.like);//喜欢
        tvAttention = mHeader.findViewById(R.id.attention);//关注
        tvFanns = mHeader.findViewById(R.id.fanns);//粉丝
        imInfo = mHeader.findViewById(R.id.im_info);
        btnCommand = mHeader.findViewById(R.id.btnCommand);
        container = mHeader.findViewById(R.id.container);
        if (TYPE_SCHOOL.equals(type)) {
            tvDesc = mHeader.findViewById(R.id.tvDesc);
            schoolInfo = mHeader.findViewById(R.id.rl_school_info);
            tvSchoolCollege = mHeader.findViewById(R.id.tv_school_college);
            schoolYear = mHeader.findViewById(R.id.rl_year);
            schoolYear.setClickable(true);
            ivSchoolYearArrow = mHeader.findViewById(R.id.iv_school_year_arrow);
            schoolYearProgress = mHeader.findViewById(R.id.schoolYearProgress);
            tvYear = mHeader.findViewById(R.id.tv_year);
            tvPersonEnter = mHeader.findViewById(R.id.tv_person_enter);
            tvSchoolCollege.setOnClickListener(this);
            schoolInfo.setOnClickListener(this);
            schoolYear.setOnClickListener(this);
            tvYear.setOnClickListener(this);
            tvDesc.setOnClickListener(this);
        } else {
            tvUserCollege = mHeader.findViewById(R.id.tvCollege);//大学
            ivCollegeRight = mHeader.findViewById(R.id.iv_college_right);
            ivIndentity = mHeader.findViewById(R.id.iv_indentity);
            tvIndentity = mHeader.findViewById(R.id.tvIndentity);
            btnMore = mHeader.findViewById(R.id.btn_more);
            tvUserCollege.setOnClickListener(this);
            btnMore.setOnClickListener(this);
        }
    }

    /**
     * 动态分类指示器
     */
    private void initMagicIndicator() {
        // On later profile loads the existing navigator is kept and only told that the tab list
        // changed; the first call creates it in adjust mode so the tabs share the width.
        if (commonNavigator != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
            return;
        }
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new TabTitleAdapter();
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        binding.magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Creates a new state adapter over fragments on every profile load and resets to the first
     * tab. Only the current fragment is resumed, and up to two pages on each side stay alive.
     */
    private void initViewPager() {
        binding.viewPager.setOffscreenPageLimit(2);
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int pos) {
                return fragments.get(pos);
            }

        };
        binding.viewPager.setAdapter(fragmentStatePagerAdapter);
        binding.viewPager.setCurrentItem(0, false);
        // Links indicator and pager so swipes and tab selection stay in step.
        IndicatorBinder.bind1(binding.magicIndicator, binding.viewPager);


    }

    private void initRecommend() {
        // Created once; tapping a recommendation opens another instance of this screen for that
        // user, without the from or businessType extras.
        if (spaceRecommendAdapter != null) return;
        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendRecyclerView.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                SpaceRecommendEntity spaceRecommendEntity = spaceRecommendAdapter.getData().get(position);
                if (spaceRecommendEntity != null) {
                    Intent intent = new Intent(SchoolSpaceActivity.this, SchoolSpaceActivity.class);
                    intent.putExtra("userId", spaceRecommendEntity.getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Applies a like change from the detail screen to the clicked list item, only when
     * itemClickPosition is within adapter's data and the event's dynamic id matches the item's.
     * Type 0 subtracts one, floored at 0, and type 1 adds one: a stored "3" becomes "2" or "4",
     * and "0" stays "0" on type 0. The row is redrawn, offset by the header count, only when
     * isInVisibleItem reports it visible.
     */
    private void notifyLikeChange(SpaceEvent spaceEvent) {

        if (adapter != null && itemClickPosition >= 0 && itemClickPosition < adapter.getData().size()) {
            SpaceEntity spaceEntity = adapter.getData().get(itemClickPosition);
            if (spaceEntity.getDynamicInfo() != null && !StringUtils.isEmpty(spaceEntity.getDynamicInfo().getDynamicId())) {
                //根据动态ID校验
                if (spaceEntity.getDynamicInfo().getDynamicId().equals(spaceEvent.getDynamicId())) {
                    int likeNum = StringUtils.parseInt(spaceEntity.getDynamicInfo().getLikeNum());
                    if (spaceEvent.getType() == 0) {//不喜欢
                        --likeNum;
                        if (likeNum < 0) {
                            likeNum = 0;
                        }
                    } else if (spaceEvent.getType() == 1) {//喜欢
                        ++likeNum;
                    }
                    spaceEntity.getDynamicInfo().setLikeNum(String.valueOf(likeNum));

                    if (isInVisibleItem()) {//列表中的item可见
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + itemClickPosition);
                    }
                }
            }
        }
    }


    private boolean isInVisibleItem() {
        boolean isVisible = false;

        return isVisible;
    }

    /**
     * Returns the first visible position of the first span and the largest last visible position
     * across all spans. Example: last positions [9, 7] sort to [7, 9], giving 9 as the end.
     */
    private int[] getOutRange(StaggeredGridLayoutManager staggeredGridLayoutManager) {

        int[] out = new int[2];

        int[] firstPostions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPostions);
        int firstPosition = firstPostions[0];
        out[0] = firstPosition;


        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
        Arrays.sort(lastPositions);
        int lastPosition = lastPositions[lastPositions.length - 1];
        out[1] = lastPosition;

        return out;
    }

    /**
     * Listens on the main thread for bus events whose action is ACTION_LIKE_SPACE_FORM_DETAIL and
     * whose payload is a SpaceEvent; other actions and payloads are ignored. The disposable is
     * registered with RxBusHelper so unSubscribe can remove it.
     */
    private void subscribe() {
        mSubscription = RxBus.getDefault().toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(busEvent -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(busEvent.getAction())) {
                        if (busEvent.getData() != null && (busEvent.getData() instanceof SpaceEvent)) {
                            notifyLikeChange((SpaceEvent) busEvent.getData());
                        }
                    }
                });

        RxBusHelper.add(mSubscription);
    }

    private void unSubscribe() {
        RxBusHelper.remove(mSubscription);
    }

    /**
     * 关注
     */

    private void addFocus(String userId) {
        // Follows the given account. Offline, it toasts and re-enables the button at once. On
        // success the button shows the followed label and a bus event is posted with attention "1"
        // for the activity's own userId field, not the parameter; errors only re-enable the
        // button.
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            btnAttention.setEnabled(true);
            return;
        }
        FocusManager focusManager = new FocusManager();
        focusManager.addFocus(this, userId, new FocusManager.FocusListener() {

            @Override
            public void onSuccess() {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
                postFocus(SchoolSpaceActivity.this.userId, "1");
                btnAttention.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                btnAttention.setEnabled(true);
            }
        });
    }

    /**
     * Unfollows the given account. It does no network pre-check, so an offline attempt ends in
     * onError, which re-enables the button; success shows the follow label and posts attention "0"
     * for the activity's userId.
     */
    private void cancleFocus(String userId) {

        FocusManager focusManager = new FocusManager();
        focusManager.cancleFocus(this, userId, new FocusManager.FocusListener() {


            @Override
            public void onSuccess() {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
                postFocus(SchoolSpaceActivity.this.userId, "0");
                btnAttention.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                btnAttention.setEnabled(true);
            }
        });
    }

    /**
     * 通知关注
     *
     * @param userId
     */
    private void postFocus(String userId, String isAttention) {
        // Publishes ACTION_FOCUS_HOME_FORM_DIPAN with the user id and the "1"/"0" attention flag
        // for RxBus subscribers.
        EventEntity eventEntity = new EventEntity();
        eventEntity.setUserId(userId);
        eventEntity.setIsAttention(isAttention);
        BusEvent<EventEntity> busEvent = new BusEvent<>("ACTION_FOCUS_HOME_FORM_DIPAN", eventEntity);
        RxBus.getDefault().post(busEvent);
    }

    /**
     * Hiding before any dialog exists does nothing.
     */
    private void hideProgress() {
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    private void showProgress() {
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialog2(this);
        }
        loadingProgress.show();
    }


    /**
     * Opens a full-screen viewer starting from ivHead with headrUrl, without save button or
     * placeholder.
     */
    private void showBigHeader() {
        new XPopup.Builder(this)
                .asImageViewer(ivHead, headrUrl, new CoverImageLoader())
                .isShowSaveButton(false)
                .isShowPlaceholder(false)
                .show();
    }

    /**
     * Rebuilds fragments and tabList in the same order from the server's dynamic types; types
     * other than video, image, news and music are skipped, and null gives no tabs. Every fragment
     * receives the same Bundle holding userId, searchYear and businessType, so a music tab's
     * sonList is also put into the arguments the other fragments share. The indicator and pager
     * are then refreshed from the new lists.
     */
    private void getCommonNaviData(List<MeInfoEntity.DynamicType> dynamicTypes) {
        if (dynamicTypes == null) {
            dynamicTypes = new ArrayList<>();
        }

        Bundle bundle= new Bundle();

        bundle.putString("userId", userId);
        bundle.putString("searchYear", searchYear);
        bundle.putString("businessType", businessType);
        fragments.clear();
        tabList.clear();
        for (MeInfoEntity.DynamicType dynamicType : dynamicTypes) {
            if ("video".equals(dynamicType.getDynamicType())) {
                AccountVideoFragment2 accountVideoFragment2 = new AccountVideoFragment2();
                //传递数据
                accountVideoFragment2.setArguments(bundle);
                fragments.add(accountVideoFragment2);
                tabList.add(dynamicType.getName());
            } else if ("image".equals(dynamicType.getDynamicType())) {
                AccountImageFragment2 accountImageFragment2 = new AccountImageFragment2();
                accountImageFragment2.setArguments(bundle);
                fragments.add(accountImageFragment2);
                tabList.add(dynamicType.getName());
            } else if ("news".equals(dynamicType.getDynamicType())) {
                AccountNewsFragment accountNewsFragment = new AccountNewsFragment();
                accountNewsFragment.setArguments(bundle);
                fragments.add(accountNewsFragment);
                tabList.add(dynamicType.getName());
            } else if ("music".equals(dynamicType.getDynamicType())) {
                AccountMusicTabFragment accountMusicTabFragment = new AccountMusicTabFragment();
                // The music sub-categories are copied into an ArrayList because
                // putParcelableArrayList takes one.
                if (dynamicType.getSonList() != null) {
                    ArrayList<MeInfoEntity.SonList> musicSonList = new ArrayList<>();
                    musicSonList.addAll(dynamicType.getSonList());
                    bundle.putParcelableArrayList("sonList", musicSonList);
                }
                accountMusicTabFragment.setArguments(bundle);
                fragments.add(accountMusicTabFragment);
                tabList.add(dynamicType.getName());
            }

        }
        initMagicIndicator();
        initViewPager();
    }

    /**
     * Counters go through formatNum2W; an isAttention of "1" shows the followed state and anything
     * else the follow label, which onClick later reads to choose follow or unfollow.
     */
    private void setInterplayInfo(MeInfoEntity.InterplaInfo interplaInfo) {
        tvDynamic.setText(StringUtils.formatNum2W(interplaInfo.getDynamicCount()));
        tvFanns.setText(StringUtils.formatNum2W(interplaInfo.getFansCount()));
        tvAttention.setText(StringUtils.formatNum2W(interplaInfo.getAttentionCount()));
        tvLike.setText(StringUtils.formatNum2W(interplaInfo.getThumbCount()));
        if ("1".equals(interplaInfo.getIsAttention())) {
            btnAttention.setSelected(true);
            btnAttention.setText("已关注");
        } else {
            btnAttention.setSelected(false);
            btnAttention.setText("关注");
        }
    }

    /**
     * Records the path for the viewer and chat even when the activity is finishing or the header
     * is missing, then loads the avatar circle-cropped, with the default head as placeholder and
     * error image.
     */
    private void showHeader(String path) {
        headrUrl = path;
        if (isDestroy(this)) {
            return;
        }
        if (ivHead == null) {
            return;
        }
        // Requests a square of 400 times ImageUtils.density pixels, for example 1200 × 1200 at
        // density 3.
        int size = ImageUtils.density * 400;
        String url = "https://img.media-host.example/v1/AUTH_PLACEHOLDER/" + path;
        String realUrl = ImageUtils.addSizeImageUrl(url, size, size);
        RequestBuilder<Drawable> error = Glide.with(SchoolSpaceActivity.this).load(realUrl)
                .error(R.drawable.head);
        error.placeholder(R.drawable.head).apply(RequestOptions.circleCropTransform()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                // On failure the title bar takes a fixed gray, still at alpha 0, so scrolling
                // fades in gray.
                binding.titleBar.setBackgroundColor(Color.parseColor("#A69FA1"));
                Drawable background = binding.titleBar.getBackground();
                background.setAlpha(0);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Samples only the top half of the avatar bitmap, with a target capped at
                // lightness 0.9, to pick the title bar color asynchronously.
                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                Palette.Builder builder = new Palette.Builder(bitmap).addTarget(new Target.Builder().setMaximumLightness(0.9f).build());
                builder.setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.5))
                        .generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                //Get Palette Color successfully
                                int color = getPaletteColor(palette);

                                // A 0 result keeps the previous bar color; otherwise the new color
                                // is set and its alpha put back to 0 so the bar stays hidden until
                                // scrolling reveals it.
                                if (color != 0) {
                                    binding.titleBar.setBackgroundColor(color);
                                    Drawable background = binding.titleBar.getBackground();
                                    background.setAlpha(0);
                                }
                            }
                        });
                // Returning false lets Glide still place the image into ivHead.
                return false;
            }
        }).into(ivHead);
    }

    /**
     * Tries swatches in a fixed order: dominant, light vibrant, vibrant, dark vibrant, dark muted,
     * muted, light muted. The first present one sets textColor to its title-text color and returns
     * its RGB; if none exists it returns 0 and textColor keeps its old value.
     */
    private int getPaletteColor(Palette generatedPalette) {
        if (generatedPalette.getDominantSwatch() != null) {
            textColor = generatedPalette.getDominantSwatch().getTitleTextColor();
            return generatedPalette.getDominantSwatch().getRgb();
        } else if (generatedPalette.getLightVibrantSwatch() != null) {
            textColor = generatedPalette.getLightVibrantSwatch().getTitleTextColor();
            return generatedPalette.getLightVibrantSwatch().getRgb();
        } else if (generatedPalette.getVibrantSwatch() != null) {
            textColor = generatedPalette.getVibrantSwatch().getTitleTextColor();
            return generatedPalette.getVibrantSwatch().getRgb();
        } else if (generatedPalette.getDarkVibrantSwatch() != null) {
            textColor = generatedPalette.getDarkVibrantSwatch().getTitleTextColor();
            return generatedPalette.getDarkVibrantSwatch().getRgb();
        } else if (generatedPalette.getDarkMutedSwatch() != null) {
            textColor = generatedPalette.getDarkMutedSwatch().getTitleTextColor();
            return generatedPalette.getDarkMutedSwatch().getRgb();
        } else if (generatedPalette.getMutedSwatch() != null) {
            textColor = generatedPalette.getMutedSwatch().getTitleTextColor();
            return generatedPalette.getMutedSwatch().getRgb();
        } else if (generatedPalette.getLightMutedSwatch() != null) {
            textColor = generatedPalette.getLightMutedSwatch().getTitleTextColor();
            return generatedPalette.getLightMutedSwatch().getRgb();
        }

        return 0;
    }

    /**
     * The chat entry shows only for logged-in users viewing someone else, and its click listeners
     * are attached only in that case.
     */
    private void showImButton() {
        if (SPUtils.getInstance().getBoolean("IS_LOGIN") && !AppEnv.AppGlobals.userId.equals(userId)) {
            imInfo.setVisibility(View.VISIBLE);
            imInfo.setOnClickListener(this);
            btnIm.setOnClickListener(this);
        } else {
            imInfo.setVisibility(View.GONE);

        }
    }

    /**
     * Grows the view by the status bar height and moves its content down by the same amount, so
     * the translucent status bar does not cover it. Example: a 144 px bar with a 72 px status bar
     * becomes 216 px with 72 px more top padding.
     */
    private void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        layoutParams.height += statusBarHeight;

        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());

    }

    /**
     * Treats a null, finishing or destroyed activity as gone; isDestroyed is only checked on API
     * 17 and above, where it exists.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the spinner in place of the arrow, then loads recommendations for userId. On success
     * with data it fills the adapter, expands the list, turns the arrow and hides the state layout
     * if it reports state 3. onComplete and onError both restore the arrow, and errors also toast;
     * null data leaves the list empty and collapsed, so the next tap requests again.
     */
    public void getRecommendData() {
        ivArrow.setVisibility(View.GONE);
        commandProgress.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<>();
        param = RetrofitClient.getBaseData(param, "fenvino_service_pass_recommend_list");
        param.put("searchUserId", userId);
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_pass_recommend_list(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> o) {
                        super.onNext(o);
                        TokenManager.INSTANCE.dealStatus(o, SchoolSpaceActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                if (o.getData() != null) {
                                    //设置推荐
                                    spaceRecommendAdapter.setNewInstance(o.getData());
                                    AnimationUtils.expand(listRecommend, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            setMaxScrollHeight();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    AnimationUtils.rotation(ivArrow, 0, 180);
                                    if (binding.errorLayout.getErrorState() == 3) {
                                        binding.errorLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                                    }
                                }
                            }

                            @Override
                            public void onRequest() {

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onComplete() {
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }
                });


    }

    /**
     * Loads the profile for userId with version "2.0", the selected year as searchTime (empty for
     * all years) and businessType. A response with status "0" whose data status is also "0" fills
     * the screen, other data statuses go to noSchool, and the state layout is hidden after success
     * handling either way.
     */
    private void getMeData() {

        // Without a userId no request is made; the user sees a toast and an empty screen.
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            binding.errorLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            return;
        }
        binding.errorLayout.setErrorType(2);
        Map<String, String> param = new HashMap<>();
        param = RetrofitClient.getBaseData(param, "fenvino_service_space_getInfo");
        param.put("searchId", userId);
        param.put("version", "2.0");//2.0版本
        param.put("searchTime", searchYear);
        param.put("businessType", businessType);
        RetrofitClient.getInstance().create(UserApi.class).fenvino_service_space_getInfo2(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MeInfoEntity, MRequest>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MeInfoEntity> o) {
                        super.onNext(o);
                        TokenManager.INSTANCE.dealStatus(o, SchoolSpaceActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                if ("0".equals(o.getStatus()) && o.getData() != null) {
                                    if ("0".equals(o.getData().getStatus())) {
                                        //有学校
                                        initHeadData(o.getData());
                                    } else {
                                        noSchool(o.getData(), o.getDesc());
                                    }
                                }
                                binding.errorLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                            }

                            @Override
                            public void onRequest() {
                                // When dealStatus calls onRequest, the whole request is sent again
                                // with the same parameters.
                                getMeData();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the own avatar comes from the saved HEADPATH preference;
                        // other accounts get an empty path, which ends in the default head image.
                        // Before the first success a network-error layout replaces the screen;
                        // after it, the loaded content stays and only a toast appears.
                        if (AppEnv.AppGlobals.userId.equals(userId)) {
                            showHeader(SPUtils.getInstance().getString("HEADPATH"));
                        } else {
                            showHeader("");
                        }

                        if (inited) {
                            ToastUtils.showToastText(getResources().getString(R.string.net_error));
                            binding.errorLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);

                        } else {
                            binding.errorLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_getInfo");
                    }
                });
    }

    /**
     * Hides the year arrow behind a spinner and loads the years for orgId; SchoolYearObserver
     * restores the arrow and, on success, SchoolYearCallback opens the popup at v.
     */
    public void getSchoolData(View v) {
        ivSchoolYearArrow.setVisibility(View.GONE);
        schoolYearProgress.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<>();
        param = RetrofitClient.getBaseData(param, "fenvino_pass_school_queryYear");
        param.put("orgId", orgId);
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_queryYear(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SchoolYearObserver(this, v));
    }

    /**
     * Caps scrolling at header height minus title bar height, so scrolling stops once the header
     * is fully hidden behind the bar. The 200 ms delay lets layout settle after header content or
     * the recommend animation changes the height. Example: a 900 px header under a 200 px bar
     * gives a 700 px cap.
     */
    private void setMaxScrollHeight() {
        binding.magicIndicator.postDelayed(()->
        {
            binding.scrollView.setMaxScrollY(
                    binding.headerContainer.getHeight()
                            - binding.titleBar.getHeight()
            );
        }, 200);
    }

    /**
     * Data status "1" offers a two-button dialog whose confirm opens CollegeInfoActivity with FROM
     * set to getPerson(); status "2" offers a single confirm. Both buttons in both cases finish
     * this activity, other statuses show nothing, and no dialog is shown while finishing.
     */
    private void noSchool(MeInfoEntity data, String desc) {
        if ("1".equals(data.getStatus())) {
            //显示确定取消
            ConfirmDialog3 dialog3 = new ConfirmDialog3(this);
            dialog3.setContentStr(desc);
            dialog3.setSureStr("确定");
            dialog3.setOnClickListener(new ConfirmDialog3.ConfirmDialogListener() {
                @Override
                public void onCancle(View v) {
                    finish();
                }

                @Override
                public void onSure(View v, ConfirmDialog3 dialog3) {
                    Intent intent = new Intent(SchoolSpaceActivity.this, CollegeInfoActivity.class);
                    intent.putExtra(CollegeInfoActivity.keys.getFROM(), CollegeInfoActivity.keys.getPerson());
                    startActivity(intent);
                    dialog3.dismisss();
                    finish();

                }
            });
            if (!this.isFinishing()) {
                dialog3.show();
            }

        } else if ("2".equals(data.getStatus())) {
            //显示确定
            ConfirmDialog3 dialog3 = new ConfirmDialog3(this);
            dialog3.setContentStr(desc);
            dialog3.setSureStr("确定");
            dialog3.setOneButton(true);
            dialog3.setOnClickListener(new ConfirmDialog3.ConfirmDialogListener() {
                @Override
                public void onCancle(View v) {
                    finish();
                }

                @Override
                public void onSure(View v, ConfirmDialog3 dialog3) {
                    dialog3.dismisss();
                    finish();

                }
            });
            if (!this.isFinishing()) {
                dialog3.show();
            }
        }
    }

    /**
     * Fills the screen from a profile response. spaceType is stored before initHeader and init
     * because init reads it to hide the follow button for schools, and inited is set only after
     * init so init runs once. School data sets schoolUserId, orgType and orgId for the click
     * handlers; user data sets orgId from the user's organization. Both branches rebuild the tabs,
     * then the header is shown on the next frame and the scroll cap is recomputed.
     */
    private void initHeadData(MeInfoEntity data) {
        if (data == null) {
            return;
        }
        spaceType = data.getType();
        initHeader(data.getType());

        init();
        showImButton();
        inited = true;
        if ("school".equals(data.getType())) {
            MeInfoEntity.MeInfoData schoolData = data.getSchool();
            if (schoolData != null) {
                if (schoolData.getOrgInfo() != null) {

                    schoolUserId = schoolData.getOrgInfo().getUserId();
                    orgType = schoolData.getOrgInfo().getOrgType();
                    orgId = schoolData.getOrgInfo().getOrgId();

                    if (StringUtils.isEmpty(schoolData.getOrgInfo().getOrgName())) {
                        tvName.setText("");
                        binding.tvTitle.setText("");
                    } else {
                        tvName.setText(schoolData.getOrgInfo().getOrgName());
                        // School names scroll past 5 characters; user nicknames scroll past 10.
                        setMarQuee(tvName, schoolData.getOrgInfo().getOrgName(), 5);
                        binding.tvTitle.setText(schoolData.getOrgInfo().getOrgName());
                    }
                    tvPersonEnter.setText(StringUtils.formatNum2W(schoolData.getOrgInfo().getCountNum()));
                    tvDesc.setText(schoolData.getOrgInfo().getOrgDesc());
                    mDesc = schoolData.getOrgInfo().getOrgDesc();
                    showHeader(schoolData.getOrgInfo().getOrgLogo());
                }
                if (schoolData.getInterplayInfo() != null) {
                    setInterplayInfo(schoolData.getInterplayInfo());
                }
                getCommonNaviData(schoolData.getDynamicTypeList());
            }
        } else if ("user".equals(data.getType())) {
            MeInfoEntity.MeInfoData userInfoData = data.getUser();
            if (userInfoData != null) {
                if (userInfoData.getUserInfo() != null) {

                    tvName.setText(userInfoData.getUserInfo().getAccountNickName());
                    setMarQuee(tvName, userInfoData.getUserInfo().getAccountNickName(), 10);

                    binding.tvTitle.setText(userInfoData.getUserInfo().getAccountNickName());
                    orgId = userInfoData.getUserInfo().getOrgId();

                    if (StringUtils.isEmpty(userInfoData.getUserInfo().getOrgName())) {
                        // INVISIBLE rather than GONE keeps the header layout unchanged when the
                        // user has no college.
                        tvUserCollege.setVisibility(View.INVISIBLE);
                        ivCollegeRight.setVisibility(View.INVISIBLE);
                    } else {
                        tvUserCollege.setVisibility(View.VISIBLE);
                        ivCollegeRight.setVisibility(View.VISIBLE);
                        tvUserCollege.setText(userInfoData.getUserInfo().getOrgName());
                    }


                    if (userInfoData.getUserInfo().getCapacityInfo() != null) {
                        tvIndentity.setText(userInfoData.getUserInfo().getCapacityInfo().getCapacityName());
                        // The identity icon path is joined to the same host base as the avatar and
                        // loaded as a circle with a transparent placeholder.
                        String img = "https://img.media-host.example/v1/AUTH_PLACEHOLDER/" + userInfoData.getUserInfo().getCapacityInfo().getCapacityPath();
                        ImageUtils.loadCircle(getApplicationContext(), img,
                                R.drawable.shape_transparent, ivIndentity);
                    }
                    showHeader(userInfoData.getUserInfo().getHeadAvatar());
                }
                if (userInfoData.getInterplayInfo() != null) {
                    setInterplayInfo(userInfoData.getInterplayInfo());
                }
                getCommonNaviData(userInfoData.getDynamicTypeList());

            }
        }
        mHeader.post(() -> {
            mHeader.setAlpha(1);
        });
        setMaxScrollHeight();
    }

}
