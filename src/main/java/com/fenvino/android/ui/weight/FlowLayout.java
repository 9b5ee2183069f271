/*
 * Places children in rows as wide as the available width, starting a new row when the next child
 * would pass the right edge, and stops after maxRows rows. onMeasure and onLayout walk the
 * children with the same row rule: one sizes the view, the other places the children. spacing,
 * 4dp, is the gap between children and between rows, and also the labels' padding.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvino.android.video.utils.DensityUtils;

import java.util.List;

/**
 * Lays its children out left to right and wraps them onto new rows; children past maxRows rows are
 * not shown. setData fills it with one small label per string.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Unlimited by default; 0 shows no child, since the first child already meets rows == maxRows.
     */
    private int maxRows = Integer.MAX_VALUE;
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DensityUtils.dp2px(context, 4);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    /** One label per string; a null list leaves the layout empty. */
    public void setData(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            TextView textView = new TextView(getContext());
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            textView.setBackgroundColor(0x66000000);
            addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width puts every child on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, rows = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x already includes the gap after the previous child. With room 100, gap 8 and
            // children 40 wide, x is 48 after the first child and 96 after the second (48 + 40
            // fits). The third child starts row two, since 96 + 40 > 100. A child wider than the
            // room still gets a row of its own.
            if (rows == 0 || x + w > maxWidth) {
                if (rows == maxRows) {
                    break;
                }
                height += rows == 0 ? 0 : rowHeight + spacing;
                rows++;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // The gap after the row's last child is left out of the width.
            width = Math.max(width, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row's height is added here, because a row's height is only added when the next
        // row starts.
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), rows = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (rows == 0 || x + w > maxWidth) {
                if (rows == maxRows) {
                    // A child past the last row gets a zero-size rectangle.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                y += rows == 0 ? 0 : rowHeight + spacing;
                rows++;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
