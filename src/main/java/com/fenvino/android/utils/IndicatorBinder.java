/*
 * Keeps a MagicIndicator in step with a pager by passing the pager's scroll, selection and
 * scroll-state events to it. The ViewPager form hands the binding to the library's
 * ViewPagerHelper, and the ViewPager2 form registers its own forwarding callback.
 */
package com.fenvino.android.utils;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Keeps a MagicIndicator's tabs in step with a pager as it scrolls and changes page.
 */
public final class IndicatorBinder {
    private IndicatorBinder() {
    }

    /** For a ViewPager2. */
    public static void bind(final MagicIndicator indicator, ViewPager2 pager) {
        // Each call registers a new callback and none is removed here, so binding the same pager
        // twice delivers every event twice.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offsets are passed on unchanged, so the indicator moves in step with a drag
                // between pages.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /** For a ViewPager. */
    public static void bind1(MagicIndicator indicator, ViewPager pager) {
        ViewPagerHelper.bind(indicator, pager);
    }
}
