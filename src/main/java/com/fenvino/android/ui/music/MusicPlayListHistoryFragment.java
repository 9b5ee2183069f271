/*
 * Shows one of three server lists of music, play history, liked or collected as chosen by the
 * listType argument, in a paged list that grows on pull-up, and lets the user play or delete a
 * row. getData picks the request; each getMy* method writes type and pagingParam into the shared
 * requestParams map and subscribes a matching observer, whose callback writes pagingParam,
 * pageIndex and rows back through dealData and dealBottom. As a player listener added in initData
 * and removed in onDestroy, it keeps each row's playing flag matched to the current track.
 */
package com.fenvino.android.ui.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.data.event.CommentEvent;
import com.fenvino.android.api.MusicService;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.feed.CollectionManager;
import com.fenvino.android.feed.LikeManager;
import com.fenvino.android.feed.PlayApi;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.bus.RxBus;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

public class MusicPlayListHistoryFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener, PlayEventListener {


    private RecyclerView recyclerView;

    private MusicPlayListHistoryAdapter adapter;

    /**
     * Shared by all three requests: resType and pageSize are set once in initData, while type and
     * pagingParam are overwritten before each call.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_musicInfo");

    private YCMusic.MusicInfo playingInfo;

    /**
     * Server paging cursor sent with each request, starting at "0" and replaced by the value each
     * successful response returns.
     */
    String pagingParam = "0";

    @Override
    public void onChange(YCMusic.MusicInfo item) {
        playingInfo = item;
        setPlayingState(musicList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStopPlay() {

    }


    /**
     * Rows loaded so far across all pages; the adapter is given this list in initView.
     */
    ArrayList<YCMusic> musicList = new ArrayList<>();

    /**
     * pageIndex is the next page to load, starting at 1 and advanced after each successful page;
     * pageSize goes into the request and into the load-more test.
     */
    int pageIndex = 1, pageSize = 15;

    private TextView titleView, countView;


    /**
     * 1 is play history, 2 likes, 3 collection; any other value makes getData send no request.
     */
    private int listType = 1;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_music_play_list;
    }


    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null){
            listType = getArguments().getInt("listType", 1);
        }
        requestParams.put("resType", "music");
        requestParams.put("pageSize", String.valueOf(pageSize));

