package me.goldze.android.base;

import androidx.annotation.NonNull;

/** A list item's view model; it reaches the screen's view model through viewModel. */
public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}
