/*
 * Shows one album's detail screen: header data, a paged song list, and like, comment, share and
 * play actions. initData reads albumId and shareId from the intent, prepares the views, then
 * getAlbumInfo fetches the header. Only its successful result calls getMusicData, so the song list
 * always follows the header. Song pages go into musicRankAdapter, with pageNum and the
 * server-returned pagingParam carried between requests and reset on pull-to-refresh. currentMusic
 * is shared by list loading, row taps and the play-all button, so the row matching the player's
 * track is flagged as playing. A bus subscription bumps the comment count and is removed in
 * onDestroy.
 */
package com.fenvino.android.ui.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.MusicService;
import com.fenvino.android.databinding.ActivityMusicAlbumInfoBinding;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MusicAlbumInfoEntity;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.feed.LikeManager;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.comment.CommentListPop;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.base.BaseActivity;
import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class MusicAlbumInfoActivity extends BaseActivity<ActivityMusicAlbumInfoBinding, MusicAlbumInfoViewModel> implements View.OnClickListener {

    /**
     * Request parameters for the song list, kept as a field and reused for every page;
     * getMusicData overwrites the same four keys on each call rather than building a new map.
     */
    private Map<String, String> option = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_queryAppAlbumMusicList");
    private String albumId;
    private String shareId;
    private MusicRankAdapter musicRankAdapter;
    private MusicAlbumInfoEntity albumInfoEntity;
    /**
     * Paging cursor that the server returns in each list response and that is sent back on the
     * next request; "0" is the starting value, which resetRequest restores.
     */
    private String pagingParam = "0";
    private int pageSize = 20;
    /**
     * Number of the next page to load. At 1, the list is cleared before the response rows are
     * added; dealMusicData increments it after each response that has data.
     */
    private int pageNum = 1;
    /**
     * Running sum of vertical scroll deltas from the song list, used only to fade in the title
     * bar.
     */
    private int offSet = 0;
    private Disposable mSubscription;

    /**
     * Track the list marks as playing. It is set at startup only when the player is already
     * playing, and replaced whenever a row tap or the play-all button starts playback.
     */
    private YCMusic.MusicInfo currentMusic;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_music_album_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Both ids are read before getAlbumInfo, whose request carries them.
        albumId = getIntent().getStringExtra("albumId");
        shareId = getIntent().getStringExtra("shareId");
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        // Runs after the translucent status bar is requested, so the title bar grows by the status
        // bar height and its content sits below it.
        setHeightAndPadding(this, binding.rlTitle);
        // initView must come before getAlbumInfo: the list request started from the header result
        // uses musicRankAdapter in its callbacks.
        initView();
        // Captured before the list loads, so dealMusicData can flag the matching row on the first
        // page.
        if (MusicPlayer.get().isPlaying()){
            currentMusic = MusicPlayer.get().getPlayMusic();
        }
        getAlbumInfo();
        subscribeMsg();
    }

    /**
     * Fetches the album header. On success dealAlbumInfo fills the header and starts the song
     * list; on error the whole-page state layout shows the network error view, and tapping that
     * view calls this method again.
     */
    private void getAlbumInfo() {
        Map<String, String> options = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_appAlbumDetail");
        options.put("albumId", albumId);
        options.put("shareId", shareId);
        RetrofitClient.getInstance().create(MusicService.class)
                .fenvino_service_music_appAlbumDetail(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicAlbumInfoEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_appAlbumDetail");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<MusicAlbumInfoEntity> response) {
                        super.onNext(response);
                        // dealStatus chooses between the two callbacks: onRequest runs this same
                        // request again, and onSuccess hands the data on.
                        TokenManager.INSTANCE.dealStatus(response, MusicAlbumInfoActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getAlbumInfo();
                            }

                            @Override
                            public void onSuccess() {
                                dealAlbumInfo(response.getData());
                            }
                        });
                    }
                });
    }

    /**
     * Fills the header from the album entity and then starts the first song-list request, so list
     * loading depends on this method.
     */
    private void dealAlbumInfo(MusicAlbumInfoEntity data) {
        binding.clContent.setVisibility(View.VISIBLE);
        albumInfoEntity = data;
        binding.tvTitle.setText(data.getAlbumName());
        binding.tvAuthor.setText(data.getSinger());
        binding.tvDesc.setText(data.getIntroduce());
        // An isThumb of "1" shows the liked icon; any other value, including null, shows the plain
        // one.
        if ("1".equals(data.getIsThumb())) {
            binding.ivLike.setImageResource(R.drawable.dianzan_icon);
        } else {
            binding.ivLike.setImageResource(R.drawable.like_white);
        }
        binding.tvLikeNum.setText(StringUtils.formatNum2W(data.getThumbNum()));
        binding.tvCommentNum.setText(StringUtils.formatNum2W(data.getTotalCommentNum()));
        binding.tvShareNum.setText(StringUtils.formatNum2W(data.getShareNum()));
        binding.tvSongNum.setText(data.getMusicNum()+"首");
        // Image loads use this activity as context, so they are skipped once it is finishing.
        if (!isFinishing()) {
            ImageUtils.loadRound(this, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, binding.ivCoverShadow, 4f);

            ImageUtils.loadRoundCoverClip(this, "https://img.media.example/v1/AUTH_YOUR_ACCOUNT_ID/" + data.getCoverPath(), R.drawable.shape_transparent, binding.ivCover, 4f);
            ImageUtils.loadRoundAndBlur4View(this, "https://img.media.example/v1/AUTH_YOUR_ACCOUNT_ID/" + data.getCoverPath(), R.drawable.shape_gray_devider, 0f, binding.ivBackground);
            binding.ivDisc.setVisibility(View.VISIBLE);
        }
        getMusicData();
    }

    /**
     * Requests one page of songs with the current cursor. Success goes to dealMusicData. An error
     * shows the list's network-error view only when no rows are loaded yet, so a failed later page
     * keeps the existing rows. Both paths end the refresh or load-more spinner.
     */
    private void getMusicData() {
        option.put("albumId", albumId);
        option.put("pagingParam", pagingParam);
        option.put("pageSize", String.valueOf(pageSize));
        option.put("shareId", shareId);
        RetrofitClient.getInstance().create(MusicService.class)
                .fenvino_service_music_queryAppAlbumMusicList(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicSingleEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_queryAppAlbumMusicList");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (musicRankAdapter.getData().size() == 0) {
                            binding.stateLayoutList.setErrorType(MylStateLayout.NETWORK_ERROR);
                        }
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<MusicSingleEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, MusicAlbumInfoActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getMusicData();
                            }

                            @Override
                            public void onSuccess() {
                                dealMusicData(response);
                            }
                        });
                    }
                });
    }

    /**
     * Applies one page of songs. Example with pageSize 20: a first page of 15 rows makes pageNum
     * 2, and 15 < (2-1)*20 turns load-more off. A first page of 20 keeps it on; a second page of 5
     * then gives 25 < 40 and turns it off.
     */
    private void dealMusicData(MbaseResponse<MusicSingleEntity> response) {
        // A response without data changes nothing, leaving pageNum, the cursor and the list as
        // they were.
        if (response.getData()!=null) {
            int num = 0;
            pagingParam = response.getData().getPagingParam();
            // Clearing only on page 1 lets refresh replace the list while load-more appends to it.
            if (pageNum == 1) {
                musicRankAdapter.getData().clear();
            }
            if (response.getData().getRows() != null) {
                num = response.getData().getRows().size();
                // Playing flags are set on the new rows before they reach the adapter.
                setPlayingState(response.getData().getRows());
                musicRankAdapter.addData(response.getData().getRows());
            }
            pageNum++;
            if (musicRankAdapter.getData().size() == 0) {
                // With no rows at all, the list state layout shows the server's description text
                // in place of the list.
                binding.stateLayoutList.setStateContent(response.getDesc());
                binding.stateLayoutList.setErrorType(3);
            } else {
                binding.stateLayoutList.setErrorType(MylStateLayout.HIDE_LAYOUT);
                musicRankAdapter.addMylFooterView(pageNum, pageSize, num, response.getDesc());
            }
            if (musicRankAdapter.getData().size() < (pageNum - 1) * pageSize) {
                binding.smartRefresh.setEnableLoadMore(false);
            } else {
                binding.smartRefresh.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Grows the view's height and top padding by the same status bar height, so a bar drawn under
     * a translucent status bar keeps its original content area.
     */
    private void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        params.height += statusBarHeight;
        view.setLayoutParams(params);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    private void initView() {
        // Load-more sends the next page with the current cursor. Refresh first resets paging so
        // the next response clears the list. Without a network, refresh only shows a toast and
        // stops its spinner.
        binding.smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMusicData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                    resetRequest();
                    getMusicData();
                } else {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    binding.smartRefresh.finishRefresh();
                }
            }
        });
        musicRankAdapter = new MusicRankAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(musicRankAdapter);
        // Tapping a row adds that song to the player, plays it and opens the player dialog. It
        // then re-flags every loaded row against the new currentMusic, counts a play for the row
        // and redraws the whole list. If conversion yields null, playback is skipped but the flags
        // are still recomputed against the previous track.
        musicRankAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<MusicBean> datas = musicRankAdapter.getData();
            MusicBean musicBean = datas.get(position);
            if (musicBean != null){
                YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(musicBean);
                if (musicInfo != null) {
                    MusicPlayer.get().addAndPlay(musicInfo);
                    MusicDialog.getInstance().show(musicInfo);
                    currentMusic = musicInfo;
                }
                setPlayingState(musicRankAdapter.getData());
                EntityConverter.addPalyNum(musicBean);
                musicRankAdapter.notifyDataSetChanged();
            }
        });

        // The whole-page error view retries the header request, which in turn reloads the song
        // list on success.
        binding.stateLayout.setOnLayoutClickListener(view -> {
            if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                getAlbumInfo();
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
        binding.ivBack.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.llLike.setOnClickListener(this);
        binding.llComment.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        binding.tvDesc.setOnClickListener(this);
        binding.ivRight.setOnClickListener(this);
        binding.btnPlay.setOnClickListener(this);
        scrollChange();
    }

    /**
     * Restores the first-page state, so the next getMusicData response clears the list before
     * adding rows.
     */
    private void resetRequest() {
        pageNum = 1;
        pagingParam = "0";
    }

    /**
     * Ends both spinners, since a request may have been started by either refresh or load-more.
     */
    private void finishRefreshAndLoad() {
        binding.smartRefresh.finishLoadMore();
        binding.smartRefresh.finishRefresh();
    }

    /**
     * Fades the title bar background in over the first 5 pixels of scroll. Example: after
     * scrolling 2 pixels, offSet is 2 and alpha is round(2 / 5 * 255) = 102. At 5 or more it is
     * 255, and at 0 or less it is 0.
     */
    private void scrollChange() {
        //透明度设为 0 完全透明
        binding.rlTitle.getBackground().mutate().setAlpha(0);

        // The background was mutated above, so each setAlpha here changes only this view's
        // drawable and not others built from the same resource. offSet sums every dy, so it tracks
        // the total distance scrolled.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                offSet += dy;
                if (offSet <= 5 && offSet > 0) {
                    //按滚动偏移量改变alpha值
                    int alpha = Math.round(offSet / 5f * 255);
                    binding.rlTitle.getBackground().setAlpha(alpha);
                } else if (offSet >= 5) {//设置完全不透明
                    binding.rlTitle.getBackground().setAlpha(255);
                } else if (offSet <= 0) {
                    binding.rlTitle.getBackground().setAlpha(0);
                }
            }
        });
    }

    /**
     * Handles the header and title-bar clicks. Except for back and play-all, each action needs
     * albumInfoEntity and does nothing until the header has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands every loaded song to the player as one list and shows the dialog for the
            // first. All rows lose the playing flag, then only row 0 is flagged and currentMusic
            // becomes its converted track. An empty list does nothing.
            case R.id.btn_play: {
                List<MusicBean> singleEntities = musicRankAdapter.getData();
                List<YCMusic.MusicInfo> musicInfos = new ArrayList<>();
                if (singleEntities.size() > 0) {
                    for (MusicBean entity : singleEntities) {
                        entity.setPlaying(false);
                        musicInfos.add(EntityConverter.getMusicInfo(entity));
                    }
                    MusicPlayer.get().addAndPlayList(musicInfos);
                    MusicDialog.getInstance().show(musicInfos.get(0));
                    singleEntities.get(0).setPlaying(true);
                    EntityConverter.addPalyNum(singleEntities.get(0));
                    currentMusic = musicInfos.get(0);
                    musicRankAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.iv_back: {
                finish();
            }
            break;
            // The arrow and the description both open the introduction screen, passing the entity
            // under the "info" key that screen reads.
            case R.id.iv_right:
            case R.id.tv_desc: {
                if (albumInfoEntity != null) {
                    Intent intent = new Intent(this, MusicAlbumIntroduceActivity.class);
                    intent.putExtra("info", albumInfoEntity);
                    startActivity(intent);
                }
            }
            break;
            case R.id.iv_share:
            case R.id.ll_share:

                //分享
            {
                if (albumInfoEntity != null) {
                    showShare(albumInfoEntity);
                }
            }
            break;
            // The comment popup gets a feed entity built from the album: its id, resource type,
            // counts and like flag are copied into the dynamic fields, together with an empty user
            // object.
            case R.id.ll_comment: {
                if (albumInfoEntity != null) {
                    MainRecycDataEntity dataEntity = new MainRecycDataEntity();
                    MainRecycDataEntity.DynamicInfoBean infoBean = new MainRecycDataEntity.DynamicInfoBean();
                    infoBean.setTotalCommentNum(albumInfoEntity.getTotalCommentNum());
                    infoBean.setDynamicId(albumInfoEntity.getAlbumId());
                    infoBean.setDynamicType(albumInfoEntity.getResType());
                    infoBean.setLikeNum(albumInfoEntity.getThumbNum());
                    infoBean.setIsLike(albumInfoEntity.getIsThumb());
                    MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfoBean = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
                    infoBean.setUserInfo(userInfoBean);
                    dataEntity.setDynamicInfo(infoBean);
                    new XPopup.Builder(this)
                            .moveUpToKeyboard(false)
                            .hasShadowBg(false) // 去掉半透明背景
                            .asCustom(new CommentListPop(this, dataEntity, null))
                            .show();
                }
            }
            break;
            // Updates the icon, flag and count before the server answers. Example: thumbNum "10"
            // with isThumb "1" becomes "9" with isThumb "0", and giveLike is sent flag 0.
            case R.id.ll_like: {
                if (albumInfoEntity != null) {
                    int totalLike = StringUtils.parseInt(albumInfoEntity.getThumbNum());
                    if ("1".equals(albumInfoEntity.getIsThumb())) {
                        totalLike -= 1;
                        giveLike(0, albumInfoEntity.getAlbumId(), albumInfoEntity.getResType());
                        albumInfoEntity.setIsThumb("0");
                        binding.ivLike.setImageResource(R.drawable.like_white);
                    } else {
                        totalLike += 1;
                        giveLike(1, albumInfoEntity.getAlbumId(), albumInfoEntity.getResType());
                        albumInfoEntity.setIsThumb("1");
                        binding.ivLike.setImageResource(R.drawable.dianzan_icon);
                    }
                    albumInfoEntity.setThumbNum(String.valueOf(totalLike));
                    binding.tvLikeNum.setText(StringUtils.formatNum2W(String.valueOf(totalLike)));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * flag 1 likes and 0 unlikes, matching the toggle in onClick. On error the icon, isThumb and
     * the count are reverted.
     */
    private void giveLike(int flag, String resourceId, String resourceType) {
        new LikeManager().commitLike(this, flag, resourceId, resourceType, "", new LikeManager.LikeListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                int totalLike = StringUtils.parseInt(albumInfoEntity.getThumbNum());
                if (flag == 1) {
                    binding.ivLike.setImageResource(R.drawable.like_white);
                    albumInfoEntity.setIsThumb("0");
                    totalLike -= 1;
                } else {
                    binding.ivLike.setImageResource(R.drawable.dianzan_icon);
                    albumInfoEntity.setIsThumb("1");
                    totalLike += 1;
                }
                albumInfoEntity.setThumbNum(String.valueOf(totalLike));
                binding.tvLikeNum.setText(StringUtils.formatNum2W(String.valueOf(totalLike)));
            }
        });
    }

    /**
     * Builds the share payload from the album with share type "9" and shows the share dialog. A
     * null album still opens the dialog, with only the type set.
     */
    private void showShare(MusicAlbumInfoEntity data) {
        Bundle bundle = new Bundle();
        ShareIntentEntity shareEntity = new ShareIntentEntity();
        if (data != null) {
            shareEntity.setTitle(data.getAlbumName());
            shareEntity.setNikeName(data.getSinger());
            shareEntity.setCoverUrl(data.getCoverPath());
            shareEntity.setDynamicId(data.getAlbumId());
            shareEntity.setLikeNum(data.getThumbNum());
        }
        shareEntity.setShareType("9");
        bundle.putParcelable("data", shareEntity);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), "share_dialog");
    }


    /**
     * Listens for bus events on the main thread. Only ACTION_COM_HOME is handled, and it raises
     * the shown comment count by one. The subscription is registered with RxBusHelper so onDestroy
     * can remove it.
     */
    private void subscribeMsg() {
        mSubscription = RxBus.getDefault().toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(busEvent -> {
                    String action = busEvent.getAction();
                    if ("ACTION_COM_HOME".equals(action)) {
                        addComment();
                    }
                });
        RxBusHelper.add(mSubscription);
    }

    /**
     * Example: a total of "99" becomes "100" in the entity and in the formatted label. Before the
     * header loads, the event is ignored.
     */
    private void addComment() {
        if (albumInfoEntity != null) {
            int commentNum = StringUtils.parseInt(albumInfoEntity.getTotalCommentNum());
            commentNum = commentNum + 1;
            albumInfoEntity.setTotalCommentNum("" + commentNum);
            binding.tvCommentNum.setText(StringUtils.formatNum2W(albumInfoEntity.getTotalCommentNum()));
        }
    }

    /**
     * Flags only rows whose non-blank dynamicId equals the current track's and clears the flag on
     * every other row. With no current track, rows keep whatever flags they already had.
     */
    private void setPlayingState(List<MusicBean> datas) {
        if (currentMusic != null){
            for (MusicBean musicBean : datas) {
                musicBean.setPlaying(false);
                if (!StringUtils.isTrimEmpty(musicBean.getDynamicId()) && musicBean.getDynamicId().equals(currentMusic.getDynamicId())) {
                    musicBean.setPlaying(true);
                }
            }
        }
    }

    /**
     * Removes the bus subscription so events stop reaching this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    private void unSubscribe() {
        RxBusHelper.remove(mSubscription);
    }
}
