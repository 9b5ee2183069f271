package me.goldze.android.binding.viewadapter.viewpager;

import androidx.databinding.BindingAdapter;
import androidx.viewpager.widget.ViewPager;

import me.goldze.android.binding.command.BindingCommand;

/** Binding adapters for a ViewPager. */
public class ViewAdapter {
    /** Runs the command with the position of each page that becomes selected. */
    @BindingAdapter("onPageSelectedCommand")
    public static void onPageSelectedCommand(ViewPager viewPager, final BindingCommand<Integer> onPageSelectedCommand) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedCommand != null) {
                    onPageSelectedCommand.execute(position);
                }
            }
        });
    }
}
