/*
 * Shows the tribe results for the shared search keyword in a paged list with pull-to-refresh and
 * load-more. A search can start from lazyInit, a refresh pull, a load-more pull or changeSelect,
 * and each of these calls searchKeywords. The response goes to TribeSearchObserver and then to
 * TribeResponseCallback, which calls setData for page 1 and addData for later pages. The
 * searchParam object is fetched from SearchParamStore under "tribe" and holds the keyword, page
 * number and paging token. setData and addData advance that page number after each page, and
 * checkEnableLoadMore compares the row count against it.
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
import com.fenvino.android.ui.adapter.SearchTribeAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class SearchTribeFragment extends LazyFragment implements OnItemChildClickListener, OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private SearchTribeAdapter adapter;
    /**
     * Package-private so TribeResponseCallback can read the page number. It stays null until
     * lazyInit, a refresh, a load-more or setData fetches it from SearchParamStore.
     */
    SearchParam searchParam;
    /**
     * Becomes true only after lazyInit starts a search with a non-blank keyword; changeSelect does
     * nothing until then.
     */
    private boolean searched;

    public SearchTribeFragment() {
        searched = false;
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    @Override
    public void initData() {
        // Dereferences adapter, so it depends on initView having created it first.
        super.initData();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.no_result_view);
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPadding(0, 0, 0, 0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new SearchTribeAdapter();
        recyclerView.setAdapter(adapter);

        // Needs refreshLayout, which is found at the top of this method.
        initSamrt();

    }

    @Override
    public void lazyInit() {
        // A blank or whitespace-only keyword shows a prompt toast and sends no request, so
        // searched stays false.
        if (StringUtils.isTrimEmpty(SearchParamStore.keyword)) {
            ToastUtils.showToastText("请输入搜索的关键字");
        } else {
            searchParam = SearchParamStore.getParam("tribe");
            // The keyword is copied onto the param so that refreshes and load-more reuse it, and
            // so changeSelect can tell when the global keyword has changed.
            searchParam.setKeyword(SearchParamStore.keyword);
            searchKeywords(SearchParamStore.keyword);
            searched = true;
        }
    }

    private void initSamrt() {
        // This is a static field of ClassicsFooter, so the empty finish text applies to every
        // ClassicsFooter in the process.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            searchParam = SearchParamStore.getParam("tribe");
            // Page 1 makes TribeResponseCallback send the reply to setData, which replaces the
            // list instead of appending. Paging token "0" restarts the server-side paging.
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchKeywords(searchParam.getKeyword());
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchParam = SearchParamStore.getParam("tribe");
            // Asks for the next page only when the list holds at least all full pages so far. For
            // example, with pageSize 10 and pageNum 3 it needs 20 rows; with fewer rows no request
            // is made.
            if (adapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                searchKeywords(searchParam.getKeyword());
            }
        });
    }

    /**
     * Requires a non-null searchParam. Its page number, page size, sort type and paging token go
     * into the request map, next to the fixed searchType "tribe" and version "2.0".
     */
    final void searchKeywords(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> baseData = RetrofitClient.getBaseData(params, "fenvino_service_search_appGlobal");
        baseData.put("searchValue", keyword);
        baseData.put("pageNum", String.valueOf(searchParam.getPageNum()));
        baseData.put("pageSize", String.valueOf(searchParam.getPageSize()));
        baseData.put("searchType", "tribe");
        baseData.put("sortType", searchParam.getSortType());
        baseData.put("pagingParam", searchParam.getPagingParam());
        baseData.put("version", "2.0");

        // The call runs on the IO scheduler and results arrive on the main thread, so the observer
        // and callback can update views directly.
        RetrofitClient
                .getInstance()
                .create(SearchApi.class)
                .fenvino_service_search_appGlobal(baseData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeSearchObserver(this, keyword));
    }

    public void setData(SearchEntity entity) {
        if (entity == null) return;
        List<SearchEntity.Rows> list = entity.getRows();
        if (list != null && list.size() > 0) {
            // If emptyView is null, the method returns before touching the adapter or the paging
            // state.
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            else {
                return;
            }
            adapter.setList(list); //第一次加载数据
            if (searchParam == null)
                searchParam = SearchParamStore.getParam("tribe");
            // Called before the page number is advanced, so the footer sees the page that was just
            // loaded.
            adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), list.size());
            // Advancing the page is what routes the next response to addData. For example, page 1
            // with 10 rows leaves pageNum at 2.
            searchParam.setPageNum(searchParam.getPageNum() + 1);
            searchParam.setSortEntities(entity.getSortList());
            // The token returned by the server is sent back as pagingParam on the next request.
            searchParam.setPagingParam(entity.getPagingParam());
            checkEnableLoadMore();
        } else {
            // An empty or missing row list clears the shown rows and reveals the empty view.
            if (adapter == null) return;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 追加数据（追加是搜索的下一页）
     *
     * @param entity 加入
     */
    public void addData(SearchEntity entity) {
        if (entity == null) return;
        List<SearchEntity.Rows> list = entity.getRows();
        // Rows are appended and the page advanced even for an empty list. Whether load-more stays
        // enabled is then decided by checkEnableLoadMore, called from the observer's onComplete.
        if (list != null) {
            adapter.addData(list);
            adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), list.size());
            searchParam.setPageNum(searchParam.getPageNum() + 1);
            searchParam.setPagingParam(entity.getPagingParam());
        }
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Reads the row from the adapter field, not from the listener parameter of the same name.
        // A row without a tribe id does nothing here.
        SearchEntity.Rows row = this.adapter.getData().get(position);
        if (!StringUtils.isTrimEmpty(row.getTribeId())) {
            NavigationUtils.go2TribeHome(getActivity(), row.getTribeId());
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SearchEntity.Rows row = this.adapter.getData().get(position);
        // A row without a tribe id only shows a toast.
        if (!StringUtils.isTrimEmpty(row.getTribeId())) {
            NavigationUtils.go2TribeHome(getActivity(), row.getTribeId());
        } else {
            ToastUtils.showToastText("\u7528\u6237id\u4e0d\u5b58\u5728\uff01");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void checkEnableLoadMore() {
        if (searchParam != null && adapter != null) {
            // Disables load-more when there are fewer rows than full pages. With pageSize 10,
            // pageNum is 2 after page 1: 7 rows (7 < 10) turns load-more off, while 10 rows keeps
            // it on.
            if (adapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Empties the list, removes the footers and hides the empty view, but leaves the page number
     * in searchParam unchanged.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both the load-more and the refresh animation, because a response can come from either
     * gesture.
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    public void changeSelect() {
        if (searched == false) return;
        SearchParam param = SearchParamStore.getParam("tribe");
        // Searches again only when the global keyword differs from the one stored on the param. It
        // resets to page 1 so the reply replaces the list.
        if (!SearchParamStore.keyword.equals(param.getKeyword())) {
            searchParam = param; //当前页面
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchParam.setKeyword(SearchParamStore.keyword);
            searchKeywords(SearchParamStore.keyword);
            LogUtils.d("changeSelect --- search");
        }
    }
}
