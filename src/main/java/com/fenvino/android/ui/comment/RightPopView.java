/*
 * XPopup popup that slides in from the right edge over 500 ms. Its own layout,
 * R.layout.popx_bottom, supplies a FrameLayout container. The subclass's impl layout
 * (getImplLayoutId) is inflated into that container and pinned to the bottom. Before each show,
 * beforeShow adds that inner view if it is missing, applies the configured x/y offsets and applies
 * the size limits from the popup settings.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.yxszhfw.R;

public class RightPopView extends BasePopupView {

    private FrameLayout contentContainer;
    protected View innerView;

    public RightPopView(@NonNull Context context) {
        super(context);

        // The container is looked up right after super(context), so R.id.container must already be
        // in the view tree by then; otherwise beforeShow fails on a null container.
        contentContainer = findViewById(R.id.container);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupContentView(), 500, PopupAnimation.TranslateFromRight);
    }


    @Override
    protected int getInnerLayoutId() {
        return R.layout.popx_bottom;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        // The child-count check inflates the impl layout only once, even when the same popup is
        // shown several times.
        if (contentContainer.getChildCount() == 0) addInnerView();
        getPopupImplView().setTranslationX(popupInfo.offsetX);
        getPopupImplView().setTranslationY(popupInfo.offsetY);
        // Applies the maximum and requested width and height to the content view before it
        // appears.
        XPopupUtils.applyPopupSize((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight(), getPopupWidth(), getPopupHeight(), null);
    }

    protected void addInnerView() {
        // Inflating with the container as parent but not attached gives the view
        // FrameLayout.LayoutParams, which makes the cast below valid.
        innerView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        contentContainer.addView(innerView, params);

    }

}
