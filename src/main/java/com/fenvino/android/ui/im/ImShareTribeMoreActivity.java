/*
 * Loads the user's tribes in one request and shows them in a list whose beans carry their own
 * checked flags. Any tribe whose tribeId matches one passed in under "tribe" starts checked.
 * onCreate wires the title bar and list, then starts getTribes, whose success callback fills the
 * list the adapter already holds and refreshes it. The done button reads the same beans back, so
 * whatever flags the adapter has set are what it returns.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.TribeApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

/**
 * All of the user's tribes to share to; the ones checked on arrival (extra "tribe") start
 * checked. "完成" returns the checked tribes under "tribe".
 */
public class ImShareTribeMoreActivity extends AppCompatActivity {
    /**
     * The same list object is handed to the adapter, so it is filled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<TribeListEntity.TribeListBean> tribes = new ArrayList<>();
    private ImShareTribeAdapter adapter;
    /**
     * Null when the caller passed no "tribe" extra; the matching loop in onSuccess checks for that
     * before iterating.
     */
    private List<TribeListEntity.TribeListBean> checkedBefore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_search_second);
        checkedBefore = getIntent().getParcelableArrayListExtra("tribe");
        ((TextView) findViewById(R.id.tv_title)).setText("选择部落");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView done = findViewById(R.id.tv_right);
        done.setText("完成");
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(v -> {
            ArrayList<TribeListEntity.TribeListBean> checked = new ArrayList<>();
            // Collects from the loaded list only, so a tribe passed in but not among the returned
            // rows is not in the result.
            for (TribeListEntity.TribeListBean t : tribes) if (t.isChecked()) checked.add(t);
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("tribe", checked));
            finish();
        });
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImShareTribeAdapter(tribes);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((bean, position) -> {
        });
        getTribes();
    }

    private void getTribes() {
        // getBaseData is given the method name that onType also reports for this request.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_getUserTribes");
        // Only the first page ("0") with a page size of 100 is asked for and no further page is
        // requested, so at most 100 tribes are listed.
        params.put("pagingParam", "0");
        params.put("pageSize", String.valueOf(100));
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getUserTribes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeListEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_getUserTribes");
                    }

                    @Override
                    public void onNext(MbaseResponse<TribeListEntity> response) {
                        // dealStatus routes the response to one of two callbacks: onSuccess uses
                        // the rows, onRequest calls getTribes again.
                        TokenManager.INSTANCE.dealStatus(response, ImShareTribeMoreActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                // With no data or no rows the list is left as it was and the
                                // adapter is not notified.
                                if (response.getData() == null || response.getData().getRows() == null) return;
                                for (TribeListEntity.TribeListBean t : response.getData().getRows()) {
                                    // Each returned tribe is compared with every tribe passed in,
                                    // by tribeId with equals; 100 rows against 3 checked ones
                                    // means 300 comparisons.
                                    if (checkedBefore != null) for (TribeListEntity.TribeListBean c : checkedBefore) {
                                        if (c.getTribeId().equals(t.getTribeId())) t.setChecked(true);
                                    }
                                    // Every row is added whether it matched or not; matching only
                                    // sets its flag.
                                    tribes.add(t);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onRequest() {
                                getTribes();
                            }
                        });
                    }
                });
    }
}
