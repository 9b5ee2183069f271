/*
 * Collects settings through chained setters and applies them all in builder(), which needs
 * setEditText first. The lists are passed by reference, so the caller's lists are the same ones
 * RichEditText adds to and prunes; a null list keeps the editor's own. Colour strings are parsed
 * only in builder(), so a bad colour string fails there.
 */
package me.goldze.android.widget.textspanlib;

import android.graphics.Color;

import java.util.List;

import me.goldze.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.goldze.android.widget.textspanlib.model.TopicModel;
import me.goldze.android.widget.textspanlib.model.UserModel;

/** Sets a RichEditText up: the lists its models go into, the block colours, the "@"/"#" listener. */
public class RichEditBuilder {
    private RichEditText editText;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;
    private String colorAtUser;
    private String colorTopic;
    private OnEditTextUtilJumpListener jumpListener;

    public RichEditBuilder setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichEditBuilder setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
        return this;
    }

    /** The colour of @user blocks, e.g. "#ED6DB3". */
    public RichEditBuilder setColorAtUser(String colorAtUser) {
        this.colorAtUser = colorAtUser;
        return this;
    }

    /** The colour of #topic# blocks. */
    public RichEditBuilder setColorTopic(String colorTopic) {
        this.colorTopic = colorTopic;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        this.jumpListener = listener;
        return this;
    }

    public RichEditText builder() {
        editText.setUserModels(userModels);
        editText.setTopicModels(topicModels);
        // A colour left unset keeps the editor's default colour.
        if (colorAtUser != null) editText.setColorAtUser(Color.parseColor(colorAtUser));
        if (colorTopic != null) editText.setColorTopic(Color.parseColor(colorTopic));
        // A null listener means typing "@" or "#" notifies no one.
        editText.setJumpListener(jumpListener);
        return editText;
    }
}
