/*
 * Hides the soft keyboard and the layout's bottom panel when a touch starts on the view it is
 * attached to, and then lets the view handle the touch as usual.
 */
package com.fenvino.android.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.goldze.android.widget.textspanlib.KeyBoardLockLayout;

/** A touch on the message list puts the keyboard and the bottom panels away; the touch goes on. */
public class KeyboardHideTouchListener implements View.OnTouchListener {
    private final KeyBoardLockLayout layout;

    public KeyboardHideTouchListener(KeyBoardLockLayout layout) {
        this.layout = layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on the first finger down, so a scroll hides the keyboard once instead of on
        // every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, and then only the bottom view is hidden.
            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            layout.hideBottomView();
        }
        // false leaves the event unconsumed, so the list still scrolls and its items still get
        // clicks.
        return false;
    }
}
