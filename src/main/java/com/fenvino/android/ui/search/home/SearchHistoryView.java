/*
 * Shows past searches as chips that wrap across rows and forwards chip taps and the trash button
 * to a HistoryListener. New entries go to the front of the list unless they repeat the keyword
 * already at the front.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.ui.adapter.SearchHistoryAdapter;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class SearchHistoryView extends FrameLayout implements OnItemClickListener {

    private RecyclerView historyRecycler;

    private SearchHistoryAdapter historyAdapter;

    private ImageView clearButton;

    private HistoryListener historyListener;

    /**
     * Both shorter constructors chain to the three-argument one, which runs init.
     */
    public SearchHistoryView(@NonNull Context context) {
        this(context,null);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_search_history,this);
        historyRecycler = findViewById(R.id.recy_hisitory);
        clearButton = findViewById(R.id.iv_clear);
        // Row direction lets chips flow left to right and wrap onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW);
        historyRecycler.setLayoutManager(flexboxLayoutManager);
        historyAdapter = new SearchHistoryAdapter();
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);

        clearButton.setOnClickListener(v -> {
            if (historyListener != null){
                historyListener.onTrashClick();
            }
        });

    }

    /**
     * Compares only with the first entry: for [a, b], adding a is skipped while adding b gives [b,
     * a, b].
     */
    private boolean isNeedAdd(SearchHistoryEntity entity){
        if (historyAdapter.getData().size()>0){
            SearchHistoryEntity historyEntity = historyAdapter.getData().get(0);
            if (entity.getSearchKeyword().equals(historyEntity.getSearchKeyword())){
                return false;
            }
        }
        return true;
    }

    public void addHistoryDataFirst(SearchHistoryEntity entity){
        if (historyAdapter != null && isNeedAdd(entity)){
            historyAdapter.addData(0,entity);
        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the entry from historyAdapter by position; with no listener set the tap is
        // ignored.
        SearchHistoryEntity entity = historyAdapter.getData().get(position);
        if (historyListener != null){
            historyListener.onHistroyItemClick(entity);
        }
    }

    /**
     * Replaces the whole list; addHistoryDataFirst then prepends to it.
     */
    public void setHistoryData(List<SearchHistoryEntity> list){
        historyAdapter.setList(list);
    }

    /**
     * Holds one listener; a later call replaces it, and null stops forwarding.
     */
    public void setOnHistroyItemClickListener(HistoryListener listener){
        this.historyListener = listener;
    }

    public interface HistoryListener{
        void onHistroyItemClick(SearchHistoryEntity entity);
        void onTrashClick();
    }

}
