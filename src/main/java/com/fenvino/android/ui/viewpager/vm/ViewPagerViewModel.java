/*
 * Supplies a ViewPager with three page models, their layout binding and tab titles, and reports
 * page changes. Each PageItemViewModel holds a reference to this model and pushes its title into
 * pageTitleEvent when clicked; pageSelectedCommand shows a toast with the new position.
 */
package com.fenvino.android.ui.viewpager.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingCommand;
import me.goldze.android.binding.command.BindingConsumer;
import me.goldze.android.bus.event.SingleLiveEvent;
import me.goldze.android.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ViewPagerViewModel extends BaseViewModel {
    //子条目点击的事件，参数是Page的title
    public SingleLiveEvent<String> pageTitleEvent = new SingleLiveEvent<>();
    //页面展示的数据
    public ObservableList<PageItemViewModel> pageItems = new ObservableArrayList<>();
    //给子条目绑定item View
    public ItemBinding<PageItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_viewpager);
    //Tab标题获取
    public final BindingViewPagerAdapter.PageTitles<PageItemViewModel> pageTitleAdapter =
            new BindingViewPagerAdapter.PageTitles<PageItemViewModel>() {
                @Override
                public CharSequence getPageTitle(int position, PageItemViewModel item) {
                    // Tab titles come from the position, not the item's title: positions 0, 1, 2
                    // give 条目0, 条目1, 条目2, while the items carry 第1个页面 to 第3个页面.
                    return "条目" + position;
                }
            };

    //ViewPager切换的绑定命令
    public BindingCommand<Integer> pageSelectedCommand = new BindingCommand<>(new BindingConsumer<Integer>() {
        @Override
        public void call(Integer position) {
            String msg = "ViewPager切换：" + position;
            ToastUtils.showShort(msg);
        }
    });

    public ViewPagerViewModel(@NonNull Application application) {
        super(application);
        //先给ViewPager初始化3个item
        for (int i = 1; i <= 3; i++) {
            PageItemViewModel itemViewModel = new PageItemViewModel(this, "第" + i + "个页面");
            pageItems.add(itemViewModel);
        }
    }
}
