/*
 * Lists the members of the tribe named by the "tribeId" intent extra in a paged, pull-to-refresh
 * list. From each row the user can follow or unfollow the member, or tap the avatar to open the
 * member's space. getTribeInfo sends the shared params map with the current cursor, and
 * dealMemberData then replaces or appends rows depending on page and stores the next cursor.
 * Refresh and a tap on the state layout both call reSet before loading so the next response
 * replaces the list, while load-more reuses the cursor saved from the last response.
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.api.TribeApi;
import com.fenvino.android.feed.FocusManager;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

import qiu.niorgai.StatusBarCompat;

public class TribeMemberListActivity extends BaseTitleActivity {
    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private TribeMemberListAdapter adapter;
    /**
     * Built once with the member request type and reused; getTribeInfo rewrites tribeId, pageSize
     * and pagingParam before every call.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_tribe_getTribeMembers");
    private String pagingParam = "0";
    private int pageSize = 20;
    /**
     * While 1, the next response replaces the list; it only advances after a response that carries
     * data.
     */
    private int page = 1;
    private String tribeId;
    private MylStateLayout stateLayout;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        tribeId = getIntent().getStringExtra("tribeId");
        adapter = new TribeMemberListAdapter(this);
        // Uses recyclerView from initView, so initView must already have run or these calls throw.
        recyclerView.setLayoutManager(new LinearLayoutManager(TribeMemberListActivity.this));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only these two child views report clicks to the listener registered below.
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_header);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            TribeSetEntity.Member item = this.adapter.getData().get(position);
            if (item != null) {
                int id = view.getId();
                // The follow button toggles the follow state in place; the avatar opens the
                // member's space using the member's user id.
                if (id == R.id.btn_focus) {
                    addFoucs(item, position);
                } else if (id == R.id.iv_header) {
                    NavigationUtils.go2SchoolSpace(this, item.getUserId());
                }
            }
        });
        titleView.setText(getString(R.string.tribe_member));
        // First load starts at page 1 with cursor "0".
        getTribeInfo();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more simply requests again with the cursor stored from the last response.
                getTribeInfo();


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新更新动态数据
                reSet();
                getTribeInfo();
            }

        });
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        stateLayout.setOnLayoutClickListener(v -> {
            reSet();
            getTribeInfo();
        });
        refreshLayout = findViewById(R.id.smart);

    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_member_list;
    }

    /**
     * Shows a loading indicator, then unfollows when isAttention is "1" and follows otherwise. On
     * success it flips the flag and redraws only that row. On error it only hides the loading
     * indicator, so the row keeps its old state.
     */
    private void addFoucs(final TribeSetEntity.Member item, final int position) {
        showLoading();
        FocusManager focusManager = new FocusManager();
        if ("1".equals(item.getIsAttention())) {
            focusManager.cancleFocus(TribeMemberListActivity.this, item.getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    item.setIsAttention("0");
                    adapter.notifyItemChanged(position);
                    hideLoading();
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                }
            });
        } else {
            focusManager.addFocus(TribeMemberListActivity.this, item.getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    item.setIsAttention("1");
                    adapter.notifyItemChanged(position);
                    hideLoading();
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * 分页加载部落成员列表
     */
    private void getTribeInfo() {
        params.put("tribeId", tribeId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_service_tribe_getTribeMembers(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<TribeSetEntity.Member>, MRequest>() {

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_getTribeInfo");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finishRefreshAndLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The network error view only replaces an empty list; rows already loaded
                        // stay visible.
                        if (adapter.getData().size() == 0) {
                            stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                        }
                        finishRefreshAndLoadmore();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }


                    @Override
                    public void onNext(final MbaseResponse<List<TribeSetEntity.Member>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, TribeMemberListActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Resends the same request with the current params when dealStatus
                                // asks for it.
                                getTribeInfo();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    dealMemberData(response);

                                }
                            }
                        });
                    }


                });
    }

    private void finishRefreshAndLoadmore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void dealMemberData(MbaseResponse<List<TribeSetEntity.Member>> response) {
        // The cursor comes from the response envelope rather than from the data, and is stored
        // even when the data is null.
        pagingParam = response.getPagingParam();
        if (response.getData() != null) {
            int size = response.getData().size();
            // On the first page the old rows are dropped and replaced by the new list; later pages
            // are appended.
            if (page == 1) {
                adapter.getData().clear();
                adapter.setList(response.getData());
            } else {
                adapter.addData(response.getData());
            }
            // Runs only when data is present, so a response without data leaves page unchanged.
            page++;

            if (adapter.getData().size() == 0) {
                //设置错误提示类型
                //显示无数据
                stateLayout.setStateContent(response.getDesc());
                stateLayout.setErrorType(3);
            } else {
                stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                // The footer decides its end-of-list text from the pages counted, pageSize 20 and
                // this page's size.
                adapter.addMylFooterView(page - 1, pageSize, size, response.getDesc());
            }

        }
        // Load-more stays on only while every counted page was full. For example, after two pages,
        // page is 3, so 35 rows (< 40) turns it off. This check also runs when the data was null.
        if (adapter.getData().size() < (page - 1) * pageSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Clears only paging state; the old rows stay on screen until the next response replaces them.
     */
    private void reSet() {
        pagingParam = "0";
        page = 1;
    }

}
