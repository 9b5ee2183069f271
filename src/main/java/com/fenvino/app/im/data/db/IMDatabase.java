/*
 * Opens one shared Room database per process for IM accounts, chats and groups, and exposes one
 * DAO for each of them. The database is the file "im" inside a directory that FileUtils2 builds
 * from "imdb". getInstance builds it lazily and registers four migrations, so an existing file at
 * any version from 1 to 4 is upgraded step by step to version 5. closeDb releases the file and
 * clears the shared reference, so the next getInstance call opens it again.
 */
package com.fenvino.app.im.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenvino.app.im.connect.dao.ImAccountDao;
import com.fenvino.app.im.connect.dao.ImChatDao;
import com.fenvino.app.im.connect.dao.ImGroupDao;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImChatEntity;
import com.fenvino.app.im.data.entity.ImGroup;

import java.io.File;

import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.LogUtils;

/**
 * Raising version needs a matching Migration from the previous number added in getInstance;
 * without a migration path, Room refuses to open an older file.
 */
@Database(entities = {ImAccount.class, ImChatEntity.class, ImGroup.class}, exportSchema = false, version = 5)
public abstract class IMDatabase extends RoomDatabase {

    public abstract ImAccountDao imAccountDao();

    public abstract ImChatDao imChatDao();

    public abstract ImGroupDao imGroupDao();

    // Volatile so that the unsynchronized null check in getInstance sees a fully built database
    // that another thread published.
    public static volatile IMDatabase instance;

    public static IMDatabase getInstance(Context ctx) {
        if (instance == null) {
            synchronized (IMDatabase.class) {
                // Checked again under the lock: two threads can both pass the outer check, and
                // only the first should build the database.
                if (instance != null) return instance;
                final File path = FileUtils2.getDiskExternalDir(FileUtils2.addUserId2Dir("imdb"));
                LogUtils.d("im chat db path==" + path.getAbsolutePath());
                // Queries are allowed on the main thread, so DAO calls on this database may block
                // the UI thread.
                instance = Room.databaseBuilder(ctx.getApplicationContext(), IMDatabase.class, path.getAbsolutePath() + File.separator + "im")
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .build();
            }
        }
        return instance;
    }

    // Closes the helper of the shared instance, not necessarily of this object. The finally block
    // clears instance even when close throws, so the next getInstance call still builds a fresh
    // database.
    public void closeDb() {
        try {
            if (instance != null) {
                instance.getOpenHelper().close();
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            instance = null;
        }
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite's ADD COLUMN fills the new column with NULL for existing rows.
            database.execSQL("ALTER TABLE account_info  ADD COLUMN school TEXT");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS keeps this step from failing when group_info already exists. Its
            // columns must match what Room expects for ImGroup at version 3, or the schema check
            // on open fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS group_info (group_id TEXT," +
                    "group_name TEXT,header_url TEXT,is_top TEXT,status TEXT, remind TEXT, id INTEGER NOT NULL PRIMARY KEY)");
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE account_info  ADD COLUMN indentity_url TEXT");
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE chat_info  ADD COLUMN last_content_extion TEXT");
        }
    };
}
