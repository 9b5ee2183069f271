/*
 * Room DAO for msg_test2: read every row, or insert one, aborting on conflict.
 */
package com.fenvino.app.im.connect.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.fenvino.app.im.data.entity.Test2Entity;

import java.util.List;

@Dao
public interface Test2Dao {
    @Query("SELECT * FROM  msg_test2")
    List<Test2Entity> getAll();

    @Insert
    void insert(Test2Entity test);
}
