/*
 * Shows a paged list of music albums fetched from a remote service, sortable by hot or by time,
 * with pull-to-refresh and load-more. onCreate wires the views and the sort toggle, resets paging
 * and requests the first page. Refresh, a tap on the state layout and a sort change all reset
 * paging before fetching, while load-more fetches again with the cursor the server last returned.
 * The request fields (requestParams, sortType, pagingParam) and pageIndex are shared across calls.
 * Each response goes through TokenManager.dealStatus, whose callback either reissues the request
 * or passes the data to dealAlbumData, which fills the adapter, sets the empty or footer state and
 * enables or disables load-more.
 */
package com.fenvino.android.ui.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api.MusicService;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

import qiu.niorgai.StatusBarCompat;

public class MusicAlbumActivity extends AppCompatActivity implements View.OnClickListener, OnItemClickListener {
    private ImageView backButton;
    private LinearLayout searchButton;
    private RadioGroup sortGroup;
    private RecyclerView albumList;
    private MusicAlbumAdapter albumAdapter;
    private RadioButton hotButton, timeButton;
    private MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * One map is built once with the service name and reused, so each getMusicData call overwrites
     * the same paging and sort keys rather than adding new ones.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_queryAppAlbumList");
    /**
     * "1" is time order and "0" is hot order, as set by the radio listener; the default "1"
     * matches the time button being styled as selected in sortDeal.
     */
    private String sortType = "1";
    /**
     * pageIndex is never sent to the server; it only drives list clearing, the footer and the
     * load-more check in dealAlbumData.
     */
    private int pageSize = 15, pageIndex = 1;
    /**
     * Server-supplied paging cursor; it is null until resetRequest sets it to "0" before the first
     * fetch.
     */
    private String pagingParam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        // initview must run first because sortDeal styles and listens on the buttons it looks up,
        // and resetRequest must precede getMusicData so the cursor is set.
        initview();
        sortDeal();
        resetRequest();
        getMusicData();
    }

    private void initview() {
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.btn_search);
        sortGroup = findViewById(R.id.rg_hot_time);
        albumList = findViewById(R.id.recyclerView);
        hotButton = findViewById(R.id.rb_hot);
        timeButton = findViewById(R.id.rb_time);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore( @NonNull RefreshLayout refreshLayout) {
                // No reset here, so the stored pagingParam from the last response asks for the
                // following page.
                getMusicData();
            }

            @Override
            public void onRefresh( @NonNull RefreshLayout refreshLayout) {
                resetRequest();
                getMusicData();
            }
        });

        // A tap on the error or empty layout reloads from the first page.
        stateLayout.setOnLayoutClickListener(v -> {
            resetRequest();
            getMusicData();
        });

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);


        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new MusicAlbumAdapter();
        albumList.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(this);
    }

    private void sortDeal() {
        // This sets only the initial look for the default time sort; later switches are restyled
        // by the checked-change listener.
        timeButton.setTextSize(17);
        timeButton.setTextColor(getResources().getColor(R.color.textcolor));
        timeButton.getPaint().setFakeBoldText(true);

        sortGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_hot) {
                hotButton.setTextSize(17);
                hotButton.setTextColor(getResources().getColor(R.color.textcolor));
                hotButton.getPaint().setFakeBoldText(true);

                timeButton.setTextSize(14);
                timeButton.setTextColor(getResources().getColor(R.color.gray_4B));
                timeButton.getPaint().setFakeBoldText(false);
                // The checked button is enlarged and bolded, the other shrunk and greyed, and the
                // list is reloaded in the new order.
                nofitySort("0");
            }
            if (checkedId == R.id.rb_time) {
                hotButton.setTextSize(14);
                hotButton.setTextColor(getResources().getColor(R.color.gray_4B));
                hotButton.getPaint().setFakeBoldText(false);

                timeButton.setTextSize(17);
                timeButton.setTextColor(getResources().getColor(R.color.textcolor));
                timeButton.getPaint().setFakeBoldText(true);
                nofitySort("1");
            }
        });
    }

    /**
     * Resetting paging makes dealAlbumData clear the list, so albums from two sort orders are
     * never mixed.
     */
    private void nofitySort(String sort) {
        sortType = sort;
        resetRequest();
        getMusicData();
    }

    private void resetRequest() {
        pageIndex = 1;
        pagingParam = "0";
    }

    private void getMusicData() {
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("sortType", sortType);
        RetrofitClient.getInstance().create(MusicService.class).fenvino_service_music_queryAppAlbumList(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicAlbumEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The spinners are still finished after an error, so a refresh or
                        // load-more does not stay running.
                        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicAlbumEntity> response) {
                        super.onNext(response);
                        // Retrying through onRequest reuses the current cursor and sort, so the
                        // same page is requested again.
                        TokenManager.INSTANCE.dealStatus(response, MusicAlbumActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getMusicData();
                            }

                            @Override
                            public void onSuccess() {
                                dealAlbumData(response);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_queryAppAlbumList");
                    }
                });

    }

    private void dealAlbumData(MbaseResponse<MusicAlbumEntity> response) {
        if (response != null && response.getData() != null) {
            // The cursor is stored before the rows are handled, so the next load-more continues
            // after this response.
            pagingParam = response.getData().getPagingParam();
            if (pageIndex == 1) {
                // Clearing only on the first page makes refresh and sort changes replace the list
                // while load-more appends.
                albumAdapter.getData().clear();
            }
            // After this step pageIndex - 1 equals the number of pages handled since the last
            // reset, e.g. 2 after the first page.
            pageIndex++;
            int rows = 0;
            // A null row list counts as zero rows, so the empty check below still works.
            if (response.getData().getRows() != null) {
                rows = response.getData().getRows().size();
                albumAdapter.addData(response.getData().getRows());
            }
            albumAdapter.notifyDataSetChanged();
            if (albumAdapter.getData().size() == 0) {
                // With no albums at all, the server's description text is shown in state 3 of the
                // state layout.
                stateLayout.setStateContent(response.getDesc());
                stateLayout.setErrorType(3);
            } else {
                stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                albumAdapter.addMylFooterView(pageIndex, pageSize, rows, response.getDesc());
            }
            // Stop loading more once the loaded items no longer fill every requested page
            if (albumAdapter.getData().size() < pageSize * (pageIndex - 1)) {
                // Example with pageSize 15: after two pages pageIndex is 3 and the threshold is
                // 30, so 27 albums disable load-more while 30 keep it on.
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void finishRefreshAndLoad() {
        // Called from both onComplete and onError, so whichever of the two spinners started the
        // request is stopped.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        // Back closes this screen; search opens the separate album search screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search:
                startActivity(new Intent(this, MusicAlbumSearchActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The clicked position indexes the adapter data directly, and only the album id is passed
        // to the detail screen.
        MusicAlbumEntity.MusicAlbumBean bean = albumAdapter.getData().get(position);
        Intent intent = new Intent(this, MusicAlbumInfoActivity.class);
        intent.putExtra("albumId", bean.getAlbumId());
        startActivity(intent);
    }
}
