/*
 * Shows a paged list of accounts that liked a resource, identified by "resid" and "resType" in the
 * fragment arguments. Users can follow or unfollow each account or open its space. initView builds
 * one shared request map, wires the adapter to likeList and loads the first page. Load-more then
 * advances pageNumber and uses the last item's createTime as the cursor. Each page is appended to
 * likeList, and onComplete turns load-more on only while every page so far came back full. A bus
 * subscription keeps follow state in sync and is disposed in onDestroyView.
 */
package com.fenvino.android.ui.comment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api.InteractionService;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.feed.FocusManager;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class LikeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LikePopListAdapter adapter;
    private List<CommentLikeEntity> likeList = new ArrayList<>();
    /**
     * The same map is reused for every request. After initView fills it, load-more only overwrites
     * createTime.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap(), "");
    private SmartRefreshLayout refreshLayout;
    /**
     * Counts pages requested so far; pageNumber * pageSize is compared with likeList.size() to
     * tell whether the last page was full.
     */
    private int pageNumber = 1;//分页页数
    private int pageSize = 10;//分页大小
    private String resId;
    private String resType;

    /**
     * Row of the last tapped follow button. The follow methods read it when the request is
     * sent, so each callback updates its own row.
     */
    private int focusIndex = 0;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_bottom_comment;
    }

    @Override
    public void initView(View view) {
        showLoading();
        // Assumes the fragment was created with arguments; otherwise getArguments() is null and
        // this line throws.
        resId = getArguments().getString("resid");
        resType = getArguments().getString("resType");
        recyclerView = view.findViewById(R.id.recyclerView);
        TextView tv_nodate = view.findViewById(R.id.tv_nodate);
        refreshLayout = view.findViewById(R.id.smart);

        baseParams.put("type", "fenvino_service_thumb_userList");
        // A createTime of "0" requests the first page; later pages send the createTime of the last
        // loaded item.
        baseParams.put("createTime", "0");
        baseParams.put("pageNum", String.valueOf(pageNumber));
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("resId", resId);
        baseParams.put("resType", resType);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LikePopListAdapter(R.layout.item_comment_like, likeList);
        // Only these two ids raise child clicks; taps elsewhere on the row fall through to the
        // item click listener below.
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.tv_name);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                CommentLikeEntity entity = likeList.get(position);
                int id = view.getId();
                if (id == R.id.btn_focus) {
                    // Record the row before sending the request, because addFocus and deleteFocus
                    // copy focusIndex when they start.
                    focusIndex = position;
                    // A null, empty or "0" attention flag counts as not followed, so the tap
                    // follows; any other value unfollows.
                    if ("0".equals(entity.getIsAttention()) || StringUtils.isEmpty(entity.getIsAttention())) {
                        addFocus(entity.getUserId());
                    } else {
                        deleteFocus(entity.getUserId());
                    }
                } else if (id == R.id.iv_header || id == R.id.tv_name) {
                    if (!StringUtils.isEmpty(entity.getUserId())) {
                        NavigationUtils.go2AccountSpace(getContext(), entity.getUserId());
                    }

                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CommentLikeEntity entity = likeList.get(position);
                if (!StringUtils.isEmpty(entity.getUserId())) {
                    NavigationUtils.go2AccountSpace(getContext(), entity.getUserId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getLikeList();


        // Pull-to-refresh is off; this list only grows through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                int size = likeList.size();
                // Example: with pageNumber 2 and pageSize 10, 20 items fetch page 3 using the 20th
                // item's createTime, while 15 items fetch nothing.
                if (size >= pageNumber * pageSize) {
                    pageNumber++;
                    CommentLikeEntity entity = likeList.get(size - 1);
                    if (entity != null) {
                        baseParams.put("createTime", entity.getCreateTime());
                        getLikeList();
                    }
                }
                // Always called, so the footer stops its animation even when no request was made.
                refreshLayout.finishLoadMore(200);
            }
        });

        ClassicsFooter footer = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(footer);

        subscribe();
    }

    /**
     * Runs the request on the io scheduler and handles it on the main thread. Results are appended
     * rather than replacing likeList, so a retry adds to whatever rows are already shown.
     */
    private void getLikeList() {
        RetrofitClient.getInstance().create(InteractionService.class)
                .fenvino_service_thumb_userList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentLikeEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_thumb_userList");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back the page advanced by load-more, so the next attempt asks for
                        // the same page again; the guard keeps the first page at 1.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        // The network-error screen replaces the list only when nothing has been
                        // shown yet.
                        if (likeList.size() == 0) {
                            showNetError();
                        }
                    }

                    @Override
                    public void onNext(MbaseResponse<List<CommentLikeEntity>> response) {
                        super.onNext(response);
                        if (response != null) {
                            // onRequest re-sends the identical request with the same baseParams;
                            // onSuccess applies the returned page.
                            TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                                @Override
                                public void onRequest() {
                                    getLikeList();
                                }

                                @Override
                                public void onSuccess() {
                                    if (response.getData() != null) {
                                        likeList.addAll(response.getData());
                                        adapter.notifyDataSetChanged();
                                        // An empty list after appending shows the server's
                                        // description as the no-data message.
                                        if (likeList.size() == 0) {
                                            showNoData(response.getDesc());
                                        } else {
                                            hideLoading();
                                            if (response.getData() != null) {
                                                adapter.addMylFooterView(pageNumber, pageSize, response.getData().size());
                                            }
                                        }
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onComplete() {
                        // In RxJava, onComplete does not run after onError, so a failed request
                        // leaves load-more as it was. Example: a first page of 7 items with
                        // pageSize 10 gives 7 < 10, so load-more is disabled.
                        if (likeList.size() < pageNumber * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });

    }

    private void deleteFocus(String userId) {
        // The row is copied into a final local so a later tap that moves focusIndex cannot
        // redirect this callback to another row.
        final int index = focusIndex;
        new FocusManager().cancleFocus(getContext(), userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                // On success only this row's flag and view change; errors leave the button as it
                // was.
                likeList.get(index).setIsAttention("0");
                adapter.notifyItemChanged(index);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void addFocus(String userId) {
        final int index = focusIndex;
        new FocusManager().addFocus(getContext(), userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                likeList.get(index).setIsAttention("1");
                adapter.notifyItemChanged(index);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private Disposable subscription;

    /**
     * Listens for follow-state broadcasts whose payload is an EventEntity and applies the new
     * state to every row of that user. The Disposable is kept so unSubscribe can remove it.
     */
    private void subscribe() {
        RxBusHelper.add(subscription = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if ("ACTION_FOCUS_HOME_FORM_DIPAN".equals(event.getAction())) {
                        LogUtils.d("LikeFragment ACTION_FOCUS_HOME_FORM_DIPAN");
                        if (event.getData() != null) {
                            if (event.getData() instanceof EventEntity) {
                                EventEntity entity = (EventEntity) event.getData();
                                if (entity != null) {
                                    if (adapter != null) {
                                        LogUtils.d("LikeFragment ACTION_FOCUS_HOME_FORM_DIPAN =" + entity.getIsAttention());
                                        adapter.changFocus(entity.getUserId(), entity.getIsAttention());
                                    }
                                }
                            }
                        }
                    }
                }));
        LogUtils.d("LikeFragment Subscribe");
    }

    private void unSubscribe() {
        RxBusHelper.remove(subscription);
        LogUtils.d("LikeFragment mSubscription");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the subscription here stops bus events from reaching an adapter whose views are
        // gone.
        unSubscribe();
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without a network connection it only shows a toast. Otherwise it repeats the request
        // with the current baseParams.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getLikeList();
        }
    }
}
