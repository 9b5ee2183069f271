/*
 * Displays text limited to maxLines, with a toggle label that expands it to 40 lines or collapses
 * it back. It also turns @user and #topic link ranges into colored, clickable spans. Call
 * setMaxLines and setCanExpand before setText. setText applies the line limit, registers a
 * one-shot pre-draw listener, and then sets either plain or span-built text. On the next draw, the
 * listener sets the toggle's visibility from the line count, and span clicks open a user space
 * page or the topic detail screen.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.entity.LinkModel;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.widget.textspanlib.RichTextBuilder;
import me.goldze.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.goldze.android.widget.textspanlib.listener.SpanTopicCallBack;
import me.goldze.android.widget.textspanlib.model.TopicModel;
import me.goldze.android.widget.textspanlib.model.UserModel;

public class RichTextLayout extends RelativeLayout implements SpanAtUserCallBack, SpanTopicCallBack {
    private TextView toggleView;
    private TextView textView;
    private RichTextBuilder richTextBuilder;
    private Context context;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;
    /**
     * The click handler compares the toggle's current label with this text to tell whether the
     * view is collapsed.
     */
    private String expandText = "全文";//设置点击展开显示的文字
    private String collapseText = "收起";//设置点击收起显示的文字
    /**
     * The collapsed line limit, read by setText and by the collapse tap.
     */
    private int maxLines = 1;//默认最大行数
    //是否可以展开
    private boolean canExpand = false;

    public RichTextLayout(Context context) {
        super(context);
        init(context);
    }

    public RichTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RichTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 设置文字，并处理其中的@用户和#话题
     */

    public void setText(String text, List<LinkModel> links) {
        // Returns the view to its collapsed state with the expand label, so a reused view starts
        // collapsed.
        setParams();
        // Registered before the text is set; it fires on the next draw, after layout, when
        // getLineCount reflects the new text.
        textView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        if (links != null && links.size() > 0) {
            convertLinks(links);
            initRichBuilder(text);
        } else {
            textView.setText(text);
        }
    }

    /**
     * 处理@用户 和 #话题
     */

    private void convertLinks(List<LinkModel> listLink) {
        userModels = new ArrayList<>();
        topicModels = new ArrayList<>();
        for (LinkModel linkModel : listLink) {
            // Type "0" marks an @user and "1" a #topic; other types are dropped.
            if ("0".equals(linkModel.getType())) {
                userModels.add(getUser(linkModel));
            } else if ("1".equals(linkModel.getType())) {
                topicModels.add(getTopic(linkModel));
            }
        }
    }

    /**
     * 初始化控件及展开/收起的点击
     */

    private void init(Context context) {
        inflate(context, R.layout.layout_rich_text, this);
        textView = findViewById(R.id.textview);
        // The empty listener makes the text view clickable, so taps on it are consumed here and do
        // not reach parent views.
        textView.setOnClickListener(view -> {
            //消费点击事件
        });
        toggleView = findViewById(R.id.tv_tips);
        toggleView.setOnClickListener(v -> {
                    // With maxLines 3, tapping "全文" allows up to 40 lines and switches the label
                    // to "收起"; tapping again returns the view to 3 lines.
                    if (toggleView.getText().equals(expandText)) {
                        textView.setMaxLines(40);
                        toggleView.setText(collapseText);
                    } else {
                        textView.setMaxLines(maxLines);
                        toggleView.setText(expandText);
                    }
                    textView.requestLayout();
                }
        );
        // The builder and both click handlers use this context.
        this.context = context;
    }

    /**
     * 转换#话题
     */

    private TopicModel getTopic(LinkModel linkModel) {
        TopicModel topicModel = new TopicModel();
        // "#Art Club#" becomes "ArtClub"; start and length are parsed as given, and a negative
        // start is not clamped.
        topicModel.setTopicName(linkModel.getText().replaceAll("#", "").replaceAll(" ", ""));
        topicModel.setTopicId(linkModel.getTopicId());
        topicModel.setStart(StringUtils.parseInt(linkModel.getStart()));
        topicModel.setLength(StringUtils.parseInt(linkModel.getLength()));
        return topicModel;
    }

    /**
     * 转换@用户
     */

    private UserModel getUser(LinkModel linkModel) {
        UserModel userModel = new UserModel();
        // Removes every '@' and backspace character from the user name.
        userModel.setUser_name(linkModel.getText().replace("@", "").replace("" + '\b', ""));
        userModel.setUser_id(linkModel.getUserId());
        userModel.setStart(StringUtils.parseInt(linkModel.getStart()));
        userModel.setLength(StringUtils.parseInt(linkModel.getLength()));
        return userModel;
    }

    private void initRichBuilder(String showText) {
        // build applies the spans to textView; the builder is kept in a field.
        richTextBuilder = new RichTextBuilder(context)
                .setContent(showText)//设置要显示的内容
                .setAtColor(Color.parseColor("#ED6DB3"))//设置@人的颜色
                .setLinkColor(Color.parseColor("#ED6DB3"))//设置超链接的颜色
                .setTopicColor(Color.parseColor("#FF6900"))//设置话题的颜色
                .setListUser(userModels)//设置@人的数据
                .setListTopic(topicModels)//设置话题的数据
                .setTextView(textView)//设置内容的textView的控件
                .setSpanAtUserCallBack(this)//监听@人的点击
                .setSpanTopicCallBack(this)//监听话题的点击
                .build();
    }

    public void setMaxLines(int maxLines) {
        // Takes effect at the next setText or collapse tap.
        this.maxLines = maxLines;
    }

    public void setCanExpand(boolean canExpand) {
        // Read by the pre-draw listener, so the change applies from the next setText.
        this.canExpand = canExpand;
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private void setParams() {
        textView.setMaxLines(maxLines);//设置默认显示的行数
        toggleView.setText(expandText);//设置默认显示的文字
    }


    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself first makes the check run once per setText rather than on every
            // frame.
            textView.getViewTreeObserver().removeOnPreDrawListener(this);
            //判断TextView是否超过最大行数
            if (textView.getLineCount() > maxLines && canExpand) {
                toggleView.setVisibility(VISIBLE);
            } else {
                toggleView.setVisibility(GONE);
            }
            // Returning true lets the current draw go ahead.
            return true;
        }
    };

    @Override
    public void onClick(View widget, UserModel userModel) {
        // Opens the space page for the user id carried by the clicked span.
        NavigationUtils.go2SchoolSpace(context, userModel.getUser_id());
    }

    @Override
    public void onClick(View widget, TopicModel topicModel) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // The detail screen receives the topic id and name as the extras "topicId" and
        // "topicName".
        intent.putExtra("topicId", topicModel.getTopicId());
        intent.putExtra("topicName", topicModel.getTopicName());
        context.startActivity(intent);
    }
}
