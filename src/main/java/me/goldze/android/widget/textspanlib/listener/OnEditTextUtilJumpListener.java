package me.goldze.android.widget.textspanlib.listener;

/** Told when the user types "@" (pick a user) or "#" (pick a topic) in a RichEditText. */
public interface OnEditTextUtilJumpListener {
    void notifyAt();

    void notifyTopic();
}
