// Stand-in for XPopup (com.lxj.xpopup): fades the shadow behind a popup to XPopup's shadow colour
// and back to clear.
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import com.lxj.xpopup.XPopup;

public class ShadowBgAnimator {
    private final View target;
    private int color = Color.TRANSPARENT;
    private ValueAnimator running;

    public ShadowBgAnimator(View target) {
        this.target = target;
    }

    public void initAnimator() {
        animateTo(Color.TRANSPARENT, 0);
    }

    /** Fades to the current XPopup.getShadowBgColor(), so calling it again picks up a changed colour. */
    public void animateShow() {
        animateTo(XPopup.getShadowBgColor(), XPopup.getAnimationDuration());
    }

    public void animateDismiss() {
        animateTo(Color.TRANSPARENT, XPopup.getAnimationDuration());
    }

    private void animateTo(int endColor, int duration) {
        if (running != null) running.cancel();
        if (duration == 0) {
            color = endColor;
            target.setBackgroundColor(endColor);
            return;
        }
        running = ValueAnimator.ofObject(new ArgbEvaluator(), color, endColor);
        running.setDuration(duration);
        running.addUpdateListener(animation -> {
            color = (Integer) animation.getAnimatedValue();
            target.setBackgroundColor(color);
        });
        running.start();
    }
}
