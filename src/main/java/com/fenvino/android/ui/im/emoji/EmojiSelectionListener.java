/*
 * Contract for reacting to emoji picks: separate calls for face selection, emoji selection and
 * deletion.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

/**
 *
 * 表情监听
 */
public interface EmojiSelectionListener {


    void onFaceSelection(EmojiEntity.EmojiBean emoji);



    void onEmojiDelete();

    void onEmojiSelection(EmojiEntity.EmojiBean emoji);
}
