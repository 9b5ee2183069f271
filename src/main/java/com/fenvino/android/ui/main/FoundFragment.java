/*
 * Shows a feed page built from the home-page service. Each response row is sent by type either to
 * the banner or to a section view. Each section view is created once, kept in a field and re-added
 * to a vertical container. Once the view exists, a cache model renders whatever response it hands
 * back, and its load hook requests page 1. HomeDataObserver and HomeDataCallback handle each
 * network response and write the paging state (sortValue, isNext, foundRows) back into this
 * fragment. getFoundData sends that state with the next request. Pull-to-refresh restarts from
 * page 1. A bus subscription, held from onCreate to onDestroy, updates the tribe section and
 * rebuilds the request parameters after login.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.fenvino.android.api.InteractionService;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.main.found.FoundGoodsView;
import com.fenvino.android.ui.main.found.FoundMusicView;
import com.fenvino.android.ui.main.found.FoundNewsView;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.main.found.FoundTopicView;
import com.fenvino.android.ui.main.found.FoundTribeView;
import com.fenvino.android.ui.main.found.FoundVideoView;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.ui.weight.Banner;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

/**
 * Acts as its own click listener for banner items and for section title bars, so every section
 * view built here reports back to this fragment.
 */
public class FoundFragment extends Fragment implements OnBannerListener<BannerEntity>, FoundTitleClickListener {
    private Banner banner;
    private RelativeLayout topBlackLayout;
    private LinearLayout containerLayout;
    /**
     * Read by HomeDataCallback to store page-1 responses; it stays null until onViewCreated runs
     * initCacheModel.
     */
    FoundCallback cacheModel;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    private NestedScrollView scrollView;
    /**
     * A single map reused for every request: getFoundData overwrites sortValue, pageSize and
     * version on each call, and an ACTION_LOGIN event swaps in a freshly built map.
     */
    Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_page_queryHomePage");//http接口 访问参数
    /**
     * Paging cursor sent to the server; "0" asks for the first page, and HomeDataCallback replaces
     * it with the value each response returns.
     */
    String sortValue = "0";
    /**
     * Copied from each response by HomeDataCallback; load-more only requests while it is "0", and
     * "1" ends paging with a footer.
     */
    String isNext = "0";

