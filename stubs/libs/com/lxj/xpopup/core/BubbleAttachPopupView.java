// Stand-in for XPopup (com.lxj.xpopup): an attached popup drawn as a bubble, centred on atView,
// with an arrow pointing at it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;

public class BubbleAttachPopupView extends AttachPopupView {

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
    }

    private Bubble bubble() {
        return (Bubble) getPopupContentView();
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubble().paint.setColor(color);
        bubble().invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        bubble().arrowWidth = width;
        bubble().invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        bubble().setArrowHeight(height);
        return this;
    }

    @Override
    FrameLayout newContainer(Context context) {
        return new Bubble(context);
    }

    @Override
    int alignX(int anchorX, int anchorWidth, int contentWidth, int width) {
        return anchorX + anchorWidth / 2 - contentWidth / 2;
    }

    @Override
    void onPlaced(PopupPosition position, int anchorCenterX, int anchorCenterY) {
        bubble().place(position != PopupPosition.Top, anchorCenterX);
    }

    /** Draws the rounded body between the arrow paddings, and the arrow on the side facing the anchor. */
    static class Bubble extends FrameLayout {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final float radius;
        int arrowWidth;
        int arrowHeight;
        boolean arrowOnTop = true;
        int arrowX = -1;

        Bubble(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.WHITE);
            radius = XPopupUtils.dp2px(context, 6);
            arrowWidth = XPopupUtils.dp2px(context, 8);
            setArrowHeight(XPopupUtils.dp2px(context, 6));
        }

        void setArrowHeight(int height) {
            arrowHeight = height;
            setPadding(0, height, 0, height);
        }

        void place(boolean onTop, int x) {
            arrowOnTop = onTop;
            arrowX = x;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            canvas.drawRoundRect(new RectF(0, arrowHeight, width, height - arrowHeight), radius, radius, paint);
            float x = arrowX < 0 ? width / 2f : Math.max(radius + arrowWidth / 2f, Math.min(arrowX, width - radius - arrowWidth / 2f));
            Path arrow = new Path();
            if (arrowOnTop) {
                arrow.moveTo(x - arrowWidth / 2f, arrowHeight);
                arrow.lineTo(x, 0);
                arrow.lineTo(x + arrowWidth / 2f, arrowHeight);
            } else {
                arrow.moveTo(x - arrowWidth / 2f, height - arrowHeight);
                arrow.lineTo(x, height);
                arrow.lineTo(x + arrowWidth / 2f, height - arrowHeight);
            }
            arrow.close();
            canvas.drawPath(arrow, paint);
        }
    }
}
