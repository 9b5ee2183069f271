/*
 * Reads and writes account_info rows as ImAccount. getByUserId gives the first matching row, or
 * null when there is none.
 */
package com.fenvino.app.im.connect.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.app.im.data.entity.ImAccount;

import java.util.List;

/**
 * Room queries on account_info.
 */
@Dao
public interface ImAccountDao {

    @Query("SELECT * FROM account_info")
    List<ImAccount> getAll();

    @Query("SELECT * FROM account_info WHERE user_id = :userId LIMIT 1")
    ImAccount getByUserId(String userId);

    @Insert
    long insert(ImAccount account);

    @Update
    int update(ImAccount account);
}
