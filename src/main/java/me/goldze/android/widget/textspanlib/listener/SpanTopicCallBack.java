package me.goldze.android.widget.textspanlib.listener;

import android.view.View;

import me.goldze.android.widget.textspanlib.model.TopicModel;

/** A tap on a #topic# link. */
public interface SpanTopicCallBack {
    void onClick(View view, TopicModel topicModel);
}
