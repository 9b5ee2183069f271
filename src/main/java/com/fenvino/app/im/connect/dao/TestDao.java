/*
 * Room DAO offering only a single-entity insert for TestEntity.
 */
package com.fenvino.app.im.connect.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.fenvino.app.im.data.entity.TestEntity;

@Dao
public interface TestDao {
    @Insert
    void insert(TestEntity test);
}
