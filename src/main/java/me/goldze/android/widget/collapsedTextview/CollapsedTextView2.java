/*
 * All display goes through refresh. It lays out the full text at the content width with a
 * StaticLayout and shows one of three texts: the full text, the full text plus the collapse tip,
 * or the text cut to collapsedLines lines plus "…" and the expand tip. refresh sets the shown text
 * with applying on, so the overridden setText does not replace originalText with the cut version.
 * It needs a known width, and onSizeChanged runs it again after the width changes. A tap on a tip
 * flips expanded and refreshes.
 */
package me.goldze.android.widget.collapsedTextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows at most collapsedLines lines of a longer text, ending with "…" and the
 * collapsed tip (collapsedText); tapping the tip shows the whole text followed by expandedText,
 * whose tap collapses it again. reSet() returns to the collapsed state.
 */
public class CollapsedTextView2 extends AppCompatTextView {
    private static final String ELLIPSIS = "…";
    private int collapsedLines = 0;
    private CharSequence collapsedText = "展开";
    private CharSequence expandedText = "收起";
    private CharSequence originalText;
    private boolean expanded;
    /**
     * True only while refresh sets the shown text, so setText passes it straight through.
     */
    private boolean applying;
    /**
     * The view width at the last refresh; setText sets -1 so the next size change always
     * refreshes.
     */
    private int laidOutWidth = -1;

    public CollapsedTextView2(Context context) {
        super(context);
    }

    public CollapsedTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The number of lines shown while collapsed; 0 shows everything. */
    public void setCollapsedLines(int lines) {
        collapsedLines = lines;
        refresh();
    }

    public void setCollapsedText(CharSequence text) {
        collapsedText = text == null ? "" : text;
        refresh();
    }

    public void setExpandedText(CharSequence text) {
        expandedText = text == null ? "" : text;
        refresh();
    }

    /** Back to the collapsed state. */
    public void reSet() {
        expanded = false;
        refresh();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (applying) {
            super.setText(text, type);
            return;
        }
        originalText = text == null ? "" : text;
        super.setText(text, type);
        laidOutWidth = -1;
        refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The refresh is posted, so it runs after the current layout pass rather than inside
        // onSizeChanged.
        if (w != laidOutWidth) post(this::refresh);
    }

    private void refresh() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, so this returns; onSizeChanged then triggers the
        // refresh.
        if (width <= 0 || originalText == null) return;
        laidOutWidth = getWidth();
        Layout layout = new StaticLayout(originalText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        CharSequence shown;
        // With collapsedLines 0, or a text that already fits, no tip is added, so there is nothing
        // to tap.
        if (collapsedLines <= 0 || layout.getLineCount() <= collapsedLines) {
            shown = originalText;
        } else if (expanded) {
            SpannableStringBuilder sb = new SpannableStringBuilder(originalText);
            appendTip(sb, expandedText);
            shown = sb;
        } else {
            TextPaint paint = getPaint();
            float tipWidth = paint.measureText(ELLIPSIS + collapsedText);
            // The cut stays inside the last visible line: end moves back one char at a time until
            // that line plus "…" and the tip fits, e.g. width 300 and tip 40 trim the line to 260
            // px or less.
            int lineStart = layout.getLineStart(collapsedLines - 1);
            int end = layout.getLineEnd(collapsedLines - 1);
            while (end > lineStart && paint.measureText(originalText, lineStart, end) + tipWidth > width) end--;
            // A trailing newline is dropped so the "…" stays on the last visible line.
            if (end > lineStart && originalText.charAt(end - 1) == '\n') end--;
            SpannableStringBuilder sb = new SpannableStringBuilder(originalText.subSequence(0, end));
            sb.append(ELLIPSIS);
            appendTip(sb, collapsedText);
            shown = sb;
        }
        applying = true;
        super.setText(shown, BufferType.SPANNABLE);
        applying = false;
        // LinkMovementMethod is what delivers taps to the tip's ClickableSpan; it is set only when
        // a tip was added.
        if (shown instanceof Spanned && ((Spanned) shown).getSpans(0, shown.length(), ClickableSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void appendTip(SpannableStringBuilder sb, CharSequence tip) {
        // An empty tip adds no span, so that state cannot be left by tapping.
        if (tip.length() == 0) return;
        int start = sb.length();
        sb.append(tip);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                expanded = !expanded;
                refresh();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2F7BF6"));
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
