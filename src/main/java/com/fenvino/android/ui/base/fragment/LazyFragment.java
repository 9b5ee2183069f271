package com.fenvino.android.ui.base.fragment;

/**
 * A BaseFragment that loads its data (lazyInit) the first time it is shown to the user, not when
 * a pager creates it in advance.
 */
public abstract class LazyFragment extends BaseFragment {
    private boolean lazyLoaded;

    /** Loads the page's data; runs once, when the page is first shown. */
    public abstract void lazyInit();

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            loadIfShown();
        }
    }

    private void loadIfShown() {
        if (!lazyLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            lazyInit();
        }
    }
}
