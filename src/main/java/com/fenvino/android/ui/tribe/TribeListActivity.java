/*
 * Lists tribes in three tabs (all, official and personal), each a TribeListFragment given a
 * tribeType of 2, 1 or 0, with a search box above them. The activity acts as the box's
 * SearchListener: search records the keyword and hands it to the visible page. Once searching is
 * set, changePosition pushes the same keyword to each page the user switches to. The indicator and
 * the ViewPager2 are kept in step through the page change callback and the title click listeners.
 * dispatchTouchEvent stops the pager from taking mostly vertical drags.
 */
package com.fenvino.android.ui.tribe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.ScaleTransitionPagerTitleView;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TribeListActivity extends AppCompatActivity implements SearchBox.SearchListener{
    private SearchBox searchBox;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private ViewPager2 viewPager;
    private FragmentStateAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Query last applied; clear empties it but leaves searching set, so later page switches pass
     * the emptied keyword to changeSearch.
     */
    private String keyword = "";
    private boolean searching = false;
    private ImageView backButton;

    /**
     * Runs only after a search has happened, and gives the page at position the current keyword so
     * every tab shows results for the same query.
     */
    private void changePosition(int position) {
        if(searching){
            Fragment fragment = fragments.get(position);
            if (fragment instanceof TribeListFragment) {
                ((TribeListFragment) fragment).changeSearch(keyword);
            }
        }
    }

    private void initMagicIndicator() {
        // Clearing first keeps the list at exactly three titles even if this runs again.
        titles.clear();
        titles.add("全部");
        titles.add("官方");
        titles.add("个人");
        final int normalColor = Color.parseColor("#969696");
        final int selectedColor = Color.parseColor("#1A1A1A");
        navigator = new CommonNavigator(this);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // Sizes are converted from dp so the underline looks the same on any density: 1 dp
                // corners, 3 dp high, 22 dp wide and offset 9 dp vertically.
                linePagerIndicator.setRoundRadius(DensityUtils.dp2px(getApplication(), 1));
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(getApplicationContext(), 3));
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(getApplication(), 22));
                linePagerIndicator.setYOffset(DensityUtils.dp2px(getApplicationContext(), 9));
                linePagerIndicator.setColors(Color.parseColor("#ED6DB3"));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(titles.get(index));
                // The unit is given explicitly, so 16 is read as sp.
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                pagerTitleView.setNormalColor(normalColor);
                pagerTitleView.setSelectedColor(selectedColor);
                // The click jumps without animation and calls changePosition directly, so clicking
                // the current tab, which fires no page change, still applies the keyword.
                pagerTitleView.setOnClickListener(v -> {
                    int tag = (int) v.getTag();
                    viewPager.setCurrentItem(tag, false);
                    changePosition(tag);
                });
                pagerTitleView.setTag(index);
                return pagerTitleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
    }

    /**
     * Argument values follow the tab order of titles: 2 for all, 1 for official, 0 for personal.
     */
    private void initViewPager() {
        Fragment allFragment = new  TribeListFragment();
        Bundle allArgs = new Bundle();
        allArgs.putString("tribeType", "2");
        allFragment.setArguments(allArgs);

        Fragment officialFragment =new  TribeListFragment();
        Bundle officialArgs = new Bundle();
        officialArgs.putString("tribeType", "1");
        officialFragment.setArguments(officialArgs);


        Fragment personalFragment =new TribeListFragment();
        Bundle personalArgs = new Bundle();
        personalArgs.putString("tribeType", "0");
        personalFragment.setArguments(personalArgs);
        fragments.add(allFragment);
        fragments.add(officialFragment);
        fragments.add(personalFragment);
        // After recreation the pager keeps the fragments restored by the fragment manager under
        // the tag "f" + position, so those replace the new instances in fragments.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
            if (restored != null) {
                fragments.set(i, restored);
            }
        }

        // createFragment returns the listed instance instead of building a new one, so the
        // references in fragments are the ones that search and clear talk to.
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
        // Mirrors pager events onto the indicator and, on selection, applies the active search to
        // the new page.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
                changePosition(position);
            }
        });
    }
    /**
     * Empties the keyword and clears only the visible page; the other pages are not cleared here.
     */
    @Override
    public void clear() {
        keyword = "";
        TribeListFragment fragment = (TribeListFragment)fragments.get(viewPager.getCurrentItem());
        fragment.searchClear();
    }


    /**
     * When a drag moves farther vertically than horizontally from the down point, pager swiping is
     * switched off until the finger lifts. For example, a down at (100, 100) and a move to (110,
     * 140) give 10 < 40, so the pager stops taking the gesture. The event still goes to super, so
     * children receive it either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                if (Math.abs(downX - moveX) < Math.abs(downY - moveY)) {
                    viewPager.setUserInputEnabled(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Resetting both points and re-enabling input readies the pager for the next
                // gesture.
                downY = downX = 0;
                viewPager.setUserInputEnabled(true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Down point of the current gesture in pixels, truncated to int.
     */
    private int downX = 0,downY=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_list);
        //沉浸式
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(this);
        backButton = findViewById(R.id.back);
        backButton .setOnClickListener(v->{
            finish();
        });
        magicIndicator = findViewById(R.id.magicIndicator);
        searchBox = findViewById(R.id.searchbox);
        // The box reports search and clear to this activity.
        searchBox.listener = this;
        searchBox.searchInput.setHint("搜索名称/简介/标签");
        viewPager = findViewById(R.id.viewPager);
        // The indicator is set up before initViewPager because the page callback registered there
        // forwards every event to it.
        initMagicIndicator();
        initViewPager();
    }
    /**
     * Marks a search as active and runs it on the visible page only; the other pages get the
     * keyword through changePosition when they are selected.
     */
    @Override
    public void search(String query) {
        searching=true;
        keyword = query;
        TribeListFragment fragment = (TribeListFragment)fragments.get(viewPager.getCurrentItem());
        fragment.search(query);
    }
}
