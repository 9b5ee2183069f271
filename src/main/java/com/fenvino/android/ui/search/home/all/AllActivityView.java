/*
 * Shows one titled section of search results as a vertical list. Each constructor inflates a
 * layout into this RelativeLayout, puts a SearchAllActivityInner adapter on its RecyclerView and
 * wires the title row. setData hands result rows to that adapter. A click on the title row goes to
 * the FoundTitleClickListener set last, with the row view tagged "image" first.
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

public class AllActivityView extends RelativeLayout {

    private SearchAllActivityInner adapter;
    private RecyclerView recyclerView;
    private RelativeLayout titleLayout;
    /**
     * Null until setFoundTitleClickListener is called, and title clicks before that do nothing.
     */
    private FoundTitleClickListener titleClickListener;


    public AllActivityView(Context context) {
        this(context, null);
    }

    public AllActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the layout and adapter exist as soon as the view is
        // built, before setData can be called.
        initView(context);
    }

    private void initView(Context mContext) {
        inflate(mContext, R.layout.view_serach_all_activity, this);
        TextView title = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.rl_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchAllActivityInner();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        titleLayout.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The tag is set on the clicked row itself, so the listener can read "image" from
                // the view it receives.
                v.setTag("image");
                titleClickListener.onTitleClick(v);
            }
        });
    }

    public void setData(List<SearchEntity.Rows> people){
        // A null list is skipped, and the adapter keeps the rows it already has.
        if(people!=null && people!=null){
            adapter.setList(people);
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener){
        titleClickListener = listener;
    }

}
