package com.fenvino.android.utils;

import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Shows an HTML snippet as styled text: {@code HtmlLoader.instance.create().loadHtml(html, textView)}.
 */
public class HtmlLoader {
    public static final HtmlLoader instance = new HtmlLoader();

    public HtmlLoader create() {
        return new HtmlLoader();
    }

    public void loadHtml(String html, TextView textView) {
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
