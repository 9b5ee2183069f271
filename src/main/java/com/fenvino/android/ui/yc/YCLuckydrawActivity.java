/*
 * Runs the competition lottery screen: it loads the lottery state and lets the user draw or open
 * an unlocked prize box. It shows the prize won and, when the prize dialog reports type "2",
 * collects and stores a delivery area. initDatas makes sure AppGlobals.competitionId is set, since
 * params adds it to every request, then getInfo fills the draw count and the three lists. Draws
 * and boxes share prize, which shows the prize dialog and then calls getInfo again so the count
 * and boxes update. Every response goes through TokenManager.dealStatus, whose onRequest callback
 * repeats the same request and whose onSuccess uses the data.
 */
package com.fenvino.android.ui.yc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.ActivityApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * The competition's lottery, opened after a vote and from the home's ad-word tip: the draws left,
 * a draw (the prize dialog; a real prize asks for the delivery area), the prize boxes unlocked by
 * the number of draws, the prizes and today's winners, and the user's win record.
 */
public class YCLuckydrawActivity extends BaseTitleActivity {
    private TextView drawNumView;
    private MylStateLayout stateLayout;
    /**
     * These list objects are handed to the adapters in initView and later refilled in place by
     * replace.
     */
    private final List<YCLuckydraw.PrizeProgress> progressList = new ArrayList<>();
    private final List<YCLuckydraw.PrizeShow> prizeList = new ArrayList<>();
    private final List<YCLuckydraw.TodayWinner> winnerList = new ArrayList<>();
    private PrizeProgressAdapter progressAdapter;
    private PrizeAllAdapter prizeAdapter;
    private PrizeGotAdapter winnerAdapter;

    @Override
    public int getLayoutById() {
        return R.layout.activity_yc_luckydraw;
    }

    @Override
    public String showTitleCenter() {
        return "抽奖";
    }

