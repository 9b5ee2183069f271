/*
 * Declares the insertion of one ImMessageCopy and a read of every row's six listed columns.
 */
package com.fenvino.app.im.connect.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.util.List;

/**
 * Access to IMSearchDatabase's im_message_info; ImMessageCopyDaoImpl implements it.
 */
@Dao
public interface ImMessageCopyDao {

    @Insert
    void insert(ImMessageCopy copy);

    /**
     * Only these columns are read, so any other ImMessageCopy field stays at its default.
     */
    @Query("SELECT chat_id,msg_id,from_id,msg_type,content,content_type FROM  im_message_info")
    List<ImMessageCopy> getAll();
}
