/*
 * Sets the collection page title and places a single collected-videos fragment in the container.
 * The layout and the binding variable id are handed to the base class.
 */
package com.fenvino.android.ui.main.me;

import android.os.Bundle;

import com.fenvino.android.databinding.ActivityMyCollectionBinding;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseTitleDataActivity;

/** My collections (MeViewModel.collectionCommand): the collected videos of the account. */
public class MyCollectionActivity extends BaseTitleDataActivity<ActivityMyCollectionBinding, MyCollectionViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_collection;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        setmTitileCenter("我的收藏");
        // A fragment already in the container, such as one restored after recreation, is kept
        // instead of a second one being added. commitNow adds it synchronously.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MyCollectionVideoFragment())
                    .commitNow();
        }
    }
}
