package me.goldze.android.widget.textspanlib.listener;

import android.view.View;

/** A tap on a link; url is the link's text (phone: on a phone-number link). */
public interface SpanUrlCallBack {
    void url(View view, String url);

    void phone(View view, String phone);
}
