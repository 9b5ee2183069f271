/*
 * Loads the colleges under the school named by the launching intent and lists their names, where a
 * tap opens the tapped college's school space. initDatas builds the adapter on the RecyclerView
 * found in initView and then requests the list once. The response fills that adapter on the main
 * thread, or a toast shows its description.
 */
package com.fenvino.android.ui.space;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api.SchoolApi;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.ToastUtils;

/**
 * A school's alumni association, opened from its space (extras orgId, orgType, searchYear): the
 * school's colleges; a tap opens that college's space.
 */
public class CollegeAlumniActivity extends BaseTitleActivity {
    /**
     * Found in initView and read in initDatas.
     */
    private RecyclerView recyclerView;

    @Override
    public int getLayoutById() {
        return R.layout.activity_college_alumni;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public String showTitleCenter() {
        return "校友会";
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // A plain one-line row per entry, showing its org name.
        BaseQuickAdapter<SchoolEntity, BaseViewHolder> adapter =
                new BaseQuickAdapter<SchoolEntity, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                    @Override
                    protected void convert(BaseViewHolder holder, SchoolEntity item) {
                        holder.setText(android.R.id.text1, item.getOrgName());
                    }
                };
        // The org id is read from the adapter's current list at the tapped position.
        adapter.setOnItemClickListener((a, v, position) ->
                NavigationUtils.go2SchoolSpace(this, adapter.getData().get(position).getOrgId()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_school_selectOrgList");
        // The school's own orgId is sent as parentId and the searchYear extra as searchTime; a
        // missing extra reaches the map as null.
        param.put("parentId", getIntent().getStringExtra("orgId"));
        param.put("searchTime", getIntent().getStringExtra("searchYear"));
        // The request receives a copy of the parameter map.
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_selectOrgList(new HashMap<>(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ArrayList<SchoolEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<ArrayList<SchoolEntity>> response) {
                        super.onNext(response);
                        // Only status "0" with data fills the list. Any other status, or null
                        // data, leaves the list as it was and toasts the response's description.
                        if ("0".equals(response.getStatus()) && response.getData() != null) {
                            adapter.setList(response.getData());
                        } else {
                            ToastUtils.showToastText(response.getDesc());
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_school_selectOrgList");
                    }
                });
    }
}
