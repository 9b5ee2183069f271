/*
 * Caches emoji metadata in the Room table reached through EmojiInfoDao, converting between flat
 * EmojiInfo rows and the nested EmojiEntity.EmojiBean model. The singleton's constructor fetches
 * the DAO once. getAllEmojiInfo maps every row to a bean, and insert upserts by emojiId, filling
 * an existing row through copy2EmojiInfo or a new one through convert2EmojiInfo. The static
 * image's url, width and height sit in a nested EmojiImage on the bean but in flat columns on the
 * row, while the dynamic fields are flat on both.
 */
package com.fenvino.android.data.repository.local.cache;

import com.fenvino.android.data.source.local.entity.EmojiInfo;
import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.data.source.local.room.EmojiInfoDao;
import com.fenvino.android.entity.EmojiEntity;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.utils.AppContext;

public class EmojiRepository {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile EmojiRepository instance;
    private EmojiInfoDao emojiDao;

    private EmojiRepository() {
        AppDatabase appDatabase = AppDatabase.Companion.getDatabase(AppContext.getContext());
        emojiDao = appDatabase.emojiInfoDao();
    }

    public static EmojiRepository getInstance() {
        if (instance == null) {
            synchronized (EmojiRepository.class) {
                if (instance == null) {
                    instance = new EmojiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the nested static image from the row's url, height and width, so a bean read back
     * always has a non-null staticImg even when those columns are empty.
     */
    private EmojiEntity.EmojiBean convert2EmojiBean(EmojiInfo info) {
        EmojiEntity.EmojiBean emojiBean = new EmojiEntity.EmojiBean();

        emojiBean.setEmojiId(info.getEmojiId());
        emojiBean.setMemeId(info.getMemeId());
        emojiBean.setDynamicUrl(info.getDynamicUrl());
        emojiBean.setDynamicHight(info.dynamicHeight);
        emojiBean.setDynamicWidth(info.dynamicWidth);

        EmojiEntity.EmojiImage emojiImage = new EmojiEntity.EmojiImage();
        emojiImage.setUrl(info.getUrl());
        emojiImage.setHight(info.getHeight());
        emojiImage.setWidth(info.getWidth());
        emojiBean.setStaticImg(emojiImage);

        emojiBean.setEmojiDesc(info.getEmojiDesc());
        emojiBean.setEmojiType(info.getEmojiType());
        emojiBean.setPlaceholder(info.getPlaceholder());

        emojiBean.setUpdateTime(info.getUpdateTime());
        return emojiBean;
    }

    private EmojiInfo convert2EmojiInfo(EmojiEntity.EmojiBean bean) {
        EmojiInfo emojiInfo = new EmojiInfo();
        emojiInfo.emojiId = bean.getEmojiId();
        emojiInfo.memeId = bean.getMemeId();
        emojiInfo.dynamicUrl = bean.getDynamicUrl();
        emojiInfo.dynamicHeight = bean.getDynamicHight();
        emojiInfo.dynamicWidth = bean.getDynamicWidth();

        // A bean without a static image leaves url, width and height at the new row's defaults.
        if (bean.getStaticImg() != null) {
            emojiInfo.url = bean.getStaticImg().getUrl();
            emojiInfo.width = bean.getStaticImg().getWidth();
            emojiInfo.height = bean.getStaticImg().getHight();
        }

        emojiInfo.emojiDesc = bean.getEmojiDesc();
        emojiInfo.emojiType = bean.getEmojiType();
        emojiInfo.placeholder = bean.getPlaceholder();

        emojiInfo.updateTime = bean.getUpdateTime();
        return emojiInfo;
    }

    private void copy2EmojiInfo(EmojiInfo info, EmojiEntity.EmojiBean bean) {
        info.emojiId = bean.getEmojiId();
        info.memeId = bean.getMemeId();
        info.dynamicUrl = bean.getDynamicUrl();
        info.dynamicHeight = bean.getDynamicHight();
        info.dynamicWidth = bean.getDynamicWidth();

        // Unlike every other field, the static image columns keep their old stored values when the
        // incoming bean has no static image.
        if (bean.getStaticImg() != null) {
            info.url = bean.getStaticImg().getUrl();
            info.width = bean.getStaticImg().getWidth();
            info.height = bean.getStaticImg().getHight();
        }

        info.emojiDesc = bean.getEmojiDesc();
        info.emojiType = bean.getEmojiType();
        info.placeholder = bean.getPlaceholder();

        info.updateTime = bean.getUpdateTime();
    }

    public List<EmojiEntity.EmojiBean> getAllEmojiInfo() {
        List<EmojiEntity.EmojiBean> list = new ArrayList<>();
        // Returns an empty list, never null, when the DAO or its result is missing.
        if(emojiDao != null) {
            List<EmojiInfo> emojiInfos = emojiDao.getAll();
            if(emojiInfos != null) {
                for (EmojiInfo info : emojiInfos) {
                    list.add(convert2EmojiBean(info));
                }
            }
        }
        return list;
    }

    /**
     * 已存在则更新并返回 update 结果，否则插入并返回 0；dao 为空时返回 -1
     */
    public int insert(EmojiEntity.EmojiBean bean) {
        int rlt = -1;
        if(emojiDao != null) {
            // Looks up by emojiId first so that a repeated bean overwrites its row instead of
            // adding a second one; the bean's own updateTime is stored as given.
            EmojiInfo info = emojiDao.getByEmojiId(bean.getEmojiId());
            if(info != null) {
                copy2EmojiInfo(info,bean);
                rlt = emojiDao.update(info);
            } else {
                info = convert2EmojiInfo(bean);
                emojiDao.insert(info);
                rlt = 0;
            }
        }
        return rlt;
    }
}
