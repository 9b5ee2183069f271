package com.fenvino.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears the top card of a card stack being swiped.
 */
public interface OnSwipeListener<T> {

    /**
     * While the top card moves: ratio runs from -1 (fully left) to 1 (fully right), direction is
     * ItemTouchHelper.LEFT or RIGHT (0 while centred).
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /** The card was swiped away; item has been removed from the list. */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

    /** The last card was swiped away. */
    void onSwipedClear();
}
