/*
 * Shows one user's video posts in a two-column staggered grid, paged from the space-dynamic
 * service. initData reads the arguments and then calls init to build the grid and adapter,
 * setRequestData to fill the shared requestParams map, and getSpaceData(1) to fetch the first
 * page, and finally subscribes to bus events. Paging works like a cursor: each load-more sends the
 * last item's createTime and the sortValue from the previous response, and SpaceObserver either
 * replaces or appends the rows. An item's more icon opens a popup that leads to a delete
 * confirmation, and like changes made on the detail screen update the item that was opened.
 */
package com.fenvino.android.ui.main.space;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.SpaceApi;
import com.fenvino.android.demo.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.ConfirmDialog2;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.feed.DynamicDeleter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class AccountVideoFragment2 extends BaseFragment {

    private String userId;
    /**
     * Shared request map built from the base parameters for the service; setRequestData and both
     * load-more paths change it in place, and every request sends whatever it holds at that
     * moment.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamic");

    SpaceVideoAdapter2 adapter;
    /**
     * Adapter data index of the last opened item, without the header offset; notifyLikeChange uses
     * it to find which item a like event belongs to.
     */
    private int clickedPosition;
    private Disposable subscription;
    private RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;

    /**
     * One-based count of pages requested so far; load-more compares pageSize * pageNumber against
     * items held plus removedCount.
     */
    int pageNumber = 1;
    int pageSize = 12;
    /**
     * Counts deletions so the page check still holds after removals, e.g. 12 loaded and 1 deleted
     * gives 11 + 1 >= 12 * 1, so more pages may still load.
     */
    int removedCount = 0;
    /**
     * Cursor value returned by the last response and sent back with the next page request.
     */
    String sortValue = "0";
    private String searchYear = "";
    private String businessType = null;

    /**
     * Deletes on the server through DynamicDeleter; on success it removes the row at the data
     * index, notifies at that index plus the header count, and bumps removedCount. A null bean
     * does nothing and shows no progress.
     */
    private void deleteDynamic(SpaceEntity.SpaceBean spaceBean, int positon) {
        if (spaceBean != null) {
            showProgress();
            //删除动态
            new DynamicDeleter().deleteDynamicRequest(getActivity(), spaceBean.getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
                @Override
                public void onError() {
                    hideProgress();
                }

                @Override
                public void onSuccess(String desc) {
                    ToastUtils.showToastText(desc);
                    hideProgress();
                    adapter.getData().remove(positon);
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount()+positon);
                    removedCount++;
                }
            });
        }
    }

    /**
     * Only the load-more state needs finishing, because init disables pull-to-refresh.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Observer for one page request; loadType 1 (first load or reload) replaces the list, and any
     * other value (2 from load-more) appends to it.
     */
    class SpaceObserver extends MylObserver<SpaceEntity, MRequest> {
        private final int loadType;

        SpaceObserver(int loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onComplete() {
            // A short page means the end has been reached, e.g. pageSize 12, pageNumber 2, 20
            // items and 0 removed gives 20 < 24, so load-more is turned off.
            if (adapter.getData().size() + removedCount < pageSize * pageNumber) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            finishLoadMoreAndRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The error view is shown only when nothing is on screen; for appended pages
            // pageNumber is rolled back, so the page count matches what actually arrived.
            if (adapter.getData().size() == 0) {
                showNetError();
            }
            if (loadType != 1) {
                pageNumber--;
            }
            finishLoadMoreAndRefresh();
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<SpaceEntity> response) {
            super.onNext(response);
            // Rows are not applied here but in DealStatusCallback, which is handed to
            // TokenManager.dealStatus together with the response.
            TokenManager.INSTANCE.dealStatus(response, getContext(), new DealStatusCallback(response));
        }


        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_space_dynamic");
        }

        class DealStatusCallback implements RequestCallback {
            final MbaseResponse response;

            DealStatusCallback(MbaseResponse response) {
                this.response = response;
            }

            @Override
            public void onSuccess() {
                if (response.getData() != null && ((SpaceEntity) response.getData()).getRows() != null) {
                    // sortValue is updated whenever rows is non-null, even for an empty page;
                    // empty rows leave the list untouched.
                    sortValue = ((SpaceEntity) response.getData()).getSortValue();
                    if (((SpaceEntity) response.getData()).getRows().size() > 0) {
                        if (loadType == 1) {
                            adapter.setList(((SpaceEntity) response.getData()).getRows());
                        } else {
                            adapter.addData(((SpaceEntity) response.getData()).getRows());
                        }
                    }
                }
                // An empty list shows the no-data view with the server's desc; otherwise the
                // footer gets the paging numbers and this response's row count (0 when data or
                // rows is null).
                if (adapter.getData().size() == 0) {
                    showNoData(response.getDesc());
                } else {
                    hideLoading();
                    int addedNum =
                            response.getData() != null && ((SpaceEntity) response.getData()).getRows() != null ?
                                    ((SpaceEntity) response.getData()).getRows().size()
                                    : 0;
                    adapter.addMylFooterView(pageNumber, pageSize, addedNum);
                }
            }

            @Override
            public void onRequest() {
            }
        }
    }

    // first visible position and last visible position over all spans
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int indexs[] = new int[2];
        int posRecyclerItem[] = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(posRecyclerItem);
        // Holds the span count, not a position; sorting the last positions puts the largest at the
        // end, e.g. first [5,4] and last [9,10] give the range 4..10.
        int lastVisibleItem = layoutManager.getSpanCount();
        int[] lastPositions = new int[lastVisibleItem];
        layoutManager.findLastVisibleItemPositions(lastPositions);
        // After sorting, the first element is the smallest first-visible position across all spans.
        Arrays.sort(posRecyclerItem);
        indexs[0] = posRecyclerItem[0];
        Arrays.sort(lastPositions);
        indexs[1] = lastPositions[lastVisibleItem - 1];
        return indexs;
    }

    /**
     * Uses recyclerView and refreshLayout, so it must run after initView; the decoration is added
     * only when none exists, so spacing does not stack if this runs again.
     */
    private void init() {
        showLoading();
        int spanCount = 2;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        }
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The more-button flag passed to the adapter is 1 only when the viewer's id matches the
        // shown user and businessType is not "0".
        boolean isShowMore = AppGlobals.userId.equals(userId) && !"0".equals(businessType);
        adapter = new SpaceVideoAdapter2(getActivity(), R.layout.item_space_video2, isShowMore ? 1 : 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position is a data index; it is stored so that later like events can find this
                // item.
                clickedPosition = position;
                SpaceEntity.SpaceBean spaceBean = AccountVideoFragment2.this.adapter.getData().get(position);
                Intent intent;
                intent = new Intent(getContext(), VideoDetailActivity.class);
                intent.putExtra("resid", spaceBean.getDynamicId());
                // Video extras are added only when video info exists: the path is appended to a
                // fixed base, passed through the app proxy, and the cover width and height are
                // parsed from strings.
                if (spaceBean.getVideoInfo() != null) {
                    String videoUrl = AppApplication.ProxyProvider.INSTANCE.getProxy(getContext())
                            .getProxyUrl("https://video.example/v1/AUTH_YOUR_ACCOUNT_ID/" + spaceBean.getVideoInfo().getUrl());
                    intent.putExtra("url", videoUrl);
                    intent.putExtra("coverurl", spaceBean.getVideoInfo().getCoverUrl());
                    intent.putExtra("width", StringUtils.parseInt(spaceBean.getVideoInfo().getCoverW()));
                    intent.putExtra("height", StringUtils.parseInt(spaceBean.getVideoInfo().getCoverH()));
                    intent.putExtra("from", VideoDetailActivity.FromTypes.getFROM_SPACE());
                }

                startActivity(intent);

            }
        });

        // Clicks on iv_more go to the child listener below, which opens the attach popup for that
        // item.
        adapter.addChildClickViewIds(R.id.iv_more);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            SpaceEntity.SpaceBean spaceBean = this.adapter.getData().get(position);
            showAttochPop(view, spaceBean, position);
        });

        recyclerView.setAdapter(adapter);
        adapter.removeAllHeaderView();

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off; the footer only handles loading more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page only when the last one came back full; the cursor is the
                // last item's createTime plus sortValue, and an empty list or a short last page
                // just ends the footer animation.
                if (adapter.getData().size() + removedCount >= pageSize * pageNumber) {
                    pageNumber++;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.SpaceBean spaceBean = adapter.getData().get(size - 1);
                        if (spaceBean != null) {
                            requestParams.put("endTime", spaceBean.getCreateTime());
                            requestParams.put("sortValue", sortValue);
                            getSpaceData(2);
                        }
                    } else {
                        AccountVideoFragment2.this.refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // Also requests the next page from the scroll listener's load-more callback, under the
        // same full-page check and with the same cursor.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size() + removedCount >= pageSize * pageNumber) {
                    pageNumber++;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.SpaceBean spaceBean = adapter.getData().get((size - 1));
                        if (spaceBean != null) {
                            requestParams.put("endTime", spaceBean.getCreateTime());
                            requestParams.put("sortValue", sortValue);
                            getSpaceData(2);
                        }
                    }
                }
            }
        });
    }

    /**
     * True when clickedPosition lies between the smallest first-visible and largest last-visible
     * positions across spans.
     */
    private boolean isInVisibleItem() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int indexs[]= getOutRange(layoutManager);
        return clickedPosition >= indexs[0] && clickedPosition <= indexs[1];
    }

    /**
     * Applies only when clickedPosition is in range and that item's dynamicId equals the event's;
     * type 0 decrements with a floor of 0 (e.g. "0" stays 0), type 1 increments, and other types
     * rewrite the same count.
     */
    private void notifyLikeChange(SpaceEvent event) {
        if (this.adapter != null) {
            if (clickedPosition >= 0 && clickedPosition < adapter.getData().size() ) {
                SpaceEntity.SpaceBean item = adapter.getData().get(clickedPosition);
                if (!StringUtils.isEmpty(item.getDynamicId()) && item.getDynamicId().equals(event.getDynamicId())) {
                    if (item.getInterplay() != null) {
                        int likeCounts = StringUtils.parseInt(item.getInterplay().getLikeNum());
                        if (event.getType() == 0) {
                            likeCounts--;
                            if (likeCounts < 0) {
                                likeCounts = 0;
                            }
                        } else if (event.getType() == 1) {
                            likeCounts++;
                        }
                        item.getInterplay().setLikeNum(String.valueOf(likeCounts));
                        // Off-screen items are not redrawn; the updated likeNum shows when the row
                        // is bound again.
                        if (isInVisibleItem()) {
                            adapter.notifyItemChanged(clickedPosition+adapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the cursor to the start (endTime "0", sortValue "0") and sends pageSize as a string;
     * pageNumber is not touched here.
     */
    private void setRequestData() {
        sortValue = "0";
        requestParams.put("version", "2.0");
        requestParams.put("businessType", businessType);
        requestParams.put("searchId", userId);
        requestParams.put("searchType", "video");
        requestParams.put("endTime", "0");
        requestParams.put("sortValue", sortValue);
        requestParams.put("sortType", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchTime", searchYear);
    }

    /**
     * Hides the item's icon while the popup is open and redraws it at the header-adjusted
     * position; both popup actions restore it.
     */
    private void showAttochPop(View view, final SpaceEntity.SpaceBean bean, final int position) {
        new XPopup.Builder(getActivity()).atView(view).isDestroyOnDismiss(true)
                .hasShadowBg(Boolean.FALSE)
                .asCustom(new AttachPopup(getContext(),
                        new AttachPopup.ActionListener() {
                            @Override
                            public void onCancle() {
                                bean.setHideIcon(false);
                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
                            }

                            @Override
                            public void onSure() {
                                // Only opens the confirmation; deletion waits for the dialog's
                                // button.
                                showDeleteDialog(bean, position);
                                bean.setHideIcon(false);
                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                            }
                        })
                ).show();
        // Runs right after show(), so the icon is hidden while the popup is displayed.
        bean.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
    }

    private void showDeleteDialog(final SpaceEntity.SpaceBean spaceBean, final int position) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getContext());
        confirmDialog.setTitle("确认删除这条动态吗？");
        confirmDialog.setOnButtonClickListener(() -> deleteDynamic(spaceBean, position));
        confirmDialog.show();
    }

    /**
     * Listens on the RxBus for BusEvent on the main thread and reacts only to the like action from
     * the detail screen when the payload is a SpaceEvent; unSubscribe removes it.
     */
    private void subscribe() {
        RxBusHelper.add(subscription = RxBus.getDefault().toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(busEvent -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(busEvent.getAction())) {
                        if (busEvent.getData() != null && busEvent.getData() instanceof SpaceEvent) {
                            SpaceEvent event = (SpaceEvent) busEvent.getData();
                            notifyLikeChange(event);
                        }
                    }
                }));
    }

    private void unSubscribe() {
        RxBusHelper.remove(subscription);
    }

    /**
     * Does nothing when userId is empty; the request runs on the io scheduler, and results come
     * back on the main thread to a new SpaceObserver carrying loadType.
     */
    public void getSpaceData(int loadType) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_space_dynamic2(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceObserver(loadType));
    }


    @Override
    public void initData() {
        super.initData();
        // Arguments must be set before this runs; the order matters because init creates the
        // adapter and setRequestData fills the map before the first request.
        userId = getArguments().getString("userId");
        searchYear = getArguments().getString("searchYear");
        businessType = getArguments().getString("businessType");
        init();
        setRequestData();
        getSpaceData(1);
        subscribe();
    }

    @Override
    public void onDestroyView() {
        // Bus events stop before the views are torn down, so no event can touch a detached list.
        unSubscribe();
        super.onDestroyView();
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.smart);
    }

    @Override
    public void reLoad(View tvReload) {
        super.reLoad(tvReload);
        // Without a network it only shows the error toast; otherwise it requests with loadType 1,
        // which replaces the list.
        if (!NetworkUtil.isNetAvailable(requireContext().getApplicationContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
            return;
        }
        showLoading();
        getSpaceData(1);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }
}
