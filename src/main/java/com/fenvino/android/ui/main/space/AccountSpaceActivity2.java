/*
 * Shows one user's profile space, chosen by the "userId" intent extra. The screen has an avatar
 * header with counts, a follow button, a collapsible list of recommended users, an IM entry and a
 * two-tab pager of that user's videos and image posts. initData runs the setup in a fixed order:
 * it binds the header views first, then the tab indicator and pager, then listeners and layout
 * sizing, and only then loads the profile and subscribes to the event bus. Several fields are
 * shared across steps. The profile response fills orgId and the avatar path, the palette step
 * fills textColor, and the scroll listener reads textColor to tint the toolbar title as the
 * toolbar fades in.
 */
package com.fenvino.android.ui.main.space;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api.SpaceApi;
import com.fenvino.android.api.UserApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.feed.DynamicDeleter;
import com.fenvino.android.feed.FocusManager;
import com.fenvino.android.databinding.ActivityAccountSpace2Binding;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.ConfirmDialog2;
import com.fenvino.android.dialog.LoadingDialog2;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.TribeAccountRepository;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.AnimationUtils;
import com.fenvino.android.utils.CoverImageLoader;
import com.fenvino.android.utils.HomeFlags;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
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
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity is the click listener for every header button it wires up and the scroll listener
 * of the outer NestedScrollView, so onClick dispatches on view id and onScrollChange drives the
 * toolbar fade.
 */
public class AccountSpaceActivity2 extends BaseActivity<ActivityAccountSpace2Binding, AccountSpaceViewModel> implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {

