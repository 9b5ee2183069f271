package com.fenvino.android.utils;

import com.fenvino.android.entity.EmojiEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.goldze.android.widget.textspanlib.model.EmojiModel;

/**
 * The emoji the app has loaded, by placeholder ("[微笑]"). A text about to be sent may hold
 * placeholders the editor has no emoji for (typed or pasted); {@link #checkClip} adds the known
 * ones to the text's emoji list so the receiver sees the images.
 */
public class ClipChecker {
    private static final Map<String, EmojiEntity.EmojiBean> emojis = new ConcurrentHashMap<>();

    public static void addEmojiAll(List<EmojiEntity.EmojiBean> list) {
        if (list == null) return;
        for (EmojiEntity.EmojiBean bean : list) {
            if (bean.getPlaceholder() != null && bean.getStaticImg() != null) emojis.put(bean.getPlaceholder(), bean);
        }
    }

    public static void checkClip(String text, List<EmojiModel> models) {
        if (text == null || models == null) return;
        for (Map.Entry<String, EmojiEntity.EmojiBean> e : emojis.entrySet()) {
            if (!text.contains(e.getKey())) continue;
            boolean known = false;
            for (EmojiModel m : models) known |= e.getKey().equals(m.getPlaceholder());
            if (known) continue;
            EmojiModel model = new EmojiModel();
            model.setPlaceholder(e.getKey());
            model.setUrl(e.getValue().getStaticImg().getUrl());
            model.setEmoteId(e.getValue().getEmojiId());
            models.add(model);
        }
    }
}
