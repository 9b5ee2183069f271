package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose picture is a plain placeholder background that the code swaps for the state (the
 * competition home's mini player, the tribe home's join/chat button); its text is the word of the
 * background last set by resource, in the layout or by the code, as WordImageView finds it (播放 or
 * 暂停; 群聊 once joined), else the layout's text. It stays a Button for the code that casts it.
 */
public class WordButton extends AppCompatButton {
    public WordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) showWordOf(attrs.getAttributeResourceValue(WordImageView.ANDROID, "background", 0));
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        showWordOf(resId);
    }

    private void showWordOf(int resId) {
        CharSequence word = WordImageView.wordOf(getResources(), resId);
        if (word != null) setText(word);
    }
}
