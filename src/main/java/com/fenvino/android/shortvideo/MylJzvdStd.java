package com.fenvino.android.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.fenvino.android.yxszhfw.R;

import me.goldze.android.http.NetworkUtil;

/**
 * The app's base player: JiaoZi's standard player with a double-tap hook, a delayed loading
 * spinner and the repeat flag the feed player sets while it loops a video.
 */
public class MylJzvdStd extends JzvdStd {
    /** True while a finished video is started again from the beginning. */
    public static boolean isRepeatPlay = false;

    private final Runnable showLoading = () -> loadingProgressBar.setVisibility(View.VISIBLE);

    public MylJzvdStd(Context context) {
        super(context);
    }

    public MylJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_myl_jzvd_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onScreenDoubleClick();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume) {
                    onClickUiToggle();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /** A double tap on the picture. */
    public void onScreenDoubleClick() {
    }

    /** Playback failed while the device has no network. */
    public void onNetError() {
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (!NetworkUtil.isNetAvailable(getContext())) {
            onNetError();
        }
    }

    /** VISIBLE shows the spinner only if loading still goes on after a moment; other values hide it at once. */
    public void showloadingDelayed(int visibility) {
        removeCallbacks(showLoading);
        if (visibility == View.VISIBLE) {
            if (!isRepeatPlay) postDelayed(showLoading, 500);
        } else {
            loadingProgressBar.setVisibility(visibility);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        isRepeatPlay = false;
    }
}
