/*
 * Hosts the campus home screen: a search bar, a row of channel tabs and a ViewPager with one page
 * per channel. Channel data comes from ChannelRepository, first from its static cachedChannel and
 * then through a cache model whose load may start a network fetch. Whichever result arrives while
 * channelTitles is still empty builds the tabs and pages, and later results do not rebuild them.
 * addChannel fills channelTitles and pageFragments in step, and the tab adapter and the pager
 * adapter read those lists by the same index. An RxBus subscription made in onCreate and removed
 * in onDestroy switches to the news page when asked.
 */
package com.fenvino.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.feed.ChannelRepository;
import com.fenvino.android.ui.main.music.HomeMusicFragment;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.weight.ScaleTransitionPagerTitleView;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.cache.ModelListener;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.utils.AppConfig;
import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.LogUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 校园空间容器页面
 */
public class SchoolyardFragment extends Fragment {
    private RelativeLayout statusBar, headerBackground, searchBar;
    private LinearLayout searchTitle, dotLayout;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ImageView rightIcon, rightIcon2;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter indicatorAdapter;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Tab titles; while this list is empty, a channel result may build the screen, so its size is
     * the guard against building twice.
     */
    private ArrayList<String> channelTitles = new ArrayList<>();
    /**
     * Page fragments kept at the same indices as channelTitles; the pager adapter returns these
     * exact instances.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    private ChannelRepository channelModel;
    private SchoolyardChannelCallback cacheModel;
    private SchoolyardChannelEntity channelEntity;
    /**
     * Kept so that subscribe creates the bus subscription only once and unSubscribe removes that
     * same one.
     */
    private Disposable busSubscription = null;
    /**
     * Page shown first; stays 0 when no channel id matches the default id.
     */
    private int defaultChannelIndex = 0;

    /**
     * Appends one title and one page per channel, so both lists grow in step. It does not clear
     * them; onViewCreated does that beforehand. Example: channels find, news with id 7 and web,
     * with default id 7, give three titles, the pages FoundFragment, NewsFragment for channel 7
     * and a WebNetFragment, and defaultChannelIndex 1. When several ids match, the last match
     * wins.
     */
    private void addChannel() {
        LogUtils.d("addChannel===============");
        if (channelEntity == null || channelEntity.getChannelList() == null)
            return;
        List<ChannelEntity> channelList = channelEntity.getChannelList();
        int channelIndex = 0;
        for (int i = 0; i < channelList.size(); i++) {
            channelTitles.add(channelList.get(i).getChannelName());
            if (channelList.get(i).getChannelId().equals(channelEntity.getDefaultId())) {
                channelIndex = i;
            }
            addFragment(channelList.get(i));
        }
        defaultChannelIndex = channelIndex;
    }

    private void addFragment(ChannelEntity channelEntity) {

        // Each type is compared with the constant first, so a null type falls through to the empty
        // page.
        if ("find".equals(channelEntity.getChannelType()))
            pageFragments.add(new FoundFragment());
        else if ("activity".equals(channelEntity.getChannelType()))
            pageFragments.add(new ActiveFragment());
        else if ("competition".equals(channelEntity.getChannelType()))
            pageFragments.add(new PlayGroundFragment());
        else if ("news".equals(channelEntity.getChannelType())) {
            Fragment fragment = new NewsFragment();
            Bundle bundle = new Bundle();
            // NewsFragment reads this channelId in initData and sends it as partId.
            bundle.putString("channelId", channelEntity.getChannelId());
            fragment.setArguments(bundle);
            pageFragments.add(fragment);
        } else if ("music".equals(channelEntity.getChannelType()))
            pageFragments.add(new HomeMusicFragment());
        else if ("web".equals(channelEntity.getChannelType()))
            pageFragments.add(WebNetFragment.newInstance(channelEntity.getWebUrl()));
        else // a type this version does not know gets an empty page, so tabs and pages stay in step
            pageFragments.add(new Fragment());
    }

    /**
     * Runs from the cache model's onLoad. The repository is made with that cache model, and its
     * listener builds the screen only if no tabs exist yet, so data already shown from the cache
     * is not added a second time.
     */
    private void getChannel() {
        channelModel = new ChannelRepository(cacheModel);
        channelModel.setRequestChannelListener(data -> {
            if (channelTitles.size() == 0) {
                channelEntity = data;
                addChannel();
                initMagicIndicator();
                initViewPager();
            }

        });
        channelModel.getChannel(AppConfig.getHomeBusinessName());
    }

