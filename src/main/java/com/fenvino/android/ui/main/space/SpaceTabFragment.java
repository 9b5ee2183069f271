/*
 * Loads one page of a user's posts for one tab, shows them in a two-column staggered grid, and
 * appends later pages on load more. All requests share one parameter map: initData fills it, the
 * load-more listener and reLoad move or reset endTime, and each successful response stores the
 * server's sortValue for the next call. Subclasses choose the searchType, the row adapter and what
 * a tap opens. Deleting a post runs through a popup, a confirm dialog and DynamicDeleter, and then
 * removes the row locally.
 */
package com.fenvino.android.ui.main.space;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api.SpaceApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.demo.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.ConfirmDialog2;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.feed.DynamicDeleter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * One tab of a space (arguments userId, searchYear, businessType): the posts of one searchType in
 * a two-column grid, paged by the last post's createTime and the server's sortValue. On one's own
 * space each post has a more button that deletes it after a confirm.
 */
abstract class SpaceTabFragment extends BaseFragment {
    /**
     * Sent as pageSize, and also the full-page threshold: a response with 12 or more rows means
     * another page may follow.
     */
    private static final int PAGE_SIZE = 12;
    /**
     * Built once per fragment from the service's base data. The same map is changed and resent on
     * every request, so keys set earlier stay unless overwritten.
     */
    private final Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamic");
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder> adapter;
    private String userId;
    /**
     * Starts false and is set from the latest row count. It gates the load-more request and the
     * load-more switch.
     */
    private boolean lastPageFull;

    /** The post type this tab lists (searchType). */
    abstract String searchType();

    /**
     * spaceType is 1 on one's own space and 0 otherwise, as chosen in initData.
     */
    abstract BaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder> createAdapter(int spaceType);

    /** Opens the post's detail page. */
    abstract void open(SpaceEntity.SpaceBean bean);

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.smart);
    }

    @Override
    public void initData() {
        userId = getArguments().getString("userId");
        String businessType = getArguments().getString("businessType");
        // Own space needs the logged-in id to equal userId and businessType not to be "0".
        // Example: same ids with businessType "0" gives spaceType 0. AppGlobals.userId is the
        // receiver of equals, so it must be non-null.
        boolean mine = AppGlobals.userId.equals(userId) && !"0".equals(businessType);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        adapter = createAdapter(mine ? 1 : 0);
        adapter.setOnItemClickListener((a, v, position) -> open(adapter.getData().get(position)));
        // The more icon must be registered as a child click view, or the adapter never reports
        // taps on it to the listener below.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((a, v, position) -> showAttachPop(v, adapter.getData().get(position)));
        recyclerView.setAdapter(adapter);
        // Pull to refresh is off; a full reload only happens through reLoad.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            List<SpaceEntity.SpaceBean> data = adapter.getData();
            // The next page is keyed by the last shown post's createTime. After a short page or
            // with an empty list, no request is sent and the gesture simply ends.
            if (lastPageFull && data.size() > 0) {
                params.put("endTime", data.get(data.size() - 1).getCreateTime());
                load(false);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        params.put("version", "2.0");
        params.put("searchId", userId);
        params.put("searchType", searchType());
        params.put("searchTime", getArguments().getString("searchYear"));
        params.put("businessType", businessType);
        params.put("sortType", "0");
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The first request starts with endTime and sortValue both "0".
        params.put("endTime", "0");
        params.put("sortValue", "0");
        // true makes the response replace the list instead of appending to it.
        load(true);
    }

    @Override
    public void reLoad(View view) {
        // Without a network only a toast shows; the parameters and list stay untouched.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
            return;
        }
        showLoading();
        // The cursor is reset so the next response is treated as a fresh first page.
        params.put("endTime", "0");
        params.put("sortValue", "0");
        load(true);
    }

    private void load(boolean first) {
        // No request is sent without a userId, so none of the callbacks below run.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamic2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SpaceEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<SpaceEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                SpaceEntity data = response.getData();
                                // Null data or rows leave the list, sortValue and lastPageFull as
                                // they were.
                                List<SpaceEntity.SpaceBean> rows = data == null ? null : data.getRows();
                                if (rows != null) {
                                    // This sortValue goes out with the next request, together with
                                    // the endTime set by load more.
                                    params.put("sortValue", data.getSortValue());
                                    // Example: 12 rows gives true and allows another load; 5 rows
                                    // gives false.
                                    lastPageFull = rows.size() >= PAGE_SIZE;
                                    if (first) {
                                        adapter.setList(rows);
                                    } else {
                                        adapter.addData(rows);
                                    }
                                }
                                // An empty list after the response shows the server's desc as the
                                // no-data state; otherwise the loading state is hidden.
                                if (adapter.getData().isEmpty()) {
                                    showNoData(response.getDesc());
                                } else {
                                    hideLoading();
                                }
                            }

                            // onRequest is empty, so this load sends no second request.
                            @Override
                            public void onRequest() {
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error state appears only while nothing is shown; rows already loaded
                        // remain.
                        if (adapter.getData().isEmpty()) {
                            showNetError();
                        }
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishLoadMore();
                        // The switch follows lastPageFull only here. An error ends the stream
                        // without onComplete, so the switch keeps its previous state then.
                        refreshLayout.setEnableLoadMore(lastPageFull);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_dynamic");
                    }
                });
    }

    /**
     * The popup is anchored to the tapped more icon and destroyed when dismissed. The post's icon
     * is hidden while the popup is open, and either choice shows it again.
     */
    private void showAttachPop(View view, SpaceEntity.SpaceBean bean) {
        new XPopup.Builder(getActivity()).atView(view).isDestroyOnDismiss(true).hasShadowBg(false)
                .asCustom(new AttachPopup(getContext(), new AttachPopup.ActionListener() {
                    @Override
                    public void onSure() {
                        ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
                        dialog.setTitle("确认删除这条动态吗？");
                        dialog.setOnButtonClickListener(() -> delete(bean));
                        dialog.show();
                        // The icon returns as soon as the confirm dialog opens; only the dialog's
                        // button starts the delete.
                        showIcon(bean, true);
                    }

                    @Override
                    public void onCancle() {
                        showIcon(bean, true);
                    }
                })).show();
        showIcon(bean, false);
    }

    /**
     * The flag is stored on the bean, so it survives rebinding. The adapter position adds the
     * header count because notifyItemChanged counts header rows. A bean no longer in the list is
     * skipped.
     */
    private void showIcon(SpaceEntity.SpaceBean bean, boolean show) {
        bean.setHideIcon(!show);
        int position = adapter.getData().indexOf(bean);
        if (position >= 0) {
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
        }
    }

    /**
     * Progress is shown for the duration of the request. On success the row is removed by object
     * and the no-data state shows if the list becomes empty. On error only the progress is hidden
     * and the row stays.
     */
    private void delete(SpaceEntity.SpaceBean bean) {
        showProgress();
        new DynamicDeleter().deleteDynamicRequest(getActivity(), bean.getDynamicId(), searchType(), new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onSuccess(String desc) {
                hideProgress();
                ToastUtils.showToastText(desc);
                adapter.remove(bean);
                if (adapter.getData().isEmpty()) {
                    showNoData(desc);
                }
            }

            @Override
            public void onError() {
                hideProgress();
            }
        });
    }
}
