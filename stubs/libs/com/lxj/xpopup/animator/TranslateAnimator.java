// Stand-in for XPopup (com.lxj.xpopup): slides the content in from a screen edge and back out.
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;

public class TranslateAnimator extends PopupAnimator {

    public TranslateAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    private float startX() {
        int width = XPopupUtils.getScreenWidth(targetView.getContext());
        if (popupAnimation == PopupAnimation.TranslateFromLeft) return -width;
        if (popupAnimation == PopupAnimation.TranslateFromRight) return width;
        return 0;
    }

    private float startY() {
        int height = XPopupUtils.getScreenHeight(targetView.getContext());
        if (popupAnimation == PopupAnimation.TranslateFromTop) return -height;
        if (popupAnimation == PopupAnimation.TranslateFromBottom) return height;
        return 0;
    }

    @Override
    public void initAnimator() {
        targetView.setTranslationX(startX());
        targetView.setTranslationY(startY());
    }

    @Override
    public void animateShow() {
        targetView.animate().translationX(0).translationY(0)
                .setInterpolator(new DecelerateInterpolator()).setDuration(animationDuration).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().translationX(startX()).translationY(startY())
                .setInterpolator(new DecelerateInterpolator()).setDuration(animationDuration).start();
    }
}