    private TextView tvName, tvCollege, tvDynamic, tvLike, tvAttention, tvFanns;
    private ImageView bgHead, ivHead;
    /**
     * Set to this activity in initHeader, so the mHeader.findViewById calls there look up views in
     * the activity's own content layout.
     */
    private Activity mHeader = null;
    private RecyclerView recommendRecyclerView;
    private LinearLayout listRecommend;
    private ImageView ivArrow;
    private SpaceRecommendAdapter spaceRecommendAdapter;
    private ProgressBar commandProgress;
    private Button btnAttention, btnIm;
    /**
     * Bus subscription created in subscribe and registered with RxBusHelper; onDestroy removes it
     * through unSubscribe.
     */
    private Disposable mSubscription;
    /**
     * getRecommendData and getMeData each build a local map with the same name, and that local map
     * shadows this field inside those methods.
     */
    private Map<String, String> op = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_space_dynamic");
    private RelativeLayout imInfo, btnCommand;
    private ConstraintLayout container;
    /**
     * The profile owner's id from the intent. It is null when the extra is missing: getMeData then
     * stops early, and the own-profile checks compare unequal.
     */
    private String userId = null;
    /**
     * Filled from the profile's user info in initHeadData and passed to the school-space screen
     * when the college label is tapped; until the profile loads it is the empty string.
     */
    private String orgId = "";
    private LoadingDialog2 loadingProgress;
    private int totalDy = 0;
    private int deleteCount = 0;
    private SpaceVideoAdapter adapter;
    private List<String> tabList = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    /**
     * Holds the raw avatar path given to showHeader, not the full sized URL, and that path is what
     * the image viewer and the IM screen receive.
     */
    private String headrUrl = "";
    /**
     * The title text colour of the palette swatch that getPaletteColor picked. onScrollChange only
     * uses its RGB part; while it is still 0, the title is drawn black at the scroll-derived
     * alpha.
     */
    int textColor = 0;
    /**
     * -1 means no item is selected; notifyLikeChange only acts when this is a valid index into the
     * adapter's data.
     */
    private int itemClickPosition = -1;
    /**
     * Launch source from the "from" extra, defaulting to -1; only the home source is checked.
     */
    private int from = -1;
    private ImageView ivCollegeRight;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account_space2;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The status bar is made translucent with light icons before the base setup runs; init
        // later pushes the toolbar down by the status bar height to match.
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from", -1);
        initHeader();
        // Opening this screen from the home feed clears the shared home flag.
        if (from == VideoDetailActivity.FromTypes.getFROM_HOME()) {
            HomeFlags.homeFlag = false;
        }
        // The indicator is built before the pager because the pager setup links the two. init
        // comes after initHeader because it attaches listeners to the header views.
        initMagicIndicator();
        initViewPager();
        init();
        getMeData();
        // On the user's own profile the follow and recommendation buttons are hidden; a null
        // userId takes the else branch and shows them.
        if (AppEnv.AppGlobals.userId.equals(userId)) {
            btnAttention.setVisibility(View.GONE);
            btnCommand.setVisibility(View.GONE);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
            btnCommand.setVisibility(View.VISIBLE);
        }
        showImButton();
        subscribe();
        // Sets the first scroll limit. It is recomputed after the profile loads and after each
        // expand or collapse of the recommendation list, because each of these changes the header
        // height.
        setMaxScrollHeight();
    }


    private void initHeader() {
        mHeader = this;
        btnAttention = findViewById(R.id.btnAttention);
        btnIm = mHeader.findViewById(R.id.btn_im);
        bgHead = mHeader.findViewById(R.id.bgHead);
        ivHead = mHeader.findViewById(R.id.ivHead);
        listRecommend = mHeader.findViewById(R.id.listRecommend);
        recommendRecyclerView = mHeader.findViewById(R.id.recommendRecyclerView);
        ivArrow = mHeader.findViewById(R.id.ivArrow);
        commandProgress = mHeader.findViewById(R.id.commandProgress);
        tvName = mHeader.findViewById(R.id.tvName);
        tvCollege = mHeader.findViewById(R.id.tvCollege);
        tvDynamic = mHeader.findViewById(R.id.dynamic);
        tvLike = mHeader.findViewById(R.id.like);
        tvAttention = mHeader.findViewById(R.id.attention);
        tvFanns = mHeader.findViewById(R.id.fanns);
        imInfo = mHeader.findViewById(R.id.im_info);
        btnCommand = mHeader.findViewById(R.id.btnCommand);
        container = mHeader.findViewById(R.id.container);
        ivCollegeRight = findViewById(R.id.iv_college_right);
        // Only the college label gets its listener here; the other header views are wired in init
        // and showImButton.
        tvCollege.setOnClickListener(this);
    }

    private void initMagicIndicator() {
        // The two tab titles must stay in the same count and order as the fragments added in
        // initViewPager, since a tab's index is used directly as the page index.
        tabList.add("视频");
        tabList.add("图文");
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new IndicatorTabAdapter();
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        binding.magicIndicator.setNavigator(commonNavigator);
    }

    private void initViewPager() {
        // One bundle is shared by both fragments, so each one receives the same userId argument.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        AccountVideoFragment accountVideoFragment = new AccountVideoFragment();
        accountVideoFragment.setArguments(bundle);
        AccountImageFragment accountImageFragment = new AccountImageFragment();
        accountImageFragment.setArguments(bundle);
        fragments.add(accountVideoFragment);
        fragments.add(accountImageFragment);
        // getItem hands back the prebuilt instances from the fragments list. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the other
        // page stays at most started.
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        binding.viewPager.setAdapter(fragmentStatePagerAdapter);
        // Opens on the video tab without a scroll animation.
        binding.viewPager.setCurrentItem(0, false);
        IndicatorBinder.bind1(binding.magicIndicator, binding.viewPager);
    }

    private void init() {
        // The toolbar starts with a fully transparent background over the header; onScrollChange
        // raises the alpha as the page scrolls.
        binding.toolbar.getBackground().setAlpha(0);
        setHeightAndPadding(this, binding.toolbar);
        initRecommend();
        btnCommand.setOnClickListener(this);
        btnAttention.setClickable(true);
        btnAttention.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        binding.photoView.setOnClickListener(this);
        // Tapping the state layout shows a network-error toast when offline, and otherwise
        // switches the layout to error type 2.
        binding.stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                } else {
                    binding.stateLayout.setErrorType(2);
                }
            }
        });
        binding.scrollView.setOnScrollChangeListener(this);
        // Posted so it runs after layout, when the heights are measured. The pager is sized to the
        // scroll view's height minus the tab strip and toolbar, so it fills the visible area under
        // them: 1800 - 120 - 200 gives 1480 px.
        binding.scrollView.post(() -> {
            ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
            layoutParams.width = ScreenUtils.getscreenWidth();
            layoutParams.height = binding.scrollView.getHeight() - binding.magicIndicator.getHeight() - binding.toolbar.getHeight();
            binding.viewPager.setLayoutParams(layoutParams);
        });
        requestAccount();
    }

    private void requestAccount() {
        // Builds a new repository on each call and passes a null callback, so nothing in this
        // activity uses the result.
        TribeAccountRepository repository = new TribeAccountRepository();
        repository.getMeData(userId, null);
    }

    private void initRecommend() {
        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        // Recommended users scroll horizontally.
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recommendRecyclerView.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Tapping a recommended user starts a new instance of this same activity for that
                // user, stacked on top of the current one.
                SpaceRecommendEntity spaceRecommendEntity = spaceRecommendAdapter.getData().get(position);
                if (spaceRecommendEntity != null) {
                    Intent intent = new Intent(AccountSpaceActivity2.this, AccountSpaceActivity2.class);
                    intent.putExtra("userId", spaceRecommendEntity.getUserId());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Grows the view's height by the status bar height and adds the same amount to its top
     * padding, so the toolbar extends under the translucent status bar while its contents stay
     * below it. For example, 168 px high with 0 top padding and a 72 px status bar becomes 240 px
     * with 72 px top padding. The layout height must be a fixed pixel size, because adding to
     * MATCH_PARENT or WRAP_CONTENT yields a meaningless value.
     */
    private void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        params.height += statusBarHeight;
        view.setLayoutParams(params);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }


    private void setMaxScrollHeight() {
        // Waits 200 ms so that heights changed by data or animation have settled. Scrolling is
        // then capped at content height minus toolbar height, so the content stops where it meets
        // the toolbar: 2400 - 240 gives 2160.
        binding.magicIndicator.postDelayed(() -> {
            LogUtils.d("info", "gaodu======" + binding.contentLayout.getHeight());
            binding.scrollView.setMaxScrollY(binding.contentLayout.getHeight() - binding.toolbar.getHeight());
        }, 200);
    }

    // Stretches the header background to the container's minimum height after a delay.
    private void postMaxHeader() {
        binding.toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast requires bgHead to sit inside a ConstraintLayout. The height comes from
                // the container's minimum height, and the background drawable is loaded again
                // after the resize.
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) bgHead.getLayoutParams();
                layoutParams.height = container.getMinimumHeight();
                bgHead.setLayoutParams(layoutParams);
                ImageUtils.loadFull(getApplicationContext(), R.drawable.bg_space, R.drawable.bg_space, bgHead);
            }
        }, 1500L);
    }

    /**
     * Shows the spinner in place of the arrow while the list loads. On success with data, the list
     * fills, expands and the arrow turns 0 to 180 degrees. onComplete or onError swaps the spinner
     * back, so the arrow returns even when the data is null and nothing expands.
     */
    public void getRecommendData() {
        ivArrow.setVisibility(View.GONE);
        commandProgress.setVisibility(View.VISIBLE);
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_pass_recommend_list");
        op.put("searchUserId", userId);
        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_pass_recommend_list(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {

                    @Override
                    public void onComplete() {
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> response) {
                        super.onNext(response);
                        // Data is applied only in onSuccess; onRequest is empty here, so unlike
                        // getMeData this request is not issued again from that callback.
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity2.this, new RequestCallback() {
                            @Override
                            public void onRequest() {

                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    spaceRecommendAdapter.setNewInstance(response.getData());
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
                                    // If the state layout is in state 3 when the list arrives, it
                                    // is hidden.
                                    if (binding.stateLayout.getErrorState() == 3) {
                                        binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }
                });
    }


    private void getMeData() {
        // An empty or null userId shows an error toast, hides the state layout and makes no
        // request.
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            return;
        }
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_space_getInfo");
        op.put("searchUserId", userId);
        RetrofitClient.getInstance().create(UserApi.class)
                .fenvino_service_space_getInfo(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MeInfoEntity, MRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MeInfoEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity2.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Issues the whole profile request again; nothing in this code
                                // limits how many times that can repeat.
                                getMeData();
                            }

                            @Override
                            public void onSuccess() {
                                initHeadData(response.getData());
                            }
                        });
                    }


                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_getInfo");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error, the user's own profile falls back to the avatar path
                        // cached in SPUtils, and any other profile gets an empty path.
                        if (AppEnv.AppGlobals.userId.equals(userId)) {
                            showHeader(SPUtils.getInstance().getString("HEADPATH"));
                        } else {
                            showHeader("");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A null entity changes nothing. The counts and the follow state update only when interplay
     * info is present, and the name, college and avatar update only when user info is present. The
     * scroll limit is recomputed in both cases.
     */
    private void initHeadData(MeInfoEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getInterplayInfo() != null) {
            tvDynamic.setText(StringUtils.formatNum2W(entity.getInterplayInfo().getDynamicCount()));
            tvFanns.setText(StringUtils.formatNum2W(entity.getInterplayInfo().getFansCount()));
            tvAttention.setText(StringUtils.formatNum2W(entity.getInterplayInfo().getAttentionCount()));
            tvLike.setText(StringUtils.formatNum2W(entity.getInterplayInfo().getThumbCount()));
            // Only the exact string "1" counts as followed; any other value, including null, shows
            // the unfollowed label 关注.
            if ("1".equals(entity.getInterplayInfo().getIsAttention())) {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
            } else {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
            }
        }
        if (entity.getUserInfo() != null) {
            orgId = entity.getUserInfo().getOrgId();
            tvName.setText(entity.getUserInfo().getAccountNickName());
            // Names longer than 10 characters scroll as a marquee in the header.
            setMarQuee(tvName, entity.getUserInfo().getAccountNickName(), 10);
            binding.titleText.setText(entity.getUserInfo().getAccountNickName());
            // With no organisation name, the label and its arrow become INVISIBLE rather than
            // GONE, so the space they take in the layout is kept.
            if (StringUtils.isEmpty(entity.getUserInfo().getOrgName())) {
                tvCollege.setVisibility(View.INVISIBLE);
                ivCollegeRight.setVisibility(View.INVISIBLE);
            } else {
                tvCollege.setVisibility(View.VISIBLE);
                ivCollegeRight.setVisibility(View.VISIBLE);
                tvCollege.setText(entity.getUserInfo().getOrgName());
            }
            showHeader(entity.getUserInfo().getHeadAvatar());
        }
        setMaxScrollHeight();
    }

    /**
     * Starts by clearing the selected state. Blank content returns right there, with no marquee.
     * Longer than the limit, the view is switched to a single-line marquee that repeats
     * indefinitely, and it is selected so the marquee runs. With a limit of 10, a 12-character
     * name scrolls and a 10-character one does not. A later short text clears the selected state
     * but leaves the marquee settings in place.
     */
    private void setMarQuee(TextView textView, String content, int length) {
        textView.setSelected(false);
        if (StringUtils.isTrimEmpty(content)) {
            return;
        }
        int count = content.length();
        if (count > length) {
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
        }
    }

    private void showHeader(String headUrl) {
        headrUrl = headUrl;
        // The requested image is 400 times the density factor on each side, passed to
        // addSizeImageUrl with the base-prefixed path.
        int size = 400 * ImageUtils.density;//图片大小
        StringBuilder mBuilder = new StringBuilder();
        mBuilder.append("https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/").append(headUrl);
        String fullPath = ImageUtils.addSizeImageUrl(mBuilder.toString(), size, size);
        // Loads the avatar cropped to a circle, showing the default head drawable while loading
        // and on failure.
        Glide.with(getApplicationContext()).load(fullPath)
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .apply(RequestOptions.circleCropTransform())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to apply its error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Extracts a colour from the top 20% of the avatar only: for a 400 px tall
                        // bitmap, rows 0 to 80. The palette is generated asynchronously, and
                        // returning false below lets Glide still put the image into ivHead.
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                        // 设置调色板样式
                        Palette.Builder builder = new Palette.Builder(bitmap);
                        // 设置最大颜色值
                        builder.addTarget(new Target.Builder().setMaximumLightness(0.9f).build());
                        // 设置不同区域颜色值
                        builder.setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.2));
                        // 生成调色板
                        builder.generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                int color = getPaletteColor(palette);
                                // A colour of 0 means no swatch was found, and the toolbar keeps
                                // its current background. The alpha is reset to 0 after setting
                                // the colour because a new colour background is opaque. If the
                                // page is already scrolled, the toolbar then stays transparent
                                // until the next scroll event.
                                if (color != 0) {
                                    binding.toolbar.setBackgroundColor(color);
                                    binding.toolbar.getBackground().setAlpha(0);
                                }

                            }

                        });
                        return false;
                    }
                }).into(ivHead);
    }

    /**
     * Opens a full-screen viewer that animates from ivHead and loads the raw stored path through
     * CoverImageLoader, with no save button and no placeholder.
     */
    private void showBigHeader() {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.asImageViewer(ivHead, headrUrl, new CoverImageLoader()).isShowSaveButton(false).isShowPlaceholder(false).show();
    }

    /**
     * 调色板方法
     */
    public int getPaletteColor(Palette palette) {
        // Tries the swatches in a fixed order: light vibrant, vibrant, dark vibrant, dark muted,
        // muted, light muted. The first one present supplies the returned RGB and, as a side
        // effect, sets textColor. When none is present it returns 0 and textColor keeps its
        // previous value.
        if (palette.getLightVibrantSwatch() != null) {
            textColor = palette.getLightVibrantSwatch().getTitleTextColor();
            return palette.getLightVibrantSwatch().getRgb();
        } else if (palette.getVibrantSwatch() != null) {
            textColor = palette.getVibrantSwatch().getTitleTextColor();
            return palette.getVibrantSwatch().getRgb();
        } else if (palette.getDarkVibrantSwatch() != null) {
            textColor = palette.getDarkVibrantSwatch().getTitleTextColor();
            return palette.getDarkVibrantSwatch().getRgb();
        } else if (palette.getDarkMutedSwatch() != null) {
            textColor = palette.getDarkMutedSwatch().getTitleTextColor();
            return palette.getDarkMutedSwatch().getRgb();
        } else if (palette.getMutedSwatch() != null) {
            textColor = palette.getMutedSwatch().getTitleTextColor();
            return palette.getMutedSwatch().getRgb();
        } else if (palette.getLightMutedSwatch() != null) {
            textColor = palette.getLightMutedSwatch().getTitleTextColor();
            return palette.getLightMutedSwatch().getRgb();
        } else {
            return 0;
        }
    }


    private void subscribe() {
        // Only bus events with the like action from the detail screen that carry a SpaceEvent
        // reach notifyLikeChange, and they are handled on the main thread.
        mSubscription = RxBus.getDefault().toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(busEvent -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(busEvent.getAction())) {
                        if (busEvent.getData() != null && busEvent.getData() instanceof SpaceEvent) {
                            notifyLikeChange((SpaceEvent) busEvent.getData());
                        }
                    }
                });
        RxBusHelper.add(mSubscription);
    }


    private void showImButton() {
        // The IM entry appears only for a logged-in viewer on someone else's profile, and its
        // listeners are attached only in that case.
        if (SPUtils.getInstance().getBoolean("IS_LOGIN") && !AppEnv.AppGlobals.userId.equals(userId)) {
            imInfo.setVisibility(View.VISIBLE);
            imInfo.setOnClickListener(this);
            btnIm.setOnClickListener(this);
        } else {
            imInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommand:
                // The first tap with an empty list fetches the recommendations, and
                // getRecommendData expands the list when they arrive. Later taps toggle between
                // collapse (arrow 180 to 360) and expand (arrow 0 to 180). Each animation
                // recomputes the scroll limit when it ends.
                if (spaceRecommendAdapter.getData().size() == 0) {
                    getRecommendData();
                    return;
                }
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
                    // On expand, the state layout is hidden unless it is in state 4.
                    if (binding.stateLayout.getErrorState() != 4) {
                        binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                    }
                }
                break;
            case R.id.btnAttention:
                // The button is disabled so repeat taps cannot start overlapping requests; both
                // FocusManager callbacks enable it again, and so does addFocus's offline early
                // return.
                btnAttention.setEnabled(false);
                // The branch depends on the label: exactly 关注 follows, and any other text
                // unfollows.
                if (btnAttention.getText().equals("关注")) {
                    addFocus(userId);
                } else {
                    cancleFocus(userId);
                }
                break;
            case R.id.photoView:
                binding.photoView.setVisibility(View.GONE);
                AnimationUtils.headOut(binding.photoView, this);
                break;
            case R.id.im_info:
            case R.id.btn_im:
                // A blank userId stops here with a toast. Otherwise the IM screen gets the IM name
                // that ChatHelper builds from the userId, the displayed nickname and the raw
                // avatar path.
                if (StringUtils.isTrimEmpty(userId)) {
                    ToastUtils.showToastText("userId为空");
                    return;
                }
                Intent intent = new Intent(this, ImMessageActivity.class);
                intent.putExtra("chatId", ChatHelper.getIMUserName(userId));
                intent.putExtra("nikeName", tvName.getText().toString());
                intent.putExtra("headerUrl", headrUrl);
                startActivity(intent);
                break;
            case R.id.ivHead:
                showBigHeader();
                break;
            case R.id.tvCollege:
                // orgId is still the empty string if the profile has not loaded yet.
                NavigationUtils.go2SchoolSpace(this, orgId);
                break;
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Inside the first toolbar height of scrolling, alpha grows linearly: with a 200 px
        // toolbar, scrollY 50 gives round(50/200*255) = 64. From the toolbar height onward it is
        // 255, and at the top it is 0. The title uses the same alpha, and at the top it is fully
        // transparent.
        int height = binding.toolbar.getHeight();
        if (scrollY > 0 && scrollY < height) {
            int alpha = Math.round((float) scrollY / height * 255);
            binding.toolbar.getBackground().setAlpha(alpha);
            binding.titleText.setTextColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));

        } else if (scrollY >= height) {
            binding.toolbar.getBackground().setAlpha(255);
            binding.titleText.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        } else if (scrollY <= 0) {
            binding.toolbar.getBackground().setAlpha(0);
            binding.titleText.setTextColor(Color.argb(0, 0, 0, 0));
        }
    }

    private void addFocus(String userId) {
        // Offline, the request is not sent: the user sees a toast and the button is enabled again
        // at once.
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            btnAttention.setEnabled(true);
            return;
        }
        FocusManager manager = new FocusManager();
        manager.addFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
                // Posts the field userId, which is the same value onClick passed in as the
                // parameter.
                postFocus(AccountSpaceActivity2.this.userId, "1");
                btnAttention.setEnabled(true);
            }

            @Override
            public void onError(String message) {
                btnAttention.setEnabled(true);
            }
        });
    }

    /**
     * Broadcasts the new follow state ("1" followed, "0" not) for this userId on RxBus so that
     * other screens listening for this action can update.
     */
    private void postFocus(String userId, String isFollow) {
        EventEntity eventEntity = new EventEntity();
        eventEntity.setUserId(userId);
        eventEntity.setIsAttention(isFollow);
        BusEvent busEvent = new BusEvent("ACTION_FOCUS_HOME_FORM_DIPAN", eventEntity);
        RxBus.getDefault().post(busEvent);
    }


    private void cancleFocus(String userId) {
        // Mirrors addFocus, restoring the unfollowed label and posting "0", but without the
        // offline check.
        FocusManager manager = new FocusManager();
        manager.cancleFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
                postFocus(AccountSpaceActivity2.this.userId, "0");
                btnAttention.setEnabled(true);
            }

            @Override
            public void onError(String message) {
                btnAttention.setEnabled(true);
            }
        });
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(SpaceEntity entity, int position) {
        // Nothing happens without the entity's dynamic info. The delete request is sent with the
        // type "video" and a loading dialog is shown. On success the response text is shown as a
        // toast and the item is removed at its data index.
        if (entity == null || entity.getDynamicInfo() == null) {
            return;
        }
        showProgress();
        DynamicDeleter manager = new DynamicDeleter();
        manager.deleteDynamicRequest(this, entity.getDynamicInfo().getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onError() {
                hideProgress();
            }

            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastText(response);
                hideProgress();
                adapter.getData().remove(position);
                // Adapter positions include header rows, so the data index is shifted by the
                // header count: with one header, data index 3 is adapter position 4.
                adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                deleteCount++;
            }
        });
    }

    private void notifyLikeChange(SpaceEvent event) {
        // Acts only on the item at itemClickPosition, and only when its dynamic id is non-empty
        // and equals the event's id.
        if (adapter != null && itemClickPosition >= 0 && itemClickPosition < adapter.getData().size()) {
            SpaceEntity entity = adapter.getData().get(itemClickPosition);
            if (entity.getDynamicInfo() != null && !StringUtils.isEmpty(entity.getDynamicInfo().getDynamicId()) && entity.getDynamicInfo().getDynamicId().equals(event.getDynamicId())) {
                int currentLike = StringUtils.parseInt(entity.getDynamicInfo().getLikeNum());
                // Type 0 decrements and floors at zero, so a count of 0 stays 0. Type 1
                // increments. Any other type writes back the parsed count unchanged.
                if (event.getType() == 0) {
                    currentLike--;
                    if (currentLike < 0) {
                        currentLike = 0;
                    }
                } else if (event.getType() == 1) {
                    currentLike++;
                }
                entity.getDynamicInfo().setLikeNum(String.valueOf(currentLike));
                if (isInVisibleItem()) {
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + itemClickPosition);
                }
            }
        }
    }

    private boolean isInVisibleItem() {
        return false;
    }


    private void unSubscribe() {
        // Removes the bus subscription registered in subscribe.
        RxBusHelper.remove(mSubscription);
    }

    private void showDeleteDialog(SpaceEntity entity, int position) {
        // Deletion starts only when the dialog's button is pressed.
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setTitle("确认删除这条动态吗？");
        dialog.setOnButtonClickListener(() -> {
            deleteDynamic(entity, position);
        });
        dialog.show();
    }

    private void showProgress() {
        // The loading dialog is created once and reused on every later call.
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialog2(this);
        }
        loadingProgress.show();
    }

    private void hideProgress() {
        // Does nothing if the dialog was never created.
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }

    private void showAttochPop(View view, SpaceEntity entity, int position) {
        // The popup is anchored to the tapped view, has no dimmed background and is destroyed when
        // dismissed.
        XPopup.Builder builder = new XPopup.Builder(this)
                .atView(view)
                .isDestroyOnDismiss(true)
                .hasShadowBg(Boolean.FALSE);
        AttachPopup attachPopup = new AttachPopup(this, new AttachPopup.ActionListener() {
            @Override
            public void onSure() {
                // Both actions clear the item's hidden-icon flag and refresh the row. Confirming
                // also opens the delete confirmation first.
                showDeleteDialog(entity, position);
                entity.setHideIcon(false);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
            }

            @Override
            public void onCancle() {
                entity.setHideIcon(false);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
            }
        });
        builder.asCustom(attachPopup).show();
        // Hides the item's icon while the popup is open, using the same header offset as the other
        // row updates.
        entity.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Supplies the tab strip: one title per tabList entry, grey when idle and near-black when
     * selected, with a 60 x 5 px blue underline that accelerates as it leaves and decelerates as
     * it arrives.
     */
    private class IndicatorTabAdapter extends CommonNavigatorAdapter {
        int normalColor = Color.parseColor("#989898");
        int selectedColor = Color.parseColor("#1A1A1A");

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            indicator.setLineHeight(5);
            indicator.setLineWidth(60);
            indicator.setColors(Color.parseColor("#1519FF"));
            // MODE_EXACTLY keeps the line at the fixed width set above instead of the tab's width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            TransitionPagerTitleView pagerTitleView = new TransitionPagerTitleView(context);
            pagerTitleView.setText(tabList.get(index));
            pagerTitleView.setTextSize(16f);
            pagerTitleView.setNormalColor(normalColor);
            pagerTitleView.setSelectedColor(selectedColor);
            // The click reads the index stored in the tag, which is set before the view is
            // returned, and jumps the pager to that page without animation.
            pagerTitleView.setOnClickListener(v -> {
                int position = (int) v.getTag();
                binding.viewPager.setCurrentItem(position, false);
            });
            pagerTitleView.setTag(index);
            return pagerTitleView;
        }
    }


    @Override
    protected void onDestroy() {
        // The bus subscription is dropped before the base class tears the activity down.
        unSubscribe();
        super.onDestroy();
    }


    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] top = new int[2];
        int[] firstTopPosition = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstTopPosition);
        int spanCount=layoutManager.getSpanCount();
        int [] lastTopPosition = new int[spanCount];
        layoutManager.findLastVisibleItemPositions(lastTopPosition);
        top[0] = firstTopPosition[0];
        Arrays.sort(lastTopPosition);
        top[1] = lastTopPosition[spanCount-1];
        return top;
    }
}