    /**
     * Returns the position of the first channel whose type matches, else the fallback result or
     * -1. Example: for channels find, news, news it returns 1 for news; with no channel entity but
     * a NewsFragment at page 2 it returns 2.
     */
    private int getCurrentIndexByType(String type) {
        if (channelEntity != null && channelEntity.getChannelList() != null) {
            List<ChannelEntity> channelList = channelEntity.getChannelList();
            if (channelList != null) {
                for (int i = 0; i < channelList.size(); i++) {
                    if (type.equals(channelList.get(i).getChannelType())) {
                        return i;
                    }
                }
            }
        }
        // Fall back to the first news page among the created fragments
        for (int i = 0; i < pageFragments.size(); i++) {
            if ("news".equals(type)) {
                if (pageFragments.get(i) instanceof NewsFragment) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds the screen at once from the static cached channel when there is one, then asks the
     * cache model for data. onSuccess always stores the new entity, which getCurrentIndexByType
     * reads later, but it builds tabs only while channelTitles is empty.
     */
    private void initChannelCacheModel() {
        if (ChannelRepository.cachedChannel != null) {
            channelEntity = ChannelRepository.cachedChannel;
            addChannel();
            initMagicIndicator();
            initViewPager();
        }

        cacheModel = ChannelRepository.getChacheMode();
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
            @Override
            public void onLoad() {
                getChannel();
            }

            @Override
            public void onSuccess(MbaseResponse<SchoolyardChannelEntity> data, boolean isCache) {
                channelEntity = data.getData();
                if (channelTitles.size() == 0) {
                    LogUtils.d("addChannel=====onSuccess");
                    addChannel();

                    initMagicIndicator();

                    initViewPager();
                }
            }
        });
        cacheModel.getRequestChaceDataAndLoad(true);
    }

    private void initMagicIndicator() {
        // The tabs may be built from an async callback after the fragment has detached;
        // getResources would then throw, so nothing is built.
        if (getActivity() == null)
            return;
        int colorNormal = getResources().getColor(R.color.home_tab_normal);
        int colorSelect = getResources().getColor(R.color.home_tab_select);
        commonNavigator = new CommonNavigator(getContext());
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setRoundRadius(DensityUtils.dp2px(getContext(), 1));
                indicator.setLineHeight(DensityUtils.dp2px(getContext(), 3));
                indicator.setLineWidth(DensityUtils.dp2px(getContext(), 22));
                indicator.setYOffset(DensityUtils.dp2px(getContext(), 9));
                indicator.setColors(Color.parseColor("#ED6DB3"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView scaleTabView = new ScaleTransitionPagerTitleView(context);
                scaleTabView.setText(channelTitles.get(index));
                scaleTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                scaleTabView.setNormalColor(colorNormal);
                scaleTabView.setSelectedColor(colorSelect);
                scaleTabView.setOnClickListener(v -> {
                    // Each title stores its own index as its tag, set just below, and a click
                    // jumps to that page without a scroll animation.
                    int currentPosition = (int) v.getTag();
                    viewPager.setCurrentItem(currentPosition, false);
                });
                scaleTabView.setTag(index);
                return scaleTabView;
            }
        };
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initView(View view) {
        searchTitle = view.findViewById(R.id.search_title);
        searchTitle.setOnClickListener(v -> startActivity(new Intent(getActivity(), HomeSearchActivity.class)));
        magicIndicator = view.findViewById(R.id.magicIndicator);
        viewPager = view.findViewById(R.id.viewPager);
        statusBar = view.findViewById(R.id.homeStatueBar);
        headerBackground = view.findViewById(R.id.rl_header_bg);
        searchBar = view.findViewById(R.id.rl_search);
        dotLayout = view.findViewById(R.id.ll_dot);
        rightIcon = view.findViewById(R.id.icon_right);
        rightIcon2 = view.findViewById(R.id.icon_right2);
        // The same flag decides both whether the dot area opens the school space and which of the
        // two right icons is shown.
        if (AppConfig.homeSchoolClickable()) {
            dotLayout.setOnClickListener(v -> NavigationUtils.go2SchoolSpace(getActivity(), AppEnv.AppGlobals.schoolId, "0"));
        }

        if (!AppConfig.homeSchoolClickable()) {
            rightIcon2.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon2.setVisibility(View.GONE);
        }
        DensityUtils.setHeightAndPadding(getContext(), statusBar);
        // Called last because the channel callbacks use magicIndicator and viewPager, which must
        // already be found.
        initChannelCacheModel();
    }

    private void initViewPager() {
        if (getActivity() == null)
            return;
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state. The pages live in the child fragment manager, so they belong to this fragment.
        pagerAdapter =
                new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public int getCount() {
                        return pageFragments.size();
                    }

                    @NonNull
                    @Override
                    public Fragment getItem(int position) {
                        return pageFragments.get(position);
                    }
                };
        viewPager.setAdapter(pagerAdapter);
        // Opens on the default channel without animation.
        viewPager.setCurrentItem(defaultChannelIndex, false);
        IndicatorBinder.bind1(magicIndicator, viewPager);
    }

    private void setHeadBgHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerBackground.getLayoutParams();
        // View heights are 0 until layout has run, so this sum is correct only after the three
        // views are measured.
        params.height = statusBar.getHeight() + searchBar.getHeight() + magicIndicator.getHeight();
        headerBackground.setLayoutParams(params);
    }

    private void subscribe() {
        // The null check keeps a repeated call from adding a second subscription. Events are
        // observed on the main thread because the handler moves the pager.
        if (busSubscription == null)
            busSubscription = RxBus.getDefault().toObservable(BusEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(busEvent -> {
                        if ("ACTION_CLICK_NEWS".equals(busEvent.getAction())) {
                            if (viewPager != null) {
                                // Does nothing before the view exists or when no news page can be
                                // found.
                                int index = getCurrentIndexByType("news");
                                if (index >= 0) {
                                    viewPager.setCurrentItem(index, false);
                                }
                            }
                        }
                    });
        RxBusHelper.add(busSubscription);

    }

    private void unSubscribe() {
        RxBusHelper.remove(busSubscription);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schoolyard, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        channelTitles.clear();
        // Removes the bus subscription that subscribe registered in onCreate.
        unSubscribe();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view made again (the page detached and attached) builds its tabs and pages anew.
        channelTitles.clear();
        pageFragments.clear();
        initView(view);
    }
}
