// Stand-in for XPopup (com.lxj.xpopup): a drop-down under atView (over it with PopupPosition.Top)
// as wide as the window; the shadow covers only the part of the window on that side of the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.ShadowBgAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        FrameLayout shadowArea = new FrameLayout(context);
        addView(shadowArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadowBgAnimator = new ShadowBgAnimator(shadowArea);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View area = getPopupContentView();
        View impl = getPopupImplView();
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (area == null || anchor == null) return;
        int[] mine = new int[2];
        int[] at = new int[2];
        getLocationInWindow(mine);
        anchor.getLocationInWindow(at);
        boolean above = popupInfo.popupPosition == PopupPosition.Top;
        int width = getWidth();
        int areaTop = above ? 0 : at[1] - mine[1] + anchor.getHeight() + popupInfo.offsetY;
        int areaBottom = above ? at[1] - mine[1] - popupInfo.offsetY : getHeight();
        areaTop = Math.max(0, Math.min(areaTop, getHeight()));
        areaBottom = Math.max(areaTop, Math.min(areaBottom, getHeight()));
        if (impl != area && impl != null && impl.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) impl.getLayoutParams()).gravity = above ? Gravity.BOTTOM : Gravity.TOP;
        }
        area.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(areaBottom - areaTop, MeasureSpec.EXACTLY));
        area.layout(0, areaTop, width, areaBottom);
    }
}
