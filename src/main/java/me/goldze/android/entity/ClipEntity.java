package me.goldze.android.entity;

import java.util.List;

import me.goldze.android.widget.textspanlib.model.EmojiModel;

/** What a copied text carries besides its characters: the emojis in it (as JSON in the clip). */
public class ClipEntity {
    private List<EmojiModel> emojis;

    public List<EmojiModel> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<EmojiModel> emojis) {
        this.emojis = emojis;
    }
}
