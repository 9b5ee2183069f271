/*
 * Runs the global "all" search and shows the results grouped by type in one multi-type list.
 * searchKeywords sends a request built from searchParam and subscribes a SearchAll2Observer on the
 * main thread; ResponseCallback routes first-page results to setData and later pages to addData.
 * setData sorts rows into per-type buckets, turns each non-empty bucket into a section and hands
 * the sections to the adapter, or shows the no-result view. searchParam is the shared paging
 * state, read by searchKeywords and ResponseCallback, and taken from SearchParamStore on
 * pull-to-refresh, in changeSelect or lazily in setData. changeSelect searches only after lazyInit
 * has set lazyInited.
 */
package com.fenvino.android.ui.search.home;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.search.home.all.SearchAllMultiAdapter;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;

/**
 * 搜索家的所有结果二or全部搜索结果
 * */
public class SearchAllFragment2 extends LazyFragment implements OnItemClickListener {

    private SearchAllMultiAdapter multiAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout container;
    /**
     * Package-private because ResponseCallback reads it to choose between setData and addData;
     * searchKeywords dereferences it, so it must be set before any search is sent.
     */
    SearchParam searchParam;
    /**
     * Set by lazyInit; until then changeSelect does nothing.
     */
    private boolean lazyInited;


    /**
     * Sections built by createSearchData, one per non-empty type, and passed to the adapter by
     * setData.
     */
    private List<SearchEntity> searchData = new ArrayList<>();
    /**
     * Per-type buckets filled by setData from each row's type and emptied by clear at the start of
     * every setData.
     */
    private List<SearchEntity.Rows> userRows = new ArrayList<>();
    private List<SearchEntity.Rows> tribeRows = new ArrayList<>();
    private List<SearchEntity.Rows> videoRows = new ArrayList<>();
    private List<SearchEntity.Rows> imageRows = new ArrayList<>();
    private List<SearchEntity.Rows> musicRows = new ArrayList<>();
    private List<SearchEntity.Rows> activityRows = new ArrayList<>();
    private View noResultView;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_music;
    }

    /**
     * Enables load-more only if the adapter holds at least (pageNum - 1) * pageSize items: with
     * pageNum 3 and pageSize 10 it needs 20, so 15 items turn load-more off.
     */
    final void checkEnableLoadMore(){
        // Skips the check until both the param and the adapter exist.
        if (this.searchParam == null || this.multiAdapter == null){
            return;
        }
        if (multiAdapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()){
            refreshLayout.setEnableLoadMore(false);
        }else {
            refreshLayout.setEnableLoadMore(true);
        }
    }


    /**
     * Empties the sections and every bucket so a new result set never mixes with rows from the
     * previous one.
     */
    private void clear(){
        searchData.clear();
        userRows.clear();
        tribeRows.clear();
        videoRows.clear();
        imageRows.clear();
        musicRows.clear();
        activityRows.clear();
    }

    /**
     * Emits sections in a fixed order, user, tribe, video, image, activity, music, whatever order
     * the server used; an empty bucket adds no section, so rows holding only videos give a single
     * section.
     */
    private void createSearchData(){
        if (userRows.size() > 0){
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("user");
            searchEntity.setRows(userRows);
            searchData.add(searchEntity);
        }
        if (tribeRows.size() > 0){
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("tribe");
            searchEntity.setRows(tribeRows);
            searchData.add(searchEntity);
        }
        if (videoRows.size() > 0){
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("video");
            searchEntity.setRows(videoRows);
            searchData.add(searchEntity);
        }
        if (imageRows.size() > 0){
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("image");
            searchEntity.setRows(imageRows);
            searchData.add(searchEntity);
        }
        if (activityRows.size() > 0){
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("activity");
            searchEntity.setRows(activityRows);
            searchData.add(searchEntity);
        }
        if (musicRows.size() > 0){
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("music");
            searchEntity.setRows(musicRows);
            searchData.add(searchEntity);
        }

    }

    /**
     * Ends both the load-more and the refresh animation; the null check covers calls before
     * initView has found the layout.
     */
    final void finishLoadMore(){
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void initRecycle(){
        multiAdapter = new SearchAllMultiAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiAdapter);
    }

    private void initSmart(){

        // A static field, so the empty finish text applies to every ClassicsFooter, not just this
        // one.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with paging cursor "0" and repeats the
                // keyword stored on the 'all' param.
                searchParam = SearchParamStore.getParam("all");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        // Load-more stays off and its listener is empty, so scrolling to the end sends no request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });

    }

    /**
     * The request runs on the io scheduler and is observed on the main thread, so the observer can
     * touch views.
     */
    final void searchKeywords(String keyWord){
        HashMap<String, String> map = new HashMap<>();
        // Starts from the base map RetrofitClient builds for this service name; the search fields
        // are added on top.
        Map<String, String> myMap = RetrofitClient.getBaseData(map, "fenvino_service_search_appGlobal");

        myMap.put("searchValue", keyWord);
        myMap.put("pageNum",String.valueOf(searchParam.getPageNum()));
        myMap.put("pageSize", String.valueOf(searchParam.getPageSize()));
        myMap.put("searchType", "all");
        myMap.put("sortType", searchParam.getSortType());
        myMap.put("pagingParam", searchParam.getPagingParam());
        myMap.put("version", "2.0");

        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(myMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchAll2Observer(this, keyWord));

    }

    /**
     * Only advances paging state: pageNum goes from 1 to 2 and pagingParam takes the cursor the
     * server returned, which the next searchKeywords sends; null data or rows leave both
     * unchanged.
     */
    public void addData(SearchEntity entity){
        if (entity == null || entity.getRows() == null){
            return;
        }
        searchParam.setPageNum(searchParam.getPageNum()+1);
        searchParam.setPagingParam(entity.getPagingParam());
    }

    @Override
    public void initView(View view) {
        hideLoading();
        // Views must be found before initSmart and initRecycle, which both use them.
        container = view.findViewById(R.id.container);
        container.setBackgroundColor(Color.parseColor("#F6F6F6"));
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        initSmart();
        initRecycle();
    }

    @Override
    public void lazyInit() {
        // Only records that the fragment is ready; no search is started here.
        lazyInited = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Searches only when the global keyword differs from the keyword on the stored 'all' param,
     * then writes the new keyword onto it and resets to page 1; equal keywords leave the current
     * results in place.
     */
    public void changeSelect(){
        if (!lazyInited){
            return;
        }
        SearchParam tempParam = SearchParamStore.getParam("all");
        if (!SearchParamStore.keyword.equals(tempParam.getKeyword())){
            searchParam = tempParam;
            searchParam.setPageNum(1);
            searchParam.setKeyword(SearchParamStore.keyword);
            showLoading();
            searchKeywords(SearchParamStore.keyword);
            LogUtils.d("changeSelect --- search");
        }
    }

    public void clearData(){
        // multiAdapter is created in initView, so this check means the views exist; the adapter's
        // items are kept, only hidden.
        if (multiAdapter != null){
            recyclerView.setVisibility(View.INVISIBLE);
            noResultView.setVisibility(View.GONE);
        }

    }


    /**
     * Replaces the shown results with a new result set.
     */
    public void setData(SearchEntity searchEntity){
        clear();

        // The buckets are cleared even when this returns early, for null data or before initView.
        if (searchEntity == null || noResultView == null){
            return;
        }
        if (searchParam == null){
            searchParam = SearchParamStore.getParam("all");
        }
        // Keeps the server's sort options on the param alongside the paging state.
        searchParam.setSortEntities(searchEntity.getSortList());
        List<SearchEntity.Rows> rows = searchEntity.getRows();
        if (rows != null && rows.size()>0){
            noResultView.setVisibility(View.GONE);
            // Rows whose type matches none of the six names are dropped.
            for (SearchEntity.Rows row : rows){
                if ("user".equals(row.getType())){
                    userRows.add(row);
                }else if ("tribe".equals(row.getType())){
                    tribeRows.add(row);
                }else if ("video".equals(row.getType())){
                    videoRows.add(row);
                }else if ("image".equals(row.getType())){
                    imageRows.add(row);
                }else if ("music".equals(row.getType())) {
                    musicRows.add(row);
                }else if ("activity".equals(row.getType())){
                    activityRows.add(row);
                }

            }
            createSearchData();
            recyclerView.setVisibility(View.VISIBLE);
            multiAdapter.setList(searchData);
        }else {
            // No rows: the list is refreshed and the no-result view shown.
            multiAdapter.notifyDataSetChanged();
            noResultView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }
}
