/*
 * Shows a section title and a horizontal row of video covers from a FoundBean. A cover tap opens
 * the video detail by that row's dynamicId, and a title tap goes to the registered
 * FoundTitleClickListener. The listener field is read at click time, so it can be set before or
 * after the view is built; until it is set, title taps do nothing.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundVideoAdapter;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

/**
 * 发现页视频组件: a row of video covers; a tap opens the video's detail page, the title is tagged "video".
 */
public class FoundVideoView extends RelativeLayout {
    private TextView titleView;
    private FoundVideoAdapter videoAdapter;
    private FoundTitleClickListener titleClickListener;

    public FoundVideoView(Context context) {
        this(context, null);
    }

    public FoundVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_found_layout_video, this);
        titleView = findViewById(R.id.tv_video);
        RecyclerView videoList = findViewById(R.id.recycle_video);
        videoList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        videoAdapter = new FoundVideoAdapter();
        videoList.setAdapter(videoAdapter);
        videoList.setNestedScrollingEnabled(false);
        // The position indexes the adapter's live list, so taps follow whatever list setData last
        // set.
        videoAdapter.setOnItemClickListener((adapter, view, position) ->
                NavigationUtils.go2VideoDetail(getContext(), videoAdapter.getData().get(position).getDynamicId()));
        titleView.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The tag is set just before the callback and only when a listener exists, so the
                // listener can tell this section's title from the others by its tag.
                v.setTag("video");
                titleClickListener.onTitleClick(v);
            }
        });
    }

    /**
     * A null bean changes nothing. A video with null rows updates the title but keeps the previous
     * list.
     */
    public void setData(FoundEntity.FoundBean foundBean) {
        if (foundBean != null) {
            titleView.setText(foundBean.getName());
            FoundEntity.Video video = foundBean.getVideo();
            if (video != null && video.getRows() != null) {
                videoAdapter.setList(video.getRows());
            }
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener) {
        this.titleClickListener = listener;
    }
}
