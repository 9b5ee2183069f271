package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose picture is a plain placeholder shape, with its word written over it, for the
 * buttons whose picture or visibility the code changes (a word in a TextView beside them would stay
 * when the button goes, or name the wrong picture). The word is the view's content description, or
 * else the string "word_&lt;drawable name&gt;" of the drawable last set by resource, in the layout or by
 * the code, as its picture or as its background where that has a word (the title bar's right button
 * shows 分享 or 设置 after the picture the screen gives it; a like button says 赞 or 已赞).
 * It stays an ImageView for the code that casts it.
 */
public class WordImageView extends AppCompatImageView {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private CharSequence drawableWord;

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        fill.setColor(Color.WHITE);
        fill.setTextAlign(Paint.Align.CENTER);
        fill.setFakeBoldText(true);
        outline.set(fill);
        outline.setColor(0xFF1A1A1A);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeJoin(Paint.Join.ROUND);
        if (attrs != null) {
            drawableWord = wordOf(getResources(), attrs.getAttributeResourceValue(ANDROID, "src", 0));
            if (drawableWord == null) drawableWord = wordOf(getResources(), attrs.getAttributeResourceValue(ANDROID, "background", 0));
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        drawableWord = wordOf(getResources(), resId);
        invalidate();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        CharSequence word = wordOf(getResources(), resId);
        if (word != null) {
            drawableWord = word;
            invalidate();
        }
    }

    /** The string "word_&lt;drawable name&gt;" of a drawable resource, or null where it has none. */
    static CharSequence wordOf(Resources res, int resId) {
        if (resId == 0) return null;
        try {
            int word = res.getIdentifier("word_" + res.getResourceEntryName(resId), "string", res.getResourcePackageName(resId));
            return word == 0 ? null : res.getText(word);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription() != null ? getContentDescription() : drawableWord;
        if (word == null || word.length() == 0) return;
        String text = word.toString();
        fill.setTextSize(textSize);
        float width = fill.measureText(text);
        if (width > getWidth()) fill.setTextSize(textSize * getWidth() / width);
        outline.setTextSize(fill.getTextSize());
        outline.setStrokeWidth(fill.getTextSize() / 5);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f - (fill.descent() + fill.ascent()) / 2;
        canvas.drawText(text, x, y, outline);
        canvas.drawText(text, x, y, fill);
    }
}
