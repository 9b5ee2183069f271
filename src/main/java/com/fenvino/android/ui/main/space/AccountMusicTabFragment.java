/*
 * Hosts one tab per entry in the sonList argument, each showing an AccountMusicFragment filtered
 * by that entry's dynamicType for the same user and year. initView reads the arguments. lazyInit
 * builds the title bar and the pager only when the list is non-empty, so an empty list leaves both
 * blank. The title adapter and the pager adapter both count sonList, so tab index and page index
 * line up.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class AccountMusicTabFragment extends LazyFragment {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private String userId;
    private String sortValue = "0";
    private CommonNavigator commonNavigator;
    private ArrayList<MeInfoEntity.SonList> sonList;
    private FragmentStatePagerAdapter pagerAdapter;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private String searchYear = "";

    public AccountMusicTabFragment() {
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_account_music_tab;
    }

    @Override
    public void initView(View view) {
        hideLoading();
        magicIndicator = view.findViewById(R.id.magicIndicator);
        viewPager = view.findViewById(R.id.viewPager);
        // Read here so that lazyInit, which runs later, has the list ready.
        sonList = getArguments().getParcelableArrayList("sonList");
        userId = getArguments().getString("userId");
        searchYear = getArguments().getString("searchYear");


    }

    @Override
    public void lazyInit() {
        if (sonList != null && sonList.size() > 0) {
            initMagicIndicator();
            initViewPager();
        }
    }

    /**
     * 设置tab
     */
    private void initMagicIndicator() {

        int colorNormal = Color.parseColor("#969696");
        int colorActive = Color.parseColor("#1A1A1A");
        commonNavigator = new CommonNavigator(getContext());
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return sonList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
                titleView.setText(sonList.get(index).getName());
                titleView.setTextSize(Dimension.SP, 15);
                titleView.setNormalColor(colorNormal);
                titleView.setSelectedColor(colorActive);
                // The index is read back from the view tag set below, and the page switches
                // without animation.
                titleView.setOnClickListener(v -> {
                    int tabIndex = (int) v.getTag();
                    viewPager.setCurrentItem(tabIndex, false);

                });

                titleView.setTag(index);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn under the tabs; the selection shows only through the
                // title colours.
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets page swipes update the selected title.
        IndicatorBinder.bind1(magicIndicator, viewPager);
    }

    private void initViewPager() {
        // Only the visible page is resumed, and pages that leave may be rebuilt through getItem,
        // so each child must be fully described by its bundle.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return sonList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                AccountMusicFragment fragment = new AccountMusicFragment();
                Bundle bundle = new Bundle();
                // resType becomes searchType in the child's requests.
                bundle.putString("resType", sonList.get(position).getDynamicType());
                bundle.putString("userId", userId);
                bundle.putString("searchYear", searchYear);
                fragment.setArguments(bundle);
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Opens on the first tab without animation.
        viewPager.setCurrentItem(0, false);
    }
}
