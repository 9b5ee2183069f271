/*
 * Shows a video message bubble with a cover, a play icon, a duration label, a loading bar and a
 * round progress bar. The one- and two-argument constructors chain to the three-argument one,
 * which is the only one that calls init. setMessage writes only the duration and the round
 * progress. The cover, play icon and both progress bars are exposed through getters, so the caller
 * loads the cover and toggles those views.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.album.utils.AlbumUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;

import me.goldze.android.utils.StringUtils;
import me.goldze.android.widget.RoundProgressBar;

public class MsgVideoView extends RelativeLayout {
    private AppCompatImageView ivCover;
    private AppCompatImageView ivPlay;
    private AppCompatTextView tvTime;
    private ProgressBar progressBar;
    private RoundProgressBar roundProgressBar;

    /**
     * This chains to the two-argument constructor with null attrs, which in turn passes
     * defStyleAttr 0.
     */
    public MsgVideoView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        // With attachToRoot true, the layout becomes a child of this RelativeLayout, so
        // findViewById on this view finds its parts.
        LayoutInflater.from(context).inflate(R.layout.layout_im_video, this, true);
        ivCover = findViewById(R.id.iv_cover);
        ivPlay = findViewById(R.id.iv_play);
        tvTime = findViewById(R.id.tv_time);
        progressBar = findViewById(R.id.loadingstatus_video);
        roundProgressBar = findViewById(R.id.roundProgressBar);

    }

    public MsgVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MsgVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public AppCompatImageView getIvCover() {
        return ivCover;
    }
    public AppCompatImageView getIvPlay(){
        return  ivPlay;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public RoundProgressBar getRoundProgressBar() {
        return  roundProgressBar;
    }

    /**
     * If innerMessage is null or its body is not a Video, the method returns without changes, and
     * the duration and progress from an earlier bind remain.
     */
    public void setMessage(ImMessage message) {
        InnerMessage innerMessage = message.innerMessage;
        if (innerMessage != null) {
            Object body = innerMessage.getBody();
            if (body instanceof InnerMessage.Video) {
                InnerMessage.Video video = (InnerMessage.Video) body;
                float time = StringUtils.parseFloat(video.getTime());
                // The cast truncates before scaling, so "12.9" becomes 12 and then 12000 ms. This
                // differs from MsgVideoShareView, which scales first and keeps the fraction.
                int duration = (int) time;
                duration *= 1000;
                tvTime.setText(AlbumUtils.convertDuration(duration));

                // Progress is read from message.progress on every bind, so the caller must call
                // setMessage again to show a new value.
                roundProgressBar.setProgress(message.progress);
            }
        }
    }
}
