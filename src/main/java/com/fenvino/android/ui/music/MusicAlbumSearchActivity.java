/*
 * Searches albums by text and pages the results in a vertical list with pull to refresh and load
 * more. search resets the paging state and stores the trimmed text; getAlbums sends that text with
 * the current cursor. showAlbums stores the server's next cursor, advances pageIndex, and updates
 * the list, the state layout and the load-more switch. Because pageIndex, pagingParam and
 * searchText are shared, load more continues the last search even if the edit box has changed
 * since.
 */
package com.fenvino.android.ui.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.MusicService;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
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
import me.goldze.android.utils.StringUtils;

/**
 * Album search, from the album list's search button: albums whose name or singer holds the text,
 * paged like the album list; a row opens the album's detail.
 */
public class MusicAlbumSearchActivity extends AppCompatActivity {
    private EditText searchEdit;
    private MusicAlbumAdapter albumAdapter;
    private MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * One map is reused for every request; getAlbums overwrites its three search keys each time.
     */
    private final Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_searchAppAlbumList");
    private final int pageSize = 15;
    private int pageIndex = 1;
    /**
     * The cursor sent as pagingParam. search resets it to "0" and each successful response
     * replaces it.
     */
    private String pagingParam = "0";
    /**
     * The text of the last accepted search. Load more sends this value, not the edit box's current
     * text.
     */
    private String searchText = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album_search);
        searchEdit = findViewById(R.id.et_search);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);
        RecyclerView albumList = findViewById(R.id.recyclerView);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new MusicAlbumAdapter();
        albumList.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            MusicAlbumEntity.MusicAlbumBean bean = albumAdapter.getData().get(position);
            Intent intent = new Intent(this, MusicAlbumInfoActivity.class);
            intent.putExtra("albumId", bean.getAlbumId());
            startActivity(intent);
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key is handled. Other actions return false, so the default handling
            // runs.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search();
            return true;
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                getAlbums();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                search();
            }
        });
        // A tap on the state layout retries with the edit box's current text.
        stateLayout.setOnLayoutClickListener(v -> search());
    }

    private void search() {
        // Blank or whitespace-only text sends no request. The refresh is ended so the spinner
        // stops, and the previous results stay.
        if (StringUtils.isTrimEmpty(searchEdit.getText().toString())) {
            refreshLayout.finishRefresh();
            return;
        }
        pageIndex = 1;
        pagingParam = "0";
        // Example: "  jazz " is stored as "jazz".
        searchText = searchEdit.getText().toString().trim();
        getAlbums();
    }

    private void getAlbums() {
        requestParams.put("searchParam", searchText);
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance().create(MusicService.class).fenvino_service_music_searchAppAlbumList(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicAlbumEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // pageIndex only advances on success, so 1 means nothing has loaded since
                        // the last search. Only then does the error state replace the list; later
                        // pages keep their rows.
                        if (pageIndex == 1) stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicAlbumEntity> response) {
                        super.onNext(response);
                        // The indicators stop before the status check, whatever its outcome.
                        finishRefreshAndLoad();
                        TokenManager.INSTANCE.dealStatus(response, MusicAlbumSearchActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // The retry resends the same page, because the cursor and text
                                // have not changed.
                                getAlbums();
                            }

                            @Override
                            public void onSuccess() {
                                showAlbums(response);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_searchAppAlbumList");
                    }
                });
    }

    private void showAlbums(MbaseResponse<MusicAlbumEntity> response) {
        // Null data leaves the cursor, the page index and the list unchanged.
        if (response.getData() == null) return;
        pagingParam = response.getData().getPagingParam();
        // The first page clears the old results in place, so a new search replaces rather than
        // appends.
        if (pageIndex == 1) albumAdapter.getData().clear();
        pageIndex++;
        int rows = 0;
        if (response.getData().getRows() != null) {
            rows = response.getData().getRows().size();
            albumAdapter.addData(response.getData().getRows());
        }
        // A full redraw follows because the clear above bypasses the adapter's change
        // notifications.
        albumAdapter.notifyDataSetChanged();
        if (albumAdapter.getData().isEmpty()) {
            stateLayout.setStateContent(response.getDesc());
            stateLayout.setErrorType(3);
        } else {
            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            // The footer gets the page index that was just advanced, the page size, and this
            // page's row count.
            albumAdapter.addMylFooterView(pageIndex, pageSize, rows, response.getDesc());
        }
        // Example: after the first page pageIndex is 2, so 15 rows enable load more and 9 rows
        // disable it. After the second page 30 rows in total are needed.
        refreshLayout.setEnableLoadMore(albumAdapter.getData().size() >= pageSize * (pageIndex - 1));
    }

    /**
     * Both are finished because either gesture may have started the request.
     */
    private void finishRefreshAndLoad() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
