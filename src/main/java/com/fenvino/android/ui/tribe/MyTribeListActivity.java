/*
 * Shows a paged list of tribes from the searchTribes call, with pull-to-refresh and load-more.
 * Each getData call subscribes a new TribeListObserver that carries a page flag. That observer and
 * its TribeListPageCallback write back into this activity's package-visible fields: they store the
 * next pagingParam, advance pageNo, fill the adapter and set the state layout. Page 1 replaces the
 * list and follows resetRequest, so the server cursor starts over; any other page appends.
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api.TribeApi;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class MyTribeListActivity extends BaseTitleActivity implements OnItemClickListener {
    private RecyclerView recyclerView;
    TribeListAdapter tribeAdapter;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    /**
     * Shared request map. type is added once in initDatas, and getData overwrites the paging keys
     * on each call.
     */
    private Map<String, Object> baseData = RetrofitClient.getBaseData(new HashMap<>());
    int pageSize = 15;
    /**
     * Cursor returned by the server and sent back with the next request. "0" starts from the
     * beginning.
     */
    String pagingParam = "0";
    /**
     * One more than the number of pages loaded since the last reset. The observer uses it to
     * decide whether load-more stays enabled.
     */
    int pageNo = 1;

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_tribe_list;
    }

    /**
     * page only tells the callback to replace (1) or append (any other value). The request itself
     * carries pagingParam, not a page number.
     */
    final void getData(int page) {
        baseData.put("pagingParam", pagingParam);
        baseData.put("pageSize", String.valueOf(pageSize));
        baseData.put("tribeType", "3");
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_searchTribes(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeListObserver(this, page));
    }

    private void resetRequest() {
        pagingParam = "0";
        pageNo = 1;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        baseData.put("type", "fenvino_external_searchTribes");
        getData(1);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tribeAdapter = new TribeListAdapter();
        recyclerView.setAdapter(tribeAdapter);
        tribeAdapter.setOnItemClickListener(this);
        // Tapping the error or empty state reloads from the first page when the network is
        // available.
        stateLayout.setOnLayoutClickListener(view -> {
            if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                resetRequest();
                getData(1);
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends using the stored cursor without resetting it.
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                    resetRequest();
                    getData(1);
                } else {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    // No request was sent, so the spinner is stopped here; otherwise no observer
                    // would ever call finishRefresh.
                    MyTribeListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.tribe_mine);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        TribeListEntity.TribeListBean bean = tribeAdapter.getData().get(position);
        if (bean != null) {
            Intent intent = new Intent(MyTribeListActivity.this, TribeHomeActivity.class);
            intent.putExtra("tribeId", bean.getTribeId());
            startActivity(intent);
        }
    }
}
