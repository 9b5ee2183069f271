/*
 * Shows the server's song list page by page, with pull-to-refresh and load-more, and plays a
 * tapped song through MusicPlayer and the floating MusicDialog. reload resets the cursor and page
 * counter, and getSongs sends the shared request map with the current cursor. showSongs stores the
 * next cursor, clears the list on the first page, then appends the rows. pageIndex together with
 * pageSize decides whether load-more stays enabled. TokenManager chooses between showing a
 * response and repeating the request.
 */
package com.fenvino.android.ui.music;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.MusicService;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

/**
 * New songs, from the music home's "new songs" title: the songs newest first, paged by the
 * server's cursor; a row plays the song in the floating player.
 */
public class MusicSingleActivity extends AppCompatActivity {
    private MusicSingleAdapter adapter;
    private MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * One map reused for every request. getSongs overwrites pagingParam and pageSize on it each
     * time, so no stale cursor is sent.
     */
    private final Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_app_musicList");
    private final int pageSize = 20;
    /**
     * Number of the next page: 1 means the next response replaces the list, and it rises by one
     * after each response that is shown.
     */
    private int pageIndex = 1;
    /**
     * The cursor returned by the server and sent with the next request; "0" asks for the first
     * page.
     */
    private String pagingParam = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_single);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);
        RecyclerView list = findViewById(R.id.recyclerView);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicSingleAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            MusicBean bean = adapter.getData().get(position);
            YCMusic.MusicInfo info = EntityConverter.getMusicInfo(bean);
            MusicPlayer.get().addAndPlay(info);
            MusicDialog.getInstance().show(info);
            // addPalyNum runs on the tapped bean, and only that row is redrawn.
            EntityConverter.addPalyNum(bean);
            adapter.notifyItemChanged(position);
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                getSongs();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reload();
            }
        });
        stateLayout.setOnLayoutClickListener(v -> reload());
        stateLayout.setErrorType(2);
        reload();
    }

    private void reload() {
        pageIndex = 1;
        // Both values must be reset together; a reset cursor with a high pageIndex would append
        // the first page to the old rows.
        pagingParam = "0";
        getSongs();
    }

    private void getSongs() {
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance().create(MusicService.class).fenvino_service_app_musicList(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicSingleEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                        // Ends both refresh and load-more, since either one may have started this
                        // request.
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicSingleEntity> response) {
                        super.onNext(response);
                        // Ends the spinners before TokenManager decides, so they stop even when
                        // the request is repeated.
                        finishRefreshAndLoad();
                        TokenManager.INSTANCE.dealStatus(response, MusicSingleActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getSongs();
                            }

                            @Override
                            public void onSuccess() {
                                showSongs(response);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_app_musicList");
                    }
                });
    }

    private void showSongs(MbaseResponse<MusicSingleEntity> response) {
        // With no data, the cursor and page counter stay unchanged, so the next load-more asks for
        // the same page again.
        if (response.getData() == null) return;
        pagingParam = response.getData().getPagingParam();
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) adapter.getData().clear();
        pageIndex++;
        // rows counts only this response's songs, for the footer; it stays 0 when the server sent
        // no rows.
        int rows = 0;
        if (response.getData().getRows() != null) {
            rows = response.getData().getRows().size();
            adapter.addData(response.getData().getRows());
        }
        adapter.notifyDataSetChanged();
        if (adapter.getData().isEmpty()) {
            stateLayout.setStateContent(response.getDesc());
            stateLayout.setErrorType(3);
        } else {
            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            // The footer gets the page counter after the increment, the page size, this page's row
            // count and the server's desc text.
            adapter.addMylFooterView(pageIndex, pageSize, rows, response.getDesc());
        }
        // Load-more stays on while the list holds at least a full page for every page shown. For
        // example, after the first page pageIndex is 2, so 20 rows meet the 20 needed and keep it
        // on, while 15 rows turn it off; after two pages, 40 rows are needed.
        refreshLayout.setEnableLoadMore(adapter.getData().size() >= pageSize * (pageIndex - 1));
    }

    private void finishRefreshAndLoad() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