    @Override
    public void initView() {
        drawNumView = findViewById(R.id.tv_draw_num);
        stateLayout = findViewById(R.id.state);
        progressAdapter = new PrizeProgressAdapter(progressList);
        prizeAdapter = new PrizeAllAdapter(prizeList);
        winnerAdapter = new PrizeGotAdapter(winnerList);
        // The prize boxes scroll sideways; the prize and winner lists scroll down.
        setList(R.id.recycler_progress, progressAdapter, LinearLayoutManager.HORIZONTAL);
        setList(R.id.recycler_prize, prizeAdapter, LinearLayoutManager.VERTICAL);
        setList(R.id.recycler_winner, winnerAdapter, LinearLayoutManager.VERTICAL);
        progressAdapter.addChildClickViewIds(R.id.tv_state);
        // position indexes progressList, so the tapped box's receiveNum goes with the request that
        // opens it.
        progressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Map<String, String> params = params("fenvino_pass_else_lottery_getGatherPrize");
            params.put("receiveNum", progressList.get(position).getReceiveNum());
            prize(api().fenvino_pass_else_lottery_getGatherPrize(params), "fenvino_pass_else_lottery_getGatherPrize");
        });
        // The draw button sends the consume request through prize, the same path a box takes.
        findViewById(R.id.btn_draw).setOnClickListener(v ->
                prize(api().fenvino_pass_else_lottery_consume(params("fenvino_pass_else_lottery_consume")), "fenvino_pass_else_lottery_consume"));
        findViewById(R.id.tv_record).setOnClickListener(v -> startActivity(new Intent(this, YcWinnerRecoderActivity.class)));
        // Tapping the state layout, for example after a network error, loads the info again.
        stateLayout.setOnLayoutClickListener(v -> getInfo());
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // A blank id in memory is read from SPUtils under YC_ID; it is then sent as found, even if
        // still blank.
        if (StringUtils.isTrimEmpty(AppGlobals.competitionId)) {
            AppGlobals.competitionId = SPUtils.getInstance().getString("YC_ID");
        }
        getInfo();
    }

    private void setList(int id, RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView list = findViewById(id);
        // Each list gets its own layout manager, since a RecyclerView layout manager can be
        // attached to only one list.
        list.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        list.setAdapter(adapter);
    }

    /**
     * A new ActivityApi is created from the shared RetrofitClient for each call.
     */
    private static ActivityApi api() {
        return RetrofitClient.getInstance().create(ActivityApi.class);
    }

    private static Map<String, String> params(String type) {
        // getBaseData adds the shared fields for the given type; competitionId is then added to
        // every lottery call.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), type);
        params.put("competitionId", AppGlobals.competitionId);
        return params;
    }

    private void getInfo() {
        // The state layout leaves type 2 only when this request ends: NETWORK_ERROR on failure,
        // HIDE_LAYOUT on success.
        stateLayout.setErrorType(2);
        api().fenvino_pass_else_lottery_getInfo(params("fenvino_pass_else_lottery_getInfo"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCLuckydraw, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCLuckydraw> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCLuckydrawActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Repeats the whole load, resetting the state layout as well.
                                getInfo();
                            }

                            @Override
                            public void onSuccess() {
                                stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                                // The data is shown only after dealStatus has reported success.
                                showInfo(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_lottery_getInfo");
                    }
                });
    }

    private void showInfo(YCLuckydraw info) {
        // A success with no data leaves the screen as it was.
        if (info == null) return;
        drawNumView.setText("剩余抽奖次数：" + info.getDrawNum());
        replace(progressList, info.getProgressList(), progressAdapter);
        replace(prizeList, info.getPrizeList(), prizeAdapter);
        replace(winnerList, info.getWinnerList(), winnerAdapter);
    }

    /**
     * Null rows empty the list; the adapter is redrawn in full each time.
     */
    private static <T> void replace(List<T> list, List<T> rows, RecyclerView.Adapter<?> adapter) {
        list.clear();
        if (rows != null) list.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    /** A draw or a box: the prize dialog, then the info again (draws left, boxes). */
    private void prize(Observable<MbaseResponse<YCLuckydraw.Prize>> request, String type) {
        // onRequest subscribes this same Observable again; a Retrofit call Observable sends a
        // fresh request on each subscription.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCLuckydraw.Prize, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed draw or box still opens a PrizeDialog, of type "100", with no
                        // prize data.
                        new PrizeDialog(YCLuckydrawActivity.this).setType("100").show();
                    }

                    @Override
                    public void onNext(MbaseResponse<YCLuckydraw.Prize> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCLuckydrawActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                prize(request, type);
                            }

                            @Override
                            public void onSuccess() {
                                // The prize is shown before the refresh; getInfo runs even when
                                // the data is null and no dialog opens.
                                showPrize(response.getData());
                                getInfo();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest(type);
                    }
                });
    }

    private void showPrize(YCLuckydraw.Prize prize) {
        if (prize == null) return;
        PrizeDialog dialog = new PrizeDialog(this).setType(prize.getType()).setContentStr(prize.getPrizeName())
                .setDescStr(prize.getDesc()).setImagePath(prize.getPrizeImage());
        dialog.setOnClickListener((view, type) -> {
            // Only a dialog click reported with type "2" goes on to the delivery area, for this
            // prize's order.
            if ("2".equals(type)) selectAddress(prize.getOrderId());
        });
        dialog.show();
    }

    /** A real prize: the delivery area, confirmed, is stored on the prize's order. */
    private void selectAddress(String orderId) {
        AddressSelectDialog selectDialog = new AddressSelectDialog(this);
        selectDialog.setOnAddressSelectComplete(selected -> {
            StringBuilder area = new StringBuilder();
            // The chosen levels' names are joined with no separator: names A, B and C give "ABC".
            for (YCAddressAdd item : selected) area.append(item.getName());
            AddressDialog confirm = new AddressDialog(this).setContentStr(area.toString());
            confirm.setOnClickListener(view -> {
                // Copied into a Map<String, Object> because addAddress takes Object values;
                // nothing is sent until the area is confirmed.
                Map<String, Object> params = new HashMap<>(params("fenvino_pass_else_shop_addAddress"));
                params.put("orderId", orderId);
                params.put("area", area.toString());
                // The code is the id of the last level chosen; an empty choice sends "".
                params.put("areaCode", selected.isEmpty() ? "" : selected.get(selected.size() - 1).getId());
                addAddress(params);
            });
            confirm.show();
        });
        new XPopup.Builder(this).asCustom(selectDialog).show();
    }

    private void addAddress(Map<String, Object> params) {
        api().fenvino_pass_else_shop_addAddress(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCLuckydrawActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Repeats the same save with the same parameters.
                                addAddress(params);
                            }

                            @Override
                            public void onSuccess() {
                                // On success the server's description text is shown as a toast.
                                ToastUtils.showToastText(response.getDesc());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_shop_addAddress");
                    }
                });
    }
}
