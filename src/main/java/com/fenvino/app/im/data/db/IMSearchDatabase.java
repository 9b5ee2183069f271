package com.fenvino.app.im.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvino.app.im.connect.dao.ImMessageCopyDao;
import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.io.File;

import me.goldze.android.utils.FileUtils2;

/**
 * Holds only the searchable copies (entity ImMessageCopy, version 1). With no migrations registered,
 * changing the schema requires adding one along with a version increase. IMSearchDatabase_Impl is
 * kept as written, so the class carries no @Database for room-compiler to generate a second one.
 */
public abstract class IMSearchDatabase extends RoomDatabase {
    public abstract ImMessageCopyDao ImMessageDao();

    public static volatile IMSearchDatabase instance;


    public static IMSearchDatabase getInstance(Context ctx) {
        if (instance == null) {
            synchronized (IMSearchDatabase.class) {
                // Unlike the other databases, this uses the disk cache directory, under the same
                // per-user "imdb" folder. The file is named "im_sear".
                if (instance == null) {
                    final File path = FileUtils2.getDiskCacheDir(FileUtils2.addUserId2Dir("imdb"));
                    instance = Room.databaseBuilder(ctx.getApplicationContext(), IMSearchDatabase.class, path.getAbsolutePath() + File.separator + "im_sear")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