        // Seeds the current track before the first page arrives so rows can be marked as playing.
        playingInfo = MusicPlayer.get().getPlayMusic();
        MusicPlayer.get().addOnPlayEventListener(this);
        // getData writes titleView, so initView must have bound the views before this runs.
        getData(1);

    }


    SmartRefreshLayout refreshLayout;


    @Override
    public void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_list_title);
        countView = rootView.findViewById(R.id.tv_list_count);
        refreshLayout = rootView.findViewById(R.id.smart);
        ImageView trashbin = rootView.findViewById(R.id.trashbin);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new MusicPlayListHistoryAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(musicList);
        adapter.setOnItemClickListener(MusicPlayListHistoryFragment.this);
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener(this);

        initSmart();
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        YCMusic baseMusic = musicList.get(position);
        if (baseMusic != null){
            // Rows without audio info are ignored; otherwise the row's id, name, type and singer
            // are copied onto its MusicInfo so setPlayingState can match the playing track back to
            // this row by resId.
            YCMusic.MusicInfo musicInfo = baseMusic.getAudioInfo();
            if (musicInfo == null){
                return;
            }
            musicInfo.setDynamicId(baseMusic.getResId());
            musicInfo.setAudioName(baseMusic.getSongName());
            musicInfo.setDynamicType(baseMusic.getResType());
            musicInfo.setAuthor(baseMusic.getSinger());
            if (baseMusic.getAudioInfo() != null){
                musicInfo.setCoverPath(baseMusic.getAudioInfo().getCoverPath());
                musicInfo.setAudioPath(baseMusic.getAudioInfo().getAudioPath());
                musicInfo.setLyrics(baseMusic.getAudioInfo().getLyrics());
            }

            MusicPlayer.get().addAndPlay(musicInfo);
            setPlayingState(musicList);
            this.adapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        YCMusic dynamic = musicList.get(position);
        if (dynamic != null){
            switch (view.getId()){
                case R.id.iv_delete:
                    // Deletion follows the same listType mapping as getData.
                    if (listType == 1){
                        deleteHisitory(dynamic);
                    }else if (listType == 3){
                        deleteCollection(dynamic);
                    }else if (listType == 2){
                        deleteLike(dynamic);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void deleteCollection(YCMusic dynamic) {
        CollectionManager collectionManager = new CollectionManager();
        // The row is removed only in the success callback; onError leaves the list as it is.
        collectionManager.commitCollection(getActivity(), 0, dynamic.getResId(), dynamic.getResType(), "", new CollectionManager.CollectionListener() {
            @Override
            public void onSuccess() {
                deleteRefresh(dynamic);
            }

            @Override
            public void onError(String msg) {

            }
        });
        // Posted as soon as the request is started, whether or not it later succeeds.
        BusEvent busEvent = new BusEvent("ACTION_MUSIC_COLLECTION", new CommentEvent());
        RxBus.getDefault().post(busEvent);
    }

    private void deleteHisitory(YCMusic dynamic) {
        PlayApi playApi = new PlayApi();
        playApi.deleteRes(getActivity(), dynamic.getResId(), dynamic.getResType(), new PlayApi.PlayDeleteListener() {
            @Override
            public void onSuccess() {
                deleteRefresh(dynamic);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void deleteLike(YCMusic dynamic) {
        LikeManager likeManager = new LikeManager();
        likeManager.commitLike(getActivity(), 0, dynamic.getResId(), dynamic.getResType(), "", new LikeManager.LikeListener() {
            @Override
            public void onSuccess() {
                deleteRefresh(dynamic);
            }

            @Override
            public void onError() {

            }
        });
        BusEvent busEvent = new BusEvent("ACTION_MUSIC_LIKE", new CommentEvent());
        RxBus.getDefault().post(busEvent);
    }

    /**
     * Removes the row by equality and redraws; when the last row goes, footers are removed and the
     * empty text shown. The count then shows the local size rather than the server total.
     */
    private void deleteRefresh(YCMusic dynamic){
        if (musicList != null){
            musicList.remove(dynamic);
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            if (musicList.size() == 0){
                adapter.removeAllFooterView();
                showNoData("这里没有内容");
            }
        }
        showCount(musicList.size()+"");
    }

    private void initSmart() {
        // A static footer text, so blanking it affects every ClassicsFooter created afterwards.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off; the list only grows through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Same test as the observers' onComplete: the next page is requested only when every
            // loaded page was full, and type 2 makes the callback append instead of clearing.
            if (musicList.size() >= (pageIndex - 1) * pageSize) {
                getData(2);
            } else {
                //直接关闭上拉加载
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * type becomes the observer's page; 1 clears the list before new rows are added, any other
     * value appends.
     */
    private void getData(int type) {
        if (listType == 2){
            titleView.setText("我的点赞");
            getMyLike(type);
        }else if (listType == 3){
            titleView.setText("我的收藏");
            getMyColletion(type);
        }else if (listType == 1){
            titleView.setText("历史播放");
            getMyHistory(type);
            // 我的播放

        }
    }

    /**
     * Each getMy* method runs the request on the io scheduler and delivers to its observer on the
     * main thread, where views are touched; the type value matches that observer's onType name.
     */
    final void getMyColletion(int type) {
        requestParams.put("type", "fenvino_service_collection_appointTypeResInfoList");
        requestParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(MusicService.class)
                .fenvino_service_collection_appointTypeResInfoList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionListObserver(this, type));
    }

    final void getMyHistory(int type) {
        requestParams.put("type", "fenvino_service_play_appointTypeResHistoryInfoList");
        requestParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(MusicService.class)
                .fenvino_service_play_appointTypeResHistoryInfoList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayHistoryObserver(this, type));
    }

    final void getMyLike(int type) {
        requestParams.put("type", "fenvino_service_thumb_appointTypeResInfoList");
        requestParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(MusicService.class)
                .fenvino_service_thumb_appointTypeResInfoList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeListObserver(this, type));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("onDestroy=" + this);
        // Matches addOnPlayEventListener in initData so the player stops calling into this
        // fragment.
        MusicPlayer.get().removeOnPlayEventListener(this);
    }

    /**
     * Each row's flag is cleared, then set when its resId equals the playing track's dynamicId;
     * blank resIds never match, and with no playing track the flags stay as they were.
     */
    private void setPlayingState(List<YCMusic> list) {
        if (playingInfo != null) {
            for (YCMusic item : list) {
                item.setPlay(false);
               if (!StringUtils.isTrimEmpty(item.getResId()) && item.getResId().equals(playingInfo.getDynamicId())) {
                    item.setPlay(true);
                }
            }
        }
    }

    private void showCount(String count){
        countView.setText("("+count+")");
    }

    /**
     * Callers only pass responses with non-null data. An empty list shows the server's desc as
     * empty text; otherwise the footer receives the page just loaded (pageIndex - 1, as pageIndex
     * was already advanced), the page size and this page's row count. The count label shows the
     * server total, or 0 when blank.
     */
    final void dealBottom(MbaseResponse<YCMusicData> response){
        int resultSize = response.getData().getRows() == null ? 0 : response.getData().getRows().size();
        if (musicList.size() == 0){
            //第一页就无数据，给无数据文案提示
            showNoData(response.getDesc());
        }else {
            //有数据，在底部添加暂无更多内容
            hideLoading();
            adapter.addMylFooterView(pageIndex - 1, pageSize, resultSize, response.getDesc());
        }
        if (response.getData() != null) {
            if (StringUtils.isTrimEmpty(response.getData().getTotal())){
                showCount("0");
            }else {
                showCount(response.getData().getTotal());
            }
        }
    }

    /**
     * Only the new rows get their playing flag set; older rows were marked when they arrived or by
     * onChange.
     */
    final void dealData(List<YCMusic> result){
        musicList.addAll(result);
        setPlayingState(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the observers after completion or error to stop the load-more animation.
     */
    final void finishSamrt(){
        refreshLayout.finishLoadMore();
    }

}
