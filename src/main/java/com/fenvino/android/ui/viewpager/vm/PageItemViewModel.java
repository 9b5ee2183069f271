/*
 * Holds one page's title and a click command that forwards that title to the owning
 * ViewPagerViewModel's pageTitleEvent, so observers of the parent model learn which page was
 * tapped.
 */
package com.fenvino.android.ui.viewpager.vm;

import androidx.annotation.NonNull;

import me.goldze.android.base.ItemViewModel;
import me.goldze.android.binding.command.BindingAction;
import me.goldze.android.binding.command.BindingCommand;

public class PageItemViewModel extends ItemViewModel<ViewPagerViewModel> {
    public String title;
    // 文字点击命令
    public BindingCommand titleClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //获取ViewPagerViewModel中的事件，触发点击事件
            viewModel.pageTitleEvent.setValue(title);
        }
    });

    public PageItemViewModel(@NonNull ViewPagerViewModel viewModel, String title) {
        super(viewModel);
        this.title = title;
    }
}
