/*
 * Builds a two-page pager and a matching tab strip from one titles array. getLayoutById gives the
 * layout and initView finds the indicator and pager. initDatas then wires both, so it relies on
 * the fields that initView sets. The pager and the navigator both count from titles.length, which
 * keeps the pages and tabs equal in number, and IndicatorBinder ties the indicator to the pager at
 * the end.
 */
package com.fenvino.android.ui.main.me;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.yxszhfw.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * My posts (MeViewModel.dynamicCenterCommand): two tabs, the comments and the likes my posts got
 * (DynamicCommentFragment, DynamicLikeFragment).
 */
public class DynamicCenterActivity extends BaseTitleActivity {
    /**
     * Index 0 is the comment page and index 1 the like page, matching createFragment.
     */
    private final String[] titles = {"评论", "点赞"};
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;

    @Override
    public int getLayoutById() {
        return R.layout.activity_dynamic_center;
    }

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public String showTitleCenter() {
        return "我的动态";
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The adapter is bound to this activity and creates each page's fragment on demand.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 gives a like page, so a third title would add a second
                // like page rather than a new kind.
                return position == 0 ? new DynamicCommentFragment() : new DynamicLikeFragment();
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode divides the strip's width among the tabs instead of letting them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(android.content.Context context, int index) {
                TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                titleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                titleView.setTextSize(16);
                titleView.setText(titles[index]);
                // Each tab keeps its own index, and a tap moves the pager there with a smooth
                // scroll.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index, true));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(android.content.Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line indicator takes a single colour, the theme blue, for every tab.
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                return indicator;
            }
        });
        // The navigator must be set on the indicator before the binder links it to the pager
        // below.
        magicIndicator.setNavigator(navigator);
        IndicatorBinder.bind(magicIndicator, viewPager);
    }
}
