/*
 * Search screen scoped to one tribe, with a search box, an indicator with two tabs (video and
 * image) and a pager of result fragments. A query goes through searchKeywords, which fills the
 * request map from the SearchParamStore entry for the visible page. It then calls the tribe search
 * API on an IO thread and hands the result to SearchObserver on the main thread. Via
 * SearchResultCallback, notifyFragment then gives the data, after a short delay, to the page that
 * was current when the search began. onCreate must find the views before any other init step,
 * since every later step uses them.
 */
package com.fenvino.android.ui.tribe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.api.TribeApi;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.search.home.SearchParamStore;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TribeHomeSearchActivity extends BaseSwipBackActivity {
    private SearchBox searchBox;
    private LinearLayout newDataLayout;
    /**
     * Package-private so SearchObserver can reset it to HIDE_LAYOUT when the request completes.
     */
    MylStateLayout stateLayout;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private ViewPager viewPager;
    private Button cancelButton;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * One map reused by every search, seeded by RetrofitClient.getBaseData with the search type;
     * each search overwrites the same keys in place.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String,String>(),"fenvino_service_tribe_searchTribeRes");
    /**
     * TribeIndicatorAdapter sizes the indicator from this list, so its order and count must match
     * the fragments list.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String tribeId;

    private String pageNum = "0";
    private int pageSize = 11;
    private String defaultType="news";
    /**
     * Page index the pending search was made for; notifyFragment delivers results to this page,
     * not to whatever page is visible when the response arrives.
     */
    private int currentIndex = 0;
    private boolean hasSearched = false;
    /**
     * Forwards every pager event to the indicator so its underline follows swipes; on selection it
     * also switches the search type and notifies the page.
     */
    private void bindViewPager(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                changeSelect(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Updates the static currentType for position i and tells that page's fragment it was
     * selected; fragments of other classes get no call.
     */
    private void changeSelect(int i) {
        setCurrentType(i);
        Fragment fragment = fragments.get(i);
        if (fragment instanceof TribeSearchRecycleFragment) {
            ((TribeSearchRecycleFragment) fragment).changeSelect();
        }else if(fragment instanceof TribeSearchNewsFragment){
            ((TribeSearchNewsFragment) fragment).changeSelect();
        }
    }


    /**
     * Takes the stored SearchParam for the visible page (0 video, 1 image, 2 news) and resets its
     * page number to 1, so each new search starts from the first page; any other index gets a
     * fresh SearchParam. Also records the index in currentIndex for notifyFragment.
     */
    private SearchParam getSearchParams() {
        currentIndex = viewPager.getCurrentItem();
        if (currentIndex == 0) {
            SearchParam searchParam = SearchParamStore.getParam("video");
            searchParam.setPageNum(1);
            return searchParam;
        }else if(currentIndex==1){
            SearchParam searchParam = SearchParamStore.getParam("image");
            searchParam.setPageNum(1);
            return searchParam;
        }else if(currentIndex==2){
            SearchParam searchParam = SearchParamStore.getParam("news");
            searchParam.setPageNum(1);
            return searchParam;
        }
        return new SearchParam();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.searchInput.getWindowToken(), 0);
    }
    /**
     * Titles are added before setAdapter because the adapter's getCount reads titles.size();
     * adjust mode spreads the titles across the indicator's width.
     */
    private void initMagicIndicator() {

        titles.add("视频");
        titles.add("图文");
        navigator = new CommonNavigator(this);
        navigatorAdapter = new TribeIndicatorAdapter();
        navigator.setAdapter(navigatorAdapter);
        navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
    }
    private void initSearchBox() {
        // SearchBox calls these methods when the user searches or clears the input.
        searchBox.listener = new SearchBox.SearchListener() {
            @Override
            public void clear() {
                notifyClear();
            }

            @Override
            public void search(String query) {
                boolean hasSearchCopy = hasSearched;//记录现在有没有搜索过
                currentIndex = viewPager.getCurrentItem();//记录搜索的信息
                hasSearched = true;//记录已经搜索过了
                searchKeywords(query);
            }
        };
        // Focuses the input and opens the keyboard as soon as the screen is built.
        showKeyboard();
    }
    /**
     * 初始化布局
     */
    private void initView() {
        searchBox = findViewById(R.id.searchbox);
        searchBox.setEditBackgroundResource(R.drawable.yuanjiao_18_gray_252525);
        searchBox.searchInput.setTextColor(getResources().getColor(R.color.white));
        searchBox.searchInput.setHint("搜索精彩");
        searchBox.searchButton.setImageResource(R.drawable.search_white);
        newDataLayout = findViewById(R.id.search_new_data);
        cancelButton = findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(v->{
            finish();
        });
        stateLayout = findViewById(R.id.state);
        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        // The tribe id from the launching intent scopes every search and is passed to each page;
        // it is null if the extra is absent.
        tribeId = getIntent().getStringExtra("tribeId");
    }
    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Each page receives the tribe id and its resource type as arguments.
        Fragment fragment = new TribeSearchRecycleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tribeId", tribeId);
        bundle.putString("resType", "video");
        fragment.setArguments(bundle);

        Fragment fragmentImage = new TribeSearchRecycleFragment();
        Bundle bundlex = new Bundle();
        bundlex.putString("tribeId", tribeId);
        bundlex.putString("resType", "image");
        fragmentImage.setArguments(bundlex);

        Fragment newxFragment = new TribeSearchNewsFragment();
        Bundle news = new Bundle();
        news.putString("tribeId", tribeId);
        news.putString("resType", "news");
        newxFragment.setArguments(news);

        fragments.add(fragment);
        fragments.add(fragmentImage);

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the others are held
        // at the started state.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @NonNull
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        // A limit of 3 exceeds the page count, so every page stays attached instead of being
        // destroyed and recreated while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // No animation, so the first page shows immediately.
        viewPager.setCurrentItem(0, false);
        bindViewPager(magicIndicator, viewPager);
    }

    /**
     * Only recycler pages are cleared; other fragment classes keep their content.
     */
    private void notifyClear() {
        for (Fragment baseFragment : fragments) {
            if (baseFragment instanceof TribeSearchRecycleFragment) {
                ((TribeSearchRecycleFragment) baseFragment).clearSearch();
            }
        }
    }
    /**
     * Shows the result area first, then returns early if currentIndex has no page so fragments.get
     * cannot fail. The 800 ms delay is posted on searchBox, so setData runs on the main thread.
     * The data goes to the page recorded in currentIndex.
     */
    final void notifyFragment(MbaseResponse<List<MainRecycDataEntity>> resuqest){
        newDataLayout.setVisibility(View.VISIBLE);
        if(currentIndex>=fragments.size()) return;
        searchBox.postDelayed(()->{
            Fragment baseFragment = fragments.get(currentIndex);
            if (baseFragment instanceof TribeSearchRecycleFragment) {
                ((TribeSearchRecycleFragment) baseFragment).setData(resuqest);
            }else if(baseFragment instanceof TribeSearchNewsFragment){
                ((TribeSearchNewsFragment) baseFragment).setData(resuqest);
            }
        },800);
    }

    /**
     * Resets paging: pageNum goes back to "0", and a pageSize of 11 is written into the request
     * map, which happens once in onCreate.
     */
    private void reSetRequest() {
        pageNum="0";
        requestParams.put("pageSize", String.valueOf(pageSize));
    }
    /**
     * Also called from SearchResultCallback.onRequest to repeat a search. Sets the state layout's
     * error type to 2, which SearchObserver.onComplete later sets back to HIDE_LAYOUT. The keyword
     * is stored both in the param and in the static SearchParamStore.keyword.
     */
    final void searchKeywords(String words) {
        stateLayout.setErrorType(2);
        SearchParam param = getSearchParams();
        param.setKeyword(words);
        SearchParamStore.keyword = words;
        // searchParam carries the keyword and resType the page's type; the whole map goes to the
        // API call.
        requestParams.put("pagingParam", param.getPagingParam());
        requestParams.put("searchParam", param.getKeyword());
        requestParams.put("tribeId", tribeId);
        requestParams.put("resType", param.getSearchType());
        requestParams.put("type", "fenvino_service_tribe_searchTribeRes");
        // subscribeOn runs the network call on an IO thread, and observeOn moves SearchObserver's
        // callbacks to the main thread, where they touch views.
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_service_tribe_searchTribeRes(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, words));


    }


    /**
     * Only positions 0 and 1 change currentType; any other position keeps the previous value.
     */
    private void setCurrentType(int i) {
        if (i == 0) {
            currentType = "video";
        } else if (i == 1) {
            currentType = "image";
        }
    }
    /**
     * Static, so it is shared across instances and outlives this activity; it starts as video to
     * match page 0.
     */
    public static String currentType = "video";
    @Override
    public boolean setIsOnlyTrackingLeftEdge() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_home_search);
        com.jaeger.library.StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.textcolor), 0);
        // 数据处理
        initView();
        initMagicIndicator();
        reSetRequest();
        initSearchBox();
        initViewPager();
    }

    private void showKeyboard() {
        searchBox.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchBox.searchInput, 0);

    }


    /**
     * Builds the tab titles and the sliding underline for the indicator, gray for normal tabs and
     * white for the selected one.
     */
    private class TribeIndicatorAdapter extends CommonNavigatorAdapter {
        int normalColor = Color.parseColor("#989898");
        int selectedColor = Color.parseColor("#FFFFFF");

        @Override
        public int getCount() {
            return titles.size();
        }


        /**
         * The line is sized with raw pixel values, 5 high and 60 wide, unlike the dp-converted
         * sizes in TribeListActivity.
         */
        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
            linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            linePagerIndicator.setLineHeight(5);
            linePagerIndicator.setLineWidth(60);
            linePagerIndicator.setColors(Color.parseColor("#1519FF"));
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return linePagerIndicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            TransitionPagerTitleView pagerTitleView = new TransitionPagerTitleView(context);
            pagerTitleView.setText(titles.get(index));
            pagerTitleView.setTextSize(16);
            pagerTitleView.setNormalColor(normalColor);
            pagerTitleView.setSelectedColor(selectedColor);
            // The click jumps without animation and calls changeSelect directly, so clicking the
            // already-selected tab, which fires no page change, still notifies the page.
            pagerTitleView.setOnClickListener(v -> {
                int tag = (int) v.getTag();
                viewPager.setCurrentItem(tag, false);
                changeSelect(tag);
            });
            // The tag holds the index that the click listener above reads back.
            pagerTitleView.setTag(index);
            return pagerTitleView;
        }

    }
}
