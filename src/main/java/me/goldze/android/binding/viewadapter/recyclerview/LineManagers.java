/*
 * Builds a RecyclerView item decoration that reserves and paints a thin divider strip along each
 * child's right and bottom edges. both() returns a factory that reads the RecyclerView's screen
 * density only when create is called and builds a DividerLine from it.
 */
package me.goldze.android.binding.viewadapter.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Divider lines for lists and grids: both() draws a line right of and below every item. */
public class LineManagers {
    protected LineManagers() {
    }

    public interface LineManagerFactory {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }

    public static LineManagerFactory both() {
        return recyclerView -> new DividerLine(recyclerView.getResources().getDisplayMetrics().density);
    }

    /** 1 dp light lines on the right and bottom edges of each item. */
    public static class DividerLine extends RecyclerView.ItemDecoration {
        private final int size;
        private final Paint paint = new Paint();

        public DividerLine(float density) {
            // Rounding density gives whole pixels: density 2.75 gives 3 px; a density below 0.5
            // rounds to 0, so the floor of 1 keeps the line visible.
            size = Math.max(1, Math.round(density));
            paint.setColor(Color.parseColor("#E6E7EB"));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserving size pixels on the right and bottom gives onDraw room to paint outside
            // each child without overlapping its neighbours.
            outRect.set(0, 0, size, size);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // The right strip runs size pixels below the child so it meets the bottom strip at
                // the corner; the bottom strip spans only the child's width.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
