/*
 * Shows one titled section of search results as a vertical list backed by a SearchAllTribeInner
 * adapter, inflated from the same layout as AllUserView. Construction builds the list and the
 * title row. setData fills the adapter, and a title-row click is passed to the listener set
 * through setFoundTitleClickListener after the row is tagged "image".
 */
package com.fenvino.android.ui.search.home.all;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class AllTribeView extends RelativeLayout {

    private SearchAllTribeInner adapter;
    private RecyclerView recyclerView;
    private RelativeLayout titleLayout;
    /**
     * Stays null until set, and while it is null, title clicks do nothing.
     */
    private FoundTitleClickListener titleClickListener;


    public AllTribeView(Context context) {
        this(context, null);
    }

    public AllTribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllTribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor ends here, so the adapter is in place before any setData call.
        initView(context);
    }

    private void initView(Context mContext) {
        inflate(mContext, R.layout.view_serach_all_user, this);
        TextView title = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.rl_title);
        // The title row is made visible in code instead of relying on the visibility the shared
        // layout gives it.
        titleLayout.setVisibility(VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchAllTribeInner();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });

        titleLayout.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The listener receives the row view with this tag already on it.
                v.setTag("image");
                titleClickListener.onTitleClick(v);
            }
        });
    }

    public void setData(List<SearchEntity.Rows> people){
        // Null input leaves the current rows in place.
        if(people!=null && people!=null){
            adapter.setList(people);
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener){
        titleClickListener = listener;
    }

}
