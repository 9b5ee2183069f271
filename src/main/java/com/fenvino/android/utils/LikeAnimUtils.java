package com.fenvino.android.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvino.android.yxszhfw.R;

/**
 * The heart that pops up over a picture when it is double-tapped to like it.
 */
public final class LikeAnimUtils {
    private LikeAnimUtils() {
    }

    /** Over a video or image (detail pages). */
    public static void addLike2(ViewGroup parent) {
        popHeart(parent, 100);
    }

    /** Over the music player's disc. */
    public static void addLike3(ViewGroup parent) {
        popHeart(parent, 80);
    }

    private static void popHeart(final ViewGroup parent, int sizeDp) {
        final ImageView heart = new ImageView(parent.getContext());
        heart.setImageResource(R.drawable.dianzan_icon);
        int size = (int) (sizeDp * parent.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams lp;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(size, size);
            r.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp = r;
        } else {
            lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        }
        parent.addView(heart, lp);
        heart.setScaleX(0.5f);
        heart.setScaleY(0.5f);
        heart.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).withEndAction(() ->
                heart.animate().alpha(0f).translationY(-size / 2f).setDuration(400)
                        .withEndAction(() -> parent.removeView(heart)).start()).start();
    }
}
