package me.goldze.android.widget.textspanlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.File;
import java.util.List;

import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.widget.textspanlib.model.EmojiModel;

/** Where downloaded emoji images are kept, and emoji images put over their placeholders in a text. */
public final class EmojiUtils {
    private EmojiUtils() {
    }

    /** The directory of the downloaded emoji images. */
    public static String getEmojiCachePath() {
        return FileUtils2.getDiskExternalDir("emoji").getPath();
    }

    /** The cache file name of the emoji image at url. */
    public static String getEmojiName(String url) {
        return StringUtils.md5(url == null ? "" : url);
    }

    /** The emoji's image from the cache, sized to size px, or null while it is not downloaded. */
    public static Drawable getEmojiDrawable(EmojiModel emoji, int size) {
        if (emoji == null || emoji.getUrl() == null) return null;
        File file = new File(getEmojiCachePath(), getEmojiName(emoji.getUrl()));
        if (!file.exists()) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) return null;
        Drawable drawable = new BitmapDrawable(AppContext.getContext().getResources(), bitmap);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** Puts each emoji's image over every occurrence of its placeholder in text. */
    public static void applyEmojis(Spannable text, List<EmojiModel> emojis, int size) {
        if (emojis == null) return;
        String s = text.toString();
        for (EmojiModel emoji : emojis) {
            String placeholder = emoji.getPlaceholder();
            if (placeholder == null || placeholder.isEmpty()) continue;
            Drawable drawable = getEmojiDrawable(emoji, size);
            if (drawable == null) continue;
            int from = 0;
            int at;
            while ((at = s.indexOf(placeholder, from)) >= 0) {
                text.setSpan(new EmojiSpan(drawable, emoji), at, at + placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = at + placeholder.length();
            }
        }
    }

    /** An emoji image standing for its placeholder text. */
    public static class EmojiSpan extends ImageSpan {
        public final EmojiModel emoji;

        public EmojiSpan(Drawable drawable, EmojiModel emoji) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
            this.emoji = emoji;
        }
    }

    static SpannableStringBuilder withEmojis(String text, List<EmojiModel> emojis, int size) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        applyEmojis(sb, emojis, size);
        return sb;
    }
}
