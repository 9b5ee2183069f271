/*
 * Runs a keyword search screen with a search box, a history list and a pager of result tabs. Tabs
 * come from a server type list. Each known search type gets a fragment, and its sort options are
 * copied into that type's SearchParam. A search resets the current tab's param to page 1 and sends
 * it with the keyword. It then clears that tab's fragment and puts the keyword at the top of the
 * history view. The response travels through SearchResultObserver and SearchResultCallback back to
 * notifyFragment, which hands it to the fragment at currentPage. Cached tab data is kept as a
 * fallback, and bus events can switch the pager to the video or image tab.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.SearchApi;
import com.fenvino.android.dialog.SortAttachPopup;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.entity.SearchTabEntity;
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.cache.ModelListener;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Acts as its own listener for history clicks, the trash action and the sort and cancel buttons,
 * so those callbacks all land in methods below.
 */
public class HomeSearchActivity extends BaseSwipBackActivity implements SearchHistoryView.HistoryListener, View.OnClickListener {
    private SearchBox searchBox;
    private SearchHistoryView searchHistoryView;
    private LinearLayout searchResultLayout;
    /**
     * Package-private so SearchResultObserver can hide it once a search request completes or
     * fails.
     */
    MylStateLayout stateLayout;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private TabIndicatorAdapter tabAdapter;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private ImageView sortButton;
    private Button cancelButton;
    /**
     * Holds the param shown in the sort popup so the popup's callback writes the chosen sort type
     * into the same object.
     */
    private SearchParam currentParam;

    /**
     * Handed to the history view at start-up while still empty; real entries arrive later from
     * getSearchHistory.
     */
    private List<SearchHistoryEntity> historyList = new ArrayList<>();
    /**
     * Filled by the cache model's listener; read only by checkSearchTabResult when the live tab
     * list is still empty.
     */
    private List<SearchTabEntity> tabCache = new ArrayList<>();
    private SearchTabRequest cacheModel;

    /**
     * Once non-empty it is never refilled, because dealSearchTab ignores data while it has
     * entries; after addFragments it lists only tabs that got a fragment.
     */
    private List<SearchTabEntity> tabList = new ArrayList();
    /**
     * Parallel to tabList by index; the pager adapter and every dispatch method look fragments up
     * by pager position in this list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Pager index recorded when a search starts; notifyFragment uses it to choose which fragment
     * receives the result.
     */
    private int currentPage = 0;
    /**
     * Created once by subscribe and reused if subscribe runs again.
     */
    private Disposable busSubscription = null;

    /**
     * Builds one fragment per tab in tabList order and drops tabs whose type has no fragment, so
     * fragments.get(i) belongs to tabList.get(i). Example: types [all, foo, video] become tabList
     * [all, video] and fragments [SearchAllFragment, SearchVideoFragment].
     */
    private void addFragments() {
        for (Iterator<SearchTabEntity> it = tabList.iterator(); it.hasNext(); ) {
            SearchTabEntity tabEntity = it.next();
            if ("all".equals(tabEntity.getSearchType())) {
                fragments.add(new SearchAllFragment());
            } else if ("video".equals(tabEntity.getSearchType())) {
                fragments.add(new SearchVideoFragment());
            } else if ("user".equals(tabEntity.getSearchType())) {
                fragments.add(new SearchUserFragment());
            } else if ("music_all".equals(tabEntity.getSearchType())) {
                fragments.add(new SearchMuiscFragment());
            } else if ("activity".equals(tabEntity.getSearchType())) {
                fragments.add(new SearchActivityFragment());
            } else if ("tribe".equals(tabEntity.getSearchType())) {
                fragments.add(new SearchTribeFragment());
            } else if ("image".equals(tabEntity.getSearchType())) {
                fragments.add(new SearchImageFragment());
            } else {
                // Removing through the iterator keeps tabList aligned with fragments without a
                // ConcurrentModificationException; the lines after the if chain still run for a
                // removed tab.
                it.remove();
            }

            // Copies the tab's sort list into the param for its type, which is where showSortPop
            // later reads the sort choices from.
            SearchParam param = SearchParamStore.getParam(tabEntity.getSearchType());
            param.setSortEntities(tabEntity.getSortList());
        }
    }

