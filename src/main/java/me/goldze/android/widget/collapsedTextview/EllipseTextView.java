package me.goldze.android.widget.collapsedTextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that ends a text too long for its lines with "…" (one line unless maxLines is set). */
public class EllipseTextView extends AppCompatTextView {
    public EllipseTextView(Context context) {
        this(context, null);
    }

    public EllipseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        if (getMaxLines() == Integer.MAX_VALUE || getMaxLines() < 0) setMaxLines(1);
    }
}
