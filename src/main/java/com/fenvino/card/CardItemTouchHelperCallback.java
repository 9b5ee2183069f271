/*
 * Drives the swipe-away of the top card in a stacked RecyclerView. getMovementFlags allows a swipe
 * only at position 0. onChildDraw tilts that card and grows the cards beneath by how far it has
 * moved. onSwiped removes the item from the data list, refreshes the adapter and tells the
 * listener. The list passed in should be the adapter's backing list, because removing from it is
 * what makes the card go away.
 */
package com.fenvino.card;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipes the top card of a {@link CardLayoutManager} stack left or right: the card tilts as it
 * moves, the cards below grow into place, and a card swiped away is removed from the list.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    /** Tilt of a card moved fully aside, in degrees. */
    private static final float ROTATE_DEGREES = 15f;

    private final RecyclerView.Adapter<?> adapter;
    private final List<T> data;
    private final float translateStep;
    private OnSwipeListener<T> listener;

    public CardItemTouchHelperCallback(Context context, RecyclerView.Adapter<?> adapter, List<T> data) {
        this.adapter = adapter;
        this.data = data;
        // Converts the dp step shared with CardLayoutManager to pixels: a step of 8 dp at density
        // 2.75 gives 22 px.
        this.translateStep = CardLayoutManager.TRANSLATE_STEP_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only the card at position 0, the top of the stack, may move, and only sideways; every
        // other card gets no swipe flags.
        int swipe = viewHolder.getBindingAdapterPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Cards are never reordered by dragging.
        return false;
    }

    /** Swipes start only from CardLayoutManager's touch on the top card. */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        // The holder may already be unbound, and NO_POSITION then leaves nothing to remove.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Clears the card's touch listener so a recycled view does not keep it.
        viewHolder.itemView.setOnTouchListener(null);
        T item = data.remove(position);
        // A full refresh rather than notifyItemRemoved, so every remaining card is laid out again
        // at its new place.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, item, direction);
            // onSwipedClear runs after onSwiped only when this removal emptied the list and a
            // listener is set.
            if (data.isEmpty()) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // The threshold is the RecyclerView width times the swipe threshold: with a width of 1080
        // px and the default 0.5, it is 540 px.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        // With a 540 px threshold, dX = 270 gives a ratio of 0.5 and a 7.5° tilt, and dX = -800
        // clamps to -1. A zero width gives 0, which avoids dividing by zero.
        float ratio = threshold == 0 ? 0 : Math.max(-1f, Math.min(1f, dX / threshold));
        viewHolder.itemView.setRotation(ratio * ROTATE_DEGREES);
        // the cards below move one level up as the top card leaves
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            // The level counts back from the last child, which is treated as the top card at level
            // 0; each earlier child sits one level deeper.
            int level = count - 1 - i;
            if (child == viewHolder.itemView || level == 0) {
                continue;
            }
            // A card at level 2 with a ratio of 0.5 sits at place 1.5, halfway to level 1.
            float place = level - Math.abs(ratio);
            child.setScaleX(1 - place * CardLayoutManager.SCALE_STEP);
            child.setScaleY(1 - place * CardLayoutManager.SCALE_STEP);
            child.setTranslationY(place * translateStep);
        }
        if (listener != null) {
            // The direction follows the sign of ratio, and is 0 when the card is centred.
            int direction = ratio < 0 ? ItemTouchHelper.LEFT : ratio > 0 ? ItemTouchHelper.RIGHT : 0;
            listener.onSwiping(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the tilt set in onChildDraw so a reused view starts upright.
        viewHolder.itemView.setRotation(0);
    }
}
