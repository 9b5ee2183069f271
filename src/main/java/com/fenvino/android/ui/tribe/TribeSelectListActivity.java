/*
 * Lets the user tick tribes from the ones they have joined and hands the choice back through the
 * static selectedTribes list, which the calling screen reads after RESULT_OK. onCreate wires the
 * back button, 完成 and the list, then load fetches the user's tribes on an IO thread. On the main
 * thread it ticks each row whose tribeId matches a tribe already in selectedTribes before giving
 * the rows to the adapter. Pressing 完成 rebuilds selectedTribes from the adapter's ticked rows.
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.TribeApi;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.ToastUtils;

/**
 * The publish screens' tribe picker: lists the tribes the user has joined (those chosen before come
 * ticked); "完成" leaves the ticked ones in selectedTribes and returns RESULT_OK.
 */
public class TribeSelectListActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this screen: it carries the earlier choice in and the new one out,
     * and stays filled until the next 完成 rewrites it.
     */
    public static final List<TribeListEntity.TribeListBean> selectedTribes = new ArrayList<>();

    private final Map<String, TribeListEntity.TribeListBean> checked = new HashMap<>();
    private TribeSelectListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_select_list);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView done = findViewById(R.id.tv_done);
        // The list is cleared first, so tribes unticked here drop out; if the load failed, the
        // adapter holds no rows and 完成 leaves selectedTribes empty.
        done.setOnClickListener(v -> {
            selectedTribes.clear();
            for (TribeListEntity.TribeListBean bean : adapter.getData()) {
                if (bean.isChecked()) selectedTribes.add(bean);
            }
            setResult(RESULT_OK);
            finish();
        });
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TribeSelectListAdapter(this, checked);
        list.setAdapter(adapter);
        load();
    }

    private void load() {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_getUserTribes");
        // Only one page of up to 100 tribes is asked for; no further pages are loaded.
        params.put("pageSize", "100");
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getUserTribes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MbaseResponse<TribeListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MbaseResponse<TribeListEntity> response) {
                        // A missing body or row list becomes an empty list, so the adapter is
                        // given an empty list rather than null.
                        List<TribeListEntity.TribeListBean> rows = response.getData() != null && response.getData().getRows() != null
                                ? response.getData().getRows() : new ArrayList<>();
                        for (TribeListEntity.TribeListBean bean : rows) {
                            for (TribeListEntity.TribeListBean chosen : selectedTribes) {
                                // A row with no tribeId is never ticked; each row is compared
                                // against every chosen tribe.
                                if (bean.getTribeId() != null && bean.getTribeId().equals(chosen.getTribeId())) bean.setChecked(true);
                            }
                        }
                        adapter.setList(rows);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast shows, and the list keeps whatever it held.
                        ToastUtils.showShort("网络较差，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
