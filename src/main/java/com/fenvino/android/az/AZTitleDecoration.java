/*
 * Draws a band with the section's letters above the first row of each section, in a RecyclerView
 * whose adapter is an AZBaseAdapter. getItemOffsets reserves titleHeight pixels above each row
 * where firstOfSection holds, and onDraw paints the band and its text into that gap, so both must
 * agree on which rows start a section. TitleProvider holds the sizes in pixels and the colors. The
 * Paints copy the text color and size once, at construction, while the background color is read
 * again on every draw.
 */
package com.fenvino.android.az;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the section title (the sort letters) above the first row of each section of an
 * {@link AZBaseAdapter} list.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {
    /**
     * Sizes here are in device pixels, converted once in the constructor. The decoration's Paint
     * copies textColor and textSize only when the decoration is built, so later changes to them do
     * not show. backgroundColor is re-read in onDraw, so changes to it do show.
     */
    public static class TitleProvider {
        int titleHeight;
        int backgroundColor = Color.parseColor("#F5F5F5");
        int textColor = Color.parseColor("#989898");
        float textSize;
        int paddingLeft;

        public TitleProvider(Context context) {
            titleHeight = dp(context, 30);
            paddingLeft = dp(context, 15);
            // Using sp means the title follows the user's font scale as well as screen density.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics());
        }

        /**
         * Shows from the next draw on, because onDraw applies the color again each time.
         */
        public void setBackgroundColor(int color) {
            backgroundColor = color;
        }

        /**
         * Adding 0.5 before the cast rounds to the nearest pixel: 30dp at density 2.75 gives 82.5
         * + 0.5 = 83.
         */
        private static int dp(Context context, int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    private final TitleProvider provider;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleProvider provider) {
        this.provider = provider;
        background.setColor(provider.backgroundColor);
        text.setColor(provider.textColor);
        text.setTextSize(provider.textSize);
    }

    /**
     * Returns null when the adapter is not an AZBaseAdapter or the position is out of range.
     * firstOfSection then returns false, so such rows get no title.
     */
    private static String letters(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter instanceof AZBaseAdapter ? ((AZBaseAdapter<?, ?>) adapter).getSortLetters(position) : null;
    }

    /**
     * The first row is a start when it has letters. Any other row is a start when its letters
     * differ from the row above. For rows "A", "A", "B" this gives true, false, true. A null above
     * counts as different.
     */
    private static boolean firstOfSection(RecyclerView parent, int position) {
        String current = letters(parent, position);
        return current != null && (position == 0 || !current.equals(letters(parent, position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed can report NO_POSITION; it gets no gap.
        int position = parent.getChildAdapterPosition(view);
        // Only the top inset is set, which opens the gap above the row that onDraw fills.
        outRect.set(0, position != RecyclerView.NO_POSITION && firstOfSection(parent, position) ? provider.titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Applied again on each draw so that setBackgroundColor, called after construction, takes
        // effect.
        background.setColor(provider.backgroundColor);
        // Only attached children are visited, so titles are drawn just for section starts that are
        // laid out on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !firstOfSection(parent, position)) continue;
            // The band's bottom edge sits on the child's top, which fills exactly the titleHeight
            // gap from getItemOffsets.
            int bottom = child.getTop();
            int top = bottom - provider.titleHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, background);
            Paint.FontMetrics fm = text.getFontMetrics();
            // Centers the text vertically in the band, since fm.top is negative and fm.bottom
            // positive. With titleHeight 83, fm.top -40 and fm.bottom 10, the baseline is top +
            // (83 + 40 - 10) / 2 = top + 56.5.
            float baseline = top + (provider.titleHeight - fm.bottom - fm.top) / 2;
            // The text starts paddingLeft pixels inside the list's own left padding.
            c.drawText(letters(parent, position), parent.getPaddingLeft() + provider.paddingLeft, baseline, text);
        }
    }
}
