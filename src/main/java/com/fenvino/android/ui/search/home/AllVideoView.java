/*
 * Shows the video part of a search result as a two-column grid inflated into this layout. A tap on
 * a grid item opens that video's detail screen, and a tap on the title strip is only forwarded to
 * the listener, if one was set. Rows arrive through setData, which replaces the adapter's list.
 * The item click reads back from that same list by position, so the row opened is the row shown.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.adapter.SearchVideoAdapter;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.StringUtils;

/**
 * The video section of the "all" results: a title (a tap goes to the video tab through the
 * listener) over a two-column grid of the videos found; a tap on a video opens it.
 */
public class AllVideoView extends RelativeLayout {

    /**
     * Created once in the constructor; its data list is both what the grid shows and what the item
     * click looks up.
     */
    private SearchVideoAdapter adapter;
    /**
     * May stay null, in which case a title tap does nothing.
     */
    private FoundTitleClickListener titleClickListener;

    public AllVideoView(Context context) {
        this(context, null);
    }

    public AllVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_serach_all_video, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new SearchVideoAdapter(R.layout.item_search_video);
        recyclerView.setAdapter(adapter);
        // The position indexes the adapter's own list, so open receives the row that was tapped.
        adapter.setOnItemClickListener((a, view, position) -> open(adapter.getData().get(position)));
        findViewById(R.id.rl_title).setOnClickListener(v -> {
            if (titleClickListener != null) {
                titleClickListener.onTitleClick(v);
            }
        });
    }

    /**
     * A row with no dynamic info opens nothing, since its id is the one extra the detail screen
     * always gets. When the row has video info, the proxied url, the cover and the cover size are
     * added as well.
     */
    private void open(SearchEntity.Rows rows) {
        if (rows.getDynamicInfo() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        intent.putExtra("resid", rows.getDynamicInfo().getDynamicId());
        if (rows.getVideoInfo() != null) {
            // The row's relative url is appended to a fixed base and then routed through the
            // application's proxy before it goes into the intent.
            String path = "https://video.app.example/v1/AUTH_ACCOUNT_ID/" + rows.getVideoInfo().getUrl();
            intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(path));
            intent.putExtra("coverurl", rows.getVideoInfo().getCoverUrl());
            // Cover width and height arrive as strings and are parsed to ints here.
            intent.putExtra("width", StringUtils.parseInt(rows.getVideoInfo().getCoverW()));
            intent.putExtra("height", StringUtils.parseInt(rows.getVideoInfo().getCoverH()));
        }
        getContext().startActivity(intent);
    }

    /**
     * A null list is ignored and the previous rows stay shown.
     */
    public void setData(List<SearchEntity.Rows> rows) {
        if (rows != null) {
            adapter.setList(rows);
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener) {
        titleClickListener = listener;
    }
}
