/*
 * Shows video search results in a two-column staggered grid with pull-to-refresh and load-more.
 * Each request reads the shared "video" parameter object from SearchParamStore and sends the
 * keyword, page and paging token to the global search API on an IO thread. A SearchVideoObserver
 * receives the reply on the main thread. setData replaces the list and addData appends a page, and
 * both advance the page number and store the server's paging token for the next request.
 * changeSelect searches only after initView or lazyInit has run, and only when the store's keyword
 * differs from the last one searched.
 */
package com.fenvino.android.ui.search.home;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.adapter.SearchVideoAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

/**
 * 视频搜索结果
 */
public class SearchVideoFragment extends LazyFragment implements OnItemClickListener {
    /**
     * The same instance SearchParamStore holds for "video", so page changes made here persist in
     * the store; it is null until refresh, load-more, changeSelect or setData assigns it.
     */
    SearchParam searchParam;
    private RecyclerView recyclerView;
    private SearchVideoAdapter adapter;
    /**
     * Set by both initView and lazyInit; changeSelect does nothing until one of them has run.
     */
    private boolean initialized;
    private SmartRefreshLayout refreshLayout;

    public SearchVideoFragment() {
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    private View noResultView;

    @Override
    public void initView(View view) {
        hideLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new SearchVideoAdapter(R.layout.item_search_video);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        LogUtils.d("SearchVideoFragment  init================");
        initSmart();
        initialized = true;
    }

    private void initSmart() {

        // This assigns a static field, so it applies to the ClassicsFooter class as a whole rather
        // than only to the footer created below.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(this.getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 with paging token "0" and reuses the keyword stored
                // in the parameter, not SearchParamStore.keyword.
                searchParam = SearchParamStore.getParam("video");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            searchParam = SearchParamStore.getParam("video");
            // This skips the request when the last page came back short. Example: page size 10 and
            // page number 3 after two loads need at least 20 items; with 14 items, (3-1)*10 = 20
            // is greater than 14, so it returns.
            if (adapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                return;
            }
            searchKeywords(searchParam.getKeyword());
        });

    }

    /**
     * Applies the same short-page test as load-more. After a first page of 7 items the page number
     * is 2, the threshold is (2-1)*10 = 10, and load-more is switched off.
     */
    final void checkEnableLoadMore() {
        if (searchParam==null||adapter==null) {
            return;
        }
            if (adapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }

    }

    /**
     * Ends both the refresh and the load-more animation, whichever one started the request.
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void lazyInit() {

        initialized = true;
        LogUtils.d(" --- video init()");

    }


    final void searchKeywords(String keyword) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_search_appGlobal");
        params.put("searchValue", keyword);
        params.put("pageNum", String.valueOf(searchParam.getPageNum()));
        params.put("pageSize", String.valueOf(searchParam.getPageSize()));
        // The search type is always sent as "video", whatever the parameter object holds.
        params.put("searchType", "video");
        params.put("sortType", searchParam.getSortType());
        // This is the token returned with the previous page, or "0" at the start of a new search.
        params.put("pagingParam", searchParam.getPagingParam());
        params.put("version", "2.0");
        // The request runs on the IO scheduler, and results are observed on the main thread
        // because the observer's work reaches views.
        RetrofitClient.getInstance().create(SearchApi.class).fenvino_service_search_appGlobal(params).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchVideoObserver(this, keyword));
    }

    /**
     * Appends a page without re-checking load-more. The footer gets the page number from before
     * the increment, and nothing changes when rows are null.
     */
    public void addData(SearchEntity entity) {
        if (entity != null) {
            List<SearchEntity.Rows> list = entity.getRows();
            if (list != null) {
                adapter.addData(list);
                adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), list.size());
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                searchParam.setPagingParam(entity.getPagingParam());
            }
        }
    }

    public void changeSelect() {
        if (!initialized) {
            LogUtils.d("changeSelect ---video no init()");
            return;
        }

        SearchParam param = SearchParamStore.getParam("video");
        // Returning to the tab with an unchanged keyword keeps the results already shown.
        if (!SearchParamStore.keyword.equals(param.getKeyword())) {
            searchParam = param;
            param.setPageNum(1);
            param.setPagingParam("0");
            // Storing the keyword makes later refresh and load-more calls use it and stops this
            // comparison from firing again.
            param.setKeyword(SearchParamStore.keyword);
            showLoading();
            searchKeywords(SearchParamStore.keyword);
            LogUtils.d("changeSelect --- search");
        }
    }

    /**
     * Empties the grid but leaves the parameter object, keyword included, as it was.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SearchEntity.Rows rows = this.adapter.getData().get(position);
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        // A row without dynamic info opens nothing.
        if (rows.getDynamicInfo() == null)
            return;
        intent.putExtra("resid", rows.getDynamicInfo().getDynamicId());
        if (rows.getVideoInfo() != null) {
            // The extras are read from the cover even though the check above is on video info. The
            // cover path is appended to a fixed base URL and passed through the app's proxy.
            intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl("https://video.streamhost.example/v1/AUTH_YOUR_ACCOUNT_ID/" + rows.getCover().getPath()));
            intent.putExtra("coverurl", rows.getCover().getCoverUrl());
            intent.putExtra("width", StringUtils.parseInt(rows.getCover().getCoverW()));
            intent.putExtra("height", StringUtils.parseInt(rows.getCover().getCoverH()));
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setData(SearchEntity entity) {
        // A result that arrives before the view exists is ignored.
        if (entity == null || noResultView== null)
            return;
        List<SearchEntity.Rows> list = entity.getRows();
        if (list != null && list.size() > 0) {
            noResultView.setVisibility(View.GONE);
            adapter.setList(list);
            if (searchParam == null) {
                searchParam = SearchParamStore.getParam("video");
            }
            // After a first page the number goes from 1 to 2, which is the page the next load-more
            // requests.
            searchParam.setPageNum(searchParam.getPageNum() + 1);
            searchParam.setSortEntities(entity.getSortList());
            searchParam.setPagingParam(entity.getPagingParam());
            adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), list.size());
            checkEnableLoadMore();
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.VISIBLE);
        }
    }
}
