/*
 * Builds and hands out one shared Room database holding the four entity tables at schema version
 * 3. getDatabase creates it lazily and registers two migrations, so a file at version 1 or 2 is
 * upgraded step by step. closeDb closes the connection and clears the cached instance, so the next
 * getDatabase call builds a new one.
 */
package com.fenvino.android.data.source.local.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvino.android.data.source.local.entity.ContactEntity
import com.fenvino.android.data.source.local.entity.EmojiInfo
import com.fenvino.android.data.source.local.entity.MusicInfo

/**
 * Raising the version requires a matching Migration added in getDatabase. No destructive fallback
 * is configured, so Room throws when it finds no upgrade path for an older file.
 */
@Database(
    entities = [
        VideoConfigEntity::class,
        ContactEntity::class,
        MusicInfo::class,
        EmojiInfo::class
    ], version = 3, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun VideoconfigDao(): VideoConfigDao
    abstract fun contactInfoDao(): ContactInfoDao

    abstract fun musicInfoDao(): MusicInfoDao

    abstract fun emojiInfoDao(): EmojiInfoDao

    companion object {
        /**
         * Volatile so the unlocked read in getDatabase sees an instance fully built by another
         * thread.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // Lock-free fast path. The repeated null check inside synchronized stops two threads
            // that both missed here from building two databases.
            instance?.let { return it }
            return synchronized(this) {
                // The application context keeps the singleton from holding an Activity.
                // Main-thread queries are allowed, so DAO calls may run on the UI thread.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                )
                    .allowMainThreadQueries()
                    .addMigrations(migration1To2)
                    .addMigrations(migration2To3)
                    .build().also { instance = it }

            }
        }

        /**
         * After migrating, Room checks the table created here against the MusicInfo entity, so
         * column names, types, nullability and the primary key must match it.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE music_info" +
                            "(" +
                            "dynamic_id TEXT," +
                            "dynamic_type TEXT," +
                            "type TEXT," +
                            "audio_id TEXT," +
                            "audio_name TEXT," +
                            "author TEXT," +
                            "author_id TEXT," +
                            "audio_path TEXT," +
                            "audio_size TEXT," +
                            "duration TEXT," +
                            "cover_path TEXT," +
                            "img_height TEXT," +
                            "img_width TEXT," +
                            "lyrics TEXT," +
                            "school TEXT," +
                            "update_time INTEGER NOT NULL DEFAULT 0," +
                            "id INTEGER NOT NULL PRIMARY KEY" +
                            ")"
                )
            }
        }

        /**
         * A version-1 file runs migration1To2 and then this, while a version-2 file runs only
         * this.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE emoji_info" +
                            "(" +
                            "emoji_id TEXT," +
                            "emoji_type TEXT," +
                            "meme_id TEXT," +
                            "emoji_desc TEXT," +
                            "placeholder TEXT," +
                            "dynamic_url TEXT," +
                            "dynamic_width TEXT," +
                            "dynamic_height TEXT," +
                            "url TEXT," +
                            "width TEXT," +
                            "height TEXT," +
                            "update_time INTEGER NOT NULL DEFAULT 0," +
                            "id INTEGER NOT NULL PRIMARY KEY" +
                            ")"
                )
            }

        }


        fun closeDb() {
            try {
                // Errors are only printed, and the finally block still drops the reference.
                instance?.openHelper?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                instance = null
            }
        }

        private object MIGRATION_2_3 : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE IF NOT EXISTS 'msg_test2' ('name' TEXT,'info' TEXT,'time_up' INTEGER NOT NULL DEFAULT 0,'id' INTEGER NOT NULL PRIMARY KEY)")

            }
        }
    }
}
