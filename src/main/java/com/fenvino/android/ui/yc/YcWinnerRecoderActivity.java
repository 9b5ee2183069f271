/*
 * Shows a paged list of lottery winning records for the current competition. One shared params map
 * carries the competitionId, the pageSize and an endTime cursor. A refresh resets endTime to "0"
 * and pageNum to 1 and loads in mode 1. Loading more sets endTime to the time of the last record
 * and loads in mode 2. getData() subscribes a WinnerObserver on the io scheduler and observes on
 * the main thread, and WinnerCallback then changes the package-private prizes, pageNum, adapter,
 * stateLayout and smartRefresh fields directly.
 */
package com.fenvino.android.ui.yc;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.ActivityApi;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

import qiu.niorgai.StatusBarCompat;

public class YcWinnerRecoderActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    SmartRefreshLayout smartRefresh;
    /**
     * initRecy() gives this same list to the adapter, so every change is made in place and then
     * followed by notifyDataSetChanged().
     */
    List<YCLuckydraw.Prize> prizes = new ArrayList<>();
    WinnerRecoderAdapter adapter;
    /**
     * The map is built once and reused by every request, so each put() changes what all later
     * requests send.
     */
    private Map<String,String> params = RetrofitClient.getBaseData(new HashMap(),"fenvino_pass_else_lottery_record");
    int pageSize = 20;
    /**
     * Holds the number of the next page. WinnerCallback increments it on each non-null response,
     * and onRefresh resets it to 1.
     */
    int pageNum = 1;
    @Override
    public void initDatas(Bundle savedInstanceState) {

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        setDeliverVisibility(View.GONE);
        // When the global id is blank or only whitespace, the id saved under "YC_ID" is used
        // instead.
        if (StringUtils.isTrimEmpty(AppGlobals.competitionId)) {
            AppGlobals.competitionId = SPUtils.getInstance().getString("YC_ID");
        }
        params.put("competitionId",AppGlobals.competitionId);
        params.put("pageSize",String.valueOf(pageSize));
        // "0" is the endTime for the first page, and onRefresh resets it to that value.
        params.put("endTime","0");

        // The adapter and the refresh layout are set up before the first getData(), because its
        // results update both.
        initRecy();
        initSmart();
        getData(1);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recy_recoder);
        stateLayout = findViewById(R.id.state);
        smartRefresh = findViewById(R.id.smart);
        // Retrying from the state layout shows only a toast when there is no network. Otherwise it
        // shows state 2, clears the list and loads in mode 1, but it does not reset pageNum or
        // endTime.
        stateLayout.setOnLayoutClickListener(view -> {
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(2);
                prizes.clear();
                getData(1);
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_yc_winner_recoder;
    }

    @Override
    public String showTitleCenter() {
        return "中奖记录";
    }

    private void initRecy(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter =  new WinnerRecoderAdapter(prizes);
        recyclerView.setAdapter(adapter);
    }
    private void initSmart(){
        smartRefresh.setRefreshHeader(new MylClassicsHeader(this));
        // This assigns a static field, so it affects every ClassicsFooter created later in the
        // process. It has to be set before the footer below is built.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        smartRefresh.setRefreshFooter(new ClassicsFooter(this));
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page further back from the time of the last loaded record
                if(prizes.size() >= (pageNum-1)*pageSize) {
                    params.put("endTime",prizes.get(prizes.size()-1).getTime());
                    getData(2);
                }else{
                    smartRefresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                params.put("endTime","0");
                pageNum =1;
                getData(1);
            }
        });
    }
    /**
     * Ends both the refresh and the load-more animation, so either gesture that started the
     * request stops.
     */
    final void finishSamrt(){
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }
    /**
     * mod is passed through to WinnerObserver and WinnerCallback, where 1 replaces the list and 2
     * appends to it.
     */
    final void getData(int mod){
        RetrofitClient.getInstance()
                .create(ActivityApi.class)
                .fenvino_pass_else_lottery_record(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WinnerObserver(this,mod));
    }
}
