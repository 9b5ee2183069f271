/*
 * Shows how long ago something was updated and its formatted view count, using children inflated
 * into this RelativeLayout.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.StringUtils;

public class MylTimeBrowseTextView extends RelativeLayout {

    private TextView timeView;
    private TextView browseView;
    public MylTimeBrowseTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MylTimeBrowseTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MylTimeBrowseTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, inflate returns this layout itself, so the lookups search
        // its newly added children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_time_browse, this, true);

        timeView  = inflate.findViewById(R.id.tv_time);
        ImageView dotView = inflate.findViewById(R.id.iv_dot);
        browseView = inflate.findViewById(R.id.tv_browse);

    }


    /**
     * lastUpdateTime must be a numeric string; StringUtils.parseLong converts it and
     * TimeUtils.getTimeSpan compares it with the current clock. showNum goes through
     * StringUtils.formatNum2W before the label suffix is appended.
     */
    public void setTimeAndBrowse(String lastUpdateTime, String showNum) {
        String timeSpan = TimeUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(lastUpdateTime));
        timeView.setText(timeSpan);
        browseView.setText(StringUtils.formatNum2W(showNum)+"浏览量");
    }
}
