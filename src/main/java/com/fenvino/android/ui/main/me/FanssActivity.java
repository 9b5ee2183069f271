/*
 * Shows either fans or followed users in a paged list, picked by the intent extra "type": 1 gives
 * fans and any other value gives the attention list. Each row can be followed or unfollowed.
 * getData sends the request to getFans or getAttention. Both write into the shared requestParams
 * map and subscribe a list observer, which changes datas, adapter, pageNum and the state layout
 * directly. Paging works by cursor: load-more sends the last row's createTime as endTime, while
 * refresh resets endTime to "0" and pageNum to 1. Follow changes made on other screens arrive over
 * RxBus and are copied into the rows by changeFocus.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.InteractionService;
import com.fenvino.android.api.UserApi;
import com.fenvino.android.databinding.ActivityFanssBinding;
import com.fenvino.android.dialog.LoadingDialog2;
import com.fenvino.android.dialog.UpdateDialog;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.base.BaseActivity;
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
import qiu.niorgai.StatusBarCompat;

public class FanssActivity extends BaseActivity<ActivityFanssBinding, FansViewModel> {

    /**
     * Every list request uses this one map. getFans and getAttention overwrite pageSize and type
     * on each call, and endTime carries the paging cursor from one call to the next.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_relation_fansList");
    /**
     * The list observers and callbacks change this list in place and then notify the adapter.
     * changeFocus also edits entries inside it.
     */
    List<FansEntity> datas = new ArrayList<>();
    FansAdapter adapter;
    /**
     * A 1-based page counter. onLoadMore raises it before sending, and the list observers lower it
     * again when a load-more fails.
     */
    int pageNum = 1;
    int pageSize = 10;

    /**
     * The value 1 picks the fans list and any other value the attention list. The value also
     * decides how follow actions rewrite relationType.
     */
    private int from = 1;
    private LoadingDialog2 loadingDialog;
    private Disposable mSubscription;

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_fanss;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        init();
        subscribe();
    }

    /**
     * The adapter must exist before onAttentionClick adds its child listeners, and endTime must be
     * set before the first getData(1).
     */
    private void init() {
        loadingDialog = new LoadingDialog2(this);
        from = getIntent().getIntExtra("type", 1);
        if (from == 2) {
            binding.tvTitle.setText("我的关注");
            requestParams.put("type", "fenvino_pass_relation_attentionList");
        }
        binding.loadingView.setErrorType(2);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) (binding.recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        adapter = new FansAdapter(R.layout.item_fans, datas, from);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int sizeData = datas.size();
                // Another page is only asked for when every loaded page was full. With pageSize 10
                // and pageNum 1, 10 rows request page 2, but 7 rows just close the footer.
                if (sizeData >= pageSize * pageNum) {//网络获取
                    pageNum++;
                    // sizeData is at least pageSize * pageNum here, so for a positive pageNum the
                    // list has a last row to read the cursor from.
                    FansEntity fansEntity = datas.get(sizeData - 1);
                    requestParams.put("endTime", fansEntity.getCreateTime());
                    getData(2);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Refresh starts over from the newest data. Resetting the cursor and the page
                // makes the callback for loadType 1 clear datas before refilling it.
                requestParams.put("endTime", "0");
                pageNum = 1;
                pageNum = 1;
                getData(1);
            }
        });

        binding.refreshLayout.setRefreshHeader(new MylClassicsHeader(FanssActivity.this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(FanssActivity.this));
        requestParams.put("endTime", "0");
        getData(1);
        onAttentionClick();
        // Tapping the state layout retries page 1, but only when a network is available. Otherwise
        // a toast appears and the layout stays as it is.
        binding.loadingView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                } else {
                    binding.loadingView.setErrorType(2);
                    getData(1);
                }
            }
        });
    }

    /**
     * The page request is sent to the endpoint that matches from. loadType passes unchanged to the
     * observer, which decides between replacing and appending.
     */
    private void getData(int loadType) {
        if (from == 1) {
            getFans(loadType);
        } else {
            getAttention(loadType);
        }
    }

    /**
     * Because one map serves both endpoints, pageSize and type are written again before every
     * call. The endTime already in the map is sent as is.
     */
    final void getFans(int loadType) {
        requestParams.put("pageSize", pageSize + "");
        requestParams.put("type", "fenvino_pass_relation_fansList");
        RetrofitClient.getInstance().create(UserApi.class).
                fenvino_pass_relation_fansList((requestParams)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new FansListObserver(this, loadType));
    }

    /**
     * Works the same way as getFans but with the attention-list type and observer.
     * AttentionListCallback.onRequest calls it again with the same loadType.
     */
    final void getAttention(int loadType) {
        requestParams.put("pageSize", pageSize + "");
        requestParams.put("type", "fenvino_pass_relation_attentionList");
        RetrofitClient.getInstance().create(UserApi.class).
                fenvino_pass_relation_attentionList((requestParams)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new AttentionListObserver(this, loadType));
    }

       /**
        * Both list observers call this from onComplete and onError, so the header and footer stop
        * spinning whether the request succeeds or fails.
        */
       final void finishLoadMoreAndRefresh() {
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    /**
     * A tap on the follow button branches on the row's relationType and on from. A tap on the
     * avatar or the name opens that user's space by userId.
     */
    private void onAttentionClick() {
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_header, R.id.tv_name);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_focus:
                        FansEntity entity = (FansEntity) adapter.getData().get(position);
                        if (entity != null) {
                            // For relationType "1" the action depends on the list. In the fans
                            // list it follows, and in the attention list it unfollows right away.
                            if ("1".equals(entity.getRelationType())) {
                                if (from == 1) {
                                    addFocus(entity, position);
                                } else {
                                    deleteFocus(entity, position);
                                }
                            } else if ("2".equals(entity.getRelationType())) {
                                // Relation "2" asks for confirmation in an XPopup dialog before
                                // deleteFocus runs. "0" and "-1" follow straight away, and any
                                // other value does nothing.
                                UpdateDialog updateDialog = new UpdateDialog(FanssActivity.this, new UpdateDialog.SureClickListener() {
                                    @Override
                                    public void onSure() {
                                        deleteFocus(entity, position);
                                    }
                                }).setSureStr("确定").setCancleStr("取消").setContentStr("确定取消关注吗？");
                                new XPopup.Builder(FanssActivity.this)
                                        .asCustom(updateDialog)
                                        .show();
                            } else if ("0".equals(entity.getRelationType()) || "-1".equals(entity.getRelationType())) {
                                addFocus(entity, position);
                            }
                        }
                        break;
                    case R.id.iv_header:
                    case R.id.tv_name:
                        FansEntity entity2 = (FansEntity) adapter.getData().get(position);
                        NavigationUtils.go2SchoolSpace(FanssActivity.this, entity2.getUserId());

                        break;
                }
            }

        });

    }

    /**
     * Sends a follow request for the row's user with its own local parameter map, so the shared
     * list parameters are not changed. On success only that row's relationType is updated, and the
     * list is not reloaded.
     */
    private void addFocus(final FansEntity entity, final int position) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        // The dialog is closed in onNext or onError, because onComplete here does nothing.
        loadingDialog.show();
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_relation_add");
        requestParams.put("followId", entity.getUserId());
        InteractionService interactionService = RetrofitClient.getInstance().create(InteractionService.class);
        interactionService.fenvino_pass_relation_add(requestParams).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new MylObserver<Object, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismisss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse response) {
                        super.onNext(response);
                        loadingDialog.dismisss();
                        if (response != null) {
                            TokenManager.INSTANCE.dealStatus(response, FanssActivity.this, new RequestCallback() {
                                @Override
                                public void onSuccess() {
                                    // After a follow, a fans-list row always becomes "2". In the
                                    // attention list "0" becomes "1" and "-1" becomes "2", and
                                    // other values stay as they are.
                                    if (from == 1) {
                                        entity.setRelationType("2");
                                    } else {
                                        if ("0".equals(entity.getRelationType())) {
                                            entity.setRelationType("1");
                                        } else if ("-1".equals(entity.getRelationType())) {
                                            entity.setRelationType("2");
                                        }
                                    }
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onRequest() {

                                }
                            });
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_relation_add");
                    }


                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Works like addFocus but unfollows. It calls the dealStatus overload with true and 1, as the
     * list observers do, while addFocus uses the shorter overload.
     */
    private void deleteFocus(final FansEntity entity, final int position) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        loadingDialog.show();
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_relation_del");
        requestParams.put("followId", entity.getUserId());
        InteractionService interactionService = RetrofitClient.getInstance().create(InteractionService.class);
        interactionService.fenvino_pass_relation_del(requestParams).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new MylObserver<Object, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismisss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse response) {
                        super.onNext(response);
                        loadingDialog.dismisss();
                        if (response != null) {
                            TokenManager.INSTANCE.dealStatus(response, FanssActivity.this, true, 1, new RequestCallback() {
                                @Override
                                public void onSuccess() {
                                    // After an unfollow, a fans-list row becomes "1". In the
                                    // attention list "1" becomes "0" and "2" becomes "-1". This
                                    // mapping reverses the one in addFocus.
                                    if (from == 1) {
                                        entity.setRelationType("1");
                                    } else {
                                        if ("1".equals(entity.getRelationType())) {
                                            entity.setRelationType("0");
                                        } else if ("2".equals(entity.getRelationType())) {
                                            entity.setRelationType("-1");
                                        }
                                    }
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onRequest() {

                                }
                            });
                        }
                    }


                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_relation_del");
                    }


                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Listens on the app-wide RxBus for follow changes made elsewhere and handles them on the main
     * thread. The Disposable is registered with RxBusHelper and handed back in onDestroy through
     * unSubscribe.
     */
    private void subscribe() {
        mSubscription = RxBus.getDefault().toObservable(BusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(busEvent -> {


            if ("ACTION_FOCUS_HOME_FORM_DIPAN".equals(busEvent.getAction())) {
                LogUtils.d("fanssActivity ACTION_FOCUS_HOME_FORM_DIPAN");
                // Only an EventEntity payload carries the userId and isAttention pair that
                // changeFocus needs. Other payloads for this action are ignored.
                if (busEvent.getData() != null && busEvent.getData() instanceof EventEntity) {
                    EventEntity entity = (EventEntity) busEvent.getData();
                    if (entity != null) {
                        changeFocus(entity.getUserId(), entity.getIsAttention());
                    }
                }
            }

        });
        RxBusHelper.add(mSubscription);
        LogUtils.d("fanssActivity Subscribe");
    }

    private void unSubscribe() {
        RxBusHelper.remove(mSubscription);
        LogUtils.d("fanssActivity mSubscription");
    }

    /**
     * Updates the first row whose userId matches. When isAttention is "0" it uses the same
     * relationType mapping as deleteFocus, and for any other value the mapping of addFocus. Rows
     * with an empty userId are skipped, and an unknown user leaves everything as it was.
     */
    public void changeFocus(String userId, String isAttention) {
        if (datas == null) {
            return;
        }
        boolean found = false;
        for (FansEntity entity : datas) {
            if (!StringUtils.isEmpty(entity.getUserId()) && entity.getUserId().equals(userId)) {
                if ("0".equals(isAttention)) {
                    if (from == 1) {
                        entity.setRelationType("1");
                    } else {
                        if ("1".equals(entity.getRelationType())) {
                            entity.setRelationType("0");
                        } else if ("2".equals(entity.getRelationType())) {
                            entity.setRelationType("-1");
                        }
                    }
                } else {
                    if (from == 1) {
                        entity.setRelationType("2");
                    } else {
                        if ("0".equals(entity.getRelationType())) {
                            entity.setRelationType("1");
                        } else if ("-1".equals(entity.getRelationType())) {
                            entity.setRelationType("2");
                        }
                    }
                }
                found = true;
                break;
            }
        }
        if (found && adapter != null) {
            // The whole list is refreshed here because the loop does not keep the index of the
            // matched row.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Any result other than RESULT_OK closes the screen. RESULT_OK rebuilds the shared map, resets
     * the cursor and page, and reloads page 1. getData then writes type and pageSize into the new
     * map again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_relation_fansList");
            requestParams.put("endTime", "0");
            pageNum = 1;
            getData(1);
        } else {
            finish();
        }
    }

    /**
     * This pairs with subscribe in initData, so the bus subscription is handed back when the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }
}
