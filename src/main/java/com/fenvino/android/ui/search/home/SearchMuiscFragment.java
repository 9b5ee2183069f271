/*
 * Runs paged "music_all" searches for the shared keyword and splits each page's rows by type into
 * three lists. These lists back the album, song and singer sections of a vlayout DelegateAdapter.
 * The "music_all" SearchParam from SearchParamStore holds the paging state: refresh and
 * changeSelect reset it to page 1, searchKeywords sends it, and addRows advances it and sets load
 * more. A response passes through TokenManager, whose callback repeats the search or applies the
 * page: on page 1 setData clears the three lists first, and later pages are appended through
 * addRows. A tap on a song or singer row plays that row through MusicPlayer2.
 */
package com.fenvino.android.ui.search.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenvino.android.api.SearchApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.adapter.SearchMusicAlbumAdapter;
import com.fenvino.android.ui.adapter.SearchMusicSingerAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

/**
 * The music tab of the search results ("music_all"): albums, songs and the singers' songs found
 * for the keyword, each in its own section (row types "album", "music", "singer"). An album opens
 * its page, a song plays. Paging state is the "music_all" entry of SearchParamStore.
 */
public class SearchMuiscFragment extends LazyFragment {

    /**
     * Package-visible and null until a refresh, load more, changeSelect or setData fetches the
     * shared entry.
     */
    SearchParam searchParam;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View noResultView;
    private boolean initialized;
    private DelegateAdapter delegateAdapter;
    /**
     * The three lists are handed to the section adapters in initView and then filled and cleared
     * in place. Each change is followed by notifyDataSetChanged on the delegate adapter.
     */
    private final List<SearchEntity.Rows> albumRows = new ArrayList<>();
    private final List<SearchEntity.Rows> songRows = new ArrayList<>();
    private final List<SearchEntity.Rows> singerRows = new ArrayList<>();

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_music;
    }

    @Override
    public void initView(View view) {
        hideLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        MylVirtualLayoutManager manager = new MylVirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        delegateAdapter = new DelegateAdapter(manager);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // Sections are added in on-screen order: albums, then songs, then singers.
        adapters.add(new SearchMusicAlbumAdapter(getContext(), new LinearLayoutHelper(), 2, albumRows));
        SearchMusicSingerAdapter songs = new SearchMusicSingerAdapter(getContext(), new LinearLayoutHelper(), 0, songRows);
        songs.addChildClickViewIds(R.id.c_wrap);
        // The tapped position is read from songRows, the list this section was built on.
        songs.setOnItemChildClickListener((a, v, position) -> MusicPlayer2.play(EntityConverter.getMusicInfo(songRows.get(position))));
        adapters.add(songs);
        SearchMusicSingerAdapter singers = new SearchMusicSingerAdapter(getContext(), new LinearLayoutHelper(), 1, singerRows);
        singers.addChildClickViewIds(R.id.c_wrap);
        singers.setOnItemChildClickListener((a, v, position) -> MusicPlayer2.play(EntityConverter.getMusicInfo(singerRows.get(position))));
        adapters.add(singers);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(layout -> {
            searchParam = SearchParamStore.getParam("music_all");
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchKeywords(searchParam.getKeyword());
        });
        // Stays off until addRows sees a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            searchParam = SearchParamStore.getParam("music_all");
            // There is no row-count guard here; load more can only fire once addRows has enabled
            // it.
            searchKeywords(searchParam.getKeyword());
        });
        initialized = true;
    }

    @Override
    public void lazyInit() {
        initialized = true;
    }

    final void searchKeywords(String keyword) {
        // Requires searchParam to be set; every call in this class sets it first.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_search_appGlobal");
        params.put("searchValue", keyword);
        params.put("pageNum", String.valueOf(searchParam.getPageNum()));
        params.put("pageSize", String.valueOf(searchParam.getPageSize()));
        params.put("searchType", "music_all");
        params.put("sortType", searchParam.getSortType());
        params.put("pagingParam", searchParam.getPagingParam());
        params.put("version", "2.0");
        RetrofitClient.getInstance().create(SearchApi.class).fenvino_service_search_appGlobal(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SearchEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<SearchEntity> response) {
                        // TokenManager calls onRequest to repeat the search with the same keyword,
                        // or onSuccess to apply the page. finishLoadMore runs after either path.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                searchKeywords(keyword);
                            }

                            @Override
                            public void onSuccess() {
                                // Page 1, or no searchParam yet, goes through setData, which
                                // empties the sections first; later pages are appended.
                                if (searchParam != null && searchParam.getPageNum() != 1) {
                                    addRows(response.getData());
                                } else {
                                    setData(response.getData());
                                }
                            }
                        });
                        finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishLoadMore();
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // No load-more check here, since addRows already set it from the page
                        // size.
                        hideLoading();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_search_appGlobal");
                    }
                });
    }

    /**
     * Starts the sections over with a first page. Without an entity, or before initView has found
     * the views, nothing changes. The sort list is stored even when the page is empty; in that
     * case the emptied sections are redrawn and the no-result view is shown.
     */
    public void setData(SearchEntity entity) {
        if (entity == null || noResultView == null) {
            return;
        }
        albumRows.clear();
        songRows.clear();
        singerRows.clear();
        if (searchParam == null) {
            searchParam = SearchParamStore.getParam("music_all");
        }
        searchParam.setSortEntities(entity.getSortList());
        if (entity.getRows() == null || entity.getRows().isEmpty()) {
            delegateAdapter.notifyDataSetChanged();
            noResultView.setVisibility(View.VISIBLE);
            return;
        }
        noResultView.setVisibility(View.GONE);
        addRows(entity);
    }

    /** Sorts the rows of a page into their sections and moves on to the next page. */
    private void addRows(SearchEntity entity) {
        if (entity == null || entity.getRows() == null) {
            return;
        }
        // Rows of type "album" and "singer" go to their own sections; any other type, null
        // included, counts as a song.
        for (SearchEntity.Rows row : entity.getRows()) {
            if ("album".equals(row.getType())) {
                albumRows.add(row);
            } else if ("singer".equals(row.getType())) {
                singerRows.add(row);
            } else {
                songRows.add(row);
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
        delegateAdapter.notifyDataSetChanged();
        // Page number and paging token advance only when the response had a row list.
        searchParam.setPageNum(searchParam.getPageNum() + 1);
        searchParam.setPagingParam(entity.getPagingParam());
        // A full page suggests more: with page size 20, 20 rows enable load more and 12 rows
        // disable it.
        refreshLayout.setEnableLoadMore(entity.getRows().size() >= searchParam.getPageSize());
    }

    /**
     * Does nothing before initView has created the delegate adapter.
     */
    public void clearData() {
        if (delegateAdapter != null) {
            albumRows.clear();
            songRows.clear();
            singerRows.clear();
            delegateAdapter.notifyDataSetChanged();
            noResultView.setVisibility(View.GONE);
        }
    }

    /** Searches again when the tab is shown and the keyword changed since its last search. */
    public void changeSelect() {
        if (!initialized) {
            return;
        }
        SearchParam param = SearchParamStore.getParam("music_all");
        // Only a keyword different from the one stored in the "music_all" entry resets it and
        // searches again, so reopening the tab keeps its rows.
        if (!SearchParamStore.keyword.equals(param.getKeyword())) {
            searchParam = param;
            param.setPageNum(1);
            param.setPagingParam("0");
            param.setKeyword(SearchParamStore.keyword);
            showLoading();
            searchKeywords(SearchParamStore.keyword);
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            // Both are ended because one response may answer either a refresh or a load more.
            refreshLayout.finishRefresh();
        }
    }
}
