/*
 * Shows the combined search results grouped into sections of one virtual-layout RecyclerView, one
 * section per result type plus a footer. initView finds the views, sets up pull-to-refresh and
 * builds a DelegateAdapter over section adapters. Each section adapter reads from a row list that
 * this fragment owns. setData empties those lists, sorts the incoming rows into them by type
 * string, and notifies every adapter. searchKeywords sends the request with paging values from the
 * shared searchParam, and SearchAllObserver passes the result back; pageNum decides whether it
 * replaces the results or appends to them.
 */
package com.fenvino.android.ui.search.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.adapter.SearchAllActivityAdapter;
import com.fenvino.android.ui.adapter.SearchAllImageAdapter;
import com.fenvino.android.ui.adapter.SearchAllMusicAdapter;
import com.fenvino.android.ui.adapter.SearchAllTribeAdapter;
import com.fenvino.android.ui.adapter.SearchAllUserAdapter;
import com.fenvino.android.ui.adapter.SearchAllVideoAdapter;
import com.fenvino.android.ui.adapter.SearchFooterAdapter;
import com.fenvino.android.ui.adapter.SearchVideoAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * 综合搜索
 */
public class SearchAllFragment extends LazyFragment implements OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout container;

    /**
     * Ordered list of section adapters; the order they are added in initRecycle is the vertical
     * order of the sections on screen.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private DelegateAdapter delegateAdapter;

    private RecyclerView recyclerView;

    private SearchVideoAdapter videoAdapter;

    @Override
    public int getLayoutById() {
        // The layout must provide the container, smart, recyclerView and no_result_view ids that
        // initView looks up.
        return R.layout.fragment_search_music;
    }

    /**
     * Each list is handed by reference to its section adapter in initRecycle, so setData fills
     * these same lists in place and then notifies; assigning a new list to a field would leave its
     * adapter showing the old one.
     */
    private List<SearchEntity.Rows> userRows = new ArrayList<>();
    private List<SearchEntity.Rows> tribeRows = new ArrayList<>();
    private List<SearchEntity.Rows> videoRows = new ArrayList<>();
    private List<SearchEntity.Rows> imageRows = new ArrayList<>();
    private List<SearchEntity.Rows> musicRows = new ArrayList<>();
    private List<SearchEntity.Rows> activityRows = new ArrayList<>();
    private List<SearchEntity.Rows> footerRows = new ArrayList<>();

    private SearchAllUserAdapter userAdapter;
    private SearchAllTribeAdapter tribeAdapter;
    private SearchAllVideoAdapter allVideoAdapter;
    private SearchAllImageAdapter imageAdapter;
    private SearchAllMusicAdapter musicAdapter;
    private SearchAllActivityAdapter activityAdapter;
    private SearchFooterAdapter footerAdapter;

    /**
     * Adds one empty row so the footer section has a single item to draw; clear() removes it, so
     * each setData with results adds it again.
     */
    private void addFooterData() {
        SearchEntity.Rows footerRows = new SearchEntity.Rows();
        this.footerRows.add(footerRows);
    }

    /**
     * Appends six section adapters, without the footer, to the shared list and attaches the
     * delegate adapter; it does not clear the list first.
     */
    private void addAllAdapter() {
        adapters.add(userAdapter);
        adapters.add(tribeAdapter);
        adapters.add(allVideoAdapter);
        adapters.add(imageAdapter);
        adapters.add(activityAdapter);
        adapters.add(musicAdapter);
        recyclerView.setAdapter(delegateAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    private View noResultView;

    @Override
    public void initView(View view) {
        // No request is made when the view is built; the first search starts from changeSelect.
        hideLoading();
        container = view.findViewById(R.id.container);
        container.setBackgroundColor(Color.parseColor("#F6F6F6"));
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        initSmart();
        initRecycle();
    }


    /**
     * 初始化页面
     */
    private void initRecycle() {
        // Emptied first so that building the page again does not stack duplicate sections.
        adapters.clear();
        MylVirtualLayoutManager manager = new MylVirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        //可以设置该RecyclerView上的View被移出屏幕时的缓存数量，目的是让一些离开屏幕的View不被销毁，
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 detached views of view type 0 for reuse.
        viewPool.setMaxRecycledViews(0, 10);

        // The DelegateAdapter lays out its sections through this same manager, so it must be
        // created after the manager is set.
        delegateAdapter = new DelegateAdapter(manager);

        //用户
        LinearLayoutHelper corner = new LinearLayoutHelper();
        // Each section adapter gets a distinct integer, 0 through 6 in creation order.
        userAdapter = new SearchAllUserAdapter(getContext(), corner, 0, userRows);
        userAdapter.addChildClickViewIds(R.id.p_user);
        userAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes userRows directly, because the adapter displays this same
                // list.
                SearchEntity.Rows rows = userRows.get(position);
                // A blank or whitespace-only id shows a toast instead of opening the user's page.
                if (!StringUtils.isTrimEmpty(rows.getUserId())) {
                    NavigationUtils.go2SchoolSpace(getContext(), rows.getUserId());
                } else {
                    ToastUtils.showToastText("用户id不存在！");
                }
            }
        });
        adapters.add(userAdapter);
        //部落
        tribeAdapter = new SearchAllTribeAdapter(getContext(), new LinearLayoutHelper(), 1, tribeRows);
        tribeAdapter.addChildClickViewIds(R.id.p_user);
        tribeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SearchEntity.Rows rows = tribeRows.get(position);
                // The same blank-id check, applied to the tribe id.
                if (!StringUtils.isTrimEmpty(rows.getTribeId())) {
                    NavigationUtils.go2TribeHome(getActivity(), rows.getTribeId());
                } else {
                    ToastUtils.showToastText("用户id不存在！");
                }
            }
        });
        adapters.add(tribeAdapter);
        //视频
        OnePlusNLayoutHelper oneN = new OnePlusNLayoutHelper();
        allVideoAdapter = new SearchAllVideoAdapter(getContext(), oneN, 2, videoRows, new FoundTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                // The title click does not navigate here; it posts an action with an empty payload
                // and leaves handling to whichever RxBus subscriber listens for it.
                BusEvent event = new BusEvent("ACTION_SEARCH_CLICK_VIDEO", "");
                RxBus.getDefault().post(event);
            }
        });
        adapters.add(allVideoAdapter);
        //图集
        imageAdapter = new SearchAllImageAdapter(getContext(), new OnePlusNLayoutHelper(), 3, imageRows, new FoundTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                BusEvent event = new BusEvent("ACTION_SEARCH_CLICK_IMAGE", "");
                RxBus.getDefault().post(event);
            }
        });
        adapters.add(imageAdapter);
        //活动
        activityAdapter = new SearchAllActivityAdapter(getContext(), new LinearLayoutHelper(), 4, activityRows);
        adapters.add(activityAdapter);
        //音乐
        musicAdapter = new SearchAllMusicAdapter(getContext(), new LinearLayoutHelper(), 5, musicRows);
        musicAdapter.addChildClickViewIds(R.id.c_wrap);
        musicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SearchEntity.Rows music = musicRows.get(position);
                // A row of type "album" opens the album screen with its albumId; any other type,
                // including null, is converted and played at once.
                if ("album".equals(music.getType())) { // 专辑
                    Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", music.getAlbumId());
                    startActivity(intent);
                } else {
                    MusicPlayer2.play(EntityConverter.getMusicInfo(music));
                }
            }
        });
        adapters.add(musicAdapter);
        //footer
        footerAdapter = new SearchFooterAdapter(getContext(), new OnePlusNLayoutHelper(), 6, footerRows);
        adapters.add(footerAdapter);

        // Sections are registered before the adapter is attached, so the first layout already sees
        // every section.
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

    }

    /**
     * Hides both the list and the no-result view, only once initRecycle has created the delegate
     * adapter; the row lists stay as they are.
     */
    public void clearData() {
        if (delegateAdapter != null) {
            recyclerView.setVisibility(View.INVISIBLE);
            noResultView.setVisibility(View.GONE);
        }
    }

    private void initSmart() {
        // This static field changes the finished text for every ClassicsFooter in the process, so
        // it is set before this footer is created.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // A refresh resets the shared "all" param to page 1 with paging cursor "0", so
                // SearchResponseCallback sees pageNum 1 and calls setData.
                searchParam = SearchParamStore.getParam("all");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });

        // Load more starts switched off; only checkEnableLoadMore turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchParam = SearchParamStore.getParam("all");
            // Requests the next page only when earlier pages came back full; for example, pageNum
            // 3 with pageSize 10 needs at least 20 items already in videoAdapter.
            if (videoAdapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                searchKeywords(searchParam.getKeyword());
            }
        });
    }

    /**
     * Every section, the footer included, is notified so that each one rebinds from its refilled
     * list.
     */
    private void nofityMyData() {
        userAdapter.notifyDataSetChanged();
        tribeAdapter.notifyDataSetChanged();
        allVideoAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        activityAdapter.notifyDataSetChanged();
        musicAdapter.notifyDataSetChanged();
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyInit() {
        // Only records that the page was shown; changeSelect checks this flag before it searches.
        lazyLoaded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean lazyLoaded;

    /**
     * The lists are emptied even when searchEntity or noResultView is null, but in that case no
     * adapter is notified.
     */
    public void setData(SearchEntity searchEntity) {
        clear();
        if (searchEntity != null && noResultView != null) {
            if (searchParam == null) {
                searchParam = SearchParamStore.getParam("all");
            }
            // Keeps the sort options returned with this response on the shared param.
            searchParam.setSortEntities(searchEntity.getSortList());
            List<SearchEntity.Rows> rows = searchEntity.getRows();
            if (rows != null && rows.size() > 0) {
                noResultView.setVisibility(View.GONE);
                // Rows whose type matches none of the six strings are dropped; the footer row is
                // added after the loop, so it is always last.
                for (SearchEntity.Rows row : rows) {
                    if ("user".equals(row.getType())) {
                        userRows.add(row);
                    } else if ("tribe".equals(row.getType())) {
                        tribeRows.add(row);
                    } else if ("video".equals(row.getType())) {
                        videoRows.add(row);
                    } else if ("image".equals(row.getType())) {
                        imageRows.add(row);
                    } else if ("music".equals(row.getType())) {
                        musicRows.add(row);
                    } else if ("activity".equals(row.getType())) {
                        activityRows.add(row);
                    }
                }
                addFooterData();
                recyclerView.setVisibility(View.VISIBLE);
                nofityMyData();
            } else {
                // With no rows, the sections are notified to show their empty lists before the
                // no-result view appears; the list's own visibility is left unchanged.
                nofityMyData();
                noResultView.setVisibility(View.VISIBLE);
            }


        }
    }

    private void clear() {
        userRows.clear();
        tribeRows.clear();
        videoRows.clear();
        imageRows.clear();
        musicRows.clear();
        activityRows.clear();
        footerRows.clear();
    }

    /**
     * Appends a page to videoAdapter, sets its footer from how many rows came back, then moves to
     * the next page and stores the server's cursor; for example, page 2 returning 10 rows leaves
     * pageNum at 3.
     */
    public void addData(SearchEntity searchEntity) {
        if (searchEntity != null) {
            List<SearchEntity.Rows> rows = searchEntity.getRows();
            if (rows != null) {
                videoAdapter.addData(rows);
                videoAdapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), rows.size());
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                searchParam.setPagingParam(searchEntity.getPagingParam());
            }
        }
    }

    /**
     * 当页面被选中时，检测是否有新的值
     */
    public void changeSelect() {
        // Searches only after lazyInit, and only when the global keyword differs from the one last
        // searched, so reselecting the page with the same keyword makes no request.
        if (lazyLoaded) {
            SearchParam param = SearchParamStore.getParam("all");
            if (!SearchParamStore.keyword.equals(param.getKeyword())) {
                searchParam = param;
                param.setPageNum(1);
                param.setKeyword(SearchParamStore.keyword);
                showLoading();
                searchKeywords(SearchParamStore.keyword);
                LogUtils.d("changeSelect --- search");
            }
        }
    }

    /**
     * 检测页面是否还可以加载更多
     */
    final void checkEnableLoadMore() {
        if (searchParam != null && videoAdapter != null) {
            // Example: with pageNum 2 and pageSize 10, fewer than 10 loaded items means the last
            // page was short, so load more is turned off.
            if (videoAdapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes videoAdapter's data, not the section lists.
        SearchEntity.Rows rows = videoAdapter.getData().get(position);
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        // Without dynamic info, the method returns and no activity is started.
        if (rows.getDynamicInfo() == null) {
            return;
        }
        intent.putExtra("resid", rows.getDynamicInfo().getDynamicId());
        if (rows.getVideoInfo() != null) {
            // Builds the full video address from a fixed prefix and the row's relative url, then
            // swaps it for the address that the application's proxy provider returns.
            String path = "https://video.app.example/v1/AUTH_ACCOUNT_ID/" + rows.getVideoInfo().getUrl();
            path = AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(path);
            intent.putExtra("url", path);
            intent.putExtra("coverurl", rows.getVideoInfo().getCoverUrl());
            // The cover width and height arrive as strings and are parsed to ints for the detail
            // screen.
            intent.putExtra("width", StringUtils.parseInt(rows.getVideoInfo().getCoverW()));
            intent.putExtra("height", StringUtils.parseInt(rows.getVideoInfo().getCoverH()));
        }
        startActivity(intent);
    }


    /**
     * Package-private so that SearchResponseCallback can read pageNum; it stays null until a
     * refresh, changeSelect or setData assigns it, and searchKeywords needs it set.
     */
    SearchParam searchParam;

    final void searchKeywords(String keywords) {
        // getBaseData fills the common request fields for the named service, and the search values
        // are then added to the same map.
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_search_appGlobal");
        baseData.put("searchValue", keywords);
        baseData.put("pageNum", String.valueOf(searchParam.getPageNum()));
        baseData.put("pageSize", String.valueOf(searchParam.getPageSize()));
        baseData.put("searchType", "all");
        baseData.put("sortType", searchParam.getSortType());
        baseData.put("pagingParam", searchParam.getPagingParam());
        baseData.put("version", "2.0");
        // The request runs on the io scheduler and its result is delivered on the main thread; the
        // observer keeps this fragment and the keyword for the callback's retry and dispatch.
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchAllObserver(this, keywords));
    }


    /**
     * Ends both the load-more and the refresh animation, whichever one started, and does nothing
     * before initView has found the layout.
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
}
