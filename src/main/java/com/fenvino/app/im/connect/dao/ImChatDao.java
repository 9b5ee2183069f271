package com.fenvino.app.im.connect.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.app.im.data.entity.ImChatEntity;

import java.util.List;

/**
 * Room queries on chat_info. A chat id may stand in several rows; getByChatIdAll returns them all,
 * oldest first.
 */
@Dao
public interface ImChatDao {

    @Query("SELECT * FROM chat_info WHERE chat_id = :chatId ORDER BY cid")
    List<ImChatEntity> getByChatIdAll(String chatId);

    @Query("SELECT * FROM chat_info WHERE chat_id = :chatId ORDER BY cid LIMIT 1")
    ImChatEntity getByChatId(String chatId);

    @Query("SELECT * FROM chat_info")
    List<ImChatEntity> getAll();

    /** Returns the new row's cid. */
    @Insert
    long insert(ImChatEntity entity);

    @Update
    int update(ImChatEntity entity);

    @Delete
    int delete(ImChatEntity entity);
}
