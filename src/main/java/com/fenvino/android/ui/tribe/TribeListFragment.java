/*
 * Shows a paged, pull-to-refresh list of tribes of one type, taken from the fragment arguments,
 * and opens a tribe's home screen when a row is tapped. Every load goes through getOrSearch, which
 * calls the plain listing request when no keyword is set and the search request otherwise. Both
 * requests write into the shared params map and fill the adapter on the main thread. They also
 * advance the paging cursor and page counter. Each request is stamped with the value just stored
 * in requestTime, and a response whose stamp is older than the field is dropped, so only the
 * newest refresh, load-more or search changes the list. Mode 1 replaces the rows and any other
 * mode appends.
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.api.TribeApi;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

public class TribeListFragment extends BaseFragment implements OnItemClickListener {
    SmartRefreshLayout refreshLayout;
    TribeListAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Request map shared by both request methods and kept for the fragment's life. reSetRequest
     * writes the fixed keys, and each request overwrites pagingParam, searchParam and type, so
     * every key keeps its last value for the next call.
     */
    private Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<>());
    /**
     * Paging cursor sent to the server. "0" asks for the first page, and after each accepted
     * response it becomes the cursor the server returned.
     */
    String pagingParam = "0";
    int pageSize = 15;
    /**
     * One more than the number of pages accepted since the last reset, so (page - 1) * pageSize is
     * the row count the list would hold if every page had been full.
     */
    int page = 1;
    private String tribeType = "";
    /**
     * True from initData until onDestroy. While false, changeSearch only stores the keyword and
     * sends no request.
     */
    private boolean isActive = false;
    private String searchKeyword = null;
    /**
     * Stamp of the newest request sent; callbacks compare their own stamp against it to detect
     * stale answers.
     */
    long requestTime = 0;


    @Override
    public void initData() {
        super.initData();
        isActive = true;
        // getArguments() is null when the fragment was created without a bundle, and this line
        // then throws, so callers must always pass one.
        tribeType = getArguments().getString("tribeType");
        // Must run before the first request so params already holds pageSize, tribeType, sortType
        // and the cursor "0".
        reSetRequest();
        requestTime = System.currentTimeMillis();
        //第一次默认进来刷新一次
        getOrSearch(1, requestTime);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);

        ///recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TribeListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        ///smartrefresh
        initSmart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on changeSearch keeps keywords without loading.
        isActive = false;
    }

    /**
     * 普通部落列表
     */
    final void getData(final int mode, final long requestTime) {
        // Loads the unfiltered list from the current cursor. Mode 1 replaces the rows and other
        // modes append; requestTime is the stamp the caller just stored in the field.
        params.put("pagingParam", pagingParam);
        // Still sent on this path, where getOrSearch has found the keyword null or empty.
        params.put("searchParam", searchKeyword);
        params.put("type", "fenvino_external_searchTribes");
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_searchTribes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeListEntity, MRequest>() {

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_searchTribes");
                    }

                    // An Rx stream ends with either onComplete or onError, so both handlers stop
                    // the refresh and load-more animations.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ///隐藏头和底部
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The network error page only replaces an empty list; rows already on
                        // screen stay and the failure just ends the spinners.
                        if (adapter.getData().size() == 0) {
                            showNetError();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<TribeListEntity> response) {
                        super.onNext(response);
                        // dealStatus checks the response status and calls back either onRequest,
                        // which resends this same call, or onSuccess, which applies the data.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Retried in the same mode with the same stamp, so the retry's
                                // answer still passes the stale check.
                                getData(mode, requestTime);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // Drops stale answers before any state changes. For example, a
                                    // load-more stamped 1000 followed by a refresh stamped 1500
                                    // leaves the field at 1500; the load-more answer then fails
                                    // 1000 < 1500 and is ignored. Because of this, its rows are
                                    // not appended after the refresh, and neither the cursor nor
                                    // the page moves.
                                    if (requestTime < TribeListFragment.this.requestTime) {
                                        return;
                                    }
                                    // Rows in this page alone, 0 when the server sent none; the
                                    // footer uses it to recognise a short, final page.
                                    int size = response.getData().getRows() == null ? 0 : response.getData().getRows().size();
                                    pagingParam = response.getData().getPagingParam();
                                    // The page counter advances even for an empty page.
                                    page++;
                                    if (mode == 1) {
                                        // Clearing only after the stale check keeps the old rows
                                        // visible until a fresh first page actually arrives.
                                        adapter.getData().clear();
                                    }
                                    if (response.getData().getRows() != null) {
                                        adapter.addData(response.getData().getRows());
                                    }
                                    if (adapter.getData().size() == 0) {
                                        //显示无数据
                                        showNoData(response.getDesc());
                                    } else {
                                        // page - 1 is the number of pages accepted so far, which
                                        // the footer compares with the total row count and this
                                        // page's size.
                                        adapter.addMylFooterView(page - 1, pageSize, size, response.getDesc());
                                        hideLoading();
                                    }
                                    // Load-more stays on only while every accepted page was full.
                                    // For example, with pageSize 15 after two pages, page is 3, so
                                    // 22 rows (< 30) turns it off, while 30 rows keeps it on.
                                    if (adapter.getData().size() < (page - 1) * pageSize) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }

                                }
                            }
                        });
                    }


                });
    }

    /**
     * 根据搜索关键字请求搜索或一般数据
     *
     * @param mode
     * @param requestTime
     */
    private void getOrSearch(int mode, long requestTime) {
        // Both branches receive the same mode and stamp, so the stale check works the same for
        // listing and search.
        if (StringUtils.isEmpty(searchKeyword)) {
            getData(mode, requestTime);
        } else {
            searchTribe(mode, requestTime);
        }
    }

    /**
     * 初始化smart
     */
    private void initSmart() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Applies the same full-pages rule as after a response. For example, page 2 with
                // pageSize 15 needs at least 15 rows before another page is requested.
                if (adapter.getData().size() >= (page - 1) * pageSize) {
                    // 有数据表示还有更多，可以去请求
                    params.put("pagingParam", pagingParam);
                    // A new stamp before sending makes any answer still in flight from an earlier
                    // request count as stale.
                    requestTime = System.currentTimeMillis();
                    getOrSearch(2, requestTime);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新更新动态数据
                pagingParam = "0";
                // Both the field and the map go back to the first page, because the request
                // methods copy pagingParam into params again.
                params.put("pagingParam", "0");
                // With page back at 1, the next accepted response clears the list through mode 1
                // and leaves page at 2.
                page = 1;
                requestTime = System.currentTimeMillis();
                getOrSearch(1, requestTime);
            }
        });
    }

    /**
     * Resets the cursor and page and rewrites the fixed request keys. searchParam is left alone
     * because each request writes it itself.
     */
    private void reSetRequest() {
        pagingParam = "0";
        page = 1;
        params.put("pageSize", pageSize);
        params.put("tribeType", tribeType);
        params.put("sortType", "0");
        params.put("type", "fenvino_external_searchTribes");
    }


    /**
     * 搜索部落
     *
     * @param pager
     * @param requestTime
     */
    private void searchTribe(final int pager, final long requestTime) {
        // Same flow as getData but against the search request: pager plays the role of mode, 1
        // replacing and other values appending.
        params.put("pagingParam", pagingParam);
        params.put("searchParam", searchKeyword);
        params.put("type", "fenvino_service_tribe_searchTribe");
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_service_tribe_searchTribe(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeListEntity, MRequest>() {

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_tribe_searchTribe");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ///隐藏头和底部
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (adapter.getData().size() == 0) {
                            showNetError();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<TribeListEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Resends with the original pager and stamp, so the retried answer
                                // is judged the same way.
                                searchTribe(pager, requestTime);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // Same stale check as the listing request, done before the
                                    // cursor or page changes.
                                    if (requestTime < TribeListFragment.this.requestTime) {
                                        return;
                                    }
                                    int size = response.getData().getRows() == null ? 0 : response.getData().getRows().size();
                                    pagingParam = response.getData().getPagingParam();
                                    page++;
                                    if (pager == 1) {
                                        adapter.getData().clear();
                                    }
                                    if (response.getData().getRows() != null) {
                                        adapter.addData(response.getData().getRows());
                                    }
                                    if (adapter.getData().size() == 0) {
                                        //显示无数据
                                        showNoData(response.getDesc());
                                    } else {
                                        adapter.addMylFooterView(page - 1, pageSize, size, response.getDesc());
                                        hideLoading();
                                    }

                                    if (adapter.getData().size() < (page - 1) * pageSize) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                            }
                        });
                    }


                });
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_tribe_list;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the row from the fragment's own adapter field, because the parameter of the same
        // name shadows it.
        TribeListEntity.TribeListBean item = this.adapter.getData().get(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), TribeHomeActivity.class);
            // The tapped row's tribe id is passed under the key "tribeId".
            intent.putExtra("tribeId", item.getTribeId());
            startActivity(intent);
        }
    }

    public void search(String tribeName) {//搜索
        Log.e("info", "search=====");
        // Blank or whitespace-only names are ignored, so the current list stays; searchClear is
        // the way back to the plain list.
        if (!StringUtils.isTrimEmpty(tribeName)) {
            this.searchKeyword = tribeName;
            reSetRequest();
            requestTime = System.currentTimeMillis();
            // Goes straight to the search request with mode 1 and does not check isActive.
            searchTribe(1, requestTime);
        }
    }

    public void searchClear() {
        Log.e("info", "searchClear=====");
        // Acts only when a keyword is set. Storing "" makes later getOrSearch calls take the plain
        // listing path.
        if (!StringUtils.isEmpty(searchKeyword)) {
            this.searchKeyword = "";
            reSetRequest();
            requestTime = System.currentTimeMillis();
            getData(1, requestTime);
        }
    }

    public void changeSearch(String tribeName) {
        Log.e("info", "changeSearch=====");
        // An unchanged keyword does nothing. A new one is always stored, but a first-page reload
        // through getOrSearch happens only while the fragment is active, so an empty keyword there
        // brings back the plain list.
        if (!tribeName.equals(this.searchKeyword)) {
            this.searchKeyword = tribeName;
            if (isActive) {
                reSetRequest();
                requestTime = System.currentTimeMillis();
                getOrSearch(1, requestTime);
            }
        }
    }
}
