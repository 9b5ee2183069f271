/*
 * Runs paged picture searches for the shared keyword and shows them in a two-column staggered
 * grid, where a tap opens the picture's detail screen. Paging state lives in the "image"
 * SearchParam from SearchParamStore. Refresh and changeSelect reset it to page 1, searchKeywords
 * sends its page number, sort type and paging token, and setData or addData advance it after a
 * response. Each response goes through TokenManager, whose callback either repeats the request or
 * hands the page on, replacing the list on page 1 and appending otherwise. Load more stays on only
 * while the rows held reach the count the fetched pages would fill.
 */
package com.fenvino.android.ui.search.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvino.android.api.SearchApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.adapter.SearchImageAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

/**
 * The picture tab of the search results: a two-column grid of the picture posts found for the
 * keyword, with refresh and load-more; its paging state is the "image" entry of
 * SearchParamStore, as the video tab's is "video".
 */
public class SearchImageFragment extends LazyFragment {

    /**
     * Package-visible and null until a refresh, load more, changeSelect or setData fetches the
     * shared "image" entry, which is why several methods check it first.
     */
    SearchParam searchParam;
    private SmartRefreshLayout refreshLayout;
    private SearchImageAdapter adapter;
    private View noResultView;
    /**
     * Set by initView and lazyInit; changeSelect does nothing while it is false.
     */
    private boolean initialized;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    @Override
    public void initView(View view) {
        hideLoading();
        refreshLayout = view.findViewById(R.id.smart);
        noResultView = view.findViewById(R.id.no_result_view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new SearchImageAdapter(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            SearchEntity.Rows rows = adapter.getData().get(position);
            // A row without dynamic info has no id to open, so the tap is ignored.
            if (rows.getDynamicInfo() == null) {
                return;
            }
            Intent intent = new Intent(getContext(), ImageDetailActivity.class);
            intent.putExtra("resid", rows.getDynamicInfo().getDynamicId());
            startActivity(intent);
        });
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Refresh restarts at page 1 with paging token "0", so the response's onSuccess takes the
        // setData branch and replaces the list.
        refreshLayout.setOnRefreshListener(layout -> {
            searchParam = SearchParamStore.getParam("image");
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchKeywords(searchParam.getKeyword());
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            searchParam = SearchParamStore.getParam("image");
            // Same test as checkEnableLoadMore. With page size 20, one full page leaves pageNum at
            // 2, and 20 rows meet 20, so the next page is fetched; 15 rows would not.
            if (adapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                searchKeywords(searchParam.getKeyword());
            }
        });
        initialized = true;
    }

    @Override
    public void lazyInit() {
        initialized = true;
    }

    final void searchKeywords(String keyword) {
        // Builds the base request data for this service name, then adds the search fields.
        // searchParam must be non-null here, and every call in this class sets it first.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_search_appGlobal");
        params.put("searchValue", keyword);
        params.put("pageNum", String.valueOf(searchParam.getPageNum()));
        params.put("pageSize", String.valueOf(searchParam.getPageSize()));
        params.put("searchType", "image");
        params.put("sortType", searchParam.getSortType());
        params.put("pagingParam", searchParam.getPagingParam());
        params.put("version", "2.0");
        RetrofitClient.getInstance().create(SearchApi.class).fenvino_service_search_appGlobal(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SearchEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<SearchEntity> response) {
                        // TokenManager decides from the status whether to call onRequest, which
                        // repeats this search with the same keyword, or onSuccess. finishLoadMore
                        // below runs either way.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                searchKeywords(keyword);
                            }

                            @Override
                            public void onSuccess() {
                                // A null searchParam or page 1 means a fresh search, so the page
                                // replaces the grid; any later page is appended.
                                if (searchParam != null && searchParam.getPageNum() != 1) {
                                    addData(response.getData());
                                } else {
                                    setData(response.getData());
                                }
                            }
                        });
                        finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishLoadMore();
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Load more is re-evaluated only on completion; an error just stops the
                        // indicators and the loading view.
                        checkEnableLoadMore();
                        hideLoading();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_search_appGlobal");
                    }
                });
    }

    /**
     * Replaces the grid with a first page. It returns early without an entity, or before initView
     * has found the views. An empty or missing row list clears the grid and shows the no-result
     * view without touching the paging state.
     */
    public void setData(SearchEntity entity) {
        if (entity == null || noResultView == null) {
            return;
        }
        List<SearchEntity.Rows> list = entity.getRows();
        if (list != null && list.size() > 0) {
            noResultView.setVisibility(View.GONE);
            adapter.setList(list);
            if (searchParam == null) {
                searchParam = SearchParamStore.getParam("image");
            }
            // The page advances after the list is stored, so page 1 becomes 2. The response's sort
            // list and paging token are kept for the next request.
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

    /**
     * Appends a later page. A response without rows changes nothing, including the page number, so
     * the next load more asks for the same page again.
     */
    private void addData(SearchEntity entity) {
        if (entity != null && entity.getRows() != null) {
            adapter.addData(entity.getRows());
            adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), entity.getRows().size());
            searchParam.setPageNum(searchParam.getPageNum() + 1);
            searchParam.setPagingParam(entity.getPagingParam());
        }
    }

    /**
     * Clears the rows and footers; does nothing before initView has built the adapter.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.GONE);
        }
    }

    /** Searches again when the tab is shown and the keyword changed since its last search. */
    public void changeSelect() {
        if (!initialized) {
            return;
        }
        SearchParam param = SearchParamStore.getParam("image");
        // Only a keyword different from the one last stored in the "image" entry triggers a reset
        // to page 1 and a new search. Returning to the tab with an unchanged keyword keeps its
        // rows.
        if (!SearchParamStore.keyword.equals(param.getKeyword())) {
            searchParam = param;
            param.setPageNum(1);
            param.setPagingParam("0");
            param.setKeyword(SearchParamStore.keyword);
            showLoading();
            searchKeywords(SearchParamStore.keyword);
        }
    }

    private void checkEnableLoadMore() {
        if (searchParam != null && adapter != null) {
            // Compares the rows held with the pages already fetched: pageNum 3 with page size 10
            // needs at least 20 rows. Fewer rows mean the last page came back short, so load more
            // is turned off.
            refreshLayout.setEnableLoadMore(adapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize());
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            // Both are finished because the same response may answer either a refresh or a load
            // more.
            refreshLayout.finishRefresh();
        }
    }
}
