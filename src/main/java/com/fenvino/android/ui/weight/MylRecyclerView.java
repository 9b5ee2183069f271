package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls LoadMoreListener when scrolling stops with the position at or within three of the end.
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

                // With count 20 it fires when item 16 or a later one is the last fully visible
                // one. It is checked only when scrolling becomes idle, so one gesture calls the
                // listener at most once.
                if (newState == SCROLL_STATE_IDLE && loadMorePosition >= count - 3) {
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
