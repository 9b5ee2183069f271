/*
 * Shows one user's music and album posts for a single type and year as a paged list, and keeps the
 * rows in step with the shared music player. initData reads the arguments, builds the adapter and
 * listeners in init, registers with the player and the event bus, fills the request map and loads
 * the first page. getSpaceData then replaces or appends rows and decides whether more can load.
 * page, removedCount and sortValue are shared by the load-more triggers, deletions and the
 * response handler, while playingMusic and clickedPosition tie player events and like updates to
 * rows. onDestroy undoes both registrations.
 */
package com.fenvino.android.ui.main.space;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.SpaceApi;
import com.fenvino.android.dialog.AttachDeletePopup;
import com.fenvino.android.dialog.ConfirmDialog2;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.YCMusic.MusicInfo;
import com.fenvino.android.feed.AlbumDeleter;
import com.fenvino.android.feed.DynamicDeleter;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * Implements the player callbacks so that track changes, starts and pauses redraw the playing
 * marker on the matching row.
 */
public class AccountMusicFragment extends BaseFragment implements PlayEventListener {

    private RecyclerView recyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    SpaceMusicAdapter adapter;
    /**
     * One map is reused for every request. setRequestData fills its fixed fields once and
     * load-more only overwrites sortValue, so every page is asked for with the same user, type and
     * year.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamic");

    /**
     * Index into the adapter data of the last tapped row. notifyLikeChange updates only this row,
     * so a like event for any other post is ignored.
     */
    private int clickedPosition;// 点击的条目
    private Disposable subscription;

    public AccountMusicFragment() {
    }

    /**
     * Counts pages requested so far. More pages are expected while loaded rows plus removedCount
     * reach page * pageSize: 12 rows after page 1 lets page 2 load, 7 rows does not.
     */
    int page = 1;
    int pageSize = 12;
    /**
     * Deleted rows are added back in that check, so removing 2 of 24 loaded rows still gives 22 +
     * 2 >= 24 and keeps paging on.
     */
    int removedCount = 0;// 删除个数
    /**
     * Cursor taken from each response and sent back as sortValue with the next page request;
     * setRequestData resets it.
     */
    String sortValue = "0";
    /**
     * Track the list compares against by dynamicId to decide which row shows the playing style.
     */
    private MusicInfo playingMusic;
    private String searchYear = "";
    private String userId;
    private String resType;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // Without a network only a toast is shown; otherwise page 1 is requested again, which
        // replaces the list.
        if (!NetworkUtil.isNetAvailable(requireContext().getApplicationContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getSpaceData(1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // userId, searchYear and resType come from the bundle built in
        // AccountMusicTabFragment.getItem.
        userId = getArguments().getString("userId");
        searchYear = getArguments().getString("searchYear");
        resType = getArguments().getString("resType");
        hideLoading();
        // init must run before getSpaceData, since the response callbacks use adapter and
        // mSmartRefreshLayout.
        init();
        MusicPlayer.get().addOnPlayEventListener(this);
        subscribe();
        setRequestData();
        // The current track is only remembered while something is playing, so a paused track gets
        // no marker on the first load.
        if (MusicPlayer.get().isPlaying()) {
            playingMusic = MusicPlayer.get().getPlayMusic();
        }
        getSpaceData(1);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = view.findViewById(R.id.smart);
    }

    public void getSpaceData(int requestType) {
        // Without a userId nothing is requested and the loading state is left as it is.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamic2(requestParams).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MylObserver<SpaceEntity, MRequest>() {


                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onNext(MbaseResponse<SpaceEntity> baseResponse) {
                    super.onNext(baseResponse);
                    TokenManager.INSTANCE.dealStatus(baseResponse, getContext(), new RequestCallback() {

                        @Override
                        public void onSuccess() {

                            // sortValue is taken from any response with a row list, even one that
                            // has zero rows.
                            if (baseResponse.getData() != null && baseResponse.getData().getRows() != null) {
                                sortValue = baseResponse.getData().getSortValue();

                                // Rows are marked against the player before they reach the
                                // adapter. requestType 1 replaces the whole list and any other
                                // value appends.
                                if (baseResponse.getData().getRows().size() > 0) {
                                    setPlayingState(baseResponse.getData().getRows());
                                    if (requestType == 1) {
                                        adapter.setList(baseResponse.getData().getRows());
                                    } else {
                                        adapter.addData(baseResponse.getData().getRows());
                                    }
                                }

                            }

                            // An empty adapter after the response shows the no-data view with the
                            // server's desc. Otherwise the footer gets the page number and the
                            // count just received.
                            if (adapter.getData().size() == 0) {
                                showNoData(baseResponse.getDesc());
                            } else {
                                hideLoading();
                                int size = 0;
                                if (baseResponse.getData() != null && baseResponse.getData().getRows() != null) {
                                    size = baseResponse.getData().getRows().size();
                                }
                                adapter.addMylFooterView(page, pageSize, size);

                            }
                        }

                        @Override
                        public void onRequest() {
                        }
                    });

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The error view only replaces an empty list. A failed load-more rolls page
                    // back, so the next trigger asks for the same page again.
                    if (adapter.getData().size() == 0) {
                        showNetError();
                    }
                    if (requestType != 1) {
                        page--;
                    }
                    finishLoadMoreAndRefresh();
                }

                @Override
                public void onComplete() {

                    // Example: page 2 with 20 rows and no deletions gives 20 < 24, so load-more is
                    // switched off; 24 rows keep it on.
                    if (adapter.getData().size() + removedCount < page * pageSize) {
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mSmartRefreshLayout.setEnableLoadMore(true);
                    }
                    finishLoadMoreAndRefresh();
                }

                @Override
                public MRequest onType() {
                    return new MRequest("fenvino_service_space_dynamic");
                }

            });
    }

