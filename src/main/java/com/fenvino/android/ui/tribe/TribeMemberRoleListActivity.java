/*
 * initDatas uses the views that initView finds, so the base class must call initView before it.
 * getData fetches the tribe's admin members and passes the answer through TokenManager.dealStatus
 * to show. show flattens creators and admins into one list with header rows and tells the adapter
 * whether the signed-in user is a creator. Avatar taps open that user's school space. Button taps,
 * for creators, send role "3" through TribeSettings.setManager and reload once it succeeds.
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.TribeApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TribeRoleEntity;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.feed.TribeSettings;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
import me.goldze.android.utils.AppEnv;

/**
 * The creators and admins of one tribe (extra "tribeId"), opened from the tribe settings' admin
 * count. A creator sees on each admin a button that takes the admin role away.
 */
public class TribeMemberRoleListActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MylStateLayout stateLayout;
    private TribeMemberRoleAdapter adapter;
    private String tribeId;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        tribeId = getIntent().getStringExtra("tribeId");
        titleView.setText("管理员");
        // Two layouts: one for member rows and one for the section heads.
        adapter = new TribeMemberRoleAdapter(R.layout.item_tribe_member_all, R.layout.item_tribe_role_head, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Child clicks are reported only for the button and the avatar.
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_header);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            TribeSetEntity.Member item = adapter.getData().get(position);
            if (view.getId() == R.id.iv_header) {
                NavigationUtils.go2SchoolSpace(this, item.getUserId());
            } else if (isCreator() && "2".equals(item.getUserRole())) {
                new TribeSettings().setManager(this, tribeId, "3", item, desc -> getData());
            }
        });
        // The whole list comes in one request, so load-more is off and pull only refreshes.
        refreshLayout.setOnRefreshListener(r -> getData());
        refreshLayout.setEnableLoadMore(false);
        getData();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        // Tapping the error or empty state retries the fetch.
        stateLayout.setOnLayoutClickListener(v -> getData());
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_member_list;
    }

    /**
     * Scans the rows now in the adapter, skipping head rows. It looks for a role "1" row whose
     * userId equals the signed-in user's id, and gives false before any data is loaded.
     */
    private boolean isCreator() {
        for (TribeSetEntity.Member m : adapter.getData()) {
            if (!m.isHeader() && "1".equals(m.getUserRole()) && m.getUserId().equals(AppEnv.AppGlobals.userId)) {
                return true;
            }
        }
        return false;
    }

    private void getData() {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_getTribeAdminMembers");
        params.put("tribeId", tribeId);
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getTribeAdminMembers(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeRoleEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_getTribeAdminMembers");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the network error page covers the list even if rows were
                        // already shown.
                        refreshLayout.finishRefresh();
                        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                    }

                    @Override
                    public void onNext(MbaseResponse<TribeRoleEntity> response) {
                        super.onNext(response);
                        refreshLayout.finishRefresh();
                        TokenManager.INSTANCE.dealStatus(response, TribeMemberRoleListActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                show(response.getData());
                            }

                            @Override
                            public void onRequest() {
                                // onRequest fetches again with the same tribeId.
                                getData();
                            }
                        });
                    }
                });
    }

    /** A header row "创建人" above the creators and "管理员" above the admins. */
    private void show(TribeRoleEntity roles) {
        // A null answer gives an empty list and still hides the state layout.
        List<TribeSetEntity.Member> rows = new ArrayList<>();
        if (roles != null) {
            section(rows, "创建人", roles.getCreatorList());
            section(rows, "管理员", roles.getAdminList());
        }
        adapter.setList(rows);
        // Worked out after setList, so it reads the rows just loaded.
        adapter.setCreate(isCreator());
        // Redraws every row so rows bound before setCreate pick up the creator flag.
        adapter.notifyDataSetChanged();
        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
    }

    private static void section(List<TribeSetEntity.Member> rows, String title, List<TribeSetEntity.Member> members) {
        // An empty or null section is left out together with its head. Example: no admins gives
        // only the creator head and the creators.
        if (members == null || members.isEmpty()) {
            return;
        }
        // The head row is a Member flagged with setHead(true), carrying its title in the nickname
        // field.
        TribeSetEntity.Member head = new TribeSetEntity.Member();
        head.setHead(true);
        head.setAccountNickname(title);
        rows.add(head);
        rows.addAll(members);
    }
}
