/*
 * Opens a Room database of ImMessage rows in a per-user file named from the given user id plus
 * "_im_message", in the same "imdb" directory that IMDatabase uses. Each getInstance call builds a
 * new database object. getFilePath returns the same path, so callers can find the file without
 * opening it.
 */
package com.fenvino.app.im.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenvino.app.im.connect.dao.MessageDao;
import com.fenvino.app.im.data.entity.ImMessage;

import java.io.File;

import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.LogUtils;

@Database(entities = ImMessage.class, exportSchema = false, version = 2)
public abstract class ImMessageDatabase extends RoomDatabase {


    public abstract MessageDao imMessageDao();

    public static ImMessageDatabase instance;

    /**
     * Returns a new Room object on every call and does not assign it to instance; callers keep and
     * close the object they receive.
     */
    public static ImMessageDatabase getInstance(Context ctx, String currentUserId) {
        ImMessageDatabase database;
        synchronized (ImMessageDatabase.class) {
            synchronized (ImMessageDatabase.class) {
                final File path = FileUtils2.getDiskExternalDir(FileUtils2.addUserId2Dir("imdb"));
                LogUtils.d("im message db path==" + path.getAbsolutePath());
                database = Room.databaseBuilder(ctx.getApplicationContext(), ImMessageDatabase.class, path.getAbsolutePath() + File.separator + currentUserId + "_im_message")
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_1_2)
                        .build();
            }
        }
        return database;
    }

    public void closeDb() {
        try {
            if (instance != null) {
                instance.close();
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must build the path exactly as getInstance does; if one changes without the other, this
     * points at a different file.
     */
    public String getFilePath(String currentUserId) {
        final File path = FileUtils2.getDiskExternalDir(FileUtils2.addUserId2Dir("imdb"));
        return path.getAbsolutePath() + File.separator + currentUserId + "_im_message";
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite requires a default when adding a NOT NULL column, so existing rows get
            // chat_type 0.
            database.execSQL("ALTER TABLE message_info  ADD COLUMN chat_type INTEGER NOT NULL DEFAULT 0");
        }
    };


}
