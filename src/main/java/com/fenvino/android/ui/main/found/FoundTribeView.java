/*
 * Inflates a section title and a horizontal list of tribes, fills both from a FoundBean, and later
 * marks a tribe as joined in place. The constructor wires the adapter and a tap handler that reads
 * the tapped row's tribe id from the adapter's current data. setData replaces that data and
 * changeStatues edits it, so a tap opens the tribe shown at that position at the time of the tap.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundTribeAdapter;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

/**
 * 发现页部落组件: a row of tribes with their joined state; a tap opens the tribe's home page.
 */
public class FoundTribeView extends RelativeLayout {
    private TextView titleView;
    private FoundTribeAdapter tribeAdapter;

    public FoundTribeView(Context context) {
        this(context, null);
    }

    public FoundTribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundTribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate attaches the layout to this view, so the findViewById calls below search its new
        // children.
        inflate(context, R.layout.item_found_layout_tribe, this);
        titleView = findViewById(R.id.tv_tribe);
        RecyclerView tribeList = findViewById(R.id.recycle_tribe);
        tribeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        tribeAdapter = new FoundTribeAdapter();
        tribeList.setAdapter(tribeAdapter);
        tribeList.setNestedScrollingEnabled(false);
        // The position indexes the adapter's live list, so the handler follows any list set later
        // by setData.
        tribeAdapter.setOnItemClickListener((adapter, view, position) ->
                NavigationUtils.go2TribeHome(getContext(), tribeAdapter.getData().get(position).getTribeId()));
    }

    /**
     * A null bean changes nothing. A tribe with null rows updates the title but keeps the previous
     * list.
     */
    public void setData(FoundEntity.FoundBean foundBean) {
        if (foundBean != null) {
            titleView.setText(foundBean.getName());
            FoundEntity.Tribe tribe = foundBean.getTribe();
            if (tribe != null && tribe.getRows() != null) {
                tribeAdapter.setList(tribe.getRows());
            }
        }
    }

    /** The tribe of this id was joined (its home page posts ACTION_JOIN_TRIBE_HOME with the id). */
    public void changeStatues(String tribeId) {
        // Every row whose id matches is marked joined and redrawn alone, not only the first match.
        // tribeId is the receiver of equals, so it must be non-null.
        for (int i = 0; i < tribeAdapter.getData().size(); i++) {
            FoundEntity.TribeEntity tribe = tribeAdapter.getData().get(i);
            if (tribeId.equals(tribe.getTribeId())) {
                tribe.setIsJoin("1");
                tribeAdapter.notifyItemChanged(i);
            }
        }
    }
}
