/*
 * Pages through the shop's packs ten at a time, with pagingParam carrying the server's cursor from
 * each response to the next request. Load-more asks for the next page; refresh is turned off, so
 * the list only grows. The add button calls MemeRepository to add or remove a pack, and only the
 * callback passed to that call flips the row's flag, redraws it and posts the bus event.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.EmojiService;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.feed.MemeRepository;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.bus.RxBus;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

/**
 * The sticker shop (the emoji panel's shop button): every pack, page by page, each with its
 * add / remove button; a change is posted as "ACTION_MEME_CHANGE" so the panel reloads its menu.
 * The title's settings icon opens my packs (MyEmojiActivity).
 */
public class EmojiShopActivity extends BaseTitleActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmojiShopAdapter adapter;
    /**
     * Cursor for the next page: "0" for the first, then replaced by the value each successful
     * response carries.
     */
    private String pagingParam = "0";

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_shop;
    }

    @Override
    public String showTitleCenter() {
        return "表情商店";
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        // titleRightImage is provided by BaseTitleActivity; here it becomes the settings icon.
        titleRightImage.setImageResource(R.drawable.emoji_set);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setOnClickListener(view -> startActivity(new Intent(this, MyEmojiActivity.class)));
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmojiShopAdapter();
        recyclerView.setAdapter(adapter);
        // Only btn_add is registered, so the child click listener fires only for that button.
        adapter.addChildClickViewIds(R.id.btn_add);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MemeEntity.MemeBean bean = adapter.getData().get(position);
            // Only "1" counts as collected; any other value, including null, takes the add path.
            boolean collected = "1".equals(bean.getIsCollection());
            // Runs when the repository call invokes it and flips the flag from the value read at
            // click time, so "1" becomes "0" and anything else becomes "1".
            MemeRepository.MemeListener done = () -> {
                bean.setIsCollection(collected ? "0" : "1");
                adapter.notifyItemChanged(position);
                RxBus.getDefault().post(new BusEvent("ACTION_MEME_CHANGE", bean));
            };
            if (collected) new MemeRepository().delateMeme(this, bean.getMemeId(), done);
            else new MemeRepository().addMeme(this, bean.getMemeId(), done);
        });
        refreshLayout.setEnableRefresh(false);
        // Each load-more request sends the current pagingParam, so pages follow one another only
        // as responses update it.
        refreshLayout.setOnLoadMoreListener(layout -> getMemeList());
        getMemeList();
    }

    private void getMemeList() {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_shopMemeList");
        params.put("pagingParam", pagingParam);
        params.put("pageSize", "10");
        RetrofitClient.getInstance().create(EmojiService.class).fenvino_else_emoji_shopMemeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MemeEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_else_emoji_shopMemeList");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the load-more footer on a failed request too, otherwise it keeps
                        // spinning.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(MbaseResponse<MemeEntity> response) {
                        TokenManager.INSTANCE.dealStatus(response, EmojiShopActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                if (response.getData() != null && response.getData().getRows() != null) {
                                    adapter.addData(response.getData().getRows());
                                    // The cursor comes from the response itself, not from its
                                    // data, and is updated only when rows came back.
                                    pagingParam = response.getPagingParam();
                                    // Load-more stays on only after a full page; 10 rows keeps it
                                    // on, 7 rows marks the last page and turns it off.
                                    refreshLayout.setEnableLoadMore(response.getData().getRows().size() >= 10);
                                }
                            }

                            @Override
                            public void onRequest() {
                                getMemeList();
                            }
                        });
                        // Runs after dealStatus for every response, so the footer stops whatever
                        // the status.
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
