package com.fenvino.android.ui.im.emoji;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The emoji panel's pages. State-keeping, so a panel rebuilt after the menu changed (a new adapter
 * over the refilled list) shows the new fragments instead of reattaching the old ones.
 */
public class EmojiPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public EmojiPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
