/*
 * Shows one user's space: a header with avatar, name, organisation, counts and follow, recommend
 * and chat controls, above a two-column staggered grid of that user's video posts loaded page by
 * page. initData reads the target userId from the intent, builds the header views, then lets init
 * configure the list and request parameters before getMeData fills the header and getSpaceData(1)
 * loads the first page. Grid results come back through SpaceDynamicObserver3 and
 * SpaceDynamicCallback, which read and write this activity's adapter, binding, pageNum, pageSize
 * and deleteCount. The title bar fades in while scrolling, tinted from the avatar's colours, and
 * an RxBus subscription keeps like counts in step with the detail screen.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.SpaceApi;
import com.fenvino.android.api.UserApi;
import com.fenvino.android.databinding.ActivityAccountSpace3Binding;
import com.fenvino.android.demo.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.ConfirmDialog2;
import com.fenvino.android.dialog.LoadingDialog2;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.feed.DynamicDeleter;
import com.fenvino.android.feed.FocusManager;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.TribeAccountRepository;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AnimationUtils;
import com.fenvino.android.utils.AppSettings;
import com.fenvino.android.utils.CoverImageLoader;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

import qiu.niorgai.StatusBarCompat;

/**
 * 用户空间
 */

public class AccountSpaceActivity3 extends BaseActivity<ActivityAccountSpace3Binding, AccountSpaceViewModel> implements View.OnClickListener {
    /**
     * Request parameters for the post list, created once and changed in place. init adds the user,
     * the type, the page size and an initial endTime of "0". Each load-more overwrites endTime
     * with the last shown post's createTime, so every getSpaceData call sends whatever cursor is
     * current.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamic");
    /**
     * One-based count of pages requested. It is incremented before each load-more request and read
     * by SpaceDynamicObserver3 and SpaceDynamicCallback for the end-of-list check and the footer.
     */
    int pageNum = 1;
    /**
     * Posts expected per page. It is sent as pageSize and multiplied by pageNum to decide whether
     * every page so far came back full.
     */
    int pageSize = 12;
    /**
     * Package-visible because the observer and callback classes write results straight into it.
     */
    SpaceVideoAdapter adapter;
    private ImageView ivHead;
    private ImageView ivArrow;
    private ImageView bgHead;
    private TextView tvName;
    private TextView tvCollege;
    private TextView tvDynamic;
    private TextView tvLike;
    private TextView tvAttention;
    private TextView tvFanns;
    private Button btnAttention;
    private Button btnIm;
    private ProgressBar commandProgress;
    private RecyclerView recommendRecyclerView;
    private RelativeLayout btnCommand;
    private LinearLayout llCommand;
    private LinearLayout listRecommend;
    /**
     * Comes from the "userId" extra and is compared with AppGlobals.userId to decide whether the
     * viewer is looking at their own space.
     */
    private String userId = null;
    private LoadingDialog2 loadingProgress;
    /**
     * Avatar path last passed to showHeader. It is appended to the image host for the large viewer
     * and passed on unchanged to the chat screen.
     */
    private String headrUrl = "";
    /**
     * Set by getPaletteColor. The scroll listener reuses its RGB with a computed alpha. It stays 0
     * until a palette has been generated.
     */
    int textColor = 0;
    private SpaceRecommendAdapter spaceRecommendAdapter;
    private Disposable mSubscription;
    /**
     * Data index (header excluded) of the last tapped post, or -1 before any tap. notifyLikeChange
     * updates only this item.
     */
    private int itemClickPosition = -1;
    private RelativeLayout imInfo;
    private ConstraintLayout container;
    private int from = -1;
    /**
     * Inflated once in initHeader and added to the adapter in init. Every header field is looked
     * up from it.
     */
    private View mHeader = null;
    /**
     * Running sum of vertical scroll deltas, used as the scroll offset for the title-bar fade.
     */
    private int totalDy = 0;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account_space3;
    }

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        //使用沉浸式状态栏
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from", -1);
        // initHeader must run before init, which attaches mHeader and sets listeners on the header
        // views that initHeader looks up.
        initHeader();
        // Opening from the home screen clears the shared AppSettings.isFromHome flag.
        if (from == VideoDetailActivity.FromTypes.getFROM_HOME()) {
            AppSettings.isFromHome = false;
        }
        // init fills requestParams, so it has to run before getSpaceData(1).
        init();
        getMeData();
        // Type 1 replaces the grid contents; type 2, used by load-more, appends to them.
        getSpaceData(1);
        // On the viewer's own space the follow button and the recommended-users section are
        // hidden.
        if (AppGlobals.userId.equals(userId)) {
            btnAttention.setVisibility(View.GONE);
            llCommand.setVisibility(View.GONE);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
            llCommand.setVisibility(View.VISIBLE);
        }
        showImButton();
        subscribe();
    }

    private void init() {
        // Sets the state layout to code 2 before the first load. The retry click handler resets it
        // to the same code.
        binding.stateLayout.setErrorType(2);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Passed to SpaceVideoAdapter as 1 for the viewer's own space and 0 otherwise.
        int isMe = AppGlobals.userId.equals(userId) ? 1 : 0;
        adapter = new SpaceVideoAdapter(this, R.layout.item_space_video2, isMe);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Remembered so that a like event coming back from the detail screen can be
                // matched to this item.
                itemClickPosition = position;
                SpaceEntity entity = AccountSpaceActivity3.this.adapter.getData().get(position);
                // Items without dynamic info can't be opened.
                if (entity.getDynamicInfo() == null) {
                    return;
                }
                Intent intent = new Intent(AccountSpaceActivity3.this, VideoDetailActivity.class);
                intent.putExtra("resid", entity.getDynamicInfo().getDynamicId());
                // Video extras are added only when the post carries video info; otherwise the
                // detail screen gets just the resource id.
                if (entity.getDynamicInfo().getVideoInfo() != null) {
                    // The stored video path is appended to a fixed storage base URL, then turned
                    // into a local proxy URL by the application's proxy provider.
                    String proxyUrl = AppApplication.ProxyProvider.INSTANCE.getProxy(getApplicationContext()).getProxyUrl(
                            "https://video.space-app.example/v1/AUTH_ACCOUNT_ID/" + entity.getDynamicInfo().getVideoInfo().getUrl());
                    intent.putExtra("url", proxyUrl);
                    intent.putExtra("coverurl", entity.getDynamicInfo().getVideoInfo().getCoverUrl());
                    // Cover width and height arrive as strings and are parsed to ints for the
                    // detail screen.
                    intent.putExtra("width", StringUtils.parseInt(entity.getDynamicInfo().getVideoInfo().getCoverW()));
                    intent.putExtra("height", StringUtils.parseInt(entity.getDynamicInfo().getVideoInfo().getCoverH()));
                    intent.putExtra("from", VideoDetailActivity.FromTypes.getFROM_SPACE());
                }
                startActivity(intent);
            }
        });
        // Only the more button on each item raises child clicks, and these open the delete popup.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            SpaceEntity entity = AccountSpaceActivity3.this.adapter.getData().get(position);
            showAttochPop(view, entity, position);
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        // Clearing first makes mHeader the only header. That single header offsets every adapter
        // position by getHeaderLayoutCount, which the notify calls below have to add.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(mHeader);
        requestParams.put("searchUserId", userId);
        requestParams.put("searchType", "video");
        requestParams.put("endTime", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        // Pull-to-refresh is off; paging goes only through the footer load-more and the scroll
        // listener below.
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getApplicationContext()));
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested only when every earlier page came back full, and
                // deleted items are counted back in so that removals don't stop paging. Example:
                // pageSize 12, pageNum 1, 11 items shown after one deletion gives 11 + 1 >= 12, so
                // pageNum becomes 2 and the request uses the last item's createTime as endTime.
                if (adapter.getData().size() + deleteCount >= pageNum * pageSize) {
                    pageNum++;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        // The last item's creation time is the cursor for the next page.
                        SpaceEntity entity = adapter.getData().get(size - 1);
                        SpaceEntity.DynamicInfo dynamicInfo = entity.getDynamicInfo();
                        if (dynamicInfo != null) {
                            String endTime = dynamicInfo.getCreateTime();
                            requestParams.put("endTime", endTime);
                            getSpaceData(2);
                        }
                    } else {
                        // With nothing loaded no request is made, so the footer is closed at once.
                        binding.refreshLayout.finishLoadMore();
                    }
                }
            }
        });

        // A second trigger for the same paging, fired by the list's own scroll listener, with the
        // same full-page check and endTime cursor.
        binding.recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size() + deleteCount >= pageNum * pageSize) {
                    pageNum++;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity entity = adapter.getData().get(size - 1);
                        SpaceEntity.DynamicInfo dynamicInfo = entity.getDynamicInfo();
                        if (dynamicInfo != null) {
                            String endTime = dynamicInfo.getCreateTime();
                            requestParams.put("endTime", endTime);
                            getSpaceData(2);
                        }
                    }

                }
            }
        });
        // The title bar starts fully transparent; onScrolled below fades it in.
        binding.titleBar.getBackground().setAlpha(0);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                int containerHeight = container.getHeight();
                int titleBarHeight = binding.titleBar.getHeight();
                // Between the title-bar height and the header-container height the alpha rises
                // with the offset. Past the container the bar is opaque, and at or above the
                // title-bar height it is hidden. Example: container 600 px, title bar 150 px,
                // totalDy 300 gives alpha = round(300 / 600 × 255) = 128.
                if (titleBarHeight < totalDy && totalDy < containerHeight) {
                    int alpha = Math.round(((float) totalDy / (float) containerHeight) * 255);
                    binding.titleBar.getBackground().setAlpha(alpha);
                    // The title text uses the palette colour's RGB at the same alpha as the
                    // background.
                    binding.tvTitle.setTextColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                } else if (totalDy >= containerHeight) {
                    binding.titleBar.getBackground().setAlpha(255);
                    binding.tvTitle.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                } else if (totalDy <= titleBarHeight) {
                    binding.titleBar.getBackground().setAlpha(0);
                    binding.tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
                }
            }
        });
        // Grows the title bar to sit under the translucent status bar set up in initData.
        setHeightAndPadding(this, binding.titleBar);
        initRecommend();
        btnCommand.setOnClickListener(this);
        btnAttention.setClickable(true);
        btnAttention.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        binding.photoView.setOnClickListener(this);
        // Tapping the state layout retries the first page, but only when a network is available;
        // otherwise it shows the network toast.
        binding.stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                } else {
                    binding.stateLayout.setErrorType(2);
                    getSpaceData(1);
                }
            }
        });
        requestAccount();
    }

    /**
     * 初始化头部视图
     */
    private void initHeader() {
        if (mHeader == null) {
            // Inflated with no parent; later calls reuse the same view and only look the children
            // up again.
            mHeader = LayoutInflater.from(this).inflate(R.layout.layout_account_space_header3, null);
        }
        btnAttention = mHeader.findViewById(R.id.btnAttention);
        btnIm = mHeader.findViewById(R.id.btn_im);
        bgHead = mHeader.findViewById(R.id.bgHead);
        ivHead = mHeader.findViewById(R.id.ivHead);
        llCommand = mHeader.findViewById(R.id.llCommand);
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
    }

    private void initRecommend() {
        // Horizontal strip of recommended users, filled by getRecommendData.
        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendRecyclerView.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SpaceRecommendEntity spaceRecommendEntity = spaceRecommendAdapter.getData().get(position);
                if (spaceRecommendEntity != null) {
                    // Opens another instance of this screen for the tapped user. No "from" extra
                    // is set, so from stays -1 there.
                    Intent intent = new Intent(AccountSpaceActivity3.this, AccountSpaceActivity3.class);
                    intent.putExtra("userId", spaceRecommendEntity.getUserId());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 按状态栏高度增加view的高度和顶部内边距
     *
     * @param activity
     * @param view     需要设置的view
     */
    private void setHeightAndPadding(Context activity, View view) {
        // Adds the status-bar height to both the view's height and its top padding, so the content
        // keeps its place below the status bar. Example: a 144 px bar under a 72 px status bar
        // becomes 216 px tall with 72 px more top padding.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        params.height = params.height + statusBarHeight;
        view.setLayoutParams(params);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());

    }

    private void requestAccount() {
        new TribeAccountRepository().getMeData(userId, null);
    }


    private void getMeData() {
        // Without a user id no request is made; the state layout is hidden after the toast.
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            return;
        }
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_getInfo");
        params.put("searchUserId", userId);
        RetrofitClient.getInstance().create(UserApi.class).fenvino_service_space_getInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<MeInfoEntity, MRequest>() {
            @Override
            public MRequest onType() {
                return new MRequest("fenvino_service_space_getInfo");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(MbaseResponse<MeInfoEntity> response) {
                super.onNext(response);
                // TokenManager checks the response status. onRequest re-runs this request and
                // onSuccess fills the header.
                TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity3.this, new RequestCallback() {
                    @Override
                    public void onRequest() {
                        getMeData();
                    }

                    @Override
                    public void onSuccess() {
                        initHeadData(response.getData());
                    }
                });


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, the viewer's own space falls back to the avatar path saved under
                // "HEADPATH"; another user's space gets an empty path.
                if (AppGlobals.userId.equals(userId)) {
                    String headString = SPUtils.getInstance().getString("HEADPATH");
                    showHeader(headString);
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
     * 初始化数据
     *
     * @param data
     */
    private void initHeadData(MeInfoEntity data) {
        if (data == null) {
            return;
        }
        /**
         * 初始化头部互动数据
         */
        if (data.getInterplayInfo() != null) {
            // Counts are formatted by StringUtils.formatNum2W before display.
            tvDynamic.setText(StringUtils.formatNum2W(data.getInterplayInfo().getDynamicCount()));
            tvFanns.setText(StringUtils.formatNum2W(data.getInterplayInfo().getFansCount()));
            tvAttention.setText(StringUtils.formatNum2W(data.getInterplayInfo().getAttentionCount()));
            tvLike.setText(StringUtils.formatNum2W(data.getInterplayInfo().getThumbCount()));
            //是否关注
            String isAttention = data.getInterplayInfo().getIsAttention();
            // Only the string "1" marks the viewer as already following. Anything else, null
            // included, shows the follow label, which onClick compares against to choose between
            // addFocus and cancleFocus.
            if ("1".equals(isAttention)) {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
            } else {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
            }
        }
        /**
         * 初始化用户信息
         */
        if (data.getUserInfo() != null) {
            tvName.setText(data.getUserInfo().getAccountNickName());
            binding.tvTitle.setText(data.getUserInfo().getAccountNickName());
            // An empty organisation name makes the line invisible rather than gone, so it still
            // takes its space.
            if (StringUtils.isEmpty(data.getUserInfo().getOrgName())) {
                tvCollege.setVisibility(View.INVISIBLE);
            } else {
                tvCollege.setVisibility(View.VISIBLE);
                tvCollege.setText(data.getUserInfo().getOrgName());
            }

            // Loads the avatar and derives the title-bar colour from it.
            showHeader(data.getUserInfo().getHeadAvatar());
        }
    }

    /**
     * 添加关注
     *
     * @param targetUserId
     */
    private void addFocus(String targetUserId) {
        // Without a network, the button that onClick disabled is re-enabled at once.
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            btnAttention.setEnabled(true);
            return;
        }
        FocusManager focusManager = new FocusManager();
        // Both callbacks re-enable the button. Success also switches it to the followed state and
        // posts the change on the bus.
        focusManager.addFocus(this, targetUserId, new FocusManager.FocusListener() {
            @Override
            public void onError(String message) {
                btnAttention.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
                postFocus(userId, "1");
                btnAttention.setEnabled(true);
            }
        });


    }

    /**
     * 取消关注
     *
     * @param targetUserId
     */
    private void cancleFocus(String targetUserId) {
        FocusManager focusManager = new FocusManager();
        // Mirrors addFocus. Success restores the follow label, which makes the next tap in onClick
        // call addFocus.
        focusManager.cancleFocus(this, targetUserId, new FocusManager.FocusListener() {
            @Override
            public void onError(String message) {
                btnAttention.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
                postFocus(userId, "0");
                btnAttention.setEnabled(true);
            }
        });

    }

    /**
     * Broadcasts a follow change for followId on RxBus, with "1" for followed and "0" for
     * unfollowed.
     */
    private void postFocus(String followId, String isAttention) {
        EventEntity entity = new EventEntity();
        entity.setUserId(followId);
        entity.setIsAttention(isAttention);
        BusEvent busEvent = new BusEvent("ACTION_FOCUS_HOME_FORM_DIPAN", entity);
        RxBus.getDefault().post(busEvent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                showBigHeader();
                break;
            case R.id.photoView:
                binding.photoView.setVisibility(View.GONE);
                AnimationUtils.headOut(binding.photoView, this);
                break;
            case R.id.btnAttention:
                // The button stays disabled until a FocusManager callback re-enables it, so
                // repeated taps can't send overlapping requests.
                btnAttention.setEnabled(false);
                // The button text decides the action, so it must match exactly the label that
                // initHeadData and cancleFocus set.
                if (btnAttention.getText().equals("关注")) {
                    addFocus(userId);
                } else {
                    cancleFocus(userId);
                }
                break;
            case R.id.btnCommand:
                // The first tap on an empty list fetches recommendations instead of toggling;
                // getRecommendData expands the list itself when data arrives.
                if (spaceRecommendAdapter.getData().size() == 0) {
                    getRecommendData();
                    return;
                }
                // Later taps toggle the list, turning the arrow from 0 to 180 when opening and
                // from 180 to 360 when closing.
                if (listRecommend.getVisibility() == View.VISIBLE) {
                    AnimationUtils.collapse(listRecommend);
                    AnimationUtils.rotation(ivArrow, 180, 360);
                } else {
                    AnimationUtils.expand(listRecommend);
                    AnimationUtils.rotation(ivArrow, 0, 180);
                    // Opening the list hides the state layout unless it is in state 4.
                    if (binding.stateLayout.getErrorState() != 4) {
                        binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                    }
                }
                break;
            case R.id.btn_im:
            case R.id.im_info:
                LogUtils.e("im cilck=" + userId);
                // A blank or whitespace-only id stops here with a toast.
                if (StringUtils.isTrimEmpty(userId)) {
                    ToastUtils.showToastText("userId为空");
                    return;
                }
                Intent intent = new Intent(AccountSpaceActivity3.this, ImMessageActivity.class);
                // The chat id is derived through ChatHelper. The nickname comes from the header
                // text and the avatar from the stored path.
                intent.putExtra("chatId", ChatHelper.getIMUserName(userId));
                intent.putExtra("nikeName", tvName.getText().toString());
                intent.putExtra("headerUrl", headrUrl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Tries the swatches in a fixed order: light vibrant, vibrant, dark vibrant, dark muted,
     * muted, light muted. For the first one present it stores that swatch's title text colour in
     * textColor and returns its RGB. When none exists it returns 0 and leaves textColor unchanged;
     * showHeader treats 0 as no colour.
     */
    public int getPaletteColor(Palette palette) {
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
        }
        return 0;
    }

    /**
     * 首次点击拉取推荐列表
     */
    public void getRecommendData() {
        // The arrow is swapped for a spinner during the request, and onComplete or onError swaps
        // it back.
        ivArrow.setVisibility(View.GONE);
        commandProgress.setVisibility(View.VISIBLE);
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_recommend_list");
        params.put("searchUserId", userId);
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_pass_recommend_list(params).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity3.this, new RequestCallback() {
                            // Left empty, so no retry is issued from here.
                            @Override
                            public void onRequest() {

                            }

                            @Override
                            public void onSuccess() {
                                // Null data leaves the list empty and collapsed, so the next tap
                                // on btnCommand fetches again.
                                if (response.getData() != null) {
                                    spaceRecommendAdapter.setNewInstance(response.getData());
                                    AnimationUtils.expand(listRecommend);
                                    AnimationUtils.rotation(ivArrow, 0, 180);
                                    // State 3 is hidden once recommendations are shown.
                                    if (binding.stateLayout.getErrorState() == 3) {
                                        binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                                    }
                                }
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
                });
    }

    public void getSpaceData(int type) {
        // No request is made without a user id; getMeData has already reported it.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        // Sends the shared requestParams. The observer receives this activity and the type so it
        // can update the adapter and the load-more state.
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamic(requestParams).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceDynamicObserver3(this, type));
    }

    /**
     * Package-visible so that SpaceDynamicObserver3 can close the load-more footer.
     */
    final void finishLoadMoreAndRefresh() {
        binding.refreshLayout.finishLoadMore();
    }


    private void showHeader(String headrUrl) {
        // Stores the path first, then loads the circle-cropped avatar into ivHead with the default
        // head drawable as placeholder and error image.
        this.headrUrl = headrUrl;
        Glide.with(getApplicationContext())
                .load("https://img.space-app.example/v1/AUTH_ACCOUNT_ID/" + headrUrl)
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .apply(RequestOptions.circleCropTransform())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                        // The palette is sampled from the top fifth of the avatar bitmap (rows
                        // 0–39 of a 200 px image, for example), with an extra target capped at 0.9
                        // lightness, and is generated asynchronously.
                        new Palette.Builder(bitmap).addTarget(new Target.Builder().setMaximumLightness(0.9f).build()).setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.2)).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                int colorByLigtVibrant1 = getPaletteColor(palette);
                                // Setting a colour replaces the background drawable, so the alpha
                                // is reset to 0 to keep the bar hidden until the scroll listener
                                // fades it in.
                                if (colorByLigtVibrant1 != 0) {
                                    binding.titleBar.setBackgroundColor(colorByLigtVibrant1);
                                    binding.titleBar.getBackground().setAlpha(0);
                                }
                            }
                        });
                        // Returning false lets Glide still put the image into ivHead.
                        return false;
                    }
                })
                .into(ivHead);

        // The header background is always the bundled space image, whatever the avatar.
        ImageUtils.loadFull(getApplicationContext(), R.drawable.bg_space, R.drawable.bg_space, bgHead);
    }


    /**
     * 查看大图头像
     */
    private void showBigHeader() {
        // Shows the full-size avatar from the same host and path as the header, with no save
        // button and no placeholder.
        new XPopup.Builder(this).asImageViewer(ivHead, "https://img.space-app.example/v1/AUTH_ACCOUNT_ID/" + headrUrl, new CoverImageLoader()).isShowSaveButton(false).isShowPlaceholder(false).show();
    }

    private void showImButton() {
        boolean isLogin = SPUtils.getInstance().getBoolean("IS_LOGIN");
        // The chat entry appears only for a logged-in viewer on someone else's space, and btnIm
        // gets its listener only in that case.
        if (isLogin && !AppGlobals.userId.equals(userId)) {
            imInfo.setVisibility(View.VISIBLE);
            imInfo.setOnClickListener(this);
            btnIm.setOnClickListener(this);
        } else {
            imInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    private void showDeleteDialog(SpaceEntity spaceEntity, int position) {
        ConfirmDialog2 deleteDialog = new ConfirmDialog2(this);
        deleteDialog.setTitle("确认删除这条动态吗？");
        // Confirming runs deleteDynamic for the same entity and position.
        deleteDialog.setOnButtonClickListener(() -> {
            deleteDynamic(spaceEntity, position);
        });
        deleteDialog.show();
    }

    private void deleteDynamic(SpaceEntity spaceEntity, int position) {
        if (spaceEntity == null) {
            return;
        }
        if (spaceEntity.getDynamicInfo() == null) {
            return;
        }
        // The loading dialog covers the request and is dismissed by either callback.
        showProgress();
        DynamicDeleter dynamicDeleter = new DynamicDeleter();
        dynamicDeleter.deleteDynamicRequest(this, spaceEntity.getDynamicInfo().getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onError() {
                hideProgress();
            }

            @Override
            public void onSuccess(String message) {
                ToastUtils.showToastText(message);
                hideProgress();
                // Removes by data index but notifies with the header offset added, because adapter
                // positions include the header. deleteCount then grows so that paging still treats
                // earlier pages as full.
                AccountSpaceActivity3.this.adapter.getData().remove(position);
                AccountSpaceActivity3.this.adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
                deleteCount += 1;
            }
        });
    }

    private void hideProgress() {
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }

    private void showProgress() {
        // Created on first use and reused for later deletions.
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialog2(this);
        }
        loadingProgress.show();
    }

    /**
     * 数据被删除了几个
     */
    int deleteCount = 0;

    private void showAttochPop(View view, SpaceEntity entity, int position) {
        // Anchors a popup to the tapped more-button and hides that item's icon while it is open.
        // Both cancel and confirm restore the icon, and confirm also opens the delete dialog.
        new XPopup.Builder(this).atView(view).isDestroyOnDismiss(true).hasShadowBg(false).asCustom(new AttachPopup(this, new AttachPopup.ActionListener() {
            @Override
            public void onCancle() {
                entity.setHideIcon(false);
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }

            @Override
            public void onSure() {
                showDeleteDialog(entity, position);
                entity.setHideIcon(false);
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }
        })).show();
        entity.setHideIcon(true);
        // Item notifications need the header offset added to the data position.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    private void subscribe() {
        // Listens for bus events on the main thread. Only the like action carrying SpaceEvent data
        // is handled; everything else is ignored.
        RxBusHelper.add(mSubscription = RxBus.getDefault().toObservable(BusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(busEvent -> {
            if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(busEvent.getAction())) {
                if (busEvent.getData() != null) {
                    if (busEvent.getData() instanceof SpaceEvent) {
                        SpaceEvent event = (SpaceEvent) busEvent.getData();
                        notifyLikeChange(event);
                    }
                }
            }
        }));
    }

    private void notifyLikeChange(SpaceEvent spaceEvent) {
        if (adapter == null) {
            return;
        }
        // Only the last tapped item is checked, and only while its index is still inside the list,
        // which can shrink through deletions.
        if (itemClickPosition >= 0 && itemClickPosition < adapter.getData().size()) {
            SpaceEntity entity = adapter.getData().get(itemClickPosition);

            if (entity.getDynamicInfo() == null) {
                return;
            }
            if (StringUtils.isEmpty(entity.getDynamicInfo().getDynamicId())) {
                return;
            }
            // The event applies only when it names the same post id.
            if (entity.getDynamicInfo().getDynamicId().equals(spaceEvent.getDynamicId())) {
                int thumb = StringUtils.parseInt(entity.getDynamicInfo().getLikeNum());
                // Type 0 decrements and is clamped at 0, so a count of "0" stays 0. Type 1
                // increments. Any other type stores the parsed count back unchanged.
                if (spaceEvent.getType() == 0) {//取消点赞，-1
                    thumb -= 1;
                    if (thumb < 0) {
                        thumb = 0;
                    }
                } else if (spaceEvent.getType() == 1) { //点赞，+1
                    thumb += 1;
                }
                entity.getDynamicInfo().setLikeNum(String.valueOf(thumb));

                //判断可视条目中是否有目标条目
                if (isInVisibleItem()) {
                    adapter.notifyItemChanged(itemClickPosition + adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    /**
     * 判断指定位置是否在父控件的可视范围
     */
    private boolean isInVisibleItem() {
        int[] outRange = getOutRange((StaggeredGridLayoutManager) binding.recyclerView.getLayoutManager());
        // Converts the data index to an adapter position by adding the header count, then tests it
        // against the visible range.
        int layoutPosition = itemClickPosition + adapter.getHeaderLayoutCount();
        if (layoutPosition >= outRange[0] && layoutPosition <= outRange[1]) {
            return true;
        }
        return false;
    }

    private int[] getOutRange(StaggeredGridLayoutManager manager) {
        int[] result = new int[2];
        // The arrays are sized by span count, which is 2 here. result[0] is the first visible
        // position in span 0, and result[1] is the largest last-visible position across the spans.
        // Example: first [5, 6] and last [9, 8] give [5, 9].
        int[] firstVisibleItemPositions = new int[manager.getSpanCount()];
        manager.findFirstVisibleItemPositions(firstVisibleItemPositions);
        int[] lastVisibleItemPositions = new int[manager.getSpanCount()];
        manager.findLastVisibleItemPositions(lastVisibleItemPositions);
        //拿到第一个出现的值
        result[0] = firstVisibleItemPositions[0];
        //拿到最后一个出现的值
        Arrays.sort(lastVisibleItemPositions);
        result[1] = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
        return result;
    }

    private void unSubscribe() {
        RxBusHelper.remove(mSubscription);
    }

    @Override
    protected void onDestroy() {
        // Removing the subscription before super.onDestroy keeps bus events from reaching this
        // activity's views after it is destroyed.
        unSubscribe();
        super.onDestroy();
    }
}
