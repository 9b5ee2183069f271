/*
 * Shows paged activity search results in a pull-to-refresh list and lets the user toggle a follow
 * state on each row. lazyInit, changeSelect, refresh and load-more all take the "activity"
 * SearchParam from SearchParamStore and call searchKeywords. The response then flows through
 * SearchObserver and ResultCallback into setData or addData. searchParam holds the shared paging
 * state: setData and addData advance its page number and paging token, and checkEnableLoadMore
 * compares the loaded row count against it. The adapter is created in initView, so initData needs
 * initView to have run first.
 */
package com.fenvino.android.ui.search.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.feed.FocusManager;
import com.fenvino.android.ui.adapter.SearchActivityAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class SearchActivityFragment extends LazyFragment implements OnItemChildClickListener, OnItemClickListener {
    /**
     * Paging state of the current search; package-visible because ResultCallback reads its page
     * number to choose between replacing and appending.
     */
    SearchParam searchParam;
    /**
     * Set only after lazyInit has started a search; changeSelect does nothing until then.
     */
    private boolean initialized = false;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchActivityAdapter adapter;
    private View noResultView;

    // Load-more stays enabled only while every requested page so far came back full-sized.
    final void checkEnableLoadMore() {
        if (searchParam != null && adapter != null) {
            // Example: pageSize 10 after two loaded pages gives pageNum 3, so at least 20 rows are
            // expected; 15 rows disables load-more.
            if (adapter.getData().size() < ((searchParam.getPageNum() - 1) * searchParam.getPageSize())) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Stops both the load-more and the refresh indicator, because the same observer serves both
     * gestures and calls this after a response or an error.
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    @Override
    public void initData() {
        super.initData();
        // The follow button inside each row reports its clicks to onItemChildClick.
        adapter.addChildClickViewIds(R.id.btn_focus);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initView(View self) {
        refreshLayout = self.findViewById(R.id.smart);
        recyclerView = self.findViewById(R.id.recyclerView);
        noResultView = self.findViewById(R.id.no_result_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPadding(0, 0, 0, 0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SearchActivityAdapter();
        recyclerView.setAdapter(adapter);
        initSamrt();
    }

    private void initSamrt() {
        // Blanks a shared static label of the footer.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Refresh restarts at page 1 with paging token "0", so the response goes through setData
        // and replaces the list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            searchParam = SearchParamStore.getParam("activity");
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchKeywords(searchParam.getKeyword());
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchParam = SearchParamStore.getParam("activity");
            // Uses the same threshold as checkEnableLoadMore, so another page is fetched only when
            // every earlier page came back full.
            if (adapter.getData().size() >= ((searchParam.getPageNum() - 1) * searchParam.getPageSize())) {
                searchKeywords(searchParam.getKeyword());
            }
        });
    }

    /**
     * Builds the request from the base parameter map plus the keyword and the current paging
     * fields of searchParam, which must be non-null here; the call runs on an IO thread and
     * SearchObserver gets the result on the main thread.
     */
    final void searchKeywords(String keyword) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_search_appGlobal");
        map.put("searchValue", keyword);
        map.put("pageNum", String.valueOf(searchParam.getPageNum()));
        map.put("pageSize", String.valueOf(searchParam.getPageSize()));
        map.put("searchType", "activity");
        map.put("sortType", searchParam.getSortType());
        map.put("pagingParam", searchParam.getPagingParam());
        map.put("version", "2.0");
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, keyword));
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        final SearchEntity.Rows row = this.adapter.getData().get(position);
        // Rows without a user id cannot be followed, so the click is ignored.
        if (row.getUserInfo() == null || StringUtils.isTrimEmpty(row.getUserInfo().getUserId())) return;
        FocusManager focusManager = new FocusManager();
        // Follow state codes move in pairs: following turns "0" into "1" and "4" into "2", and
        // unfollowing reverses this. The row changes only after the request succeeds, and an error
        // leaves it as it was.
        if ("0".equals(row.getIsAttention()) || "4".equals(row.getIsAttention())) {
            focusManager.addFocus(getContext(), row.getUserInfo().getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    if ("0".equals(row.getIsAttention())) {
                        row.setIsAttention("1");
                    } else {
                        row.setIsAttention("2");
                    }
                    SearchActivityFragment.this.adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String message) {

                }
            });

        } else if ("1".equals(row.getIsAttention()) || "2".equals(row.getIsAttention())) {
            focusManager.cancleFocus(getContext(), row.getUserInfo().getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    if ("1".equals(row.getIsAttention())) {
                        row.setIsAttention("0");
                    } else {
                        row.setIsAttention("4");
                    }
                    SearchActivityFragment.this.adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    @Override
    public void lazyInit() {
        // Without a keyword only a toast is shown and initialized stays false, so later
        // changeSelect calls are ignored too.
        if (StringUtils.isTrimEmpty(SearchParamStore.keyword)) {
            ToastUtils.showToastText("请输入搜索的关键字");
            return;
        }
        searchParam = SearchParamStore.getParam("activity");
        searchParam.setKeyword(SearchParamStore.keyword);
        searchKeywords(SearchParamStore.keyword);
        initialized = true;
        LogUtils.d("user init======");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setData(SearchEntity data) {

        if (data == null) return;
        List<SearchEntity.Rows> rows = data.getRows();
        // Empty results clear the list and show the no-result view without advancing the page
        // number.
        if (rows == null || rows.size() <= 0) {
            if (adapter == null) return;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.VISIBLE);
            return;
        }
        if (noResultView == null) return;
        noResultView.setVisibility(View.GONE);
        adapter.setList(rows);
        if (searchParam == null)
            searchParam = SearchParamStore.getParam("activity");
        // Keeps the server's paging token and sort list for the next request.
        searchParam.setPagingParam(data.getPagingParam());
        searchParam.setSortEntities(data.getSortList());
        this.adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), rows.size());
        // After the rows are applied pageNum advances, so the next load-more asks for the
        // following page; page 1 of size 10 makes it 2.
        searchParam.setPageNum(searchParam.getPageNum() + 1);
        checkEnableLoadMore();
    }


    /**
     * Appends a later page and advances pageNum even when the list is empty. Unlike setData it
     * does not recheck load-more; SearchObserver.onComplete does that after the response.
     */
    public void addData(SearchEntity data) {
        if (data == null) return;
        List<SearchEntity.Rows> rows = data.getRows();
        if (rows == null) return;
        adapter.addData(rows);
        this.adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), rows.size());
        searchParam.setPageNum(searchParam.getPageNum() + 1);
        searchParam.setPagingParam(data.getPagingParam());
    }

    public void changeSelect() {
        if (!initialized) return;
        SearchParam param = SearchParamStore.getParam("activity");
        // A keyword equal to the one already stored for this tab means the results are current, so
        // no request is made.
        if (SearchParamStore.keyword.equals(param.getKeyword())) return;
        searchParam = param;
        searchParam.setPageNum(1);
        searchParam.setPagingParam("0");
        searchParam.setKeyword(SearchParamStore.keyword);
        searchKeywords(SearchParamStore.keyword);
        LogUtils.d("changeSelect --- search");
    }

    /**
     * Empties rows and footers and hides the no-result view, leaving searchParam untouched.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.GONE);
        }
    }
}
