/*
 * Shows a full-screen player for the track held by the shared MusicPlayer and keeps the screen in
 * step with it. onCreate registers the activity as a play-event listener and bus subscriber, binds
 * the views, and seeds the title, progress and play mode from the player's current state. When the
 * network is up, it fetches track details through getMusicInfo, and dealData spreads the result
 * over the like, comment, collect, lyric and cover views. Player callbacks drive the play icon,
 * disc rotation, seek bar and lyric position, while seek-bar drags write back through seekTo. Like
 * and collect taps change the screen and the music object first, and undo that change when the
 * request fails.
 */
package com.fenvino.android.ui.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.callback.DoubleClickListener;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.data.event.CommentEvent;
import com.fenvino.android.api.MusicService;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.feed.CollectionManager;
import com.fenvino.android.feed.LikeManager;
import com.fenvino.android.music.PlayModeEnum;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.music.lrc.LrcView;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.comment.CommentListPop;
import com.fenvino.android.ui.weight.BackgroundView;
import com.fenvino.android.ui.weight.PullBackLayout;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.LikeAnimUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.MylBlurTransformation;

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

/**
 * The activity is its own click, play-event and seek-bar listener, so all those callbacks share
 * the fields declared below.
 */
public class MusicPlayerActivity extends AppCompatActivity implements View.OnClickListener, PlayEventListener, SeekBar.OnSeekBarChangeListener {


    private ImageView mBackButton;
    /*背景*/
    private BackgroundView backgroundView;
    /**
     * Drag-to-dismiss wrapper built in pullback; its callbacks set isPullingBg while a drag is in
     * progress and set isFinish just before the activity finishes.
     */
    private PullBackLayout pullBackLayout;

    /*歌曲信息*/
    private TextView mTitleText;
    private TextView mSubTitleInfoText;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    private TextView mCommentTotalText;
    private ImageView mCommentButton;

    /*歌曲播放控制*/
    private AppCompatSeekBar mSeekBar;
    private ImageView mModeButton;
    private ImageView mPrevButton;
    private ImageView mPlayButton;
    private ImageView mNextButton;
    private ImageView mSongListButton;


    /*封面*/
    private RelativeLayout mHeadLayout;
    private ImageView mMoreButton;
    private RelativeLayout mLikeLayout;
    private RelativeLayout mCommentLayout;
    private TextView mLikeTotalText;
    private ImageView mLikeButton;
    private LinearLayout mPlayMenuButton;
    private ImageView mCollectionButton;
    private RelativeLayout mCoverWrapLayout;
    private ImageView mCoverImage;
    /**
     * Bus subscription created in subscribeMsg and registered with RxBusHelper; unSubscribe
     * removes it in onDestroy.
     */
    private Disposable mSubscription;
    private TextView mLyricsText;
    private TextView noLrc_text;
    private RelativeLayout mAudioCoverLrcLayout;
    private LrcView lrcview;
    private RelativeLayout mDiscowLayout;
    /**
     * Base request map built once in the constructor. Its dynamicId entry is overwritten in
     * initData and on every onChange, so each getMusicInfo call, including retries, sends the
     * track currently on screen.
     */
    private Map<String, String> requestParams;
    /**
     * Server-side details of the current track. It is null until getMusicInfo succeeds and is
     * reset to null by onChange, and the like, comment and collect handlers do nothing while it is
     * null.
     */
    private YCMusic music;
    /**
     * Time for one full disc turn, passed to ObjectAnimator.setDuration; being static, a new value
     * only affects animators created later by startCoverAnimator.
     */
    public static int coverRotateDuration = 24000;
    private ObjectAnimator coverAnimator;
    /**
     * Last value reported by onProgressChanged, from either the player or a user drag;
     * onStopTrackingTouch seeks to it, and onChange resets it to 0.
     */
    private int progress = 0;
    /**
     * Seek-bar maximum; stays at 100 until the player reports a usable length in initData or
     * onPrepared.
     */
    private int audioLength = 100;
    /**
     * Track shown on screen, taken from the launching intent and replaced by onChange. dealData
     * fills in its name, author, lyrics and cover path from the server response.
     */
    private YCMusic.MusicInfo musicInfo;
    /**
     * Direction of the most recent like request (1 like, 0 unlike), set by dianzan; commitLike's
     * callbacks read it to pick the toast or the rollback.
     */
    private int mLike = 1;
    /**
     * Direction of the most recent collect request (1 add, 0 remove), read by the
     * CollectionManager callbacks in the same way mLike is.
     */
    private int mCollect = 1;
    private boolean isPullingBg = false;//是否正在拖动背景
    /**
     * Set just before finish on a completed pull-back; together with isPullingBg it stops
     * onProgressChanged from rewriting the time text.
     */
    private boolean isFinish = false;
    /**
     * True while the user drags the seek bar, so onPublish stops moving the thumb and the player's
     * updates do not fight the finger.
     */
    private boolean isSeekbarTouch = false;//是否在拖动进度条

