/*
 * Shows one titled section of search results as a vertical list backed by a SearchAllUserInner
 * adapter. Construction inflates the layout and attaches the adapter. setData passes result rows
 * to it. A tap on the title row is sent to the listener from setFoundTitleClickListener, with the
 * tapped view tagged "image".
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

public class AllUserView extends RelativeLayout {

    private SearchAllUserInner adapter;
    private RecyclerView recyclerView;
    private RelativeLayout titleLayout;
    /**
     * Null until a listener is set, and while it is null, taps on the title row are ignored.
     */
    private FoundTitleClickListener titleClickListener;


    public AllUserView(Context context) {
        this(context, null);
    }

    public AllUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the list is ready before setData is called.
        initView(context);
    }

    private void initView(Context mContext) {
        inflate(mContext, R.layout.view_serach_all_user, this);
        TextView title = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.rl_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchAllUserInner();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });

        titleLayout.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The tag travels with the view that is handed to onTitleClick.
                v.setTag("image");
                titleClickListener.onTitleClick(v);
            }
        });
    }

    public void setData(List<SearchEntity.Rows> people){
        // A null list is ignored and the rows already shown stay.
        if(people!=null && people!=null){
            adapter.setList(people);
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener){
        titleClickListener = listener;
    }

}
