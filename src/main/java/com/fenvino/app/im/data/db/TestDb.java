/*
 * One shared Room database file named im_test, holding the TestEntity and Test2Entity tables and
 * giving their two DAOs.
 */
package com.fenvino.app.im.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvino.app.im.connect.dao.Test2Dao;
import com.fenvino.app.im.connect.dao.TestDao;
import com.fenvino.app.im.data.entity.Test2Entity;
import com.fenvino.app.im.data.entity.TestEntity;

/**
 * The test tables ImLoginHelper.testDb writes to.
 */
@Database(entities = {TestEntity.class, Test2Entity.class}, exportSchema = false, version = 1)
public abstract class TestDb extends RoomDatabase {

    public abstract TestDao testDao();

    public abstract Test2Dao test2Dao();

    private static TestDb instance;

    // Synchronized so that two first callers build a single instance.
    public static synchronized TestDb getInstance(Context ctx) {
        if (instance == null) {
            // The application context is kept, not the caller's. allowMainThreadQueries lets its
            // DAOs run on the main thread without Room's check throwing.
            instance = Room.databaseBuilder(ctx.getApplicationContext(), TestDb.class, "im_test")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
