package me.goldze.android.widget.textspanlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import me.goldze.android.widget.textspanlib.model.EmojiModel;

/** A text view that shows a text with its emojis as images. */
public class RichTextView extends AppCompatTextView {
    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text; each emoji's placeholder in it is drawn as the emoji's image. */
    public void setRichText(String text, List<EmojiModel> emojis) {
        int size = (int) (getTextSize() * 1.3f);
        setText(EmojiUtils.withEmojis(text, emojis, size));
    }
}
