/*
 * Turns every occurrence of the user-agreement and privacy-agreement titles in the displayed text
 * into red clickable spans. setText runs each incoming text through the span matcher twice, once
 * per title, then enables link movement so taps reach the spans. A tapped span opens a web view
 * page for the agreement whose title the span reports.
 */
package com.fenvino.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.android.utils.NavigationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.android.utils.StringUtils;
import me.goldze.android.widget.textspanlib.listener.SpanUrlCallBack;
import me.goldze.android.widget.textspanlib.span.LinkSpan;

public class MylPrivacyTextView extends AppCompatTextView {
    // 用户协议标题
    private String userAgreementTitle = "《用户协议》";
    // 隐私协议标题
    private String privacyAgreementTitle = "《隐私协议》";

    public MylPrivacyTextView(@NonNull Context context) {
        super(context);
    }

    public MylPrivacyTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.userAgreementTitle = "《用户协议》";
        this.privacyAgreementTitle = "《隐私协议》";
    }

    public MylPrivacyTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a copy of text with a LinkSpan over each case-insensitive match of content, which is
     * compiled as a regular expression; for example, in "请阅读《用户协议》" the match runs from index 3 to
     * 9. Null or whitespace-only text yields an empty SpannableString.
     */
    private SpannableString matchTextforLinkSpan(CharSequence text, final String content) {
        if (text == null || StringUtils.isTrimEmpty(text.toString())) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        Pattern titlePattern = Pattern.compile(content, Pattern.CASE_INSENSITIVE);
        Matcher titleMatcher = titlePattern.matcher(spannableString);
        while (titleMatcher.find()) {
            int start = titleMatcher.start();
            int end = titleMatcher.end();
            spannableString.setSpan(new LinkSpan(getContext(), content, Color.RED, new SpanUrlCallBack() {
                @Override
                public void url(View v, String url) {
                    // The reported value is compared with the title fields at tap time, so a span
                    // whose value matches neither title does nothing.
                    if (userAgreementTitle.equals(url)) {
                        NavigationUtils.go2WebView(getContext(), "http://www.app.example/m/agreement/service", "用户协议");
                    } else if (privacyAgreementTitle.equals(url)) {
                        NavigationUtils.go2WebView(getContext(), "http://www.app.example/m/agreement/privacy", "隐私协议");
                    }
                }

                @Override
                public void phone(View v, String phone) {
                }
            }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Applies the user-agreement spans first and the privacy spans on top of that result; because
     * the second call copies the spans of the first, text containing both titles ends up with both
     * links.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // 父类构造时就会调用setText，此时字段尚未初始化，所以这里直接使用字面量
        SpannableString spannableString = matchTextforLinkSpan(text, "《用户协议》");
        spannableString = matchTextforLinkSpan(spannableString, "《隐私协议》");
        super.setText(spannableString, type);
        // Without LinkMovementMethod the spans would be drawn but taps would not reach them.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