    /**
     * The map is built in the constructor, before onCreate, so initData and onChange only need to
     * put dynamicId into it.
     */
    public MusicPlayerActivity() {
        requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_music_musicInfo");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.cancelLightStatusBar(this);
        // Registered before initData so play events are heard from the first frame; onDestroy
        // removes the listener again.
        MusicPlayer.get().addOnPlayEventListener(this);
        setKeepScreenOn(true);
        subscribeMsg();
        // Views must be bound before initData runs, because initData writes the intent's track
        // into them straight away.
        initViews();//初始化各个控件
        initData();//加载数据
        // The drag-to-dismiss layout is attached only after setContentView and view binding, so it
        // wraps the finished hierarchy.
        pullback();
    }




    /**
     * Creates and attaches the pull-back layout and maps its three states onto isPullingBg,
     * isFinish and finish().
     */
    private void pullback() {
        pullBackLayout = new PullBackLayout(this);
        pullBackLayout.attachToActivity(this);
        pullBackLayout.setMcallback(new PullBackLayout.PullBackListener() {
            @Override
            public void onStateStart() {
                isPullingBg = true;
            }

            @Override
            public void onStateEnd() {
                isPullingBg = false;
            }

            @Override
            public void onFinish() {
                isFinish = true;
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backgroundView = findViewById(R.id.back_ground);
        ImageView mShowBackgroundImage = findViewById(R.id.iv_bbg);//背景
        mBackButton = findViewById(R.id.btn_back);//返回按钮
        mHeadLayout = findViewById(R.id.rl_head);
        // The header grows by the status bar height because onCreate made the status bar
        // translucent; without this the header would sit underneath it.
        setHeightAndPadding(this, mHeadLayout);
        mTitleText = findViewById(R.id.tvTitle);//歌曲名字
        mSubTitleInfoText = findViewById(R.id.tvSubTitle);//歌手名字
        mCurrentTime = findViewById(R.id.tvCurrentTime);//当前播放时间
        mTotalTime = findViewById(R.id.tvTotalTime);//歌曲总时间
        mCommentLayout = findViewById(R.id.rl_comment);
        mCommentTotalText = findViewById(R.id.tv_comment);//评论总数
        mCommentButton = findViewById(R.id.btn_comment);
        mMoreButton = findViewById(R.id.iv_more);//更多
        mSeekBar = findViewById(R.id.musicSeekBar);//播放进度条
        ImageView discow_image = findViewById(R.id.iv_discow);
        mCoverImage = findViewById(R.id.iv_cover);

        mModeButton = findViewById(R.id.btn_mode);
        mPrevButton =  findViewById(R.id.btn_play_pre);////播放控制按钮(上一首)
        mPlayButton = findViewById(R.id.btn_play_play);//播放控制按钮(播放暂停)
        mNextButton = findViewById(R.id.btn_play_next);//播放控制按钮(下一首)
        mSongListButton = findViewById(R.id.btn_play_mune);//歌曲列表
        mPlayMenuButton = findViewById(R.id.ll_play_mune);//歌曲列表
        mCollectionButton = findViewById(R.id.btn_collection);//收藏按钮

        mCoverWrapLayout = findViewById(R.id.music_player_cover_wrap);
        mAudioCoverLrcLayout = findViewById(R.id.music_player_cover_lirc);
        mDiscowLayout = findViewById(R.id.rl_discow);
        lrcview = findViewById(R.id.lrc_view);
        mLikeLayout = findViewById(R.id.rl_like);
        mLikeTotalText = findViewById(R.id.tv_like);//喜欢总数
        mLikeButton = findViewById(R.id.btn_like);//喜欢按钮

        mBackButton.setOnClickListener(this);
        mModeButton.setOnClickListener(this);
        mPrevButton.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mSongListButton.setOnClickListener(this);
        mPlayMenuButton.setOnClickListener(this);
        mCommentButton.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
        mMoreButton.setOnClickListener(this);
        mLikeLayout.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mCollectionButton.setOnClickListener(this);
        // Double tap on the disc only ever likes: it calls dianzan(1) and commitLike when isLike
        // is blank or "0", so repeated double taps never unlike. The heart animation plays on
        // every double tap once music is loaded. A single tap swaps the disc for the lyric panel
        // and loads the lyrics.
        mCoverWrapLayout.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleTouch(View v) {
                // Ignored until getMusicInfo has delivered music, because dianzan reads and writes
                // its like count.
                if (null != music) {
                    if (StringUtils.isTrimEmpty(music.getIsLike())
                            || "0".equals(music.getIsLike())) {
                        dianzan(1);
                        commitLike();
                    }
                    LikeAnimUtils.addLike3(mDiscowLayout);
                }
            }

            @Override
            public void onOneClick(View v) {
                //切换动画展示歌词
                mCoverWrapLayout.setVisibility(View.INVISIBLE);
                mAudioCoverLrcLayout.setVisibility(View.VISIBLE);
                setLrc();
            }
        });
        // A tap on the lyric panel reaches onClick's music_player_cover_lirc case, which brings
        // the disc back.
        mAudioCoverLrcLayout.setOnClickListener(this);


    }

    /**
     * 加载数据
     */
    private void initData() {
        // The track comes from the intent extra "data" and is used right away, so whoever starts
        // this screen must supply it.
        musicInfo = getIntent().getParcelableExtra("data");
        mTitleText.setText(musicInfo.getAudioName());
        mSubTitleInfoText.setText(musicInfo.getAuthor());
        StringUtils.setMarQuee(mTitleText, musicInfo.getAudioName(), 12);
        requestParams.put("dynamicId", musicInfo.getDynamicId());
        int audioLong = MusicPlayer.get().getAudioLong();
        // The player's length is trusted only above 10. Otherwise the bar keeps a max of 100 and
        // the total time stays blank until onPrepared reports the length.
        if (audioLong > 10) {
            audioLength = audioLong;
            mSeekBar.setMax(audioLength);
            mTotalTime.setText(TimeUtils.formatTimeForMusic(MusicPlayer.get().getAudioLong()));
            // An idle or paused player shows the pause-state icon, while a playing or preparing
            // one starts the disc turning to match.
            if (!MusicPlayer.get().isPlaying() && !MusicPlayer.get().isPreparing()) {
                mPlayButton.setImageResource(R.drawable.mu_play_pause);
            } else {
                startCoverAnimator();
            }
        }

        // Position and play mode are seeded whether or not a length was known; the mode icon is
        // set without a toast.
        long audioPosition = MusicPlayer.get().getAudioPosition();
        mCurrentTime.setText(TimeUtils.formatTimeForMusic(audioPosition));
        mSeekBar.setProgress((int) audioPosition);
        setPlayModeIcon(MusicPlayer.get().getCurrentPlayMode(), false);

        // With no network, checkNetWork paints the dark fallback and shows a toast, and no
        // details, background or cover are requested for this track.
        if (checkNetWork()) {
            getMusicInfo();
            loadBackGround();
            // The cover URL is a fixed image host prefix plus the track's cover path, drawn as a
            // circle with the disc shape as placeholder.
            ImageUtils.loadCircleBig(this, "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + musicInfo.getCoverPath(), R.drawable.shape_music_discow, mCoverImage);
        }

        initLrc();

    }

    /**
     * Lets the user drag the lyrics to a line and press play, which moves both the lyric view and
     * the player to that line's time (cast to int for seekTo). A plain tap on the lyrics returns
     * to the disc.
     */
    private void initLrc() {
        lrcview.setDraggable(true, new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(LrcView view, long time) {
                lrcview.updateTime(time);
                MusicPlayer.get().seekTo((int) time);
                return true;
            }
        });
        lrcview.setOnTapListener((view, x, y) -> {
            mCoverWrapLayout.setVisibility(View.VISIBLE);
            mAudioCoverLrcLayout.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * 获取音频详细信息
     */
    private void getMusicInfo() {

        // Runs the request on the IO scheduler and delivers results on the main thread, so the
        // callbacks can touch views. TokenManager.dealStatus judges each response: onRequest
        // re-runs getMusicInfo with the same requestParams, and onSuccess stores a non-null
        // payload in music and passes it to dealData. A null payload leaves music null, so the
        // like, comment and collect actions stay inert.
        RetrofitClient.getInstance().create(MusicService.class).fenvino_service_music_musicInfo(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCMusic, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCMusic> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, MusicPlayerActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getMusicInfo();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    music = response.getData();
                                    dealData(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {

                        // Tags the request with the same service name the constructor passed to
                        // RetrofitClient.getBaseData.
                        return new MRequest("fenvino_service_music_musicInfo");
                    }

                });
    }

    /**
     * 处理数据
     *
     * @param data
     */
    private void dealData(YCMusic data) {
        // timeInfo is the player's own MusicInfo. It is picked only when the screen's name or
        // author is blank and both refer to the same dynamicId, so the fetched singer and song
        // name also fill the player's copy.
        YCMusic.MusicInfo timeInfo = null;
        if (StringUtils.isTrimEmpty(musicInfo.getAudioName()) || StringUtils.isTrimEmpty(musicInfo.getAuthor())) {
            YCMusic.MusicInfo playMusic = MusicPlayer.get().getPlayMusic();
            String dynamicId = musicInfo.getDynamicId();
            String playDynamicId = playMusic.getDynamicId();
            if (dynamicId.equals(playDynamicId)) {
                timeInfo = playMusic;
            }
        }
        //歌手信息
        if (!StringUtils.isTrimEmpty(data.getSinger())) {
            mSubTitleInfoText.setText(data.getSinger());
            musicInfo.setAuthor(data.getSinger());
            if (null != timeInfo){
                timeInfo.setAuthor(data.getSinger());
            }
        }
        if (!StringUtils.isTrimEmpty(data.getSongName())) {
            mTitleText.setText(data.getSongName());
            musicInfo.setAudioName(data.getSongName());
            if (null != timeInfo){
                timeInfo.setAudioName(data.getSongName());
            }
        }
        // Both lyric fields are copied from the nested audio info; setLrc later reads lyricFile
        // from musicInfo.
        if (musicInfo != null && data.getAudioInfo() != null) {
            musicInfo.setLyrics(data.getAudioInfo().getLyrics());
        }
        if (musicInfo != null && data.getAudioInfo() != null) {
            musicInfo.setLyricFile(data.getAudioInfo().getLyricFile());
        }

        // A blank or "0" like count shows no number; any other value is formatted by formatNum2W.
        if (StringUtils.isTrimEmpty(data.getLikeNum()) || "0".equals(data.getLikeNum())) {
            mLikeTotalText.setText("");
        } else {
            mLikeTotalText.setText(StringUtils.formatNum2W(data.getLikeNum()));
        }

        // Four heart icons: red or white by isLike, and the _q variant when a non-zero count sits
        // next to it. Example: isLike "1" with likeNum "0" gives mu_like_red, and with "12" gives
        // mu_like_red_q.
        if ("1".equals(data.getIsLike())) {
            if (StringUtils.isTrimEmpty(data.getLikeNum()) || "0".equals(data.getLikeNum())) {
                mLikeButton.setImageResource(R.drawable.mu_like_red);
            } else {
                mLikeButton.setImageResource(R.drawable.mu_like_red_q);
            }
        } else {
            if (StringUtils.isTrimEmpty(data.getLikeNum()) || "0".equals(data.getLikeNum())) {
                mLikeButton.setImageResource(R.drawable.mu_like_white);
            } else {
                mLikeButton.setImageResource(R.drawable.mu_like_white_q);
            }
        }

        // The comment icon follows the same rule: blank or "0" hides the count and uses the plain
        // icon, and anything else shows the formatted count with the _q icon.
        if (StringUtils.isTrimEmpty(data.getTotalCommentNum()) || "0".equals(data.getTotalCommentNum())) {
            mCommentTotalText.setText("");
            mCommentButton.setImageResource(R.drawable.mu_comment);
        } else {
            mCommentTotalText.setText(StringUtils.formatNum2W(data.getTotalCommentNum()));
            mCommentButton.setImageResource(R.drawable.mu_comment_q);
        }
        if ("1".equals(data.getIsCollect())) {
            mCollectionButton.setImageResource(R.drawable.mu_shoucang);
        } else {
            mCollectionButton.setImageResource(R.drawable.mu_shoucang_normal);
        }

        // The server's cover path only fills a blank one and then reloads the blurred background;
        // the round disc image is not reloaded here.
        if (StringUtils.isTrimEmpty(musicInfo.getCoverPath()) && data.getAudioInfo() != null && !StringUtils.isTrimEmpty(data.getAudioInfo().getCoverPath())) {
            musicInfo.setCoverPath(data.getAudioInfo().getCoverPath());
            loadBackGround();
        }

        // If the lyric panel is already open, load lyrics now, because lyricFile may only just
        // have arrived.
        if (mAudioCoverLrcLayout.getVisibility() == View.VISIBLE) {
            setLrc();
        }
    }


    /**
     * Builds a 720x1280 sized URL from the cover path, blurs the image through Glide with
     * MylBlurTransformation(130, 1), and sets the result as the background view's foreground. It
     * returns early on a destroyed activity, because Glide.with rejects a destroyed activity.
     */
    private void loadBackGround() {
        String image = ImageUtils.addSizeImageUrl("https://img.media.example/v1/AUTH_ACCOUNT_ID/" + musicInfo.getCoverPath(), 720, 1280);
        if (isDestroyed()) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(image);
        requestBuilder
                .transform(new MylBlurTransformation(130, 1))
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        backgroundView.setForeground(resource);
                    }

                    // Left empty, so the last background stays on screen when Glide clears the
                    // target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    /**
     * Besides returning the state, a missing network triggers the dark placeholders and a toast,
     * so callers only need to skip their loads.
     */
    private boolean checkNetWork() {
        boolean netAvailable = NetworkUtil.isNetAvailable(getApplicationContext());
        if (!netAvailable) {
            showBlackBg();
            ToastUtils.showToastText("当前网络不可用，请检查你的网络设置");
            return false;
        }
        return true;
    }

    /**
     * 显示黑灰色背景
     */
    private void showBlackBg() {
        mCoverImage.setImageResource(R.drawable.mu_discow_black);
        backgroundView.setForeground(getResources().getDrawable(R.drawable.shape_black));
        mLikeTotalText.setText("");
        mCommentTotalText.setText("");
        mLikeButton.setImageResource(R.drawable.mu_like_white);
        mCollectionButton.setImageResource(R.drawable.mu_shoucang_normal);
        mSeekBar.setProgress(0);
        if (null != coverAnimator) {
            coverAnimator.pause();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_mode:
                // The mode returned by the player's palayMode is shown with a toast, since this
                // path comes from a user tap.
                setPlayModeIcon(MusicPlayer.get().palayMode(), true);
                break;
            case R.id.btn_play_pre:
                MusicPlayer.get().prev();
                break;
            case R.id.btn_play_next:
                MusicPlayer.get().next();
                break;
            case R.id.btn_play_play:
                // Only tells the player to toggle; the icon and disc change later through
                // onPlayerStart and onPlayerPause.
                MusicPlayer.get().playPause();
                break;
            case R.id.btn_play_mune:
            case R.id.ll_play_mune:
                showBottomPlayList();
                break;
            case R.id.btn_comment:
            case R.id.rl_comment:
                // The comment popup is built from music's counts and ids, so it cannot open before
                // details have loaded.
                if (null == music) {
                    return;
                }
                // Copies only the fields CommentListPop needs into a feed entity; the user info is
                // added only when the server sent one.
                MainRecycDataEntity entity = new MainRecycDataEntity();
                MainRecycDataEntity.DynamicInfoBean dynamicInfo = new MainRecycDataEntity.DynamicInfoBean();
                dynamicInfo.setTotalCommentNum(music.getTotalCommentNum());
                dynamicInfo.setDynamicId(music.getDynamicId());
                dynamicInfo.setDynamicType(music.getDynamicType());
                dynamicInfo.setLikeNum(music.getLikeNum());
                dynamicInfo.setIsLike(music.getIsLike());

                if (null != music.getUserInfo()) {
                    MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
                    userInfo.setAccountNickName(music.getUserInfo().getAccountNickName());
                    userInfo.setUserId(music.getUserInfo().getUserId());
                    dynamicInfo.setUserInfo(userInfo);
                }

                entity.setDynamicInfo(dynamicInfo);
                new XPopup.Builder(this)
                        .moveUpToKeyboard(false)
                        .hasShadowBg(false)
                        .asCustom(new CommentListPop(this, entity, null))
                        .show();
                break;
            case R.id.iv_more:
                showShare(musicInfo);
                break;
            // Toggles from music's current isLike: "1" unlikes and anything else likes. dianzan
            // updates the screen and sets mLike, and commitLike then sends that direction.
            case R.id.rl_like:
                if (null == music) {
                    return;
                }
                if ("1".equals(music.getIsLike())) {
                    dianzan(0);
                } else {
                    dianzan(1);
                }
                commitLike();
                break;
            // Any of these views brings the disc back and hides the lyric panel.
            case R.id.lrcView:
            case R.id.noLrc:
            case R.id.music_player_cover_lirc:
                mCoverWrapLayout.setVisibility(View.VISIBLE);
                mAudioCoverLrcLayout.setVisibility(View.INVISIBLE);
                break;
            // Mirrors the disc's single tap: show the lyric panel and load lyrics if needed.
            case R.id.music_player_cover_wrap:
                mCoverWrapLayout.setVisibility(View.INVISIBLE);
                mAudioCoverLrcLayout.setVisibility(View.VISIBLE);
                setLrc();
                break;

            // Flips the icon and isCollect first, records the direction in mCollect, then sends
            // the request; onError restores both. Example: isCollect "1" gives mCollect 0 and the
            // normal icon; on failure isCollect returns to "1" with the filled icon.
            case R.id.btn_collection:
                if (null == music) {
                    return;
                }
                if (null != music) {
                    if ("1".equals(music.getIsCollect())) {
                        mCollect = 0;
                        mCollectionButton.setImageResource(R.drawable.mu_shoucang_normal);
                        music.setIsCollect("0");
                    } else {
                        mCollect = 1;
                        mCollectionButton.setImageResource(R.drawable.mu_shoucang);
                        music.setIsCollect("1");
                    }
                }
                CollectionManager collectionManager = new CollectionManager();
                // The request uses the on-screen track's dynamicId with type "music"; onSuccess
                // only shows a toast, because the screen already shows the new state.
                collectionManager.commitCollection(this, mCollect, musicInfo.getDynamicId(), "music", "", new CollectionManager.CollectionListener() {

                    @Override
                    public void onError(String msg) {
                        if (mCollect == 1) {
                            mCollectionButton.setImageResource(R.drawable.mu_shoucang_normal);
                            if (null != music) {
                                music.setIsCollect("0");
                            }
                        } else {
                            mCollectionButton.setImageResource(R.drawable.mu_shoucang);
                            if (null != music) {
                                music.setIsCollect("1");
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (mCollect == 1) {
                            ToastUtils.showToastText("已添加至我的收藏队列");
                        } else {
                            ToastUtils.showToastText("已从我的收藏队列移除");
                        }
                    }

                });
                break;
        }
    }

    /**
     * 设置歌词
     */
    private void setLrc() {
        if (StringUtils.isTrimEmpty(musicInfo.getLyricFile())) {
            lrcview.setLabel("暂无歌词");
        } else {
            lrcview.setVisibility(View.VISIBLE);
            if (!lrcview.hasLrc()) {
                lrcview.loadLrcByUrl("https://file.media.example/v1/AUTH_ACCOUNT_ID/" + musicInfo.getLyricFile());
            }
        }
    }

    private void setLrc2() {
        if (StringUtils.isTrimEmpty(musicInfo.getLyrics())) {
            mLyricsText.setVisibility(View.GONE);
            noLrc_text.setVisibility(View.VISIBLE);
            noLrc_text.setText("暂无歌词~");
        } else {
            mLyricsText.setVisibility(View.VISIBLE);
            noLrc_text.setVisibility(View.GONE);
            mLyricsText.setText(musicInfo.getLyrics());
        }


    }

    /**
     * Maps each of the three play modes to its icon; show adds a toast naming the mode, which is
     * used for taps but not for the initial state set in initData.
     */
    private void setPlayModeIcon(PlayModeEnum mode, boolean show) {
        switch (mode) {
            case LOOP:
                mModeButton.setImageResource(R.drawable.mu_mode_loop);
                if (show) {
                    ToastUtils.showToastText("列表循环");
                }
                break;
            case SHUFFLE:
                mModeButton.setImageResource(R.drawable.mu_mode_shuffle);
                if (show) {
                    ToastUtils.showToastText("随机播放");
                }
                break;
            case SINGLE:
                mModeButton.setImageResource(R.drawable.mu_mode_single_loop);
                if (show) {
                    ToastUtils.showToastText("单曲循环");
                }
                break;
        }

    }


    /**
     * i == 0 unlikes and any other value likes. The count is parsed from music's likeNum string
     * and written back as a string, with unlikes floored at 0, and the number is shown even when
     * it is 0. Example: "5" liked becomes "6"; "0" unliked stays "0". It also sets mLike for
     * commitLike.
     */
    private void dianzan(int i) {
        int likeNum = StringUtils.parseInt(music.getLikeNum());
        if (i == 0) {
            music.setIsLike("0");
            mLike = 0;
            likeNum--;
            if (likeNum < 0) {
                likeNum = 0;
            }
            mLikeTotalText.setText(likeNum + "");
            music.setLikeNum(String.valueOf(likeNum));
            mLikeButton.setImageResource(R.drawable.mu_like_white_q);

        } else {
            music.setIsLike("1");
            mLike = 1;
            likeNum++;
            music.setLikeNum(String.valueOf(likeNum));
            mLikeTotalText.setText(String.valueOf(likeNum));
            mLikeButton.setImageResource(R.drawable.mu_like_red_q);
        }

    }

    /**
     * 提交点赞
     */
    private void commitLike() {
        // Sends mLike for the on-screen track's dynamicId. The callbacks read mLike when they run,
        // so they reflect the most recent dianzan call.
        LikeManager likeManager = new LikeManager();
        likeManager.commitLike(this, mLike, musicInfo.getDynamicId(), "music", "", new LikeManager.LikeListener() {
            @Override
            public void onSuccess() {
                if (mLike == 1) {
                    ToastUtils.showToastText("已添加至我的点赞队列");
                } else {
                    ToastUtils.showToastText("已从我的点赞队列移除");
                }
            }

            @Override
            public void onError() {
                // On failure the icon, isLike and the count go back to the state before the request.
                int likeNum = StringUtils.parseInt(music.getLikeNum());
                // Example: a like took "5" to "6", and on failure this branch brings it back to
                // "5" with the white icon and isLike "0".
                if (mLike == 1) {
                    mLikeButton.setImageResource(R.drawable.mu_like_white_q);
                    music.setIsLike("0");
                    likeNum--;
                    if (likeNum < 0) {
                        likeNum = 0;
                    }
                } else {
                    mLikeButton.setImageResource(R.drawable.mu_like_red_q);
                    music.setIsLike("1");
                    likeNum++;
                }
                music.setLikeNum(String.valueOf(likeNum));
                mLikeTotalText.setText(String.valueOf(likeNum));
            }
        });
    }


    /**
     * 显示底部播放列表
     */
    private void showBottomPlayList() {
        // Opens the play-list popup, seeded with the track currently on screen.
        new XPopup.Builder(this)
                .asCustom(new MusicPlayPop(this, musicInfo))
                .show();
    }


    /**
     * 显示分享弹框
     *
     * @param data
     */
    private void showShare(YCMusic.MusicInfo data) {
        // Packs the track's title, author, cover, audio path and id into a share entity with share
        // type "6". With null data only the type is set, and the dialog still opens.
        Bundle mBundle = new Bundle();
        ShareIntentEntity infoBean = new ShareIntentEntity();
        if (data != null) {
            infoBean.setTitle(data.getAudioName());
            infoBean.setNikeName(data.getAuthor());
            infoBean.setCoverUrl(data.getCoverPath());
            infoBean.setResUrl(data.getAudioPath());
            infoBean.setDynamicId(data.getDynamicId());
        }
        infoBean.setShareType("6");
        mBundle.putParcelable("data", infoBean);
        ShareDialog pop = new ShareDialog();
        pop.setArguments(mBundle);
        pop.show(getSupportFragmentManager(), "share_dialog");
    }

    /**
     * 启动碟片旋转动画
     */
    private void startCoverAnimator() {
        // A paused animator resumes from its current angle, and a running one is left alone. Only
        // when neither exists does it create a linear, endlessly restarting 0-to-360 degree turn
        // lasting coverRotateDuration.
        if (null != coverAnimator && coverAnimator.isPaused()) {
            coverAnimator.resume();
            return;
        }

        if (coverAnimator != null && coverAnimator.isRunning()) {
            return;
        }

        if (mCoverImage == null) {
            return;
        }
        coverAnimator = ObjectAnimator.ofFloat(mCoverImage, "rotation", 0f, 360f);
        coverAnimator.setDuration(coverRotateDuration);
        coverAnimator.setInterpolator(new LinearInterpolator());
        coverAnimator.setRepeatCount(ValueAnimator.INFINITE);
        coverAnimator.setRepeatMode(ValueAnimator.RESTART);
        coverAnimator.start();


    }

    /**
     * Adds the status bar height to both the height and the top padding. Example: a 50 px header
     * with a 24 px status bar becomes 74 px tall with 24 px more top padding, so its content stays
     * below the status bar.
     */
    private void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int status = DensityUtils.getStatusBarHeight(context);
        params.height = params.height + status;
        view.setLayoutParams(params);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + status, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Sets or clears the window's keep-screen-on flag; onCreate turns it on for this screen.
     */
    private void setKeepScreenOn(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 订阅
     */
    private void subscribeMsg() {
        // Handles three bus actions on the main thread. ACTION_COM_HOME adds to the comment total,
        // using the CommentEvent's num or 1 when there is no data. ACTION_MUSIC_COLLECTION forces
        // the uncollected state. ACTION_MUSIC_LIKE, once music is loaded, lowers the like count by
        // one, floored at 0, and shows the unliked heart.
        RxBusHelper.add(mSubscription = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if ("ACTION_COM_HOME".equals(event.getAction())) {
                        int count = 1;
                        if (event.getData() != null) {
                            // The data of this action is cast straight to CommentEvent, so senders
                            // of ACTION_COM_HOME must attach one or nothing.
                            count = ((CommentEvent) event.getData()).getNum();
                        }
                        addComment(count);

                    } else if ("ACTION_MUSIC_COLLECTION".equals(event.getAction())) {
                        mCollectionButton.setImageResource(R.drawable.mu_shoucang_normal);
                        if (null != music) {
                            music.setIsCollect("0");
                        }

                    } else if ("ACTION_MUSIC_LIKE".equals(event.getAction()) && null != music) {
                        int total = StringUtils.parseInt(music.getLikeNum());
                        total -= 1;
                        if (total < 0) {
                            total = 0;
                        }

                        mLikeTotalText.setText(total + "");
                        mLikeButton.setImageResource(R.drawable.mu_like_white_q);
                        if (null != music) {
                            music.setLikeNum(String.valueOf(total));
                            music.setIsLike("0");
                        }
                    }
                }));
    }

    /**
     * Adds count to music's comment total and keeps the string field, the number and the icon in
     * step; it does nothing before music is loaded.
     */
    private void addComment(int count) {
        // Example: a total of "3" with count = 2 becomes 5. A total of 0 or less hides the number and
        // shows the plain icon.
        if (null == music) {
            return;
        }
        int total = StringUtils.parseInt(music.getTotalCommentNum());
        total += count;
        music.setTotalCommentNum(total + "");
        if (total > 0) {
            mCommentTotalText.setText(StringUtils.formatNum2W(music.getTotalCommentNum()));
            mCommentButton.setImageResource(R.drawable.mu_comment_q);
        } else {
            mCommentButton.setImageResource(R.drawable.mu_comment);
            mCommentTotalText.setText("");
        }
    }

    /**
     * 取消订阅
     */
    private void unSubscribe() {
        // Removes the bus subscription registered in subscribeMsg.
        RxBusHelper.remove(mSubscription);
    }

    /**
     * Detaches from the shared player and the bus so they stop calling into a dead activity, drops
     * the seek-bar listener, and cancels the endlessly repeating disc animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPlayer.get().removeOnPlayEventListener(this);
        mSeekBar.setOnSeekBarChangeListener(null);
        unSubscribe();
        if (coverAnimator != null) {
            coverAnimator.cancel();
        }
    }

    /**
     * Called when the player switches track. The new MusicInfo replaces musicInfo, music is
     * cleared so the like, comment and collect actions wait for fresh details, and dynamicId is
     * updated before getMusicInfo runs. The lyric view is told the track changed, and the
     * background, disc and details reload only when the network is available.
     */
    @Override
    public void onChange(YCMusic.MusicInfo music) {
        musicInfo = music;
        progress = 0;
        mTitleText.setText(music.getAudioName());
        StringUtils.setMarQuee(mTitleText, musicInfo.getAudioName(), 12);
        mSubTitleInfoText.setText(music.getAuthor());
        // this.music is the server-detail field; the parameter named music is the new track.
        this.music = null;
        requestParams.put("dynamicId", musicInfo.getDynamicId());
        lrcview.changeLrc();

        // The play icon is switched to its playing image as soon as the track changes, before the
        // player reports a start.
        mPlayButton.setImageResource(R.drawable.mu_play_play);
        if (checkNetWork()) {
            loadBackGround();
            ImageUtils.loadCircleBig(this, "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + music.getCoverPath(), R.drawable.shape_music_discow, mCoverImage);
            getMusicInfo();
        }
    }

    /**
     * Shows the playing icon and starts the disc, or resumes it from its current angle if it was
     * paused.
     */
    @Override
    public void onPlayerStart() {
        mPlayButton.setImageResource(R.drawable.mu_play_play);
        startCoverAnimator();
    }

    /**
     * Shows the paused icon and pauses the disc so it keeps its angle; a later start resumes from
     * there.
     */
    @Override
    public void onPlayerPause() {
        mPlayButton.setImageResource(R.drawable.mu_play_pause);
        if (null != coverAnimator) {
            coverAnimator.pause();
        }
    }

    /**
     * A stop is treated like a pause: same icon, and the disc holds its angle.
     */
    @Override
    public void onStopPlay() {
        mPlayButton.setImageResource(R.drawable.mu_play_pause);
        if (null != coverAnimator) {
            coverAnimator.pause();
        }
    }

    /**
     * A reported length above 1 becomes the seek-bar max; otherwise the bar falls back to 100. The
     * total time text is formatted from the chosen value.
     */
    @Override
    public void onPrepared() {
        int audioLong = MusicPlayer.get().getAudioLong();
        if (audioLong > 1) {
            audioLength = audioLong;
        } else {
            audioLength = 100;
        }
        mSeekBar.setMax(audioLength);
        mTotalTime.setText(TimeUtils.formatTimeForMusic(audioLength));
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * The seek bar is held still during a drag, but the lyric view follows the player's progress
     * all the time.
     */
    @Override
    public void onPublish(int progress) {
        if (!isSeekbarTouch) {
            mSeekBar.setProgress(progress);
        }
        lrcview.updateTime(progress);
    }

    /**
     * Fires for both player updates and user drags and records the value for onStopTrackingTouch.
     * The time text is frozen while the background is being pulled or the screen is finishing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        if (!isPullingBg && !isFinish) {
            mCurrentTime.setText(TimeUtils.formatTimeForMusic(progress));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekbarTouch = true;
    }

    /**
     * Ends the drag, seeks the player to the last recorded progress, and moves the lyrics to the
     * bar's position.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekbarTouch = false;
        MusicPlayer.get().seekTo(progress);

        lrcview.updateTime(seekBar.getProgress());
    }
}
