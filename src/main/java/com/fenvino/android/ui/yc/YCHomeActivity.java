/*
 * Runs a competition home screen in the app's dark theme, with a banner carousel, one list page
 * per music type, a search bar and a mini player bar. initDatas takes the competition id from the
 * intent extra or fetches it through getYcId, and from that id getBannerData and getMusicType load
 * the screen's content. getMusicType fills musicTypes, builds a MusicListFragment per type in the
 * ViewPager and refreshes the MagicIndicator tabs, whose index lines up with the pager and
 * fragments lists. AudioPlayer callbacks drive the player bar and seek bar, and track changes,
 * stops and completions report the played percentage through PlayCountHelper.
 */
package com.fenvino.android.ui.yc;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.api.ActivityApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicReq;
import com.fenvino.android.entity.YCMusicType;
import com.fenvino.android.entity.YcIdEntity;
import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.Banner;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.play.PlayCountHelper;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.entity.UploadBean;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.http.upload.MylUpload;
import me.goldze.android.http.upload.UploadProgressCallback;
import me.goldze.android.http.upload.UploadResultCallback;
import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import qiu.niorgai.StatusBarCompat;

/**
 * Acts as its own click, play event, banner click and seek bar listener; initDatas registers it
 * with AudioPlayer and onDestroy removes it again.
 */
public class YCHomeActivity extends BaseTitleActivity implements View.OnClickListener, PlayEventListener, OnBannerListener<BannerEntity>, SeekBar.OnSeekBarChangeListener {

    //布局相关
    private Button playerButton, lyricsButton;
    /**
     * Its maximum is set from the track length in onPrepared, its progress is advanced by
     * onPublish, and a drag by the user is applied in onStopTrackingTouch.
     */
    private SeekBar seekBar;
    private ImageView coverImage, prizeCloseImage;
    private RelativeLayout prizeTipLayout, playLayout;
    private LinearLayout wrapLayout;
    private RadioButton sortRadio, timeRadio;
    private TextView musicInfoText, tipText;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private SearchBar searchBar;
    private MylStateLayout stateLayout;
    /**
     * Set only by getYcShare when the config file parses and has a resId; until then it stays
     * null, and showShare then sends only the id and share type.
     */
    private ConfigEntity.YcShare shareInfo;
    //其他
    private List<YCMusicType.MusicType> musicTypes = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;
    private List<BannerEntity> banners = new ArrayList<>();
    /**
     * Created on the first player start and reused afterwards, paused on pause or completion and
     * resumed, so the cover keeps its angle between plays.
     */
    private ObjectAnimator rotateAnimator;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Rebuilt by initViewPage; every page action first checks the pager position against its size,
     * because it is empty until the type list arrives.
     */
    private List<MusicListFragment> fragments = new ArrayList<>();
    /**
     * Divisor for buffering and percentage math; it starts at 100 and onPrepared only ever sets a
     * value above 1 or 100, so it never reaches zero.
     */
    private int maxProgress = 100;
    /**
     * Latest seek bar value, written by onProgressChanged for both playback updates and user
     * drags, and read when a drag ends.
     */
    private int progress = 0;
    /**
     * Current process id from the type list response, passed to every fragment in its arguments.
     */
    private String processId;

    /**
     * Track the player bar shows; onChange replaces it only after the previous track's percentage
     * has been reported.
     */
    private YCMusic.MusicInfo currentMusic = null;

    @Override
    public int getLayoutById() {
        return R.layout.activity_yc_home;
    }

    @Override
    public String showTitleCenter() {
        // Fixed title text shown in the centre of the title bar.
        return "真象大赛";
    }


    @Override
    public void initView() {
        // Black status bar with light mode cancelled, so the status icons stay readable on the
        // dark background.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);

        Banner banner = findViewById(R.id.banner);
        wrapLayout = findViewById(R.id.ll_wrap);
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);

        // Restyles the base title bar to match the dark page: black background, white title, white
        // back arrow and no divider.
        titleBar.setBackgroundResource(R.color.black);
        titleText.setTextColor(getResources().getColor(R.color.white));
        setIvBackGroundRes(R.drawable.back_white);
        setDeliverVisibility(View.GONE);

