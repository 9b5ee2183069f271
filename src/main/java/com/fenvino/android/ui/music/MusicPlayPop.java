/*
 * Bottom sheet capped at 65% of the screen height whose pager holds four fragments: the play list
 * for the given track, then play history, collection and likes, which are three
 * MusicPlayListHistoryFragment instances told apart by listType 1, 3 and 2. A circle indicator
 * follows the selected page, and the pager's inner list is padded so pages sit inset from the
 * edges with neighbours showing.
 */
package com.fenvino.android.ui.music;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.yxszhfw.R;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;

public class MusicPlayPop extends BottomPopupView {

    /**
     * Built once in onCreate and returned as-is by the pager adapter, so the order of adds is the
     * page order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    protected Indicator indicator;
    private ViewPager2 viewPager;
    private CompositePageTransformer pageTransformer;
    private FrameLayout indicatorWrap;

    /**
     * Null when the one-argument constructor is used; passed on to the play list page.
     */
    private YCMusic.MusicInfo musicInfo;


    /**
     * Needs indicatorWrap to be found first; dots use the theme colours with 15dp margins.
     */
    private void initIndicator() {
        indicator = new CircleIndicator(getContext());
        indicator.getIndicatorConfig().setMargins(new IndicatorConfig.Margins(BannerUtils.dp2px(15)));
        indicator.getIndicatorConfig().setSelectedColor(getResources().getColor(R.color.themeblue));
        indicator.getIndicatorConfig().setNormalColor(getResources().getColor(R.color.text_33_1A));
        indicatorWrap.addView(indicator.getIndicatorView());
    }


    public MusicPlayPop(@NonNull Context context) {
        super(context);
    }

    public MusicPlayPop(@NonNull Context context, YCMusic.MusicInfo musicInfo) {
        super(context);
        this.musicInfo = musicInfo;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_music_play;
    }

    @Override
    protected int getMaxHeight() {
        // For example a 2000 px tall screen gives a 1300 px cap; the cast drops any fraction.
        return (int)(XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        viewPager = ((ViewPager2) findViewById(R.id.viewPager));
        indicatorWrap = (findViewById(R.id.indicator_wrap));
        // listType values used below: 1 play history, 3 collection, 2 likes.
        MusicPlayListFragment playListFragment = new MusicPlayListFragment();
        playListFragment.setMusic(musicInfo);
        Fragment historyFragment = new MusicPlayListHistoryFragment();
        Bundle historyArgs = new Bundle();
        historyArgs.putInt("listType",1);
        historyFragment.setArguments(historyArgs);
        Fragment myCollectionFragment = new MusicPlayListHistoryFragment();
        Bundle collectionArgs = new Bundle();
        collectionArgs.putInt("listType",3);
        myCollectionFragment.setArguments(collectionArgs);
        Fragment myFavorFragment = new MusicPlayListHistoryFragment();
        Bundle favorArgs = new Bundle();
        favorArgs.putInt("listType",2);
        myFavorFragment.setArguments(favorArgs);

        fragments.add(playListFragment);
        fragments.add(historyFragment);
        fragments.add(myCollectionFragment);
        fragments.add(myFavorFragment);

        pageTransformer = new CompositePageTransformer();
        pageTransformer.addTransformer(new MarginPageTransformer(BannerUtils.dp2px(5)));
        pageTransformer.addTransformer(new AlphaPageTransformer());
        viewPager.setPageTransformer(pageTransformer);
        // FragmentStateAdapter needs a FragmentActivity, so the popup's context must be one; pages
        // are looked up by position in the prebuilt list.
        viewPager.setAdapter(new FragmentStateAdapter((FragmentActivity) getContext()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        viewPager.setCurrentItem(0);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Gives the indicator the page count and new position so the selected dot moves.
                indicator.onPageChanged(fragments.size(), position);
            }
        });


        // 20dp on each side of the pager's list; with clipping off, neighbouring pages draw into
        // that padding while the margin transformer keeps them 5dp apart.
        setRecyclerViewPadding(BannerUtils.dp2px(20f), BannerUtils.dp2px(20f));
        initIndicator();
    }

    private void setRecyclerViewPadding(int start, int end) {
        // ViewPager2 holds its pages in an internal RecyclerView as its first child, which is what
        // gets padded.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        // Vertical pagers pad top and bottom and keep the side padding; horizontal ones pad left
        // and right, keep the top padding and set the bottom to 0.
        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_VERTICAL) {
            recyclerView.setPadding(
                    viewPager.getPaddingLeft(),
                    start,
                    viewPager.getPaddingRight(),
                    end
            );
        } else {
            recyclerView.setPadding(
                    start,
                    viewPager.getPaddingTop(),
                    end,
                    0
            );
        }
        recyclerView.setClipToPadding(false);
    }


}
