/*
 * Shows text in a collapsible text view and turns @user and #topic ranges into colored, clickable
 * spans. setText resets the view. It then either sets plain text, or splits the LinkModel list by
 * type into user and topic models and hands them to a RichTextBuilder bound to the text view. Span
 * clicks come back through the two onClick callbacks, which open a user space page or the topic
 * detail screen.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.entity.LinkModel;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.widget.collapsedTextview.CollapsedTextView2;
import me.goldze.android.widget.textspanlib.RichTextBuilder;
import me.goldze.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.goldze.android.widget.textspanlib.listener.SpanTopicCallBack;
import me.goldze.android.widget.textspanlib.model.TopicModel;
import me.goldze.android.widget.textspanlib.model.UserModel;

public class RichCollapsedTextLayout extends RelativeLayout implements SpanAtUserCallBack, SpanTopicCallBack {
    private CollapsedTextView2 collapsedTextView;
    private RichTextBuilder richTextBuilder;
    private Context context;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;

    public RichCollapsedTextLayout(Context context) {
        super(context);
        init(context);
    }

    public RichCollapsedTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichCollapsedTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RichCollapsedTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setText(String text, List<LinkModel> linkModels) {
        // Reset and blanking come first, so the collapse state and spans of a previous text do not
        // carry over when the view is reused.
        collapsedTextView.reSet();
        collapsedTextView.setText("");
        // A null or empty link list takes the plain path, with no spans.
        if (linkModels != null && linkModels.size() > 0) {
            convertLinks(linkModels);
            initRichBuilder(text);
        } else {
            collapsedTextView.setText(text);
        }
    }

    /**
     * 处理@用户 和 #话题
     */

    private void convertLinks(List<LinkModel> listLink) {
        // New lists are made on every call, so links from an earlier text are dropped.
        userModels = new ArrayList<>();
        topicModels = new ArrayList<>();
        for (LinkModel linkModel : listLink) {
            // Type "0" marks an @user and "1" a #topic; any other type is skipped.
            if ("0".equals(linkModel.getType())) {
                userModels.add(getUser(linkModel));
            } else if ("1".equals(linkModel.getType())) {
                topicModels.add(getTopic(linkModel));
            }
        }
    }
    private void init(Context context) {
        this.context = context;
        // Inflates the layout into this view itself, so the text view exists before any setter
        // runs.
        inflate(context, R.layout.layout_rich_coll_text, this);
        collapsedTextView = findViewById(R.id.textview);
    }

    /**
     * 转换#话题
     */

    private TopicModel getTopic(LinkModel linkModel) {
        TopicModel topicModel = new TopicModel();
        // The name loses every '#' and space, so "#Art Club#" becomes "ArtClub".
        topicModel.setTopicName(linkModel.getText().replaceAll("#","").replaceAll(" ",""));
        topicModel.setTopicId(linkModel.getTopicId());
        // A start parsed as negative is clamped to 0; the length is not clamped.
        topicModel.setStart(StringUtils.parseInt(linkModel.getStart()));
        if (topicModel.getStart() < 0) {
            topicModel.setStart(0);
        }
        topicModel.setLength(StringUtils.parseInt(linkModel.getLength()));
        return topicModel;
    }

    /**
     * 转换@用户
     */

    private UserModel getUser(LinkModel linkModel) {
        UserModel userModel = new UserModel();
        // Removes every '@' and backspace character from the name, so "@name\b" becomes "name".
        userModel.setUser_name(linkModel.getText().replace("@","").replace(""+'\b',""));
        userModel.setUser_id(linkModel.getUserId());
        userModel.setStart(StringUtils.parseInt(linkModel.getStart()));
        if (userModel.getStart() < 0) {
            userModel.setStart(0);
        }
        userModel.setLength(StringUtils.parseInt(linkModel.getLength()));
        return userModel;
    }

    private void initRichBuilder(String showText) {
        // build applies the spans to collapsedTextView; the builder is kept in a field.
        richTextBuilder = new RichTextBuilder( context)
                .setContent(showText)//设置要显示的内容
                .setAtColor(Color.parseColor("#ED6DB3"))//设置@人的颜色
                .setTopicColor(Color.parseColor("#FF6900"))//设置话题的颜色
                .setLinkColor(Color.parseColor("#ED6DB3"))//设置超链接的颜色
                .setListUser(userModels)//设置@人的数据
                .setListTopic(topicModels)//设置话题的数据
                .setTextView(collapsedTextView)//设置内容的textView的控件
                .setSpanAtUserCallBack(this)//监听@人的点击
                .setSpanTopicCallBack(this)//监听话题的点击
                .build();
    }

    public void setCollapsedLines(int collapsedLines) {
        collapsedTextView.setCollapsedLines(collapsedLines);
    }

    public void setTextSize(int textSize) {
        collapsedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setTextColor(int textColor) {
        collapsedTextView.setTextColor(textColor);
    }

    /**
     * 没有折叠和展开功能
     */
    public void setNoCollapsedText() {
        // A single space replaces both toggle labels, so no expand or collapse wording shows.
        collapsedTextView.setCollapsedText(" ");
        collapsedTextView.setExpandedText(" ");
    }

    @Override
    public void onClick(View widget, UserModel userModel) {
        // Opens the space page for the user id carried by the clicked span.
        NavigationUtils.go2SchoolSpace(context,userModel.getUser_id());
    }

    @Override
    public void onClick(View widget, TopicModel topicModel) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // The topic id and name go to the detail screen as extras keyed "topicId" and "topicName".
        intent.putExtra("topicId",topicModel.getTopicId());
        intent.putExtra("topicName",topicModel.getTopicName());
        context.startActivity(intent);
    }
}
