package me.goldze.android.widget.textspanlib.listener;

import android.view.View;

/** A tap on a link; url is the link's text. */
public interface SpanUrlCallBack {
    void url(View view, String url);

    /** A tap on a phone number. */
    void phone(View view, String phone);
}