        stateLayout = findViewById(R.id.state);
        tipText = findViewById(R.id.tv_tip);
        // The tip text and its close image both go through onClick, which opens the lucky draw or
        // hides the tip.
        tipText.setOnClickListener(this);
        prizeTipLayout = findViewById(R.id.prize_tip);
        prizeCloseImage = findViewById(R.id.iv_prize_tipe_close);
        searchBar = findViewById(R.id.searcb_bar);
        playLayout = findViewById(R.id.play_wrap);
        RadioGroup sortGroup = findViewById(R.id.rg_sort);
        sortRadio = findViewById(R.id.rb_sort);
        timeRadio = findViewById(R.id.rb_time);
        coverImage = findViewById(R.id.iv_music_cover);
        musicInfoText = findViewById(R.id.tv_music_info);
        TextView authorText = findViewById(R.id.tv_music_author);
        playerButton = findViewById(R.id.btn_music_player);
        lyricsButton = findViewById(R.id.btn_music_lyrics);
        seekBar = findViewById(R.id.seek_bar);

        playerButton.setOnClickListener(this);
        lyricsButton.setOnClickListener(this);
        prizeCloseImage.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);


        // Sets up the retry tap on the state layout; the first request is only made later from
        // initDatas.
        initState();
    }

    private void initState() {
        // Tapping the state layout retries the competition id lookup, but only when a network is
        // available.
        stateLayout.setOnLayoutClickListener(v -> {
            // Without a network a toast is shown and the layout keeps its current state.
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
                return;
            }
            // Puts the layout into state 2 while getYcId runs; its onNext hides the layout and
            // onError sets state 6 again.
            stateLayout.setErrorType(2);
            getYcId();
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The player is set up with the application context, and this activity is added as a play
        // event listener that onDestroy removes.
        MusicPlayer.get().init(getApplicationContext());
        AudioPlayer.get().addOnPlayEventListener(this);
        String ycId = getIntent().getStringExtra("competitionId");

        // The banner adapter and the tab navigator are created before any request, so
        // getMusicType's success can call notifyDataSetChanged on an existing adapter.
        initBanner();
        initMagicIndicator();
        initSearchBar();
        // A non-blank id from the intent is used at once and the content is shown; otherwise
        // getYcId fetches the id and loads the same content when it arrives.
        if (!StringUtils.isTrimEmpty(ycId)) {
            AppGlobals.competitionId = ycId;
            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            wrapLayout.setVisibility(View.VISIBLE);
            getBannerData();
            getMusicType();
        } else
            getYcId();
        // The share icon is always shown and wired; shareInfo stays whatever getYcShare last
        // stored, null unless that ran.
        getYcShare2();
    }

    /**
     * Reads a JSON share config from an external file and parses it into YcShare. A blank file,
     * bad JSON (the parse error is swallowed so share stays null) or a blank resId returns early
     * and leaves shareInfo as it was. Otherwise shareInfo is stored, the right icon is shown and
     * tied to onClick, and when getIcon is non-blank its image is loaded from the image host path
     * joined with getShareBtnIcon, with share_icon_white as placeholder.
     */
    private void getYcShare() {
        String configPath = FileUtils2.createExternalFile("share_yc_show_file_name", "stockcode").getPath();
        String shareConfigJson = FileUtils2.readFile(configPath);
        if (!StringUtils.isTrimEmpty(shareConfigJson)) {
            Type type = new TypeToken<ConfigEntity.YcShare>() {
            }.getType();
            Gson gson = new Gson();
            ConfigEntity.YcShare share = null;
            try {
                share = gson.fromJson(shareConfigJson, type);
            } catch (Exception e) {
            }
            if (share == null || StringUtils.isTrimEmpty(share.getResId()))
                return;
            shareInfo = share;
            rightIcon.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(share.getIcon())) {
                StringBuilder sb = new StringBuilder();
                sb.append("https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/").append(share.getShareBtnIcon());
                String url = sb.toString();
                ImageUtils.loadFull(this, url, R.drawable.share_icon_white, rightIcon);
            }
            rightIcon.setOnClickListener(this);
        }
    }

    /**
     * Shows the right title icon with the bundled share drawable and routes its taps to onClick,
     * which opens the share dialog.
     */
    private void getYcShare2() {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.share_icon_white);
        rightIcon.setOnClickListener(this);
    }

    /**
     * Asks the server for the current competition id. dealStatus picks onSuccess or onRequest;
     * onRequest sends the same request again. On success with data, the id is cached in SPUtils
     * under YC_ID and in AppGlobals, the content wrapper is shown, and banners and types are
     * loaded.
     */
    private void getYcId() {
        Map<String, String> params = new HashMap<String, String>();
        params = RetrofitClient.getBaseData(params, "fenvino_pass_channel_competition_getCompetitionId");
        RetrofitClient.getInstance().create(ActivityApi.class).fenvino_pass_channel_competition_getCompetitionId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YcIdEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_channel_competition_getCompetitionId");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YcIdEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCHomeActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getYcId();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    String ycId = response.getData().getCompetitionId();
                                    // Cached so that getMusicType and getBannerData can fall back
                                    // to this id when the global is blank.
                                    SPUtils.getInstance().put("YC_ID", ycId);
                                    AppGlobals.competitionId = ycId;
                                    wrapLayout.setVisibility(View.VISIBLE);
                                    getBannerData();
                                    getMusicType();
                                }
                            }
                        });
                        // Runs after dealStatus on every response, so the state layout is hidden
                        // even when data is null; in that case the content wrapper also stays
                        // hidden.
                        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request leaves the layout in state 6, where a tap runs
                        // initState's retry.
                        stateLayout.setErrorType(6);
                    }
                });
    }

    /**
     * Loads the music type list for the current competition. When the global id is blank it uses
     * the id cached under YC_ID. On success the order matters: processId is stored before
     * initViewPage because each fragment copies it into its arguments, and the pages are built
     * before the tab adapter is refreshed so tab count and page count agree.
     */
    private void getMusicType() {
        Map<String, String> params = new HashMap<String, String>();
        params = RetrofitClient.getBaseData(params, "fenvino_pass_channel_competition_getMusicTypeList");
        if (StringUtils.isTrimEmpty(AppGlobals.competitionId)) {
            AppGlobals.competitionId = SPUtils.getInstance().getString("YC_ID");
        }
        params.put("business", "0");
        params.put("competitionId", AppGlobals.competitionId);
        RetrofitClient.getInstance().create(ActivityApi.class).fenvino_pass_channel_competition_getMusicTypeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCMusicType, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_channel_competition_getMusicTypeList");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCMusicType> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCHomeActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getMusicType();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    processId = response.getData().getCurrProcessId();
                                    // addAll appends to musicTypes, which is never cleared here;
                                    // the tab count and the fragment list are both taken from it.
                                    musicTypes.addAll(response.getData().getMusicTypeList());
                                    initViewPage(response.getData().getAdvWords());
                                    navigatorAdapter.notifyDataSetChanged();
                                    initAdWord(response.getData().getAdvWords());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed type request changes no views; the pager and the tabs stay
                        // empty.
                        super.onError(e);
                    }
                });
    }

    /**
     * 加载BANNER数据
     */
    private void getBannerData() {
        // Loads banners for the current competition with the same id fallback as getMusicType. On
        // success the banner list is replaced in place and initBanner builds a new adapter over
        // it; on error the carousel keeps what it had.
        Map<String, String> params = new HashMap<String, String>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_pass_config_banner");
        if (StringUtils.isTrimEmpty(AppGlobals.competitionId)) {
            AppGlobals.competitionId = SPUtils.getInstance().getString("YC_ID");
        }
        params.put("business", "0");
        params.put("competitionId", AppGlobals.competitionId);
        params.put("version", "2.0");
        RetrofitClient.getInstance().create(ActivityApi.class).fenvino_service_pass_config_banner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<BannerEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_config_banner");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<List<BannerEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCHomeActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getBannerData();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    banners.clear();
                                    banners.addAll(response.getData());
                                    initBanner();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Gives the carousel a new image adapter over the shared banners list, ties it to this
     * activity's lifecycle, adds a circle indicator, and sends clicks to OnBannerClick. Called
     * once with an empty list in initDatas and again after each banner response.
     */
    private void initBanner() {
        Banner banner = findViewById(R.id.banner);
        banner.setAdapter(new BannerImageAdapter<BannerEntity>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                // A banner without image data is skipped and its holder keeps whatever image it
                // had before.
                if (data.getImage() == null)
                    return;
                StringBuilder sb = new StringBuilder();
                // The full image URL is the image host path with the banner's image path added,
                // loaded with 4.0f rounded corners and a gray placeholder.
                sb.append("https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/").append(data.getImage().getImagePath());
                String url = sb.toString();
                ImageUtils.loadRoundClipMiddle(holder.imageView.getContext(),
                        url, R.drawable.shape_gray_devider, holder.imageView, 4.0f);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
        banner.setOnBannerListener(this);
    }

    /**
     * 配置类型导航指示器
     */
    private void initMagicIndicator() {
        navigator = new CommonNavigator(this);
        navigatorAdapter = new TypeNavigatorAdapter();
        navigator.setAdapter(navigatorAdapter);
        // Adjust mode spreads the titles across the whole width of the indicator instead of
        // letting them scroll.
        navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
    }

    /**
     * Restyles the search bar for the dark page and forwards search and clear to the fragment on
     * the current page. Both callbacks check the position against fragments.size(), because
     * searches can come in before the type list has built any pages.
     */
    private void initSearchBar() {
        searchBar.setEditBackgroundResource(R.drawable.yuanjiao_12_gray_c1);
        searchBar.searchIcon.setImageResource(R.drawable.search_white);
        searchBar.searchEditText.setTextColor(getResources().getColor(R.color.wihte_aF1));
        searchBar.searchEditText.setHint("搜索姓名/歌曲名称");
        searchBar.searchEditText.setTextSize(12);
        searchBar.searchEditText.setHintTextColor(getResources().getColor(R.color.wihte_aF1));

        searchBar.searchListener = new SearchBar.SearchListener() {
            @Override
            public void clear() {
                int position = viewPager.getCurrentItem();
                if (fragments.size() > position) {
                    MusicListFragment fragment = fragments.get(position);
                    fragment.searchClear();
                }
            }

            @Override
            public void search(String text) {
                int position = viewPager.getCurrentItem();
                if (fragments.size() > position) {
                    MusicListFragment fragment = fragments.get(position);
                    fragment.search(text);
                }
            }
        };
    }

    /**
     * 类型导航适配器
     * 显示类型
     */
    private class TypeNavigatorAdapter extends CommonNavigatorAdapter {

        /**
         * Unselected and selected title colours; TransitionPagerTitleView moves between them as
         * pages scroll.
         */
        int normalColor = Color.parseColor("#F1F1F1");
        int selectedColor = Color.parseColor("#FFFFFF");

        @Override
        public int getCount() {
            return musicTypes.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Draws a filled shape behind the selected title in the accent colour.
            WrapPagerIndicator indicator = new WrapPagerIndicator(context);
            indicator.setFillColor(Color.parseColor("#7A9BE8"));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            // Each title keeps its index in its tag, set after the listener, and the click handler
            // reads it back to pick the page.
            final TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
            titleView.setText(musicTypes.get(index).getChannelName());
            titleView.setTextSize(16);
            titleView.setNormalColor(normalColor);
            titleView.setSelectedColor(selectedColor);
            titleView.setOnClickListener(v -> {
                int pos = (int) v.getTag();
                // Jumps without animation; when the page changes, the pager's onPageSelected also
                // runs changeSortPosition and cleanSerachText, so both run twice for that tap.
                viewPager.setCurrentItem(pos, false);
                changeSortPosition(pos);
                cleanSerachText();
            });
            titleView.setTag(index);
            return titleView;
        }
    }

    /**
     * 初始化对应类型的fragment列表
     */
    private void initViewPage(String adWords) {
        // Builds one MusicListFragment per music type with processId, typeId, ad words and
        // typeIdent as arguments, then hands them to a state pager adapter that returns these
        // stored instances by index. Four pages on each side stay loaded, page 0 is shown first,
        // and a page listener keeps the tab strip in step with swipes and resets sort radios and
        // search text. initSort runs last so the radios act on the new fragments.
        fragments.clear();
        for (int i = 0; i < musicTypes.size(); i++) {
            MusicListFragment fragment = new MusicListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("processId", processId);
            bundle.putString("typeId", musicTypes.get(i).getTypeId());
            bundle.putString("adWord", adWords);
            bundle.putString("typeIdent", musicTypes.get(i).getTypeIdent());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // Keeps up to four pages on each side of the current one, so switching types near the
        // current one does not recreate its fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards every scroll event so the tab indicator follows the finger during a
                // swipe.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                changeSortPosition(position);
                cleanSerachText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        initSort();
    }

    /**
     * 初始化排序按钮
     */
    private void initSort() {
        // Sort "0" goes with sortRadio and "1" with timeRadio, the same codes changeSortPosition
        // reads back from the fragment.
        sortRadio.setOnClickListener(v -> {
            int position = viewPager.getCurrentItem();
            if (position < fragments.size()) {
                MusicListFragment fragment = fragments.get(position);
                fragment.update("0");
            }
        });
        timeRadio.setOnClickListener(v -> {
            int position = viewPager.getCurrentItem();
            if (position < fragments.size()) {
                MusicListFragment fragment = fragments.get(position);
                fragment.update("1");
            }
        });
    }

    /**
     * 拉去抽奖入口
     */
    private void initAdWord(String adWords) {
        // Blank ad words hide the prize tip; otherwise the tip shows them, and tapping the text
        // opens the lucky draw page.
        if (StringUtils.isTrimEmpty(adWords))
            prizeTipLayout.setVisibility(View.GONE);
        else {
            prizeTipLayout.setVisibility(View.VISIBLE);
            tipText.setText(adWords);
        }
    }

    /**
     * 根据类型切换排序按钮的状态
     */
    private void changeSortPosition(int position) {
        // Callers pass a pager position or a tab index, both below fragments.size(). A fragment
        // sort of "0" checks sortRadio; "1", null or any other value checks timeRadio.
        MusicListFragment listFragment = fragments.get(position);
        String sort = listFragment.getSortType();
        if ("0".equals(sort)) {
            sortRadio.setChecked(true);
        } else {
            timeRadio.setChecked(true);
        }
    }

    /**
     * 切换页面清空搜索框文字
     */
    private void cleanSerachText() {
        // The box is only set to empty when it holds non-blank text; then every fragment's search
        // text is cleared, not just the current page's.
        if (searchBar != null) {
            if (!StringUtils.isEmpty(searchBar.searchEditText.getText().toString().trim())) {
                searchBar.searchEditText.setText("");
            }
            for (MusicListFragment listFragment : fragments) {
                listFragment.clearSearchText();
            }
        }
    }


    /**
     * 播放开始切换状态
     */
    @Override
    public void onPlayerStart() {
        // Runs on the UI thread whatever thread AudioPlayer calls from. A paused animator resumes
        // from its angle, a running one is left alone, and only otherwise a new one is built.
        runOnUiThread(() -> {
            LogUtils.d("music onPlayerStart=");
            playerButton.setBackgroundResource(R.drawable.yc_pause);
            if (rotateAnimator != null && rotateAnimator.isPaused()) {
                rotateAnimator.resume();
                return;
            }
            if (rotateAnimator != null && rotateAnimator.isRunning())
                return;

            // Turns 0 to 360 degrees in 2500 ms at linear speed and restarts forever, so the cover
            // makes one full turn every 2.5 seconds.
            rotateAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0f, 360f);
            rotateAnimator.setDuration(2500);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);//setRepeatCount（）：需要重复的次数。
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.start();
        });
    }

    /**
     * 播放暂停切换状态
     */
    @Override
    public void onPlayerPause() {
        // Pausing instead of cancelling keeps the current angle, so onPlayerStart can resume from
        // there.
        runOnUiThread(() -> {
            LogUtils.d("music onPlayerPause=");
            playerButton.setBackgroundResource(R.drawable.yc_player);
            if (rotateAnimator != null)
                rotateAnimator.pause();
        });

    }

    /**
     * 停止播放时记录播放进度
     */
    @Override
    public void onStopPlay() {
        // Reports the share of the stopped track that was heard, based on the seek bar.
        computePlayAdd();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        runOnUiThread(() -> {
            // Scales buffering percent (0 to 100) to the seek bar range; for example 50 percent
            // with maxProgress 180000 gives 0.5 times 180000 = 90000 as secondary progress.
            int currentProgress = (int) (percent * 0.01 * maxProgress);
            seekBar.setSecondaryProgress(currentProgress);
        });
    }

    @Override
    public void onComplete() {
        runOnUiThread(() -> {
            playerButton.setBackgroundResource(R.drawable.yc_player);
            if (rotateAnimator != null)
                rotateAnimator.pause();
        });
        // Completion always reports "100" rather than reading the seek bar, which may not have
        // reached its maximum.
        musicPlayAdd(currentMusic, "100");
    }

    /**
     * 记录播放记录
     */
    private void computePlayAdd() {
        // Percent is progress times 100 over maxProgress in long arithmetic, so progress above
        // about 21 million cannot overflow int. For example progress 45000 of 180000 gives 4500000
        // / 180000 = 25. Nothing is sent when no track is set.
        if (currentMusic != null) {
            int per = (int) (seekBar.getProgress() * 100L / maxProgress);
            musicPlayAdd(currentMusic, String.valueOf(per));
        }
    }

    /**
     * 上报播放次数及播放百分比
     */
    private void musicPlayAdd(YCMusic.MusicInfo musicInfo, String percentage) {
        // Builds a play count request from the track's dynamic id and type and the percentage
        // string, and passes it to a new PlayCountHelper.
        if (musicInfo == null)
            return;
        PlayCountHelper helper = new PlayCountHelper();
        YCMusicReq req = new YCMusicReq();
        req.setResId(musicInfo.getDynamicId());
        req.setResType(musicInfo.getDynamicType());
        req.setPlayPercentage(percentage);
        helper.playCount(req);
    }

    /**
     * 切换显示的音乐信息
     */
    @Override
    public void onChange(YCMusic.MusicInfo musicInfo) {
        // The outgoing track is reported before currentMusic is replaced. This is skipped once the
        // player reports completion, since onComplete already sent 100 for it.
        if (!AudioPlayer.get().isComplete())
            computePlayAdd();
        runOnUiThread(() -> {
            // The bar appears with the first track; the pager then gets a 40dp bottom margin,
            // leaving room for the bar.
            if (playLayout.getVisibility() == View.GONE) {
                playLayout.setVisibility(View.VISIBLE);
                setViewPagerMargin();
            }
            // A null track still shows the bar but keeps its old cover and text; currentMusic then
            // becomes null, so later reports are skipped.
            if (musicInfo != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/").append(musicInfo.getCoverPath());
                String coverUrl = sb.toString();
                // The cover is loaded as a circle at size 80 from the image host path plus the
                // track's cover path, with the head drawable as placeholder.
                ImageUtils.loadCircle(this, coverUrl, R.drawable.head, coverImage, 80);
                setLyricsButtonVisibility(musicInfo.getTypeIdent());
                setMusicName(musicInfo.getAudioName(), musicInfo.getAuthor());
                seekBar.setProgress(0);
            }
        });
        // Assigned straight after the UI update is posted, not inside it, so the report above
        // always saw the previous track.
        currentMusic = musicInfo;
    }

    /**
     * Shows "name － author" with the author part in yellow, regular style and 0.81 times the size.
     * For example "Song" and "Ann" give "Song － " of length 7, so the spans cover 7 to 10. A blank
     * name becomes empty, so the author starts at 3.
     */
    private void setMusicName(String audioName, String author) {
        if (StringUtils.isTrimEmpty(audioName))
            audioName = "";
        String name = audioName + " － ";
        SpannableString ss = new SpannableString(name + author);
        int start = name.length();
        int end = ss.length();
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_fc)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//前景
        ss.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//常规字体
        ss.setSpan(new RelativeSizeSpan(0.81f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//相对大小
        musicInfoText.setText(ss);
        setMarQuee(musicInfoText, ss.toString());
    }

    /**
     * 文字过长时开启跑马灯
     */
    private void setMarQuee(TextView textView, String text) {
        // Selection is cleared first, so short text does not keep scrolling from the previous
        // track.
        textView.setSelected(false);
        // Only text longer than five characters scrolls; for example "A － B" is exactly five and
        // stays still. The view must be selected for the marquee to run.
        if (!StringUtils.isTrimEmpty(text) && text.length() > 5) {
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

    private void setViewPagerMargin() {
        // The cast needs the pager's parent to be a LinearLayout, as set by the layout file.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.bottomMargin = DensityUtils.dp2px(getApplicationContext(), 40);
        viewPager.setLayoutParams(params);
    }

    /**
     * 根据类型判断是否有歌词
     *
     * @param typeIdent 音乐类型
     */
    private void setLyricsButtonVisibility(String typeIdent) {
        int type = -1;
        // A track that is no competition work (a banner's song, the next one in the play list) has
        // no typeIdent. "0" and "2" show the lyrics button, "1" and "3" hide it, and any other
        // value, null included, leaves it visible through the default branch.
        switch (String.valueOf(typeIdent)) {
            case "0":
                type = 0;
                break;
            case "1":
                type = 2;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 3;
                break;
        }
        // Types 0 and 1 (idents "0" and "2") show the lyrics button, and 2 and 3 (idents "1" and
        // "3") hide it.
        switch (type) {
            case 0:
            case 1:
                lyricsButton.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                lyricsButton.setVisibility(View.GONE);
                break;
            default:
                lyricsButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPrepared() {
        // Uses the player's track length as the seek bar maximum. A value of 0 or 1 falls back to
        // 100, which keeps maxProgress a safe divisor and gives the bar a usable range.
        int max = AudioPlayer.get().getAudioLong();
        if (max > 1)
            maxProgress = max;
        else
            maxProgress = 100;
        seekBar.setMax(maxProgress);
        LogUtils.d("music time=" + max);
    }

    @Override
    public void onPublish(int progress) {
        // setProgress also fires onProgressChanged, so the progress field follows playback as well
        // as user drags.
        runOnUiThread(() -> seekBar.setProgress(progress));

    }

    @Override
    public void onClick(View v) {
        // Handles all taps registered with this listener. The lyrics page gets AudioPlayer's
        // current track rather than currentMusic and opens only when one exists; btn_right opens
        // the share dialog.
        switch (v.getId()) {
            case R.id.btn_music_player:
                AudioPlayer.get().playPause();
                break;
            case R.id.btn_music_lyrics:
                YCMusic.MusicInfo curMusic = AudioPlayer.get().getPlayMusic();
                if (curMusic != null) {
                    Intent intent = new Intent(this, YCLyricsActivity.class);
                    intent.putExtra("data", curMusic);
                    startActivity(intent);
                }
                break;
            case R.id.iv_prize_tipe_close:
                prizeTipLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_tip:
                startActivity(new Intent(this, YCLuckydrawActivity.class));
                break;
            case R.id.btn_right:
                showShare(shareInfo);
                break;
        }
    }

    /**
     * Shares the competition with share type "2" and the competition id as dynamic id; title,
     * description and cover are added only when share config exists.
     */
    private void showShare(ConfigEntity.YcShare share) {
        Bundle bundle = new Bundle();
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setDynamicId(AppGlobals.competitionId);
        if (share != null) {
            entity.setTitle(share.getTitle());
            entity.setDesc(share.getFrom());
            entity.setCoverUrl(share.getIcon());
        }
        entity.setShareType("2");
        bundle.putParcelable("data", entity);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), "share_dialog");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records every change, including those from onPublish, so a drag release seeks to the
        // value the finger left.
        this.progress = progress;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once when the finger lifts, not on every move, using the value cached in progress.
        AudioPlayer.get().seekTo(progress);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code; no result is handled here.
        LogUtils.e("info", "ychome onActivityResult==" + requestCode);
    }

    @Override
    protected void onDestroy() {
        // Stops playback and removes this listener, so no later play event reaches this activity's
        // views after it is destroyed.
        super.onDestroy();
        AudioPlayer.get().stopPlayer();
        AudioPlayer.get().removeOnPlayEventListener(this);
    }

    @Override
    public void OnBannerClick(BannerEntity data, int position) {
        // Maps the banner's action type "1" to "11" to a destination, passing the action
        // parameter. Each type except "1" and "5" needs a non-null action and otherwise does
        // nothing. "1" opens the web view even with no action, just without a url extra. "5"
        // passes the whole banner to EntityConverter to load and play its music. Any other type is
        // ignored.
        if (data == null || StringUtils.isTrimEmpty(data.getActionType()))
            return;
        String actionType = data.getActionType();
        Intent intent;
        switch (actionType) {
            case "1":
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", data.getTitle());
                if (data.getAction() != null)
                    intent.putExtra("url", data.getAction().getParam());
                startActivity(intent);
                break;
            case "2":
                if (data.getAction() != null)
                    NavigationUtils.go2VideoDetail(this, data.getAction().getParam());
                break;
            case "3":
                if (data.getAction() != null)
                    NavigationUtils.go2ImageDetail(this, data.getAction().getParam());
                break;
            case "4":
                if (data.getAction() != null)
                    NavigationUtils.go2NewsDetail(this, data.getAction().getParam());
                break;
            case "5":
                EntityConverter.getMusicInfoAndPlay(data, this);
                break;
            case "6":
                if (data.getAction() != null) {
                    intent = new Intent(this, MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", data.getAction().getParam());
                    startActivity(intent);
                }
                break;
            case "7":
                if (data.getAction() != null) {
                    intent = new Intent(this, MusicRankActivity.class);
                    intent.putExtra("rankId", data.getAction().getParam());
                    startActivity(intent);
                }
                break;
            case "8":
                if (data.getAction() != null)
                    NavigationUtils.go2TopicDetail(this, data.getAction().getParam());
                break;
            case "9":
                if (data.getAction() != null)
                    NavigationUtils.go2TribeHome(this, data.getAction().getParam());
                break;
            case "10":
                if (data.getAction() != null)
                    NavigationUtils.go2SchoolSpace(this, data.getAction().getParam());
                break;

            case "11":
                if (data.getAction() != null)
                    NavigationUtils.go2YcHome(this, data.getAction().getParam());
                break;
        }

    }

    /**
     * Builds two upload entries, one with file type "0" and one with "2", each with its own id and
     * local path, and uploads them in one MylUpload batch of the given type. Progress logs the
     * total length, failure logs the error, and success logs each returned URL.
     */
    private void test(String type) {
        UploadBean bean = new UploadBean();
        bean.setId("111");
        bean.setFileType("0");
        bean.setFilePath("/sdcard/Download/rBIAQF-JTaqAdSoeBCP_paZzXMQ722.mp4");

        UploadBean bean1 = new UploadBean();
        bean1.setId("112");
        bean1.setFileType("2");
        bean1.setFilePath("/sdcard/Download/5b0988e595225.cdn.sohucs.jpg");

        // The batch is built and started in one chain; the callbacks only log.
        MylUpload.with(type).addBean(bean).addBean(bean1).addUploadProgressCallback(new UploadProgressCallback() {
            @Override
            public void progress(long current, long dataLeng) {
                LogUtils.d("info==" + dataLeng);
            }
        }).addUploadResultCallback(new UploadResultCallback() {
            @Override
            public void Fail(String error) {
                LogUtils.d("fail== error=" + error);
            }

            @Override
            public void Success(List<UploadBean> bean) {
                for (UploadBean b : bean) {
                    LogUtils.d("path=" + b.getUrl());
                }
            }
        }).build().startUpload();


    }

}
