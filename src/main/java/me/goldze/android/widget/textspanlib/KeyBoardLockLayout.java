package me.goldze.android.widget.textspanlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The chat input area: an editor, and two panels below it (the function panel, bottomView, and
 * the emoji panel) that take the soft keyboard's place. The add button and the emoji button each
 * toggle their panel and hide the keyboard; a tap on the editor brings the keyboard back and hides
 * the panels; a keyboard that opens hides them too. The panels get the keyboard's height.
 */
public class KeyBoardLockLayout extends LinearLayout {
    private View bottomView;
    private View emojiView;
    private EditText editView;
    private int softBoardHeight;

    public KeyBoardLockLayout(Context context) {
        super(context);
    }

    public KeyBoardLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
        applyHeight(bottomView);
    }

    public void setEmojiView(View emojiView) {
        this.emojiView = emojiView;
        applyHeight(emojiView);
    }

    public void setAddView(View addView) {
        addView.setOnClickListener(v -> toggle(bottomView, emojiView));
    }

    public void setEmojiBtnView(View emojiBtnView) {
        emojiBtnView.setOnClickListener(v -> toggle(emojiView, bottomView));
    }

    public void setEditView(EditText editView) {
        this.editView = editView;
        editView.setOnClickListener(v -> hideBottomView());
    }

    /** The soft keyboard's height: the panels take it. */
    public void setSoftBoardHeight(int height) {
        softBoardHeight = height;
        applyHeight(bottomView);
        applyHeight(emojiView);
    }

    /** The keyboard's current height (0 when hidden); an opening keyboard hides the panels. */
    public void setCurrentHeight(int height) {
        if (height > 0) hideBottomView();
    }

    /** Hides both panels. */
    public void hideBottomView() {
        if (bottomView != null) bottomView.setVisibility(GONE);
        if (emojiView != null) emojiView.setVisibility(GONE);
    }

    private void toggle(View show, View other) {
        if (show == null) return;
        if (show.getVisibility() == VISIBLE) {
            show.setVisibility(GONE);
            showKeyboard();
        } else {
            hideKeyboard();
            if (other != null) other.setVisibility(GONE);
            show.setVisibility(VISIBLE);
        }
    }

    private void applyHeight(View panel) {
        if (panel == null || softBoardHeight <= 0) return;
        ViewGroup.LayoutParams lp = panel.getLayoutParams();
        if (lp != null) {
            lp.height = softBoardHeight;
            panel.setLayoutParams(lp);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private void showKeyboard() {
        if (editView == null) return;
        editView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
    }
}
