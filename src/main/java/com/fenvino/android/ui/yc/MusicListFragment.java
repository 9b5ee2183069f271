/*
 * Shows a paged, pull-to-refresh list of competition compositions, lets the user play an entry or
 * open its lyrics, and lets them vote for it. getMusicList and searchMusicList send the shared
 * requestParams map and subscribe CompositionListObserver or SearchListObserver, whose callbacks
 * write into musicList, pageNum and the adapter. Refresh and sort changes reset paging through
 * resetRequestData and load with type 1. onLoadMore appends with type 2, using the last row as a
 * cursor. Votes go through toVote and VoteObserver, and onActivityResult replays a vote from
 * pendingVoteMusic when voteRequestCode comes back with RESULT_OK.
 */
package com.fenvino.android.ui.yc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenvino.android.api.ActivityApi;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.WrapContentLinearLayoutManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

/**
 * 歌曲列表页，存放recyclerview
 */
public class MusicListFragment extends LazyFragment implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    MusicListAdapter adapter;
    /**
     * Shared with the observers and callbacks; the adapter is built over this same list object, so
     * it is cleared and refilled in place rather than replaced.
     */
    List<YCMusic> musicList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    //文案
    private String adWord;
    private String typeId;
    private String typeIdent;
    //歌词类型的标识
    private String lyricsTypeIdent = "2";
    private String processId;
    /**
     * One map is reused for every list and search request. Its entries are overwritten in place,
     * not removed, so searchParam keeps its value until searchMusicList or searchClear writes it
     * again.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_competition_getCompositionList");
    /**
     * Rows per page; also the unit the observers and onLoadMore use to decide whether another page
     * can exist.
     */
    int pageSize = 15;

    /**
     * 排序
     */
    private String sortType = "0";

    /**
     * 搜索关键字
     */
    private String searchKeyword = "";

    @Override
    public int getLayoutById() {
        return R.layout.fragment_musiclist;
    }


    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.smart);
    }

    @Override
    public void initData() {
        super.initData();

        // getArguments() must be non-null here; the four values are read once and reused for every
        // request and vote.
        processId = getArguments().getString("processId");
        typeId = getArguments().getString("typeId");
        adWord = getArguments().getString("adWord");
        typeIdent = getArguments().getString("typeIdent");
        // Fills every request field except type and searchParam, which getMusicList and
        // searchMusicList set on each call.
        requestParams.put("version", "3.0");
        requestParams.put("competitionId", AppGlobals.competitionId);
        requestParams.put("processId", processId);
        requestParams.put("sortType", sortType);
        requestParams.put("typeId", typeId);
        requestParams.put("pageSize", pageSize + "");
        requestParams.put("createTime", "0");
        // pageNum is 1 at this point, so the first request asks for page 1 with a zero cursor.
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("pagingMode", "down");
        requestParams.put("dynamicId", "0");


        //初始化adapter
        initAdapter();
        // Clearing after the adapter is built still affects the adapter, because it holds this
        // same list instance.
        musicList.clear();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // REFRESH_FOOTER_FINISH is a static field of ClassicsFooter, so the empty text applies to
        // footers created afterwards, including the one just below.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
    }

    private void initAdapter() {
        adapter = new MusicListAdapter(musicList,typeIdent);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.btn_vote);
        /**
         * 点击投票，弹出投票提示
         */
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            YCMusic musicListBean = musicList.get(position);
            VoteDialog voteDialog = new VoteDialog(getActivity());
            if (musicListBean.getAudioInfo() != null) {
                StringBuilder builder = new StringBuilder("您即将投票给作品\n");
                String audioName = musicListBean.getSongName();
                if (!StringUtils.isTrimEmpty(audioName)) {
                    builder.append("《").append(audioName).append("》");
                }
                voteDialog.setContentStr(builder.toString());
                voteDialog.setSecedTitle(adWord);
            }
            voteDialog.setOnClickListener(new VoteClickListener(this, musicListBean, position));
            voteDialog.show();
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            YCMusic musicListBean = musicList.get(position);
            // The play flag is set before the audio-info check, so an item without audio is still
            // marked as playing.
            musicListBean.setPlay(true);
            if (null == musicListBean.getAudioInfo()) {
                return;
            }
            // Copies song, author, school and type details onto the AudioInfo object, so the
            // player or lyrics screen gets everything from that one object.
            musicListBean.getAudioInfo().setAudioName(musicListBean.getSongName());
            musicListBean.getAudioInfo().setDynamicId(musicListBean.getDynamicId());
            musicListBean.getAudioInfo().setDynamicType(musicListBean.getDynamicType());
            musicListBean.getAudioInfo().setTypeIdent(typeIdent);
            if (null != musicListBean.getUserInfo()) {
                musicListBean.getAudioInfo().setAuthor(musicListBean.getUserInfo().getAccountNickname());
                musicListBean.getAudioInfo().setAuthorId(musicListBean.getUserInfo().getUserId());
            }
            if (null != musicListBean.getEduInfo()) {
                musicListBean.getAudioInfo().setSchool(musicListBean.getEduInfo().getFirstOrgName());
            }
            // Lyrics entries open YCLyricsActivity with the AudioInfo; any other type starts
            // playback.
            if (lyricsTypeIdent.equals(typeIdent)) {
                Intent intent = new Intent(getActivity(), YCLyricsActivity.class);
                intent.putExtra("data", musicListBean.getAudioInfo());
                startActivity(intent);
            } else {
                MusicPlayer.get().addAndPlay(musicListBean.getAudioInfo());
                // With floating-window permission the music dialog opens at once; otherwise the
                // permission prompt is shown and its callback opens the dialog.
                if (PermissionUtils.checkPermission(getContext())) {
                    MusicDialog.getInstance().show(musicListBean.getAudioInfo());
                } else {
                    MusicDialog.showPermissionFloat(getActivity(), "浮窗权限未获取", "你的手机没有授权获得浮窗权限，浮窗不能正常使用", result -> MusicDialog.getInstance().show(musicListBean.getAudioInfo()));

                }
            }
        });
    }

    /**
     * Next page to request; starts at 1, is reset by resetRequestData and is incremented by the
     * list callbacks after each successful page.
     */
    int pageNum = 1;


    /**
     * Index of the row to mark as playing after a list reload; -1 means none.
     */
    int playingIndex = -1;

    /**
     * 切换排序方式
     */
    public void update(String sortType) {
        // Only "0" and "1" write the new sort into requestParams and reload from page 1; any other
        // value is stored in sortType but not sent.
        this.sortType = sortType;
        if ("0".equals(sortType)) {
            requestParams.put("sortType", this.sortType);
            resetRequestData();
            musicList.clear();
            getMusicList(1);
        } else if ("1".equals(sortType)) {
            requestParams.put("sortType", this.sortType);
            resetRequestData();
            musicList.clear();
            getMusicList(1);
        }
    }

    public String getSortType() {
        return sortType;
    }

    @Override
    public void lazyInit() {
        // First load when the fragment becomes visible; type 1 replaces the list.
        getMusicList(1);
    }

    /**
     * Puts paging back to page 1 and the cursor fields to "0", the same values initData uses for
     * the first request.
     */
    private void resetRequestData() {
        pageNum = 1;
        requestParams.put("pageNum", String.valueOf(1));
        requestParams.put("createTime", "0");
        requestParams.put("dynamicId", "0");
    }

    final void getMusicList(int loadType) {
        // type must match the endpoint, because searchMusicList switches it to the search name on
        // the shared map.
        requestParams.put("type", "fenvino_service_competition_getCompositionList");
        // The request runs on the io scheduler and the observer runs on the main thread, where it
        // touches views and the adapter.
        RetrofitClient.getInstance().create(ActivityApi.class).fenvino_service_competition_getCompositionList(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompositionListObserver(this, loadType));
    }

    final void setEnableLoadMore(boolean able) {
        // Observers can finish when refreshLayout is not set; the null check skips the call then.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(able);
        }
    }

    final void finishLoadMoreAndRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int size = musicList.size();
        // Asks for more only when the list is non-empty and holds at least every earlier full
        // page; e.g. pageNum 3 needs 30 or more rows.
        if (size >= (pageNum - 1) * pageSize && size > 0) {
            YCMusic musicListBean = musicList.get(size - 1);
            // pageNum was already bumped by the last success, so it names the next page; the last
            // row's publish time and dynamicId act as the cursor.
            requestParams.put("pageNum", String.valueOf(pageNum));
            requestParams.put("createTime", musicListBean.getPublishTime());
            requestParams.put("dynamicId", musicListBean.getDynamicId());
            // The endpoint is chosen by the searchParam left in requestParams, while onRefresh
            // decides by searchKeyword.
            if (StringUtils.isEmpty(requestParams.get("searchParam"))) {
                getMusicList(2);
            } else {
                searchMusicList(2);
            }
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts from page 1 on whichever endpoint matches the current keyword.
        resetRequestData();
        if (StringUtils.isTrimEmpty(searchKeyword)) {
            getMusicList(1);
        } else {
            searchMusicList(1);
        }
    }

    public void search(String text) {
        // Blank or whitespace-only text is ignored, leaving the current list and keyword as they
        // are.
        if (!StringUtils.isTrimEmpty(text)) {
            searchKeyword = text;
            resetRequestData();
            showLoading();
            searchMusicList(1);
        }
    }

    public void clearSearchText() {
        // Clears only the keyword; searchParam in requestParams keeps its last value.
        searchKeyword = "";
    }

    public void searchClear() {
        // Does nothing unless a keyword is set; otherwise it empties both the keyword and
        // searchParam and reloads the plain list from page 1.
        if (!StringUtils.isEmpty(searchKeyword)) {
            searchKeyword = "";
            resetRequestData();
            requestParams.put("searchParam", "");
            getMusicList(1);
        }
    }

    final void searchMusicList(int loadType) {
        // The keyword is written on every search call, so load-more and refresh reuse it.
        requestParams.put("searchParam", searchKeyword);
        requestParams.put("type", "fenvino_service_competition_searchCompositionList");
        RetrofitClient.getInstance().create(ActivityApi.class).fenvino_service_competition_searchCompositionList(requestParams).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchListObserver(this, loadType));
    }

    /**
     * Item whose vote onActivityResult replays; together with pendingVotePosition it must be set
     * before that result arrives, and a null value skips the replay.
     */
    YCMusic pendingVoteMusic = null;
    /**
     * Request code that VoteObserver passes to TokenManager.dealStatus; onActivityResult replays a
     * vote only for this code with RESULT_OK.
     */
    int voteRequestCode = 100;
    int pendingVotePosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == voteRequestCode) {
            if (pendingVoteMusic != null) {
                toVote(pendingVoteMusic, pendingVotePosition);
            }
        }
    }

    final void toVote(YCMusic musicListBean, int position) {
        // Each vote uses a fresh parameter map, so it leaves the paging state in requestParams
        // untouched.
        Map<String, String> voteParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_competition_voteComposition");
        voteParams.put("processId", processId);
        voteParams.put("typeId", typeId);
        voteParams.put("dynamicId", musicListBean.getDynamicId());
        voteParams.put("competitionId", AppGlobals.competitionId);
        RetrofitClient.getInstance().create(ActivityApi.class).fenvino_service_competition_voteComposition(voteParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VoteObserver(this, musicListBean, position));
    }


}
