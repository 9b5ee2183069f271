/*
 * Shows one user's space page. The page has three parts: a header with profile counts and follow
 * state, a two-column grid of that user's video posts paged by the creation time of the last
 * loaded item, and a horizontal list of recommended users that is fetched on demand. initData
 * reads the userId and from extras, builds the views in init, and only then starts the header and
 * first-page requests. SpaceDynamicObserver reads pageNum, pageSize, deleteCount, adapter and
 * binding straight from this activity to fill the grid and switch load-more on or off. Follow
 * changes are posted on RxBus, and like changes arrive from the detail page through the
 * subscription made in subscribe and removed in onDestroy.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.fenvino.android.feed.DynamicDeleter;
import com.fenvino.android.feed.FocusManager;
import com.fenvino.android.databinding.ActivityAccountSpaceBinding;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.base.BaseActivity;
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
import me.goldze.android.widget.PullZoomView;

import qiu.niorgai.StatusBarCompat;

public class AccountSpaceActivity extends BaseActivity<ActivityAccountSpaceBinding, AccountSpaceViewModel> implements View.OnClickListener {
    /**
     * One map is shared by every grid request. It is built once with the base data for the dynamic
     * service, init adds the fixed search keys, and each load-more overwrites only endTime, so
     * getSpaceData always sends the latest cursor.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),"fenvino_service_space_dynamic");
    /**
     * Counts the pages requested so far. Both load-more paths raise it before they request, and
     * pageNum*pageSize is the number of items a run of full pages would hold.
     */
    int pageNum=1;
    int pageSize=12;
    private String userId=null;
    private String headrUrl="";
    /**
     * Title color taken from the same swatch as the toolbar color by getPaletteColor. It stays 0
     * until a palette gives a swatch, so the scroll fade then tints the title black.
     */
    int textColor=0;
    /**
     * Grid position of the last item opened in the detail page, which notifyLikeChange uses to
     * find the item a like event refers to; -1 means none has been opened.
     */
    private int itemClickPosition=-1;
    private int from=-1;
    SpaceVideoAdapter adapter;

    private SpaceRecommendAdapter spaceRecommendAdapter;
    /*****监听详情页的点赞变化*/
    private Disposable mSubscription;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account_space;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        // The status bar is made translucent, so the toolbar would sit under it;
        // setHeightAndPadding in init makes room for it.
        StatusBarCompat.translucentStatusBar(this,true);
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        userId= getIntent().getStringExtra("userId");
        from=getIntent().getIntExtra("from",-1);
        // Opening this page from the home feed clears the global home autoplay flag.
        if(from==VideoDetailActivity.FromTypes.getFROM_HOME()){
            AppSettings.homeAutoPlay=false;
        }

        // init must run before getSpaceData, because it creates the adapter the observer fills and
        // puts searchUserId, searchType, endTime and pageSize into requestParams.
        init();

        getMeData();

        getSpaceData(1);

        /*****自己的主页不显示关注相关控件*/
        if (AppGlobals.userId.equals(userId)) {
            binding.btnAttention.setVisibility(View.GONE);
            binding.actionLayout.setVisibility(View.GONE);
        } else {
            binding.btnAttention.setVisibility(View.VISIBLE);
            binding.actionLayout.setVisibility(View.VISIBLE);
        }
        showImButton();
        subscribe();
    }



    private void init(){
        // State 2 is shown while the first page loads; the state layout's retry click sets the
        // same state again before it requests again.
        binding.loadingLayout.setErrorType(2);
        StaggeredGridLayoutManager mGridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        binding.rvVideo.setLayoutManager(mGridLayoutManager);
        // Passes 1 to the adapter when the page belongs to the signed-in user, else 0.
        int isMy=AppGlobals.userId.equals(userId) ? 1 : 0;
        adapter=new SpaceVideoAdapter(this,R.layout.item_space_video,isMy);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is recorded before the null check. notifyLikeChange also matches
                // the dynamic id, so an item without dynamic info is never changed by a like
                // event.
                itemClickPosition=position;
                SpaceEntity entity=AccountSpaceActivity.this.adapter.getData().get(position);
                if(entity.getDynamicInfo()==null){
                    return;
                }
                Intent intent=new Intent(AccountSpaceActivity.this, VideoDetailActivity.class);
                intent.putExtra("resid",entity.getDynamicInfo().getDynamicId());
                // Video extras are added only when video info exists; otherwise the detail page
                // gets only resid. The play URL goes through the app proxy's getProxyUrl, and the
                // cover sizes are parsed with StringUtils.parseInt.
                if(entity.getDynamicInfo().getVideoInfo()!=null) {
                    intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(AccountSpaceActivity.this.getApplicationContext()).getProxyUrl("https://video.app-host.example/v1/AUTH_ACCOUNT_ID/" + entity.getDynamicInfo().getVideoInfo().getUrl()));
                    intent.putExtra("coverurl",  entity.getDynamicInfo().getVideoInfo().getCoverUrl());
                    intent.putExtra("width", StringUtils.parseInt(entity.getDynamicInfo().getVideoInfo().getCoverW()));
                    intent.putExtra("height", StringUtils.parseInt(entity.getDynamicInfo().getVideoInfo().getCoverH()));
                    intent.putExtra("from", VideoDetailActivity.FromTypes.getFROM_SPACE());
                }
                startActivity(intent);
            }
        });
        // Only taps on iv_more reach the child listener, which opens the action popup for that
        // item.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter, view, position)->{
            showAttochPop(view,this.adapter.getData().get(position),position);
        });
        binding.rvVideo.setAdapter(adapter);

        requestParams.put("searchUserId",userId);
        requestParams.put("searchType","video");
        // The first page is requested with endTime "0"; later pages replace it with the createTime
        // of the last loaded item.
        requestParams.put("endTime","0");
        requestParams.put("pageSize",String.valueOf(pageSize));

        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getApplicationContext()));
        // Pull-to-refresh is off; the footer only loads more.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A next page is requested only when the last page came back full. Items deleted
                // on this page are counted back in. Example with pageSize 12: pageNum 1 and 12
                // items gives 12>=12, so pageNum becomes 2 and the request goes out. With 10 items
                // left after 2 deletions, 10+2=12 still passes. With 10 items and no deletions,
                // nothing is requested.
                if((adapter.getData().size()+deleteCount)>=pageNum*pageSize) {
                    pageNum += 1;
                    int count = adapter.getData().size();
                    if (count > 0) {
                        SpaceEntity.DynamicInfo dynamicInfo = adapter.getData().get(count - 1).getDynamicInfo();
                        if (dynamicInfo != null) {
                            requestParams.put("endTime", dynamicInfo.getCreateTime());
                            getSpaceData(2);
                        } else {
                            // With no dynamic info on the last item there is no cursor, so the
                            // page count is rolled back and the footer is closed.
                            pageNum -= 1;
                            finishLoadMoreAndRefresh();
                        }
                    }else{
                        finishLoadMoreAndRefresh();
                    }
                }
            }
        });
        // The same paging rule, fired when the grid is scrolled near its end, so loading does not
        // depend only on the footer.
        binding.rvVideo.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if((adapter.getData().size()+deleteCount)>=pageNum*pageSize) {
                    pageNum += 1;
                    int count = adapter.getData().size();
                    if (count > 0) {
                        SpaceEntity.DynamicInfo dynamicInfo = adapter.getData().get(count - 1).getDynamicInfo();
                        if (dynamicInfo != null) {
                            requestParams.put("endTime", dynamicInfo.getCreateTime());
                            getSpaceData(2);
                        }
                    }
                }
                return;
            }
        });

        // The toolbar starts fully transparent; onScroll fades it in as the header scrolls away.
        binding.toolbar.getBackground().setAlpha(0);
        binding.pullZoomView.setIsParallax(true);
        binding.pullZoomView.setIsZoomEnable(true);
        binding.pullZoomView.setSensitive(1.8f);
        binding.pullZoomView.setZoomTime(300);
        binding.pullZoomView.setOnScrollListener(new PullZoomView.OnScrollListener() {
            @Override
            public void onContentScroll(int l, int t, int oldl, int oldt) {
                super.onContentScroll(l, t, oldl, oldt);

            }

            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                super.onHeaderScroll(currentY, maxY);
            }

            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                super.onScroll(scrollX, scrollY, oldScrollX, oldScrollY);
                int headerHeight = binding.headerLayout.getHeight();
                int toolbarHeight = binding.toolbar.getHeight();


                // Between the toolbar height and the header height, alpha grows with scroll.
                // Example: header 600, toolbar 150, scrollY 300 gives 300/600*255 = 127.5, rounded
                // to 128. At or past the header height the toolbar is opaque. At or below the
                // toolbar height it is clear and the title fully transparent.
                if (scrollY > toolbarHeight && scrollY < headerHeight) {
                    int alpha=Math.round(scrollY/ (float)headerHeight *255);
                    binding.toolbar.getBackground().setAlpha(alpha);
                    binding.tvTitle.setTextColor(Color.argb(alpha,Color.red(textColor),Color.green(textColor),Color.blue(textColor)));

                } else if (scrollY >= headerHeight) {
                    binding.toolbar.getBackground().setAlpha(255);
                    binding.tvTitle.setTextColor(Color.argb(255,Color.red(textColor),Color.green(textColor),Color.blue(textColor)));
                } else if(scrollY<=toolbarHeight){
                    binding.toolbar.getBackground().setAlpha(0);
                    binding.tvTitle.setTextColor(Color.argb(0,0,0,0));
                }
            }
        });

        // The toolbar is grown by the status bar height, because the translucent status bar
        // overlaps it.
        setHeightAndPadding(this, binding.toolbar);
        initRecommend();
        binding.btnCommand.setOnClickListener(this);
        binding.btnAttention.setClickable(true);
        binding.btnAttention.setOnClickListener(this);
        binding.ivHead.setOnClickListener(this);
        binding.photoView.setOnClickListener(this);
        binding.loadingLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                    return;
                }
                binding.loadingLayout.setErrorType(2);
                getSpaceData(1);
            }
        });
        // The account repository is asked for this userId with a null callback, so nothing here
        // uses the result.
        requestAccount();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 为状态栏增加控件的高度和顶部内边距
     */
    private void setHeightAndPadding(Context context, View target) {
        // The status bar height is added both to the fixed height and to the top padding. The
        // background then reaches under the status bar while the content stays below it.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        lp.height = lp.height+statusBarHeight;
        target.setLayoutParams(lp);
        // 同时重新设置paddingTop
        target.setPadding(target.getPaddingLeft(),
                target.getPaddingTop() + statusBarHeight,
                target.getPaddingRight(),
                target.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnAttention:
                // The button stays disabled until the follow request ends, so repeated taps cannot
                // start parallel requests. A label equal to the unfollowed text set by
                // initHeadData and cancleFocus picks addFocus; any other text picks cancleFocus.
                binding.btnAttention.setEnabled(false);
                if(binding.btnAttention.getText().equals("关注")){
                    addFocus(userId);
                }else{
                    cancleFocus(userId);
                }
                break;
            case R.id.ivHead://显示大图
                showBigHeader();
                break;
            case R.id.btnCommand://显示推荐
                /*****推荐列表没有数据时，刷新*/
                if(spaceRecommendAdapter.getData().size()==0){
                    getRecommendData();
                    return;
                }
                // The panel toggles. Collapsing turns the arrow from 180 to 360 degrees; expanding
                // turns it from 0 to 180.
                if(binding.recommendLayout.getVisibility()==View.VISIBLE) {
                    AnimationUtils.collapse(binding.recommendLayout);
                    AnimationUtils.rotation(binding.ivCommandArrow, 180, 360);
                }else{
                    AnimationUtils.expand(binding.recommendLayout);
                    AnimationUtils.rotation(binding.ivCommandArrow, 0, 180);
                    // On expand the state layout is hidden unless it is in state 4.
                    if(binding.loadingLayout.getErrorState()!=4) {
                        binding.loadingLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                    }
                }
                break;
            case R.id.photoView:
                // Tapping the enlarged photo hides it and plays the head-out animation.
                binding.photoView.setVisibility(View.GONE);
                AnimationUtils.headOut(binding.photoView, this);
                break;
            // Both views open the same chat. Their listeners are set only when showImButton shows
            // the entry. The chat id comes from ChatHelper.getIMUserName, and the avatar passed is
            // the last path given to showHeader.
            case R.id.btn_im:
            case R.id.im_info:
                LogUtils.e("im cilck="+userId);
                if(StringUtils.isTrimEmpty(userId)){
                    ToastUtils.showToastText("userId为空");
                    return;
                }
                Intent intent = new Intent(AccountSpaceActivity.this, ImMessageActivity.class);
                intent.putExtra("chatId", ChatHelper.getIMUserName(userId));
                intent.putExtra("nikeName", binding.tvNickName.getText().toString());
                intent.putExtra("headerUrl",headrUrl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Tries the swatches in a fixed order: light vibrant, vibrant, dark vibrant, dark muted,
     * muted, light muted. It returns the RGB of the first one present and, as a side effect,
     * stores that swatch's title color in textColor. It returns 0 with textColor unchanged when
     * none is present, and showHeader treats 0 as no color.
     */
    public  int getPaletteColor(Palette palette) {
        if(palette.getLightVibrantSwatch()!=null) {
            textColor=palette.getLightVibrantSwatch().getTitleTextColor();
            return palette.getLightVibrantSwatch().getRgb();
        }else if(palette.getVibrantSwatch()!=null) {
            textColor=palette.getVibrantSwatch().getTitleTextColor();
            return palette.getVibrantSwatch().getRgb();
        }else if(palette.getDarkVibrantSwatch()!=null) {
            textColor=palette.getDarkVibrantSwatch().getTitleTextColor();
            return palette.getDarkVibrantSwatch().getRgb();
        }else if(palette.getDarkMutedSwatch()!=null) {
            textColor=palette.getDarkMutedSwatch().getTitleTextColor();
            return palette.getDarkMutedSwatch().getRgb();
        }else if(palette.getMutedSwatch()!=null) {
            textColor=palette.getMutedSwatch().getTitleTextColor();
            return palette.getMutedSwatch().getRgb();
        }else if(palette.getLightMutedSwatch()!=null) {
            textColor=palette.getLightMutedSwatch().getTitleTextColor();
            return palette.getLightMutedSwatch().getRgb();
        }
        return 0;
    }

    /**
     * 展示大图
     */
    private void showBigHeader() {
        // The viewer loads the host prefix plus headrUrl, so it shows whichever avatar path
        // showHeader was given last.
        new XPopup.Builder(AccountSpaceActivity.this)
                .asImageViewer(binding.ivHead, "https://img.app-host.example/v1/AUTH_ACCOUNT_ID/"+headrUrl,new CoverImageLoader()).isShowSaveButton(false).isShowPlaceholder(false)
                .show();
    }

    private void requestAccount(){
        TribeAccountRepository tribeAccountRepository=new TribeAccountRepository();
        tribeAccountRepository.getMeData(userId,null);
    }
    /**
     * 获取空间首页
     */
    private void getMeData(){
        // Without a userId the page cannot load. The user gets a toast and the loading layout is
        // hidden; getSpaceData also returns early in this case.
        if(StringUtils.isEmpty(userId)){
            ToastUtils.showToastText("数据异常！");
            binding.loadingLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            return ;
        }
        // A local map, separate from the requestParams field, so the header request never touches
        // the grid's paging cursor.
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),"fenvino_service_space_getInfo");
        requestParams.put("searchUserId",userId);
        RetrofitClient.getInstance().create(UserApi.class)
                .fenvino_service_space_getInfo(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MeInfoEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_getInfo");
                    }

                    @Override
                    public void onComplete() {

                    }

                    // When the request fails on one's own page, the avatar path saved under
                    // HEADPATH is used; for other users an empty path is appended to the host
                    // prefix.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(AppGlobals.userId.equals(userId)) {
                            showHeader(SPUtils.getInstance().getString("HEADPATH"));
                        }else{
                            showHeader("");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MeInfoEntity> response) {
                        super.onNext(response);
                        // dealStatus chooses the callback: onSuccess fills the header, and
                        // onRequest sends the whole header request again.
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                initHeadData(response.getData());
                            }
                            @Override
                            public void onRequest() {
                                getMeData();
                            }
                        });
                    }
                });
    }

    /**
     * Null data leaves the header as it is. Counts are formatted with formatNum2W, and the follow
     * button shows the followed state only when isAttention is exactly "1".
     */
    private void initHeadData(MeInfoEntity data){
        if(data==null){
            return ;
        }
        /**
         * 展示数据
         */
        if(data.getInterplayInfo()!=null){
            binding.tvDynamicCount.setText(StringUtils.formatNum2W(data.getInterplayInfo().getDynamicCount()));
            binding.tvFansCount.setText(StringUtils.formatNum2W(data.getInterplayInfo().getFansCount()));
            binding.tvAttentionCount.setText(StringUtils.formatNum2W(data.getInterplayInfo().getAttentionCount()));
            binding.tvThumbCount.setText(StringUtils.formatNum2W(data.getInterplayInfo().getThumbCount()));
            if("1".equals(data.getInterplayInfo().getIsAttention())){
                binding.btnAttention.setSelected(true);
                binding.btnAttention.setText("已关注");
            }else{
                binding.btnAttention.setSelected(false);
                binding.btnAttention.setText("关注");
            }
        }
        if(data.getUserInfo()!=null){
            binding.tvNickName.setText(data.getUserInfo().getAccountNickName());
            binding.tvTitle.setText(data.getUserInfo().getAccountNickName());
            if(StringUtils.isEmpty(data.getUserInfo().getOrgName())){
                // INVISIBLE rather than GONE, so the organization line keeps its space in the
                // layout.
                binding.tvOrgName.setVisibility(View.INVISIBLE);
            }else{
                binding.tvOrgName.setVisibility(View.VISIBLE);
                binding.tvOrgName.setText(data.getUserInfo().getOrgName());
            }
            /****展示头像*/
            showHeader(data.getUserInfo().getHeadAvatar());
        }
    }

    private void subscribe(){
        // Events are handled on the main thread. Only the like action from the detail page with a
        // SpaceEvent payload is acted on; every other BusEvent is ignored.
        RxBusHelper.add(mSubscription = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(busEvent -> {
                    /**
                     * 点赞或者取消点赞
                     */
                    if("ACTION_LIKE_SPACE_FORM_DETAIL".equals(busEvent.getAction())&&busEvent.getData() != null && busEvent.getData() instanceof SpaceEvent){
                        notifyLikeChange((SpaceEvent)busEvent.getData());
                        return;
                    }
                }));
    }
    private void unSubscribe(){
        RxBusHelper.remove(mSubscription);
    }

    private void showHeader(String headerPath){
        // The path is stored first so that the big-image viewer and the chat screen use the avatar
        // shown here.
        headrUrl=headerPath;
        Glide.with(getApplicationContext()).load("https://img.app-host.example/v1/AUTH_ACCOUNT_ID/"+headerPath)
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .apply(RequestOptions.circleCropTransform()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //将头像转换为 Bitmap 对象，用于取色
                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                // The palette samples only the top 20% of the avatar; for a 200px-tall bitmap the
                // region is rows 0 to 40. An extra target caps lightness at 0.9.
                new Palette.Builder(bitmap)
                        .addTarget(new Target.Builder().setMaximumLightness(0.9f).build())
                        .setRegion(0,0,bitmap.getWidth(),(int)(bitmap.getHeight()*0.2))
                        .generate(new Palette.PaletteAsyncListener() {
                            public void onGenerated(@androidx.annotation.Nullable Palette palette) {
                                int color = getPaletteColor(palette);
                                if(color!=0){
                                    // setBackgroundColor replaces the toolbar drawable, so its
                                    // alpha is set back to 0 to start the scroll fade from
                                    // transparent again.
                                    binding.toolbar.setBackgroundColor(color);
                                    binding.toolbar.getBackground().setAlpha(0);
                                }
                            }
                        });
                // Returning false lets Glide go on to place the drawable into ivHead.
                return false;
            }
        })
                .into(binding.ivHead);
        // The background image is always the bundled bg_space drawable, whatever the avatar.
        ImageUtils.loadFull(getApplicationContext(),R.drawable.bg_space,R.drawable.bg_space,binding.ivBackground);
    }

    @Override
    protected void onDestroy() {
        // The bus subscription is removed before the activity is torn down, so no like event
        // reaches a destroyed view.
        unSubscribe();
        super.onDestroy();
    }

    final void finishLoadMoreAndRefresh(){
        // Only the load-more footer is finished, since refresh is disabled in init.
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * 获取空间数据
     */
    public void getSpaceData(int loadType){
        // Without a userId no request is sent, and the loading state is left unchanged.
        if(StringUtils.isEmpty(userId)){
            return;
        }
        // loadType 1 replaces the grid data and any other value appends it, both handled in
        // SpaceDynamicObserver.
        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_space_dynamic(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceDynamicObserver(this, loadType));
    }

    /**
     * 已登录且不是自己的主页时显示私信按钮
     */
    private void showImButton() {
        // The chat entry is shown only when IS_LOGIN is set and the page is not the user's own.
        // Otherwise the info view is hidden and neither view gets a click listener.
        if (SPUtils.getInstance().getBoolean("IS_LOGIN") && !AppGlobals.userId.equals(userId)) {
            binding.imInfo.setVisibility(View.VISIBLE);
            binding.imInfo.setOnClickListener(this);
            binding.btnIm.setOnClickListener(this);
        } else {
            binding.imInfo.setVisibility(View.GONE);
        }
    }


    public void getRecommendData(){
        // The arrow is swapped for a progress view; onComplete and onError swap them back.
        binding.ivCommandArrow.setVisibility(View.GONE);
        binding.recommendProgress.setVisibility(View.VISIBLE);
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),"fenvino_service_pass_recommend_list");
        requestParams.put("searchUserId",userId);
        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_pass_recommend_list(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }

                    @Override
                    public void onComplete() {
                        binding.recommendProgress.setVisibility(View.GONE);
                        binding.ivCommandArrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.recommendProgress.setVisibility(View.GONE);
                        binding.ivCommandArrow.setVisibility(View.VISIBLE);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, AccountSpaceActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                if(response.getData()!=null){
                                    // Non-null data replaces the list and opens the panel.
                                    // onRequest is empty, so this call does not send the request
                                    // again.
                                    spaceRecommendAdapter.setNewInstance(response.getData());
                                    AnimationUtils.expand(binding.recommendLayout);
                                    AnimationUtils.rotation(binding.ivCommandArrow, 0, 180);
                                    // Only state 3 is hidden, which SpaceDynamicObserver sets when
                                    // the grid is empty, so the recommendations are not covered by
                                    // it.
                                    if(binding.loadingLayout.getErrorState()== 3){
                                        binding.loadingLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                                    }
                                }
                            }
                            @Override
                            public void onRequest() {
                            }
                        });
                    }
                });
    }

    /**
     * 初始化推荐列表
     */
    private void initRecommend() {
        // Tapping a recommended user opens a new instance of this activity for that user on top of
        // the current one.
        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, Boolean.FALSE));
        binding.rvRecommend.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SpaceRecommendEntity entity=spaceRecommendAdapter.getData().get(position);
                if(entity!=null){
                    Intent intent=new Intent(AccountSpaceActivity.this,AccountSpaceActivity.class);
                    intent.putExtra("userId",entity.getUserId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Counts posts deleted on this page. The paging checks add it to the adapter size so that a
     * full page with deletions still counts as full. It is never reset.
     */
    int deleteCount=0;
    /**
     * 展示更多操作弹出框
     */
    private void showAttochPop(View view,SpaceEntity entity, int position){
        // The popup is anchored to the tapped more-icon and destroyed on dismiss. The item's icon
        // is hidden while it shows and restored by either button. Item notifications add the
        // adapter's header count to reach the right row.
        new XPopup.Builder(this).atView(view).isDestroyOnDismiss(true).hasShadowBg(false).
                asCustom(new AttachPopup(this, new AttachPopup.ActionListener() {
                    @Override
                    public void onCancle() {
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
                    }

                    @Override
                    public void onSure() {
                        // Confirming does not delete right away; it opens a second confirmation
                        // dialog first.
                        showDeleteDialog(entity,position);
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
                    }
                }))
                .show();
        entity.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
    }

    private void showDeleteDialog(SpaceEntity entity,int position){
        ConfirmDialog2 confirmDialog2=new ConfirmDialog2(this);
        confirmDialog2.setTitle("确认删除这条动态吗？");
        confirmDialog2.setOnButtonClickListener(() -> deleteDynamic(entity,position));
        confirmDialog2.show();
    }

    /**
     * Does nothing when there is no dynamic info to get an id from. On success the item at the
     * position captured when the popup opened is removed from the adapter list, the removal is
     * announced with the header offset, and deleteCount is raised for the paging checks. On error
     * only the progress dialog is closed.
     */
    private void deleteDynamic(SpaceEntity entity,int position){
        if(entity==null||entity.getDynamicInfo()==null){
            return;
        }
        showProgress();
        DynamicDeleter userInfoManager = new DynamicDeleter();
        userInfoManager.deleteDynamicRequest(this,entity.getDynamicInfo().getDynamicId(),"video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.showToastText(message);
                hideProgress();
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(adapter.getHeaderLayoutCount()+position);
                deleteCount+=1;
            }

            @Override
            public void onError() {
                hideProgress();
            }
        });
    }

    private void showProgress(){
        // One loading dialog is created on first use and reused for later deletions.
        if(loadingProgress==null){
            loadingProgress = new LoadingDialog2(this);
        }
        loadingProgress.show();
    }

    private void hideProgress(){
        if(loadingProgress!=null){
            loadingProgress.dismisss();
        }
    }

    private LoadingDialog2 loadingProgress;


    private void addFocus(String userId) {
        // Without network a toast is shown and the button, disabled in onClick, is enabled again,
        // because no callback would do it.
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            binding.btnAttention.setEnabled(true);
            return;
        }
        FocusManager focusManager = new FocusManager();
        focusManager.addFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                binding.btnAttention.setSelected(true);
                binding.btnAttention.setText("已关注");
                // The followed state is posted with "1" on success so that other screens can
                // update.
                postFocus(AccountSpaceActivity.this.userId,"1");
                binding.btnAttention.setEnabled(true);
            }

            @Override
            public void onError(String errorMsg) {
                binding.btnAttention.setEnabled(true);
            }
        });
    }

    private void cancleFocus(String userId){
        // Unlike addFocus there is no network check here; a failure reaches onError, which only
        // enables the button again.
        FocusManager focusManager = new FocusManager();
        focusManager.cancleFocus(this,userId,new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                binding.btnAttention.setSelected(false);
                binding.btnAttention.setText("关注");
                postFocus(AccountSpaceActivity.this.userId,"0");
                binding.btnAttention.setEnabled(true);
            }

            @Override
            public void onError(String errorMsg) {
                binding.btnAttention.setEnabled(true);
            }
        });
    }

    /**
     * 更新关注信息
     */
    private void postFocus(String userId,String isAtt){
        // Posts the user id and the follow flag ("1" followed, "0" not) as a BusEvent for other
        // screens.
        EventEntity eventEntity=new EventEntity();
        eventEntity.setUserId(userId);
        eventEntity.setIsAttention(isAtt);
        BusEvent busEvent=new BusEvent("ACTION_FOCUS_HOME_FORM_DIPAN",eventEntity);
        RxBus.getDefault().post(busEvent);
    }

    /**
     * 点赞数变化的处理
     * @param spaceEvent 点赞事件
     */
    private void notifyLikeChange(SpaceEvent spaceEvent){
        // Acts only when the stored position is inside the current list and that item's dynamic id
        // matches the event's. A type 0 event subtracts one like with a floor of zero, a type 1
        // event adds one, and any other type writes the count back unchanged. Example: "5" with
        // type 0 becomes "4", and "0" with type 0 stays "0".
        if(adapter!=null&&itemClickPosition>=0&&itemClickPosition<adapter.getData().size()){
            SpaceEntity spaceEntity=adapter.getData().get(itemClickPosition);
            /*****得到当前点击的position*/
            if(spaceEntity.getDynamicInfo()!=null&&!StringUtils.isEmpty(spaceEntity.getDynamicInfo().getDynamicId())
                    &&spaceEntity.getDynamicInfo().getDynamicId().equals(spaceEvent.getDynamicId())){
                int count= StringUtils.parseInt(spaceEntity.getDynamicInfo().getLikeNum());
                if(spaceEvent.getType()==0){
                    count-=1;
                    count=count<0?0:count;
                }else if(spaceEvent.getType()==1){
                    count+=1;
                }
                spaceEntity.getDynamicInfo().setLikeNum(String.valueOf(count));
                adapter.notifyItemChanged(itemClickPosition);
            }
        }
    }
}
