package me.goldze.android.widget.textspanlib.model;

/** An emoji in a text: its image (url, staticImg), the text that stands for it (placeholder) and its id. */
public class EmojiModel {
    private String url;
    private String staticImg;
    private String placeholder;
    private String emoteId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStaticImg() {
        return staticImg;
    }

    public void setStaticImg(String staticImg) {
        this.staticImg = staticImg;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getEmoteId() {
        return emoteId;
    }

    public void setEmoteId(String emoteId) {
        this.emoteId = emoteId;
    }
}
