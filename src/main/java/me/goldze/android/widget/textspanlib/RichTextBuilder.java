package me.goldze.android.widget.textspanlib;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.regex.Matcher;

import me.goldze.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.goldze.android.widget.textspanlib.listener.SpanTopicCallBack;
import me.goldze.android.widget.textspanlib.model.TopicModel;
import me.goldze.android.widget.textspanlib.model.UserModel;

/**
 * Shows a published text in a TextView with its @users and #topics# (at the start and length
 * each model gives) as coloured, tappable links, and web addresses in the link colour.
 */
public class RichTextBuilder {
    private final Context context;
    private String content = "";
    private int atColor = Color.BLUE;
    private int topicColor = Color.BLUE;
    private int linkColor = Color.BLUE;
    private List<UserModel> listUser;
    private List<TopicModel> listTopic;
    private TextView textView;
    private SpanAtUserCallBack spanAtUserCallBack;
    private SpanTopicCallBack spanTopicCallBack;

    public RichTextBuilder(Context context) {
        this.context = context;
    }

    public RichTextBuilder setContent(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    public RichTextBuilder setAtColor(int atColor) {
        this.atColor = atColor;
        return this;
    }

    public RichTextBuilder setTopicColor(int topicColor) {
        this.topicColor = topicColor;
        return this;
    }

    public RichTextBuilder setLinkColor(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    public RichTextBuilder setListUser(List<UserModel> listUser) {
        this.listUser = listUser;
        return this;
    }

    public RichTextBuilder setListTopic(List<TopicModel> listTopic) {
        this.listTopic = listTopic;
        return this;
    }

    public RichTextBuilder setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public RichTextBuilder setSpanAtUserCallBack(SpanAtUserCallBack spanAtUserCallBack) {
        this.spanAtUserCallBack = spanAtUserCallBack;
        return this;
    }

    public RichTextBuilder setSpanTopicCallBack(SpanTopicCallBack spanTopicCallBack) {
        this.spanTopicCallBack = spanTopicCallBack;
        return this;
    }

    /** Builds the text and sets it on the text view (if one was given). */
    public RichTextBuilder build() {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        Matcher m = Patterns.WEB_URL.matcher(content);
        while (m.find()) {
            sb.setSpan(new ForegroundColorSpan(linkColor), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (listUser != null) {
            for (final UserModel user : listUser) {
                setLink(sb, user.getStart(), user.getLength(), atColor, v -> {
                    if (spanAtUserCallBack != null) spanAtUserCallBack.onClick(v, user);
                });
            }
        }
        if (listTopic != null) {
            for (final TopicModel topic : listTopic) {
                setLink(sb, topic.getStart(), topic.getLength(), topicColor, v -> {
                    if (spanTopicCallBack != null) spanTopicCallBack.onClick(v, topic);
                });
            }
        }
        if (textView != null) {
            textView.setText(sb);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        return this;
    }

    /** A link over [start, start + length), clamped to the text; nothing when it falls outside. */
    private static void setLink(SpannableStringBuilder sb, int start, int length, final int color, final View.OnClickListener click) {
        int s = Math.max(0, start);
        int e = Math.min(sb.length(), start + length);
        if (s >= e) return;
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                click.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