    /**
     * 隐藏 播放 或 停止 样式
     */
    private void setNoPlay() {
        // Only the flags are cleared; the caller redraws the rows.
        if (adapter != null && adapter.getData() != null) {
            for (SpaceEntity.SpaceBean item : adapter.getData()) {
                item.setPlaying(false);
            }
        }
    }

    /**
     * 设置当前歌曲的播放状态
     */
    private void setPlayOrPase(boolean isPlaying) {
        // Every row is cleared first, and then only rows whose dynamicId equals the current track
        // get the new state. The list is then redrawn. With no current track
        // nothing changes.
        boolean isHas = false;
        if (adapter != null && adapter.getData() != null && playingMusic != null) {
            for (SpaceEntity.SpaceBean item : adapter.getData()) {
                item.setPlaying(false);
                if (!StringUtils.isTrimEmpty(item.getDynamicId()) && item.getDynamicId().equals(playingMusic.getDynamicId())) {
                    isHas = true;
                    item.setPlaying(isPlaying);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载数据时设置播放显示
     */
    final void setPlayingState(List<SpaceEntity.SpaceBean> data) {
        // Works on the incoming page before it is added, so no notify call is needed. The state
        // comes from the player at that moment.
        if (playingMusic != null) {
            for (SpaceEntity.SpaceBean item : data) {
                item.setPlaying(false);
                if (!StringUtils.isTrimEmpty(item.getDynamicId()) && item.getDynamicId().equals(playingMusic.getDynamicId())) {
                    item.setPlaying(MusicPlayer.get().isPlaying());
                }
            }
        }
    }

    final void finishLoadMoreAndRefresh() {
        // Only the load-more spinner is stopped; pull-to-refresh is disabled in init.
        mSmartRefreshLayout.finishLoadMore();
    }

    private void init() {
        showLoading();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Viewing one's own space passes mode 1 to the adapter; anyone else's passes 0.
        boolean isSelf = AppGlobals.userId.equals(userId);
        adapter = new SpaceMusicAdapter(getActivity(), isSelf ? 1 : 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Stored for notifyLikeChange, which later applies like events from a detail
                // screen to this row.
                clickedPosition = position;

                SpaceEntity.SpaceBean spaceBean = AccountMusicFragment.this.adapter.getData().get(position);
                // Album rows open the album screen with the post's dynamicId as albumId. Music
                // rows are played in place.
                if ("album".equals(spaceBean.getDynamicType())) {
                    Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", spaceBean.getDynamicId());
                    startActivity(intent);
                } else if ("music".equals(spaceBean.getDynamicType())) {
                    // All markers are cleared and only the tapped row is marked, then only that
                    // row is redrawn.
                    setNoPlay();
                    spaceBean.setPlaying(true);
                    MusicInfo mi = EntityConverter.getMusicInfo(spaceBean);
                    if (mi != null) {
                        playingMusic = mi;
                        MusicPlayer.get().addAndPlay(mi);
                        MusicDialog.getInstance().show(mi);
                    }
                    AccountMusicFragment.this.adapter.notifyItemChanged(position);
                }
            }

        });
        // The more button opens the delete popup anchored at that button.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            SpaceEntity.SpaceBean spaceBean = adapter.getData().get(position);
            showAttochPop(view, spaceBean, position);
        });
        recyclerView.setAdapter(adapter);

        this.adapter.removeAllHeaderView();

        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // Pull-to-refresh is off, so new rows only arrive through the two load-more triggers
        // below.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Same threshold as onComplete: page only advances when the last page came back
                // full, and the cursor from the last response is sent with the request.
                if (adapter.getData().size() + removedCount >= page * pageSize) {
                    page++;
                    if (adapter.getData().size() > 0) {
                        requestParams.put("sortValue", sortValue);
                        getSpaceData(2);
                    } else {
                        // With an empty list the spinner is stopped and nothing is requested.
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }

            }
        });
        // Scrolling near the end runs the same check and request as the footer listener.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size() + removedCount >= page * pageSize) {
                    page++;
                    if (adapter.getData().size() > 0) {
                        requestParams.put("sortValue", sortValue);
                        getSpaceData(2);
                    }
                }
            }
        });

    }

    private void deleteDynamic(SpaceEntity.SpaceBean item, int position) {
        if (item != null) {
            showProgress();
            // Music rows are deleted through DynamicDeleter and album rows through AlbumDeleter.
            // Both hide the progress on error and leave the list untouched.
            if ("music".equals(item.getDynamicType())) {
                new DynamicDeleter().deleteDynamicRequest(getActivity(), item.getDynamicId(), "music", new DynamicDeleter.DynamicDeleteListener() {
                    @Override
                    public void onError() {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.showToastText(msg);

                        hideProgress();
                        // On success the row is removed at the position captured when the popup
                        // opened. removedCount grows by one so the paging thresholds still match
                        // the server's page count.
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                        removedCount = removedCount + 1;
                    }

                });
            } else if ("album".equals(item.getDynamicType())) {
                new AlbumDeleter().deleteDynamicRequest(getActivity(), item.getDynamicId(), new AlbumDeleter.AlbumDeleteListener() {
                    @Override
                    public void onError() {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.showToastText(msg);

                        hideProgress();
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                        removedCount = removedCount + 1;
                    }

                });
            }
        }
    }

    private void setRequestData() {
        // Called once from initData. The cursor is reset so the first request starts from its
        // initial value, and pageSize is sent as text.
        sortValue = "0";
        this.requestParams.put("version", "2.0");
        this.requestParams.put("searchId", userId);
        this.requestParams.put("searchType", resType);
        this.requestParams.put("endTime", "0");
        this.requestParams.put("sortValue", sortValue);
        this.requestParams.put("sortType", "0");
        this.requestParams.put("pageSize", String.valueOf(pageSize));
        this.requestParams.put("searchTime", searchYear);
    }

    private void showAttochPop(View v, SpaceEntity.SpaceBean bean, int position) {
        // isDestroyOnDismiss makes each tap on the more button build a fresh popup.
        new XPopup.Builder(getActivity()).atView(v).isDestroyOnDismiss(true).hasShadowBg(false).asCustom(new AttachDeletePopup(getContext(), false, new AttachDeletePopup.AttachDeleteListener() {
            @Override
            public void onCancle() {
                bean.setHideIcon(false);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
            }

            @Override
            public void onSure() {

                // onSure only opens the confirm dialog; the deletion waits for that dialog's
                // button.
                showDeleteDialog(bean, position);
                bean.setHideIcon(false);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);

            }
        })).show();
        // The row hides its more icon while the popup is open; both onCancle and onSure show it
        // again.
        bean.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    private void showDeleteDialog(SpaceEntity.SpaceBean bean, int position) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
        dialog.setTitle("确认删除这条动态吗？");
        dialog.setOnButtonClickListener(() -> {
            deleteDynamic(bean, position);

        });
        dialog.show();
    }

    private void subscribe() {
        // Events are observed on the main thread because notifyLikeChange changes the adapter.
        // RxBusHelper keeps the Disposable so that unSubscribe can release it.
        subscription = RxBus.getDefault().toObservable(BusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(busEvent -> {
            // 处理订阅事件
            if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(busEvent.getAction())) {

                if (busEvent.getData() != null && busEvent.getData() instanceof SpaceEvent) {
                    notifyLikeChange(((SpaceEvent) busEvent.getData()));
                }
            }
        });
        RxBusHelper.add(subscription);
    }

    private void unSubscribe() {
        RxBusHelper.remove(subscription);
    }

    private void notifyLikeChange(SpaceEvent event) {
        // Bounds are checked because deletions can leave clickedPosition past the end of the list.
        if (adapter != null && clickedPosition >= 0 && clickedPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean bean = adapter.getData().get(clickedPosition);
            if (!StringUtils.isEmpty(bean.getDynamicId()) && bean.getDynamicId().equals(event.getDynamicId())) {
                // 点赞数
                if (bean.getInterplay() != null) {
                    int likeNum = StringUtils.parseInt(bean.getInterplay().getLikeNum());
                    // Type 0 lowers the count but not below 0, and type 1 raises it: "5" with type
                    // 0 becomes "4", and "0" stays "0". Other types write back the same value.
                    if (event.getType() == 0) {
                        likeNum--;
                        if (likeNum < 0) {
                            likeNum = 0;
                        }
                    } else if (event.getType() == 1) {
                        likeNum++;
                    }
                    bean.getInterplay().setLikeNum(String.valueOf(likeNum));

                    // Off-screen rows are not redrawn; they show the new count the next time they
                    // are bound.
                    if (isInVisibleItem()) {
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + clickedPosition);
                    }
                }

            }
        }
    }

    private boolean isInVisibleItem() {
        // The cast holds because init always installs a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return clickedPosition >= layoutManager.findFirstVisibleItemPosition() && clickedPosition <= layoutManager.findLastVisibleItemPosition();
    }

    /**
     * 获取屏幕上可见条目的首尾位置
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] mLastVisiblePositions;// 存储最后出现在屏幕上的item的位置数组
        // Example with three spans: first positions [3,4,5] give 3, and last positions [9,11,10]
        // sorted give 11, so the result is {3, 11}.
        int spanCount = layoutManager.getSpanCount();
        mLastVisiblePositions = new int[spanCount];
        int[] mFirstVisiblePositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(mFirstVisiblePositions);
        layoutManager.findLastVisibleItemPositions(mLastVisiblePositions);

        int[] result = new int[2];
        result[0] = mFirstVisiblePositions[0];
        Arrays.sort(mLastVisiblePositions);// 无需循环比较取最大值
        result[1] = mLastVisiblePositions[mLastVisiblePositions.length - 1];

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations from initData are released here, or the player and the bus would keep
        // calling into a destroyed fragment.
        MusicPlayer.get().removeOnPlayEventListener(this);
        unSubscribe();
    }


    /**
     * Progress, buffering, stop, completion and prepared events leave the list unchanged.
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(MusicInfo musicInfo) {
        // A new track replaces playingMusic before the rows are matched, so the marker moves to
        // that track's row if it is in this list.
        this.playingMusic = musicInfo;
        setPlayOrPase(true);
    }

    @Override
    public void onPlayerStart() {
        setPlayOrPase(true);
    }

    @Override
    public void onPlayerPause() {
        // Pause sets every row, including the current track's, to the not-playing style.
        setPlayOrPase(false);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onStopPlay() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPrepared() {

    }
}