    /**
     * Rows from every page loaded since the last refresh. An empty list decides whether the empty
     * state or the network-error state is shown.
     */
    List<FoundEntity.FoundBean> foundRows = new ArrayList<>();
    /**
     * Set as soon as any row, cached or fresh, is dispatched, and no code here resets it, so a
     * later network error does not replace content already shown.
     */
    boolean hasData = false;
    private Disposable subscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate rather than onViewCreated keeps the bus handler alive across
        // view recreation; it only touches tribeView and baseParams, which can be checked or
        // replaced without a view.
        subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_found, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public void onTitleClick(View view) {
        // Every view that reports a title click must carry a non-null String tag, because a switch
        // on a null String throws NullPointerException; unknown tags fall through and do nothing.
        String tag = (String) view.getTag();
        switch (tag) {
            case "news":
                // News and video only post bus events with empty data for subscribers elsewhere,
                // while music opens YCHomeActivity directly.
                BusEvent event = new BusEvent("ACTION_CLICK_NEWS", "");
                RxBus.getDefault().post(event);
                break;
            case "video":

                BusEvent event2 = new BusEvent("ACTION_CLICK_VIDEO", "");
                RxBus.getDefault().post(event2);
                break;
            case "music":
                startActivity(new Intent(getActivity(), YCHomeActivity.class));
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The views must be looked up before the cache model starts, because cached data is
        // rendered straight into containerLayout and banner.
        initCacheModel();
    }

    @Override
    public void OnBannerClick(BannerEntity data, final int position) {
        // Action types "1" to "11" each open a different screen, and any other code is ignored.
        // Most types need a non-null action to supply the parameter. Type "1" still opens the web
        // page without a url extra, and type "5" passes the whole entity to the music helper.
        if (data == null) return;
        if (StringUtils.isTrimEmpty(data.getActionType())) return;
        switch (data.getActionType()) {
            case "1"://web
                Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                webIntent.putExtra("title", data.getTitle());
                if (data.getAction() != null)
                    webIntent.putExtra("url", data.getAction().getParam());
                startActivity(webIntent);
                break;
            case "2":
                if (data.getAction() != null) {
                    NavigationUtils.go2VideoDetail(getActivity(), data.getAction().getParam());
                }
                break;
            case "3":
                if (data.getAction() != null) {
                    NavigationUtils.go2ImageDetail(getActivity(), data.getAction().getParam());
                }
                break;
            case "4":
                //新闻
                if (data.getAction() != null) {
                    NavigationUtils.go2NewsDetail(getActivity(), data.getAction().getParam());
                }
                break;
            case "5":
                //音频
                EntityConverter.getMusicInfoAndPlay(data, getActivity());
                break;
            case "6":
                //音频专辑
                if (data.getAction() != null) {
                    Intent albumIntent = new Intent(getActivity(), MusicAlbumInfoActivity.class);
                    albumIntent.putExtra("albumId", data.getAction().getParam());
                    startActivity(albumIntent);
                }
                break;
            case "7":
                //音频排行版
                if (data.getAction() != null) {
                    Intent rankIntent = new Intent(getActivity(), MusicRankActivity.class);
                    rankIntent.putExtra("rankId", data.getAction().getParam());
                    startActivity(rankIntent);
                }
                break;
            case "8":
                //总话题
                if (data.getAction() != null) {
                    NavigationUtils.go2TopicDetail(getActivity(), data.getAction().getParam());
                }
                break;
            case "9":
                //部落
                if (data.getAction() != null) {
                    NavigationUtils.go2TribeHome(getActivity(), data.getAction().getParam());
                }
                break;
            case "10":
                //校园空间
                if (data.getAction() != null) {
                    NavigationUtils.go2SchoolSpace(getActivity(), data.getAction().getParam());
                }
                break;
            case "11":
                //音次元首页
                if (data.getAction() != null)
                    NavigationUtils.go2YcHome(getActivity(), data.getAction().getParam());
                break;
        }
    }

    final void get2() {
    }
    /**
     * 添加底部无更多数据暂无
     */
    final void addFooter() {
        // Appended after the last section; HomeDataCallback calls this only once the server
        // reports no further page and at least one row has been loaded.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        containerLayout.addView(view);
    }

    final void finishRefreshAndLoadmore() {
        if (refreshLayout != null) {
            // Both are finished because the observer cannot tell whether a refresh or a load-more
            // started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Sections are placed in the order their rows arrive, and row types other than the seven
     * handled here are skipped. Any row, even a skipped one, marks hasData.
     */
    final void dealFoundEntity(FoundEntity data) {
        if (data != null) {
            List<FoundEntity.FoundBean> datas = data.getRows();
            if (datas != null) {
                for (FoundEntity.FoundBean item : datas) {
                    hasData = true;
                    switch (item.getType()) {
                        case "banner":
                            initBanner(item.getBanner().getRows());
                            break;
                        case "topic":
                            initTopicRecycle(item);
                            break;
                        case "video":
                            initVideoRecycle(item);
                            break;
                        case "news":
                            initNewsRecycle(item);
                            break;
                        case "music":
                            initMusicRecycle(item);
                            break;
                        case "goods":
                            initGoods(item);
                            break;
                        case "tribe":
                            initTribeRecycle(item);
                            break;
                    }
                }
            }
        }
    }

    private void initCacheModel() {
        // The listener treats cached and fresh results the same: onSuccess renders whatever
        // response it is given, and onLoad asks for page 1 through the normal network path.
        cacheModel = new FoundCallback("fenvino_service_page_queryHomePage", "found");
        cacheModel.setiBaseModelListener(new me.goldze.android.cache.ModelListener<MbaseResponse<FoundEntity>>() {
            @Override
            public void onLoad() {
                getFoundData(1);
            }

            @Override
            public void onSuccess(MbaseResponse<FoundEntity> cache, boolean fromCahce) {
                if (cache != null && cache.getData() != null) {
                    dealFoundEntity(cache.getData());
                }
            }
        });
        cacheModel.getRequestChaceDataAndLoad();
    }

    private FoundMusicView musicView;

    /**
     * Every section builder follows this pattern: the first call creates the view and appends it.
     * Later calls reuse the stored view through addSecndView, which re-appends it only if the
     * page-1 clear detached it. setData then replaces its content.
     */
    private void initMusicRecycle(FoundEntity.FoundBean result) {
        if (result == null) return;
        if (musicView == null) {
            musicView = new FoundMusicView(getContext());
            containerLayout.addView(musicView);
        } else {
            addSecndView(musicView);
        }
        musicView.setData(result);
        musicView.setFoundTitleClickListener(this);
    }

    private FoundNewsView newsView;

    private void initNewsRecycle(FoundEntity.FoundBean result) {
        if (result == null) return;
        if (newsView == null) {
            newsView = new FoundNewsView(getContext());
            containerLayout.addView(newsView);
        } else {
            addSecndView(newsView);
        }
        newsView.setData(result);
        newsView.setFoundTitleClickListener(this);
    }

    private FoundTopicView topicView;

    /**
     * Topic and goods rows with no inner rows return before any view is created or re-attached, so
     * an empty section never appears.
     */
    private void initTopicRecycle(FoundEntity.FoundBean result) {
        if (result == null) return;
        if (result.getTopic() == null) return;
        if (result.getTopic().getRows() == null) return;
        if (result.getTopic().getRows().size() <= 0) return;
        if (topicView == null) {
            topicView = new FoundTopicView(getContext());
            containerLayout.addView(topicView);
        } else {
            addSecndView(topicView);
        }
        Log.e("info", "found topic===" + hasChildView(topicView));
        topicView.setData(result);
    }

    private FoundGoodsView goodsView;

    private void initGoods(FoundEntity.FoundBean result) {
        if (result == null) return;
        if (result.getGoods() == null) return;
        if (result.getGoods().getRows() == null) return;
        if (result.getGoods().getRows().size() <= 0) return;
        if (goodsView == null) {
            goodsView = new FoundGoodsView(getContext());
            containerLayout.addView(goodsView);
        } else {
            addSecndView(goodsView);
        }
        goodsView.setData(result);
        Log.e("info", "found goods===");
    }

    private FoundTribeView tribeView;

    private void initTribeRecycle(FoundEntity.FoundBean result) {
        if (result == null) return;
        if (tribeView == null) {
            tribeView = new FoundTribeView(getContext());
            containerLayout.addView(tribeView);
        } else {
            addSecndView(tribeView);
        }
        tribeView.setData(result);
    }

    private FoundVideoView videoView;

    private void initVideoRecycle(FoundEntity.FoundBean result) {
        if (result == null) return;
        if (videoView == null) {
            videoView = new FoundVideoView(getContext());
            containerLayout.addView(videoView);
        } else {
            addSecndView(videoView);
        }
        videoView.setData(result);
        videoView.setFoundTitleClickListener(this);
    }


    /**
     * Wires the refresh header and footer, the paging listener and the scroll listener; it must
     * run before any data is rendered.
     */
    private void initView(View view) {
        containerLayout = view.findViewById(R.id.container);
        banner = view.findViewById(R.id.banner);
        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);
        scrollView = view.findViewById(R.id.scrollview);
        topBlackLayout = view.findViewById(R.id.top_black);
        sortValue = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Every page after the first is requested with index 2: the index only tells the
                // first page from later ones, and the actual position travels in sortValue.
                if ("0".equals(isNext)) {
                    getFoundData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the cursor and accumulated rows so the next response is handled
                // as a fresh first page.
                sortValue = "0";
                foundRows.clear();
                getFoundData(1);
            }
        });
        foundRows.clear();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top layout slides up one pixel per pixel scrolled until it is fully hidden;
                // with a height of 120, scrollY 50 gives translation -50 and scrollY 200 clamps to
                // -120.
                int height = topBlackLayout.getHeight();
                if (scrollY < height) {
                    setTopBalckTop(-scrollY);
                }else if(scrollY>=height){
                    setTopBalckTop(-height);
                }else if(scrollY<=0){
                    setTopBalckTop(0);
                }
            }
        });
    }

    /**
     * 加载第一页数据，后面不是
     *
     * @param index
     */
    final void getFoundData(int index) {
        // pageSize asks the server for 5 rows per page. HomeDataCallback.onRequest also calls this
        // method to repeat a request with the same page index.
        baseParams.put("sortValue", sortValue);
        baseParams.put("pageSize", "5");
        baseParams.put("version", "2.0");
        RetrofitClient.getInstance().create(InteractionService.class).fenvino_service_page_queryHomePage(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeDataObserver(this, index));
    }

    /**
     * The scan starts at index 1, so the child at index 0, which setMyViewVisiablity always keeps,
     * is never counted.
     */
    private boolean hasChildView(View child) {
        if (containerLayout != null) {
            int count = containerLayout.getChildCount();
            for (int i = 1; i < count; i++) {
                if (child == containerLayout.getChildAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A view already in the container past index 0 keeps its position. Otherwise it is detached
     * from any old parent first, because adding a view that still has a parent throws
     * IllegalStateException, and then appended at the end.
     */
    private void addSecndView(View child) {
        if (!hasChildView(child)) {
            ViewGroup vp = (ViewGroup) child.getParent();
            if (vp != null) {
                vp.removeView(child);
            }
            containerLayout.addView(child);
        }
    }

    /**
     * Removes every child after index 0. The views are collected first because removing by index
     * while counting up would shift later children and skip some; the section fields still hold
     * them for reuse.
     */
    final void setMyViewVisiablity() {
        int count = containerLayout.getChildCount();
        List<View> list = new ArrayList<>();
        for (int i = 1; i < count; i++) {
            if (containerLayout != null)
                list.add(containerLayout.getChildAt(i));
        }
        for (View view : list) {
            containerLayout.removeView(view);
        }
    }

    /**
     * A null list leaves the banner untouched. Each call installs a new adapter whose images use a
     * fixed URL prefix plus the entity's image path, with 8 dp rounded corners.
     */
    private void initBanner(List<BannerEntity> bannerList) {
        if (bannerList != null) {
            banner.setBannerRound(DensityUtils.dp2px(getContext(), 8));
            banner.setAdapter(new BannerImageAdapter<BannerEntity>(bannerList) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                    //图片加载自己实现
                    ImageUtils.loadRoundClipMiddle(
                            holder.imageView.getContext(),
                            "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + data.getImagePath(),
                            R.drawable.shape_gray_devider,
                            holder.imageView, 8
                    );
                }
            }).addBannerLifecycleObserver(FoundFragment.this).setIndicator(new CircleIndicator(getContext()));
            // White selected-dot colour for the circle indicator; clicks on items come back to
            // OnBannerClick.
            banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
            banner.setOnBannerListener(this);
            banner.setVisibility(View.VISIBLE);
        }
    }

    private void setTopBalckTop(int top) {
        // Translation moves the layout without triggering a new layout pass, so this can run on
        // every scroll event.
        topBlackLayout.setTranslationY(top);
    }

    private void subscribe() {
        // Events are observed on the main thread because the handler updates views.
        subscription = RxBus.getDefault().toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The join status is forwarded only when the tribe section has been built and
                    // the event data is a String; any other event data is ignored.
                    if ("ACTION_JOIN_TRIBE_HOME" == bean.getAction()) {
                        if (tribeView != null){
                            Object object = bean.getData();
                            if(object instanceof String){
                                String status = (String) object;
                                tribeView.changeStatues(status);
                            }

                        }

                    }else if("ACTION_LOGIN" == bean.getAction()){
                        // A fresh map replaces the old parameters; sortValue, pageSize and version
                        // are written into it again on the next getFoundData call.
                        baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_page_queryHomePage");
                    }
                });
        // Registered with RxBusHelper so unSubscribe in onDestroy can remove the same
        // subscription.
        RxBusHelper.add(subscription);
    }

    private void unSubscribe() {
        RxBusHelper.remove(subscription);
    }


}
