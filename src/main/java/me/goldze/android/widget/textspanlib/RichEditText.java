package me.goldze.android.widget.textspanlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import me.goldze.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.goldze.android.widget.textspanlib.model.EmojiModel;
import me.goldze.android.widget.textspanlib.model.TopicModel;
import me.goldze.android.widget.textspanlib.model.UserModel;

/**
 * An editor for texts with @users, #topics# and emojis. Typing "@" or "#" asks the jump listener
 * for a user or topic; the resolve… methods insert the choice as a coloured block ("@name\b" or
 * "#name#") and add its model to the lists given by RichEditBuilder. A delete at the end of a
 * block removes the whole block and its model. resoveAtAndTopicStart() updates each model's start
 * and length to where its block stands in getRealText() (the text without the "\b" markers).
 */
public class RichEditText extends AppCompatEditText {
    static final char AT_END = '\b';
    private List<UserModel> userModels = new ArrayList<>();
    private List<TopicModel> topicModels = new ArrayList<>();
    private int colorAtUser = Color.parseColor("#ED6DB3");
    private int colorTopic = Color.parseColor("#FF6900");
    private OnEditTextUtilJumpListener jumpListener;
    private boolean inserting;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inserting || jumpListener == null || count != 1) return;
                char c = s.charAt(start);
                if (c == '@') jumpListener.notifyAt();
                else if (c == '#') jumpListener.notifyTopic();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void setUserModels(List<UserModel> userModels) {
        if (userModels != null) this.userModels = userModels;
    }

    void setTopicModels(List<TopicModel> topicModels) {
        if (topicModels != null) this.topicModels = topicModels;
    }

    void setColorAtUser(int color) {
        this.colorAtUser = color;
    }

    void setColorTopic(int color) {
        this.colorTopic = color;
    }

    void setJumpListener(OnEditTextUtilJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    /** Limits the text to max characters. */
    public void setEditTextMaxLength(int max) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /** Inserts the user as "@name" at the cursor. */
    public void resolveAtResult(UserModel user) {
        insertBlock("@" + user.getUser_name() + AT_END, new BlockSpan(colorAtUser, user));
        userModels.add(user);
    }

    /** Replaces the "@" just typed before the cursor with the user's block. */
    public void resolveAtResultByEnterAt(UserModel user) {
        removeTypedBefore('@');
        resolveAtResult(user);
    }

    /** Inserts the topic as "#name#" at the cursor. */
    public void resolveTopicResult(TopicModel topic) {
        insertBlock("#" + topic.getTopicName() + "#", new BlockSpan(colorTopic, topic));
        topicModels.add(topic);
    }

    /** Replaces the "#" just typed before the cursor with the topic's block. */
    public void resolveTopicResultByEnter(TopicModel topic) {
        removeTypedBefore('#');
        resolveTopicResult(topic);
    }

    /** Inserts the emoji's placeholder at the cursor, drawn as its image when that is downloaded. */
    public void insertEmoji(EmojiModel emoji) {
        String placeholder = emoji.getPlaceholder() == null ? "" : emoji.getPlaceholder();
        if (placeholder.isEmpty()) return;
        Editable text = getText();
        if (text == null) return;
        int at = Math.max(0, getSelectionStart());
        int before = text.length();
        inserting = true;
        text.insert(at, placeholder);
        inserting = false;
        if (text.length() - before < placeholder.length()) {
            text.delete(at, at + text.length() - before);
            return;
        }
        int end = at + placeholder.length();
        text.setSpan(new EmojiMark(emoji), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = EmojiUtils.getEmojiDrawable(emoji, (int) (getTextSize() * 1.3f));
        if (drawable != null) {
            text.setSpan(new EmojiUtils.EmojiSpan(drawable, emoji), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setSelection(Math.min(end, text.length()));
    }

    /** The emojis now in the text, each once. */
    public List<EmojiModel> getRealEmojiList() {
        List<EmojiModel> list = new ArrayList<>();
        Editable text = getText();
        if (text == null) return list;
        for (EmojiMark mark : sorted(text, EmojiMark.class)) {
            boolean seen = false;
            for (EmojiModel e : list) {
                if (e.getPlaceholder() != null && e.getPlaceholder().equals(mark.emoji.getPlaceholder())) seen = true;
            }
            if (!seen) list.add(mark.emoji);
        }
        return list;
    }

    /** The text without the markers that close @user blocks. */
    public String getRealText() {
        Editable text = getText();
        return text == null ? "" : text.toString().replace(String.valueOf(AT_END), "");
    }

    /**
     * Sets each model's start and length to where its block stands in getRealText(); models whose
     * block was deleted leave the lists.
     */
    public void resoveAtAndTopicStart() {
        Editable text = getText();
        if (text == null) return;
        List<UserModel> users = new ArrayList<>();
        List<TopicModel> topics = new ArrayList<>();
        String raw = text.toString();
        for (BlockSpan span : sorted(text, BlockSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int realStart = start - count(raw, 0, start);
            int realLength = (end - start) - count(raw, start, end);
            if (span.model instanceof UserModel) {
                ((UserModel) span.model).setStart(realStart);
                ((UserModel) span.model).setLength(realLength);
                users.add((UserModel) span.model);
            } else if (span.model instanceof TopicModel) {
                ((TopicModel) span.model).setStart(realStart);
                ((TopicModel) span.model).setLength(realLength);
                topics.add((TopicModel) span.model);
            }
        }
        userModels.clear();
        userModels.addAll(users);
        topicModels.clear();
        topicModels.addAll(topics);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteBlockBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Deletes a whole @user, #topic# or emoji block ending at (or around) the cursor. */
    private boolean deleteBlockBeforeCursor() {
        Editable text = getText();
        if (text == null) return false;
        int cursor = getSelectionStart();
        if (cursor != getSelectionEnd() || cursor <= 0) return false;
        for (Object span : text.getSpans(cursor - 1, cursor, Object.class)) {
            if (!(span instanceof BlockSpan) && !(span instanceof EmojiMark)) continue;
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (start < cursor && end >= cursor) {
                if (span instanceof BlockSpan) {
                    userModels.remove(((BlockSpan) span).model);
                    topicModels.remove(((BlockSpan) span).model);
                }
                for (Object s : text.getSpans(start, end, Object.class)) {
                    if (text.getSpanStart(s) == start && text.getSpanEnd(s) == end) text.removeSpan(s);
                }
                text.delete(start, end);
                return true;
            }
        }
        return false;
    }

    private void insertBlock(String block, BlockSpan span) {
        Editable text = getText();
        if (text == null) return;
        int at = Math.max(0, getSelectionStart());
        int before = text.length();
        inserting = true;
        text.insert(at, block);
        inserting = false;
        if (text.length() - before < block.length()) {
            text.delete(at, at + text.length() - before);
            return;
        }
        text.setSpan(span, at, at + block.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(Math.min(at + block.length(), text.length()));
    }

    private void removeTypedBefore(char c) {
        Editable text = getText();
        if (text == null) return;
        int cursor = getSelectionStart();
        if (cursor > 0 && text.charAt(cursor - 1) == c) {
            inserting = true;
            text.delete(cursor - 1, cursor);
            inserting = false;
        }
    }

    private static int count(String s, int from, int to) {
        int n = 0;
        for (int i = from; i < to && i < s.length(); i++) if (s.charAt(i) == AT_END) n++;
        return n;
    }

    private static <T> List<T> sorted(final Spanned text, Class<T> type) {
        T[] spans = text.getSpans(0, text.length(), type);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return Arrays.asList(spans);
    }

    /** The colour of an @user or #topic# block, and its model. */
    static class BlockSpan extends ForegroundColorSpan {
        final Object model;

        BlockSpan(int color, Object model) {
            super(color);
            this.model = model;
        }
    }

    /** Marks an emoji's placeholder in the text. */
    static class EmojiMark extends CharacterStyle {
        final EmojiModel emoji;

        EmojiMark(EmojiModel emoji) {
            this.emoji = emoji;
        }

        @Override
        public void updateDrawState(android.text.TextPaint tp) {
        }
    }
}