    /**
     * Adds the keyword only to the on-screen list; this method sends no request.
     */
    private void addHistory(String searchValue) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setSearchKeyword(searchValue);
        if (searchHistoryView != null) {
            searchHistoryView.addHistoryDataFirst(entity);
        }
    }

    /**
     * Forwards every pager event to the indicator so the tab strip follows swipes, then tells the
     * newly selected fragment it was chosen.
     */
    private void bindIndicator(final MagicIndicator magicIndicator, ViewPager viewPager) {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);

                // Posted, so changeSelect runs on a later pass of the main message loop instead of
                // inside the pager's own callback.
                viewPager.post(() -> changeSelect(position));
            }
        });
    }

    /**
     * The fragment classes share no interface here, so the call is dispatched by instanceof; the
     * position must be a valid index into fragments.
     */
    private void changeSelect(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof SearchVideoFragment) {
            ((SearchVideoFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchAllFragment) {
            ((SearchAllFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchUserFragment) {
            ((SearchUserFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchMuiscFragment) {
            ((SearchMuiscFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchTribeFragment) {
            ((SearchTribeFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchImageFragment) {
            ((SearchImageFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchActivityFragment) {
            ((SearchActivityFragment) fragment).changeSelect();
        }
    }

    /**
     * Falls back to the cached tab list only while the live list is still empty, for example when
     * the tab request has not succeeded before a result arrives.
     */
    private void checkSearchTabResult() {
        if (tabList.size() == 0) {
            dealSearchTab(tabCache);
        }
    }

    /**
     * Clears only the fragment on the current page and records that page in currentPage; other
     * tabs keep their old results.
     */
    private void clearSearchResult() {
        currentPage = viewPager.getCurrentItem();
        if (currentPage < fragments.size()) {
            Fragment fragment = fragments.get(currentPage);
            if (fragment instanceof SearchAllFragment) {
                ((SearchAllFragment) fragment).clearData();
            } else if (fragment instanceof SearchVideoFragment) {
                ((SearchVideoFragment) fragment).clearData();
            } else if (fragment instanceof SearchUserFragment) {
                ((SearchUserFragment) fragment).clearData();
            } else if (fragment instanceof SearchTribeFragment) {
                ((SearchTribeFragment) fragment).clearData();
            } else if (fragment instanceof SearchImageFragment) {
                ((SearchImageFragment) fragment).clearData();
            } else if (fragment instanceof SearchMuiscFragment) {
                ((SearchMuiscFragment) fragment).clearData();
            } else if (fragment instanceof SearchActivityFragment) {
                ((SearchActivityFragment) fragment).clearData();
            }
        }
    }

    /**
     * A null or empty list shows an empty history; deleteSearchHistory passes null to clear the
     * view after a delete.
     */
    private void dealHistory(List<SearchHistoryEntity> data) {
        if (data != null && data.size() > 0) {
            searchHistoryView.setHistoryData(data);
        } else {
            searchHistoryView.setHistoryData(new ArrayList<>());
        }
    }

    /**
     * Builds the tabs at most once: data is ignored once tabList has entries. initMagicIndicator
     * must come first because initViewPager calls notifyDataSetChanged on the tabAdapter it
     * creates.
     */
    private void dealSearchTab(List<SearchTabEntity> data) {
        if (data != null && data.size() > 0 && tabList.size() == 0) {
            tabList.addAll(data);
            initMagicIndicator();
            initViewPager();
        }
    }

    /**
     * Asks the server to delete history; on success the view is emptied and the server's
     * description is shown in a toast.
     */
    private void deleteSearchHistory() {
        Map<String, String> baseMap = new HashMap<>();
        baseMap = RetrofitClient.getBaseData(baseMap, "fenvino_pass_search_deleteSearchHistory");

        baseMap.put("deleteType", "1");

        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_pass_search_deleteSearchHistory(baseMap)
                .subscribeOn(Schedulers.io())//在IO线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new MylObserver<Object, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // When dealStatus calls onRequest, the whole delete request is
                                // sent again with a freshly built map.
                                deleteSearchHistory();
                            }

                            @Override
                            public void onSuccess() {
                                dealHistory(null);
                                ToastUtils.showToastText(response.getDesc());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_search_deleteSearchHistory");
                    }
                });
    }

    /**
     * Returns the index of the first tab whose non-blank type equals the given type, or -1 when
     * none does; callers skip switching on -1.
     */
    private int findIndexByType(String type) {
        int result = -1;
        for (int i = 0; i < tabList.size(); i++) {
            SearchTabEntity tabEntity = tabList.get(i);
            if (!StringUtils.isTrimEmpty(tabEntity.getSearchType()) && tabEntity.getSearchType().equals(type)) {
                result = i;
                break;
            }
            if (!StringUtils.isTrimEmpty(tabEntity.getSearchType()) && tabEntity.getSearchType().equals(type)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Picks the first tab whose isDefault is "0", otherwise tab 0. Example: flags ["1", "0", "0"]
     * give index 1.
     */
    private int getDefalutCheck() {
        for (int i = 0; i < tabList.size(); i++) {
            if ("0".equals(tabList.get(i).getIsDefault())) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Maps the current fragment's class to its type key, resets that param to page 1 and returns
     * it. Any fragment not matched earlier in the chain falls through to the "image" param.
     * Returns null when the current pager index is not inside fragments, such as before any tabs
     * exist.
     */
    private SearchParam getSearchParams() {
        currentPage = viewPager.getCurrentItem();
        if (currentPage < fragments.size()) {
            Fragment fragment = fragments.get(currentPage);
            if (fragment instanceof SearchAllFragment) {
                SearchParam all = SearchParamStore.getParam("all");
                all.setPageNum(1);
                return all;
            } else if (fragment instanceof SearchVideoFragment) {
                SearchParam video = SearchParamStore.getParam("video");
                video.setPageNum(1);
                return video;
            } else if (fragment instanceof SearchUserFragment) {
                SearchParam user = SearchParamStore.getParam("user");
                user.setPageNum(1);
                return user;
            } else if (fragment instanceof SearchMuiscFragment) {
                SearchParam music = SearchParamStore.getParam("music_all");
                music.setPageNum(1);
                return music;
            } else if (fragment instanceof SearchActivityFragment) {
                SearchParam activity = SearchParamStore.getParam("activity");
                activity.setPageNum(1);
                return activity;
            } else if (fragment instanceof SearchTribeFragment) {
                SearchParam tribe = SearchParamStore.getParam("tribe");
                tribe.setPageNum(1);
                return tribe;
            } else {
                SearchParam image = SearchParamStore.getParam("image");
                image.setPageNum(1);
                return image;
            }
        }

        return null;
    }

    /**
     * Loads the most recent history entries; pageSize 10 asks for at most ten of them.
     */
    private void getSearchHistory() {
        Map<String, String> baseMap = new HashMap<>();
        baseMap = RetrofitClient.getBaseData(baseMap, "fenvino_pass_search_getTopNSearchHistory");

        baseMap.put("pageSize", "10");

        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_pass_search_getTopNSearchHistory(baseMap)
                .subscribeOn(Schedulers.io())//在IO线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new MylObserver<List<SearchHistoryEntity>, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToastText("请稍后再试!");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SearchHistoryEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getSearchHistory();
                            }

                            @Override
                            public void onSuccess() {
                                // Passes the data straight to dealHistory, so a null or empty list
                                // shows an empty history.
                                dealHistory(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_search_getTopNSearchHistory");
                    }
                });
    }

    /**
     * Fetches the tab types; on success the tabs are built and the response is also handed to the
     * cache model.
     */
    private void getSearchTab() {
        Map<String, String> baseMap = new HashMap<>();
        baseMap = RetrofitClient.getBaseData(baseMap, "fenvino_search_typeList");

        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_search_typeList(baseMap)
                .subscribeOn(Schedulers.io())//在IO线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new MylObserver<List<SearchTabEntity>, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SearchTabEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getSearchTab();
                            }

                            @Override
                            public void onSuccess() {
                                dealSearchTab(response.getData());

                                if (cacheModel != null) {
                                    // Guarded because cacheModel is assigned by initCacheModel,
                                    // which onCreate runs after initView has already sent this
                                    // request.
                                    cacheModel.saveRequestChaceData(response);
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_search_typeList");
                    }
                });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.searchInput.getWindowToken(), 0);
    }

    /**
     * The listener appends whatever data the cache model delivers to tabCache; onLoad does
     * nothing.
     */
    private void initCacheModel() {
        cacheModel = new SearchTabRequest("fenvino_search_typeList", "tab");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<List<SearchTabEntity>>>() {
            @Override
            public void onSuccess(MbaseResponse<List<SearchTabEntity>> tabEntityMbaseResponse, boolean isFromCache) {
                if (tabEntityMbaseResponse != null && tabEntityMbaseResponse.getData() != null) {
                    tabCache.addAll(tabEntityMbaseResponse.getData());
                }
            }

            @Override
            public void onLoad() {

            }
        });
    }

    /**
     * Creates the adapter that draws tab titles from tabList; tabAdapter must exist before
     * initViewPager notifies it.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        tabAdapter = new TabIndicatorAdapter();
        commonNavigator.setAdapter(tabAdapter);

        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Clearing the box shows history again. A search hides both history and results while the
     * request runs, and notifyFragment later shows the results. The keyboard opens as soon as the
     * box is set up.
     */
    private void initSearchBox() {
        searchBox.listener = new SearchBox.SearchListener() {
            @Override
            public void clear() {
                searchHistoryView.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void search(String value) {
                searchHistoryView.setVisibility(View.INVISIBLE);
                searchResultLayout.setVisibility(View.INVISIBLE);

                // Records the tab that was current when the search began, so the result goes to
                // that tab.
                currentPage = viewPager.getCurrentItem();
                searchKeywords(value);
            }
        };

        showKeyboard();
    }

    private void initSearchHistory() {
        searchHistoryView.setHistoryData(historyList);
        searchHistoryView.setOnHistroyItemClickListener(this);
    }

    /**
     * Views are looked up before the init helpers and listeners use them. getSearchTab is called
     * last because its response builds the indicator and pager.
     */
    private void initView() {
        searchBox = findViewById(R.id.searchbox);
        searchHistoryView = findViewById(R.id.search_history_view);
        searchResultLayout = findViewById(R.id.search_new_data);
        stateLayout = findViewById(R.id.state);
        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        sortButton = findViewById(R.id.btn_sort);
        cancelButton = findViewById(R.id.btn_cancle);
        sortButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        initSearchHistory();
        initSearchBox();
        getSearchTab();
    }

    /**
     * addFragments runs first so unknown tabs are pruned before the indicator refreshes and before
     * the default index is chosen from tabList.
     */
    private void initViewPager() {
        addFragments();
        tabAdapter.notifyDataSetChanged();
        int checked = getDefalutCheck();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible fragment is resumed; the
        // other attached fragments stay at most started.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Jumps to the default tab without animation. bindIndicator is attached after this, so its
        // listener does not see this first selection.
        viewPager.setCurrentItem(checked, false);
        // Keeps up to five pages on each side of the current one attached, so nearby tabs are not
        // destroyed and rebuilt when the user switches.
        viewPager.setOffscreenPageLimit(5);
        bindIndicator(magicIndicator, viewPager);
    }

    /**
     * Called by SearchResultCallback on success. It first falls back to cached tabs, then stops if
     * currentPage has no fragment; otherwise it swaps history for results and passes the data on.
     */
    final void notifyFragment(MbaseResponse<SearchEntity> response) {
        checkSearchTabResult();
        if (currentPage >= fragments.size()) {
            return;
        }
        searchHistoryView.setVisibility(View.INVISIBLE);
        searchResultLayout.setVisibility(View.VISIBLE);
        // The target fragment is looked up when the 500 ms delay ends, using currentPage as it is
        // at that moment.
        searchResultLayout.postDelayed(() -> {
            Fragment fragment = fragments.get(currentPage);
            if (fragment instanceof SearchAllFragment) {
                ((SearchAllFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchVideoFragment) {
                ((SearchVideoFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchUserFragment) {
                ((SearchUserFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchMuiscFragment) {
                ((SearchMuiscFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchTribeFragment) {
                ((SearchTribeFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchImageFragment) {
                ((SearchImageFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchActivityFragment) {
                ((SearchActivityFragment) fragment).setData(response.getData());
            }
        }, 500);
    }

    /**
     * Sends the global search for the current tab's param with the keyword; the result comes back
     * through SearchResultObserver. The name is used as entered both here and in the sort popup
     * callback.
     */
    final void searchKeywords(String keyword) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            ToastUtils.showToastErrorText(getString(R.string.net_error));
        }
        // Also resets the param's page to 1 and updates currentPage from the pager.
        SearchParam params = getSearchParams();
        if (params == null) {
            ToastUtils.showToastText("搜索列表为空");
            return;
        }

        // The state layout shows type 2 until SearchResultObserver sets it back to HIDE_LAYOUT on
        // completion or error.
        stateLayout.setErrorType(2);

        Map<String, String> baseMap = new HashMap<>();
        baseMap = RetrofitClient.getBaseData(baseMap, "fenvino_service_search_appGlobal");

        params.setKeyword(keyword);
        // Stored in SearchParamStore so the sort popup can repeat the search with the last
        // keyword.
        SearchParamStore.keyword = keyword;
        baseMap.put("searchValue", keyword);

        // Always 1 at this point, because getSearchParams has just reset it.
        baseMap.put("pageNum", String.valueOf(params.getPageNum()));
        baseMap.put("pageSize", String.valueOf(params.getPageSize()));
        baseMap.put("searchType", params.getSearchType());
        // Whatever sort type the sort popup last stored on this param is sent with the request.
        baseMap.put("sortType", params.getSortType());
        baseMap.put("pagingParam", "0");
        baseMap.put("version", "2.0");

        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(baseMap)
                .subscribeOn(Schedulers.io())//在IO线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new SearchResultObserver(this, keyword));

        // These run right after the request is subscribed; since results are delivered on the main
        // thread, the old results are cleared and history updated before the new data can arrive.
        clearSearchResult();
        addHistory(keyword);
    }

    private void showKeyboard() {
        searchBox.searchInput.requestFocus(); //请求获取焦点
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(searchBox.searchInput, 0);
    }

    /**
     * Returns without feedback when there is no param, and shows a toast when the current type has
     * no sort options. A choice stores the sort type and repeats the last search, which restarts
     * at page 1.
     */
    private void showSortPop(View view) {
        SearchParam params = getSearchParams();
        this.currentParam = params;
        if (params == null) {
            return;
        }
        if (params.getSortEntities() == null || currentParam.getSortEntities().size() == 0) {
            ToastUtils.showToastText("该项没有排序功能");
            return;
        }
        SortAttachPopup window = new SortAttachPopup(this, currentParam.getSortEntities());
        window.setOnSortClickListener(sortType -> {
            currentParam.setSortType(sortType);
            searchKeywords(SearchParamStore.keyword);
        });
        new XPopup.Builder(this)
                .atView(view)
                .hasShadowBg(Boolean.FALSE)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(window)
                .show();
    }

    /**
     * Listens on the bus for requests to jump to the video or image tab. The pager switches
     * without animation, the indicator is told the new index directly, and changeSelect is posted.
     * A type that has no tab gives index -1 and is ignored.
     */
    private void subscribe() {

        if (busSubscription == null) {
            busSubscription = RxBus.getDefault().toObservable(BusEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(busEvent -> {
                        if ("ACTION_SEARCH_CLICK_VIDEO".equals(busEvent.getAction())) {
                            if (viewPager != null) {
                                int index = findIndexByType("video");
                                if (index >= 0) {
                                    viewPager.setCurrentItem(index, false);
                                    magicIndicator.onPageSelected(index);
                                    // Posted for the same reason as in bindIndicator.
                                    viewPager.post(() -> changeSelect(index));
                                }
                            }
                        } else if ("ACTION_SEARCH_CLICK_IMAGE".equals(busEvent.getAction())) {
                            int index = findIndexByType("image");
                            if (index >= 0) {
                                viewPager.setCurrentItem(index, false);
                                magicIndicator.onPageSelected(index);
                                viewPager.post(() -> changeSelect(index));
                            }
                        }
                    });
        }
        // Registers the subscription with RxBusHelper on every call; unSubscribe removes it.
        RxBusHelper.add(busSubscription);
    }

    /**
     * Only deregisters from RxBusHelper; the busSubscription field keeps its value.
     */
    private void unSubscribe() {
        RxBusHelper.remove(busSubscription);
    }

    /**
     * The first back press while results are visible returns to the history view; otherwise the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        if (searchResultLayout.getVisibility() == View.VISIBLE) {
            searchResultLayout.setVisibility(View.INVISIBLE);
            searchHistoryView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_sort:
                showSortPop(v);
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }

    /**
     * initView sends the tab request; history loading, the cache model and the bus subscription
     * are set up after it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        initView();
        getSearchHistory();
        initCacheModel();
        subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the per-type params and the stored keyword, then deregisters the bus subscription
        // and empties both tab lists.
        SearchParamStore.clear();
        unSubscribe();

        tabList.clear();
        tabCache.clear();
        LogUtils.d("onDestory=====");
    }

    /**
     * Runs a search for the tapped keyword as if it had been typed, then hides the cursor and
     * keyboard.
     */
    @Override
    public void onHistroyItemClick(SearchHistoryEntity historyEntity) {
        if (historyEntity != null) {
            searchBox.searchInput.setText(historyEntity.getSearchKeyword());
            currentPage = viewPager.getCurrentItem();
            searchHistoryView.setVisibility(View.INVISIBLE);

            searchKeywords(historyEntity.getSearchKeyword());

            searchBox.searchInput.setCursorVisible(false);
            hideKeyboard();
        }
    }

    @Override
    public void onTrashClick() {
        deleteSearchHistory();
    }

    /**
     * Reads the tab count and titles from tabList, so it must be refreshed after tabList changes.
     */
    private class TabIndicatorAdapter extends CommonNavigatorAdapter {
        int normalColor = Color.parseColor("#989898");
        /**
         * Unselected titles use the grey colour and the selected title the dark one, fading
         * between them while swiping.
         */
        int selectedColor = Color.parseColor("#1A1A1A");

        TabIndicatorAdapter() {
        }

        public int getCount() {
            return tabList.size();
        }

        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6F));
            indicator.setLineHeight(5.0F);
            indicator.setLineWidth(60.0F);
            indicator.setColors(getResources().getColor(R.color.themeblue));
            // MODE_EXACTLY draws the line at the fixed lineWidth rather than matching the title
            // width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return indicator;
        }

        public IPagerTitleView getTitleView(Context context, int index) {
            TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
            titleView.setText(tabList.get(index).getSearchDesc());
            titleView.setTextSize(16.0F);
            titleView.setNormalColor(this.normalColor);
            titleView.setSelectedColor(this.selectedColor);
            titleView.setOnClickListener(v -> {
                // The tag set below carries the tab index, so a tap jumps the pager to that page
                // without animation and notifies the fragment at once.
                int pos = (Integer) v.getTag();
                viewPager.setCurrentItem(pos, false);
                changeSelect(pos);
            });
            titleView.setTag(index);
            return titleView;
        }
    }
}
