/*
 * Shows the user's collected videos in a two-column staggered grid, paged from the collection
 * service with pull-to-refresh and load-more. initData builds the grid and listeners, resets
 * paging and fetches the first page. Refresh does the same, while load-more raises the page
 * counter and appends. page, pagingParam and removedCount are shared by the request callbacks, the
 * load-more check and local removals. Loaded plus removed items are compared with page times
 * pageSize to decide whether more pages exist. Tapping an item opens its detail screen when its
 * status is "0", or offers to clear the record when it is "1".
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.api.UserApi;
import com.fenvino.android.dialog.ConfirmDialog2;
import com.fenvino.android.dialog.LoadingDialog2;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.feed.CollectionManager;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class MyCollectionVideoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CollectionVideoAdapter adapter;
    private int page = 1;
    private LoadingDialog2 progressDialog;
    /**
     * Request map shared by every fetch, seeded by RetrofitClient with the service name. init adds
     * resource type, page size and version, and the paging cursor is rewritten on reset and before
     * each load-more.
     */
    private HashMap<String, String> params = (HashMap) RetrofitClient.getBaseData(new HashMap(), "fenvino_service_collection_collectResInfoList");
    private int pageSize = 20;
    // items removed locally since the last reset; keeps the paging math in line with the server
    private int removedCount = 0;
    /**
     * Cursor returned with each response and sent back on load-more. "0" asks for the first page.
     */
    private String pagingParam = "0";


    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
    }

    @Override
    public void initData() {
        super.initData();
        init();
        // The reset has to come before the first fetch so that params already holds the cursor
        // "0".
        resetRequest();
        getData(1);
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // Retries the first page only when the network is available. It does not reset page,
        // cursor or removedCount, so they keep their last values.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            getData(1);
        }

    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }


    private void init() {
        showLoading();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionVideoAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The outer adapter field is read explicitly because the callback's own adapter
                // parameter hides it.
                CollectionEntity.CollectionBean item = MyCollectionVideoFragment.this.adapter.getData().get(position);

                if ("0".equals(item.getStatus())) {
                    Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                    intent.putExtra("resid", MyCollectionVideoFragment.this.adapter.getData().get(position).getResId());
                    if (item.getVideoInfo() != null) {
                        // The video address is built from a storage base plus the item's relative
                        // path, then passed through the application's proxy provider. The returned
                        // URL is sent as the "url" extra.
                        intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext().getApplicationContext()).getProxyUrl("https://video.cdn-host.example/v1/AUTH_YOUR_ACCOUNT_ID/" + item.getVideoInfo().getUrl()));
                        intent.putExtra("coverurl",item.getVideoInfo().getCoverUrl());
                        // Cover width and height arrive as strings and are parsed with
                        // StringUtils.parseInt before being passed as ints.
                        intent.putExtra("width",StringUtils.parseInt(item.getVideoInfo().getCoverW()));
                        intent.putExtra("height",StringUtils.parseInt(item.getVideoInfo().getCoverH()));
                    }
                    startActivity(intent);
                } else if ("1".equals(item.getStatus())) {
                    showDeleteDialog(item, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        params.put("resType", "video");
        params.put("pageSize", String.valueOf(pageSize));
        params.put("version", "4.0");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more goes ahead only when every earlier page came back full. With page 2
                // and pageSize 20, 35 shown plus 3 removed gives 38 < 40, so it returns at once.
                // 37 plus 3 reaches 40, and page becomes 3.
                if (adapter.getData().size() + removedCount < page * pageSize) {
                    return;
                } else {
                    page++;
                }
                // With an empty list there is nothing to continue from, so the footer is just
                // closed.
                if (adapter.getData().size() > 0) {
                    // The cursor from the last response tells the server where the next page
                    // starts.
                    params.put("pagingParam", pagingParam);
                    getData(2);
                } else {
                    MyCollectionVideoFragment.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetRequest();
                getData(1);
            }
        });
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }


    private void hideProgressLoading() {
        // Does nothing when no dialog has been created yet.
        if (progressDialog != null) {
            progressDialog.dismisss();
        }
    }

    private void showProgressLoading() {
        // The dialog is created once and reused for later removals.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(getContext());
        }

        progressDialog.show();
    }

    /**
     * Returns all paging state to the first page. It is used before the first load and on
     * pull-to-refresh.
     */
    private void resetRequest() {
        page = 1;
        pagingParam = "0";
        removedCount = 0;
        params.put("pagingParam", "0");
    }

    private void showDeleteDialog(CollectionEntity.CollectionBean item, int position) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
        dialog.setTitle("此动态已删除");
        dialog.setSubTitle("是否清除收藏记录?");
        dialog.setBtnSureText("清除");
        // Confirming removes this item, using the adapter position captured when it was tapped.
        dialog.setOnButtonClickListener(() -> cancleCollection(item, position));
        dialog.show();
    }


    /**
     * mode 1 replaces the list (first load, refresh or reload) and mode 2 appends another page.
     * The request runs on the IO scheduler, and results arrive on the main thread, where the
     * adapter and refresh layout are changed.
     */
    private void getData(final int mode) {
        RetrofitClient.getInstance().create(UserApi.class)
                .fenvino_service_collection_collectResInfoList4(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<CollectionEntity, MRequest>() {

                    // Example: page 1, pageSize 20, nothing removed and 14 items loaded gives 14 <
                    // 20, so the footer stops offering load-more. Exactly 20 keeps it on.
                    @Override
                    public void onComplete() {
                        // fewer items than the pages requested so far means the end was reached
                        if (adapter.getData().size() < removedCount + page * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        finishLoadMoreAndRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error view appears only when nothing is loaded. Otherwise the items
                        // already shown stay visible.
                        if (adapter.getData().size() == 0) {
                            showNetError();
                        }
                        // A failed load-more undoes the page increment made in onLoadMore, so the
                        // paging checks match what is actually loaded.
                        if (mode == 2) {
                            page--;
                        }
                        finishLoadMoreAndRefresh();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<CollectionEntity> response) {
                        super.onNext(response);
                        // dealStatus gets the response and two callbacks: onSuccess applies the
                        // data, and onRequest sends the same call again.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), true, 1, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                // pagecount stays 0 when there are no rows, and the footer
                                // decision below uses it.
                                int pagecount = 0;
                                if (response.getData() != null) {
                                    // The cursor is stored even when the page is empty, so the
                                    // next load-more continues from the server's position.
                                    pagingParam = response.getData().getPagingParam();
                                    if (response.getData().getRows() != null) {
                                        pagecount = response.getData().getRows().size();
                                    }
                                    // Null rows leave the list as it was in either mode, instead
                                    // of clearing it.
                                    if (mode == 1) {
                                        if (response.getData().getRows() != null)
                                            adapter.setList(response.getData().getRows());
                                    } else {
                                        if (response.getData().getRows() != null)
                                            adapter.addData(response.getData().getRows());

                                    }
                                }
                                if (adapter.getData().size() == 0) {
                                    // The empty state shows the server's description text.
                                    showNoData(response.getDesc());
                                } else {
                                    hideLoading();
                                    if (response.getData() != null)
                                        adapter.addMylFooterView(page, pageSize, pagecount, response.getDesc());
                                }
                            }

                            @Override
                            public void onRequest() {
                                // Repeats the request in the same mode, so a load-more still
                                // appends and a refresh still rebuilds the list.
                                getData(mode);

                            }
                        });
                    }


                    @Override
                    public MRequest onType() {
                        // Request descriptor named after the same service that seeded params.
                        return new MRequest("fenvino_service_collection_collectResInfoList");
                    }
                });
    }

    private void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void cancleCollection(CollectionEntity.CollectionBean item, int position) {
        // A record can be cleared only when its owner info is present, because commitCollection is
        // given the owner's user id.
        if (item.getUserInfo() != null) {
            showProgressLoading();
            CollectionManager manager = new CollectionManager();
            manager.commitCollection(getActivity(), 0, item.getResId(), "video", item.getUserInfo().getUserId(), new CollectionManager.CollectionListener() {
                @Override
                public void onSuccess() {
                    hideProgressLoading();
                    // The item is taken out of the backing list. The notification is offset by the
                    // header count so that the matching row animates out.
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                    // Counting the removal keeps loaded plus removed equal to what the server has
                    // sent, so the full-page checks in onLoadMore and onComplete still hold.
                    removedCount++;
                }

                @Override
                public void onError(String message) {
                    hideProgressLoading();
                    ToastUtils.showToastText(message);
                }
            });
        } else {
            ToastUtils.showToastText("取消失败，用户异常");
        }

    }


}
