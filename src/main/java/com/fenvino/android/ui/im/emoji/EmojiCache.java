/*
 * Keeps a shared in-memory list of recently used emoji beans. It can load that list from
 * EmojiRepository and write the newest entries back to it, and it turns chat message faces into
 * beans. addEmoji stamps each use with the current time, and refresh2Db ranks by that time before
 * saving. The list is a public static field that all callers share.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.data.repository.local.cache.EmojiRepository;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.app.im.entity.InnerMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;

public class EmojiCache {
    public static List<EmojiEntity.EmojiBean> emojiList = new ArrayList<>();

    /**
     * A bean whose id is non-blank and already stored only refreshes the stored bean's time; the
     * new object is dropped. For example, if A with id "5" is stored, adding B with id "5" updates
     * A's time and leaves the list size unchanged. Blank-id beans never match, so they are always
     * appended.
     */
    public static void addEmoji(EmojiEntity.EmojiBean emojiBean) {
        boolean found = false;
        for (EmojiEntity.EmojiBean storedBean : emojiList) {
            if (!StringUtils.isTrimEmpty(emojiBean.getEmojiId()) && emojiBean.getEmojiId().equals(storedBean.getEmojiId())) {

                found = true;
                storedBean.setUpdateTime(System.currentTimeMillis());
                break;
            }

        }
        if (!found) {
            emojiBean.setUpdateTime(System.currentTimeMillis());
            emojiList.add(emojiBean);
        }
    }

    /**
     * 重新整理到数据库中
     */
    public static void refresh2Db() {
        ThreadUtils.runInBack(() -> {
            // The comparator puts the newest update time first, so the up to ten rows inserted
            // below are the most recently used ones.
            Collections.sort(emojiList, new EmojiUpdateTimeComparator());

            int max = emojiList.size();
            if (max >= 10) max = 10;
            for (int x = 0; x < max; x++) {
                EmojiRepository.getInstance().insert(emojiList.get(x));
            }
        }, true);

    }

    public static void getAllEmojiFromDb() {
        // This appends and does not clear, so each further call adds the repository's rows again.
        emojiList.addAll(EmojiRepository.getInstance().getAllEmojiInfo());
    }

    public static EmojiEntity.EmojiBean getEmojiBean(InnerMessage.Face face) {

        EmojiEntity.EmojiBean emojiBean = new EmojiEntity.EmojiBean();
        emojiBean.setMemeId(face.getMemeId());
        emojiBean.setEmojiId(face.getEmojiId());
        emojiBean.setEmojiType(face.getEmojiType());
        //动态图
        if ("1".equals(face.getEmojiType())) {
            EmojiEntity.EmojiImage emojiImage = new EmojiEntity.EmojiImage();
            emojiImage.setWidth(face.getDynamicWidth());
            emojiImage.setHight(face.getDynamicHight());
            emojiImage.setUrl(face.getDynamicIcon());
            emojiBean.setDynamicImg(emojiImage);
        }
        //静态图
        EmojiEntity.EmojiImage emojiImage = new EmojiEntity.EmojiImage();
        emojiImage.setWidth(face.getStaticWidth());
        emojiImage.setHight(face.getStaticHight());
        emojiImage.setUrl(face.getStaticIcon());
        emojiBean.setStaticImg(emojiImage);

        return emojiBean;

    }
}
