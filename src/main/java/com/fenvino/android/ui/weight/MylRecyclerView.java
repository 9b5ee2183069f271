package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls LoadMoreListener on scroll state changes when the position is exactly three from the end.
 * Only a LinearLayoutManager updates that position.
 */
public class MylRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    private int loadMorePosition = 0;

    public MylRecyclerView(@NonNull Context context) {
        super(context);
        initListener();
    }

    public MylRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener();

    }

    public MylRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();

    }

    private void initListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int visibleItemCount = lastVisibleItem - firstVisibleItem;
                    // This reduces to lastCompletelyVisible + 1. For example, items 10..14 fully
                    // visible give 15.
                    loadMorePosition = firstVisibleItem + visibleItemCount + 1;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // An adapter must be set before the user scrolls.
                int count = recyclerView.getAdapter().getItemCount();

                // This is exact equality: with count 20 it fires only when item 16 is the last
                // fully visible one. It is checked on every state change, so one gesture can call
                // the listener more than once.
                if (loadMorePosition == count - 3) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }

            }
        });
    }

    public void setOnScrolledLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

}
