package me.goldze.android.widget.textspanlib.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import me.goldze.android.widget.textspanlib.listener.SpanUrlCallBack;

/** A coloured, tappable link over a piece of text; a tap reports the link's url to the callback. */
public class LinkSpan extends ClickableSpan {
    private final String url;
    private final int color;
    private final SpanUrlCallBack callBack;

    public LinkSpan(Context context, String url, int color, SpanUrlCallBack callBack) {
        this.url = url;
        this.color = color;
        this.callBack = callBack;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (callBack != null) callBack.url(widget, url);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
