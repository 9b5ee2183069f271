// Stand-in for XPopup (com.lxj.xpopup): a popup whose layout (getImplLayoutId) opens next to the
// builder's atView: below it, or above when it does not fit below (or on the side popupPosition
// names), moved by offsetX/offsetY and kept inside the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
        addView(newContainer(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The view that holds the layout; the bubble popup draws its bubble behind it. */
    FrameLayout newContainer(Context context) {
        return new FrameLayout(context);
    }

    /** Left edge of the content for a popup above or below the anchor: aligned with the anchor's left, or its right when that overflows. */
    int alignX(int anchorX, int anchorWidth, int contentWidth, int width) {
        return anchorX + contentWidth <= width ? anchorX : anchorX + anchorWidth - contentWidth;
    }

    /** Told where the content went: the side of the anchor and the anchor's centre in content coordinates. */
    void onPlaced(PopupPosition position, int anchorCenterX, int anchorCenterY) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getPopupContentView();
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (content == null || anchor == null) return;
        int[] mine = new int[2];
        int[] at = new int[2];
        getLocationInWindow(mine);
        anchor.getLocationInWindow(at);
        int anchorX = at[0] - mine[0];
        int anchorY = at[1] - mine[1];
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();
        int width = getWidth();
        int height = getHeight() - getPaddingBottom();
        int offsetX = popupInfo.offsetX;
        int offsetY = popupInfo.offsetY;

        PopupPosition position = popupInfo.popupPosition;
        if (position == null) {
            boolean fitsBelow = anchorY + anchorHeight + offsetY + contentHeight <= height;
            position = fitsBelow || anchorY - getPaddingTop() < contentHeight ? PopupPosition.Bottom : PopupPosition.Top;
        }
        int x;
        int y;
        switch (position) {
            case Top:
                x = alignX(anchorX, anchorWidth, contentWidth, width) + offsetX;
                y = anchorY - contentHeight - offsetY;
                break;
            case Left:
                x = anchorX - contentWidth - offsetX;
                y = anchorY + offsetY;
                break;
            case Right:
                x = anchorX + anchorWidth + offsetX;
                y = anchorY + offsetY;
                break;
            default:
                x = alignX(anchorX, anchorWidth, contentWidth, width) + offsetX;
                y = anchorY + anchorHeight + offsetY;
                break;
        }
        x = Math.max(0, Math.min(x, width - contentWidth));
        y = Math.max(getPaddingTop(), Math.min(y, height - contentHeight));
        content.layout(x, y, x + contentWidth, y + contentHeight);
        onPlaced(position, anchorX + anchorWidth / 2 - x, anchorY + anchorHeight / 2 - y);
    }
}
