/*
 * Shows the user's collected memes in a list and lets each row be deleted. initView binds the
 * views and title-bar actions. initDatas builds the adapter and calls getMemeList, which replaces
 * the adapter data with the server list and then updates the empty state or footer through
 * dealBottom. A tap on a row's btn_add view calls delateMeme. Its DeleteMemeObserver and
 * DeleteMemeCallback remove that bean's row once the server answers. Pull refresh and load-more
 * are turned off, and the refresh layout is only used to end its spinners.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.api.EmojiService;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

public class MyEmojiActivity extends BaseTitleActivity implements OnItemChildClickListener {
    EmojiMyAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout singleEmojiLayout;
    private MylStateLayout stateLayout;
    /**
     * Built once when the activity is created and reused for every list request, including the
     * repeat in onRequest.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_else_emoji_collectMemeList");
    private String lastMemeId = "0";
    private int pageSize = 10;
    private int pageNumber = 1;

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_my;
    }


    @Override
    public String showTitleCenter() {
        return "我的表情";
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // recyclerView is assigned in initView, so initView must have run before this.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmojiMyAdapter();
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        // Only taps on btn_add reach onItemChildClick, which is the delete path.
        adapter.addChildClickViewIds(R.id.btn_add);

        getMemeList();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        singleEmojiLayout = findViewById(R.id.rl_single_emoji);
        stateLayout = findViewById(R.id.state);
        recyclerView = findViewById(R.id.recyclerView);
        titleRightImage.setImageResource(R.drawable.emoji_set);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setOnClickListener(view -> {

        });
        singleEmojiLayout.setOnClickListener(view -> startActivity(new Intent(MyEmojiActivity.this, EmojiSingleActivity.class)));
    }

    /**
     * 删除表情
     */
    final void delateMeme(MemeEntity.MemeBean bean, int position) {
        // The request carries only the meme id; the position goes to the observer for the row
        // update.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_else_emoji_delCollectMeme");
        map.put("memeId", bean.getMemeId());


        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_delCollectMeme(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteMemeObserver(this, position, bean));
    }

    /**
     * 我的表情列表
     */
    private void getMemeList() {
        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_collectMemeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<MemeEntity.MemeBean>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_else_emoji_collectMemeList");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<MemeEntity.MemeBean>> response) {
                        super.onNext(response);
                        // On success the list is replaced, not appended, so a repeated request
                        // does not duplicate rows. onRequest sends the same request again with the
                        // same params.
                        TokenManager.INSTANCE.dealStatus(response, MyEmojiActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                // A null data field leaves the current rows and the state layout
                                // untouched.
                                if (response.getData() != null) {
                                    adapter.getData().clear();
                                    adapter.getData().addAll(response.getData());
                                    dealBottom(response);
                                }
                            }

                            @Override
                            public void onRequest() {
                                getMemeList();
                            }
                        });


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishSamrt();
                        // The network error view appears only when there is nothing to show, so
                        // rows already on screen stay visible after a failure.
                        if (adapter.getData().size() == 0) {
                            stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Both branches disable load-more, matching initView, so the list is never
                        // paged here.
                        if (adapter.getData().size() < (pageNumber - 1) * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        finishSamrt();

                    }
                });
    }


    /**
     * Notifies the adapter of the whole replaced list. When it is empty, the state layout shows
     * the response's desc; otherwise the state layout is hidden and a footer built with pageSize
     * and the desc is added.
     */
    private void dealBottom(MbaseResponse<List<MemeEntity.MemeBean>> bean) {
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            stateLayout.setStateContent(bean.getDesc());
            stateLayout.setErrorType(3);
        } else {
            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            adapter.addMylFooterView(1, pageSize, 1, bean.getDesc());
        }
    }

    /**
     * Ends any running refresh or load-more animation; the null check covers calls made before
     * initView assigned the layout.
     */
    private void finishSamrt() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The bean is read with the position the adapter reports for the tapped row, and both go
        // to delateMeme.
        MemeEntity.MemeBean bean = this.adapter.getData().get(position);
        if (bean != null) {
            delateMeme(bean, position);
        }
    }
}
