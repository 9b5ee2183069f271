/*
 * Animates views for unfolding and folding panels and for turning an icon, all over the shared 250
 * ms duration. Each frame of expand and collapse rewrites the view's layout height and requests a
 * new layout. expand measures its target height before setting the height to 0. collapse starts
 * from the last measured height, so the view should already have been laid out. The two-argument
 * forms pass the listener on for start and end callbacks.
 */
package com.fenvino.android.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * Small view animations: unfold / fold a view's height, and turn an arrow.
 */
public final class AnimationUtils {
    private static final long DURATION = 250;

    private AnimationUtils() {
    }

    public static void expand(View view) {
        expand(view, null);
    }

    /** Grows the view from 0 to its measured height and shows it. */
    public static void expand(final View view, Animation.AnimationListener listener) {
        // Measures at the parent's current width with unbounded height, so the target is the
        // height the content wants. Before the parent is laid out its width is 0, which would skew
        // the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                // On the last frame the height goes back to WRAP_CONTENT, so later content changes
                // can still resize the view. For example, a target of 400 px at t 0.5 gives 200
                // px.
                view.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * t);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that this animation changes layout bounds,
                // not only what is drawn.
                return true;
            }
        };
        a.setDuration(DURATION);
        if (listener != null) a.setAnimationListener(listener);
        view.startAnimation(a);
    }

    public static void collapse(View view) {
        collapse(view, null);
    }

    /** Shrinks the view to 0 and hides it. */
    public static void collapse(final View view, Animation.AnimationListener listener) {
        // At t 0.25 a 400 px view is 400 - 100 = 300 px tall.
        final int start = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                if (t == 1) {
                    // The view is hidden first and its height is then reset to WRAP_CONTENT, so a
                    // later expand measures the full content again.
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = start - (int) (start * t);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(DURATION);
        if (listener != null) a.setAnimationListener(listener);
        view.startAnimation(a);
    }

    /** Turns the view about its centre from one angle to another and keeps the end angle. */
    public static void rotation(View view, float from, float to) {
        RotateAnimation a = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(DURATION);
        // Fill-after keeps the turned image drawn at the end angle; the view's own rotation
        // property is not changed.
        a.setFillAfter(true);
        view.startAnimation(a);
    }

    /** Fades out the enlarged avatar that covers the activity's page. */
    public static void headOut(android.widget.ImageView view, Activity activity) {
        // Fades from fully opaque to transparent over the shared duration; the view's visibility
        // is not changed here.
        AlphaAnimation a = new AlphaAnimation(1f, 0f);
        a.setDuration(DURATION);
        view.startAnimation(a);
    }
}
