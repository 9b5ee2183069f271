package com.fenvino.app.im.connect.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.app.im.data.entity.ImGroup;

import java.util.List;

/**
 * Room queries on group_info. getByUserId looks a group up by its group id.
 */
@Dao
public interface ImGroupDao {

    @Query("SELECT * FROM group_info")
    List<ImGroup> getAll();

    @Query("SELECT * FROM group_info WHERE group_id = :groupId LIMIT 1")
    ImGroup getByUserId(String groupId);

    @Insert
    long insert(ImGroup group);

    @Update
    int update(ImGroup group);
}
