/*
 * Persists music entries through MusicInfoDao and keeps caller-held lists of YCMusic.MusicInfo in
 * step with the table. Static converters copy the same sixteen fields between the Room row
 * MusicInfo and the model in both directions. insert uses them for an upsert keyed by dynamicId
 * that stamps updateTime with the current clock. addMusic and deleteMusic search the caller's list
 * by dynamicId and then write to the database, addMusic on a background thread, and insertList
 * writes its whole batch on a background thread.
 */
package com.fenvino.android.data.repository.local.cache;

import com.fenvino.android.data.source.local.entity.MusicInfo;
import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.data.source.local.room.MusicInfoDao;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.app.im.search.ChatManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;

public class MusicRepository {
    private static volatile MusicRepository instance;
    private MusicInfoDao musicDao;

    private MusicRepository() {
        AppDatabase appDatabase = AppDatabase.Companion.getDatabase(AppContext.getContext());
        musicDao = appDatabase.musicInfoDao();
    }

    public static MusicRepository getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new MusicRepository();
                }
            }
        }

        return instance;
    }

    public static YCMusic.MusicInfo convert(MusicInfo info) {
        YCMusic.MusicInfo musicInfo = new YCMusic.MusicInfo();
        musicInfo.setDynamicId(info.getDynamicId());
        musicInfo.setDynamicType(info.getDynamicType());
        musicInfo.setType(info.getType());
        musicInfo.setAudioId(info.getAudioId());
        musicInfo.setAudioName(info.getAudioName());
        musicInfo.setAudioPath(info.getAudioPath());
        musicInfo.setAuthor(info.getAuthor());
        musicInfo.setAuthorId(info.getAuthorId());
        musicInfo.setSize(info.getSize());
        musicInfo.setDuration(info.getDuration());
        musicInfo.setCoverPath(info.getCoverPath());
        musicInfo.setImgWidth(info.getImgWidth());
        musicInfo.setImgHeight(info.getImgHeight());
        musicInfo.setLyrics(info.getLyrics());
        musicInfo.setSchool(info.getSchool());
        musicInfo.setUpdateTime(info.getUpdateTime());
        return musicInfo;
    }

    public static MusicInfo convert2(YCMusic.MusicInfo info) {
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setDynamicId(info.getDynamicId());
        musicInfo.setDynamicType(info.getDynamicType());
        musicInfo.setType(info.getType());
        musicInfo.setAudioId(info.getAudioId());
        musicInfo.setAudioName(info.getAudioName());
        musicInfo.setAudioPath(info.getAudioPath());
        musicInfo.setAuthor(info.getAuthor());
        musicInfo.setAuthorId(info.getAuthorId());
        musicInfo.setSize(info.getSize());
        musicInfo.setDuration(info.getDuration());
        musicInfo.setCoverPath(info.getCoverPath());
        musicInfo.setImgWidth(info.getImgWidth());
        musicInfo.setImgHeight(info.getImgHeight());
        musicInfo.setLyrics(info.getLyrics());
        musicInfo.setSchool(info.getSchool());
        musicInfo.setUpdateTime(info.getUpdateTime());
        return musicInfo;
    }

    /**
     * Overwrites all sixteen fields of the existing row orig in place; insert then replaces
     * updateTime before writing.
     */
    public static void copy2MusicInfo(MusicInfo orig, YCMusic.MusicInfo source) {
        orig.setDynamicId(source.getDynamicId());
        orig.setDynamicType(source.getDynamicType());
        orig.setType(source.getType());
        orig.setAudioId(source.getAudioId());
        orig.setAudioName(source.getAudioName());
        orig.setAudioPath(source.getAudioPath());
        orig.setAuthor(source.getAuthor());
        orig.setAuthorId(source.getAuthorId());
        orig.setSize(source.getSize());
        orig.setDuration(source.getDuration());
        orig.setCoverPath(source.getCoverPath());
        orig.setImgWidth(source.getImgWidth());
        orig.setImgHeight(source.getImgHeight());
        orig.setLyrics(source.getLyrics());
        orig.setSchool(source.getSchool());
        orig.setUpdateTime(source.getUpdateTime());
    }

    private void insertListIn(List<YCMusic.MusicInfo> list) {
        for (YCMusic.MusicInfo info : list) {
            insert(info);
        }
    }

    /**
     * Null or empty input returns at once without starting a thread; otherwise each entry is
     * upserted in order off the calling thread, so the method returns before the rows are written.
     */
    public void insertList(final List<YCMusic.MusicInfo> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        ThreadUtils.runInBack(new Runnable() {
            @Override
            public void run() {
                insertListIn(list);
            }
        }, false);
    }

    /**
     * 已存在则更新并返回 update 结果，否则插入并返回 0；dao 为空时返回 -1
     */
    public int insert(YCMusic.MusicInfo bean) {
        int rlt = -1;
        if (musicDao != null) {
            // The existing row, if any, is found by dynamicId; on both paths the updateTime copied
            // from the bean is then replaced by System.currentTimeMillis, so stored times reflect
            // when the write happened.
            MusicInfo info = musicDao.getByDynamicId(bean.getDynamicId());
            if (info != null) {
                copy2MusicInfo(info, bean);
                info.setUpdateTime(System.currentTimeMillis());
                rlt = musicDao.update(info);
            } else {
                info = convert2(bean);
                info.setUpdateTime(System.currentTimeMillis());
                musicDao.insert(info);
                rlt = 0;
            }
        }
        return rlt;
    }

    /**
     * Returns 0 only when a row with the bean's dynamicId was found and passed to delete, and -1
     * when no such row exists or the DAO is missing.
     */
    public int delete(YCMusic.MusicInfo bean) {
        int rlt = -1;
        if (musicDao != null) {
            MusicInfo info = musicDao.getByDynamicId(bean.getDynamicId());
            if (info != null) {
                musicDao.delete(info);
                rlt = 0;
            }
        }
        return rlt;
    }


    public void clear() {
        musicDao.deleteAll();
    }


    /***
     * 插入新纪录
     */
    public int addMusic(List<YCMusic.MusicInfo> list, YCMusic.MusicInfo comment) {
        // Returns the index of the first entry with the same non-blank dynamicId and changes
        // nothing in that case. Otherwise the entry goes to index 0 of the caller's list, 0 is
        // returned, and the database insert runs later in the background. Example: for list [A, B]
        // and a comment matching B the result is 1; with no match the list becomes [comment, A, B]
        // and the result is 0. A blank dynamicId never matches, so such an entry is always
        // prepended.
        int position = -1;
        boolean find = false;
        Iterator<YCMusic.MusicInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            position++;
            YCMusic.MusicInfo next = iterator.next();
            if (!StringUtils.isTrimEmpty(comment.getDynamicId()) && (comment.getDynamicId().equals(next.getDynamicId()))) {
                find = true;
                break;
            }
        }
        if (!find) {
            position = 0;
            list.add(0, comment);
            final YCMusic.MusicInfo finalComment = comment;
            ThreadUtils.runInBack(new Runnable() {
                @Override
                public void run() {
                    insert(finalComment);
                }
            }, true);
        }
        return position;
    }

    /****
     * 删除一条音乐记录
     */
    public int deleteMusic(List<YCMusic.MusicInfo> list, YCMusic.MusicInfo comment) {
        // Returns the index of the matching entry and deletes its row synchronously, but leaves
        // the caller's list untouched, so removing the entry from the list is left to the caller;
        // returns -1 when nothing matches or dynamicId is blank.
        int position = -1;
        boolean find = false;
        Iterator<YCMusic.MusicInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            position++;
            YCMusic.MusicInfo next = iterator.next();
            if (!StringUtils.isTrimEmpty(comment.getDynamicId()) && (comment.getDynamicId().equals(next.getDynamicId()))) {
                find = true;
                break;
            }
        }
        if (find) {
            delete(comment);
        } else {
            // Resets the counter, which after a full scan without a match equals the list size
            // minus one.
            position = -1;
        }
        return position;
    }

    /**
     * Unlike the emoji cache, this returns null rather than an empty list when the DAO or its
     * result is missing.
     */
    public List<YCMusic.MusicInfo> getAll() {
        List<YCMusic.MusicInfo> list = null;
        if (musicDao != null) {
            List<MusicInfo> all = musicDao.getAll();
            if (all != null) {
                list = new ArrayList<>();
                for (MusicInfo i : all) {
                    list.add(convert(i));
                }
            }
        }
        return list;
    }

}
