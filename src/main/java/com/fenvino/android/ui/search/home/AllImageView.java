/*
 * Inflates the picture-results block and fills a two-column grid through SearchImageAdapter.
 * setData replaces the grid's rows. A tap on a row opens ImageDetailActivity for that row's post,
 * and a tap on the title area is forwarded to the FoundTitleClickListener set by
 * setFoundTitleClickListener.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.adapter.SearchImageAdapter;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

/**
 * The picture section of the "all" results: a title (a tap goes to the picture tab through the
 * listener) over a two-column grid of the picture posts found; a tap on one opens it.
 */
public class AllImageView extends RelativeLayout {

    private SearchImageAdapter adapter;
    private FoundTitleClickListener titleClickListener;

    public AllImageView(Context context) {
        this(context, null);
    }

    public AllImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_serach_all_image, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new SearchImageAdapter(true);
        recyclerView.setAdapter(adapter);
        // A tap on a row without dynamicInfo does nothing; otherwise the post's dynamicId is
        // passed as the "resid" extra.
        adapter.setOnItemClickListener((a, view, position) -> {
            SearchEntity.Rows rows = adapter.getData().get(position);
            if (rows.getDynamicInfo() != null) {
                Intent intent = new Intent(getContext(), ImageDetailActivity.class);
                intent.putExtra("resid", rows.getDynamicInfo().getDynamicId());
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.rl_title).setOnClickListener(v -> {
            // Tapping the title before a listener is set does nothing.
            if (titleClickListener != null) {
                titleClickListener.onTitleClick(v);
            }
        });
    }

    public void setData(List<SearchEntity.Rows> rows) {
        // A null list is ignored and the previous rows stay; an empty list clears the grid.
        if (rows != null) {
            adapter.setList(rows);
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener) {
        titleClickListener = listener;
    }
}
