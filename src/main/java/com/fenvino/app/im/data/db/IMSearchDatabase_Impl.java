/*
 * Supplies the Room plumbing for IMSearchDatabase: it creates, checks and clears the single FTS4
 * table im_message_info, which holds searchable copies, and hands out one ImMessageCopyDaoImpl per
 * database. Room calls createOpenHelper and createInvalidationTracker while building the database.
 * The helper's delegate then creates the table in a new file, checks the table on disk against the
 * expected definition on each open, and forwards create, open and destructive-migration events to
 * the registered callbacks. The CREATE statement in createAllTables and the one in
 * onValidateSchema must stay identical, or a freshly created file fails its own check.
 */
package com.fenvino.app.im.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvino.app.im.connect.dao.ImMessageCopyDao;
import com.fenvino.app.im.connect.dao.ImMessageCopyDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IMSearchDatabase_Impl extends IMSearchDatabase {
  private volatile ImMessageCopyDao messageCopyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version this helper opens; the two trailing strings are the
    // identity hash and legacy hash that RoomOpenHelper compares with room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // In an FTS4 virtual table every column is full-text indexed, and rows carry SQLite's
        // implicit rowid instead of a declared key.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `im_message_info` USING FTS4(`chat_id` TEXT, `msg_id` TEXT, `from_id` TEXT, `msg_type` TEXT, `content` TEXT, `content_type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that RoomOpenHelper reads back on later opens; INSERT OR
        // REPLACE keeps this to a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c36f169a1aa53586d1fdf85919810793')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs only on a destructive migration; callbacks are told afterwards so they can react to
        // the emptied database.
        _db.execSQL("DROP TABLE IF EXISTS `im_message_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored before the invalidation tracker is set up, because the
        // tracker works through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers Room created before migrations touch the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected column names; for an FTS table only names and FTS options are compared, not
        // column types.
        final HashSet<String> _columnsImMessageInfo = new HashSet<String>(6);
        _columnsImMessageInfo.add("chat_id");
        _columnsImMessageInfo.add("msg_id");
        _columnsImMessageInfo.add("from_id");
        _columnsImMessageInfo.add("msg_type");
        _columnsImMessageInfo.add("content");
        _columnsImMessageInfo.add("content_type");
        final FtsTableInfo _infoImMessageInfo = new FtsTableInfo("im_message_info", _columnsImMessageInfo, "CREATE VIRTUAL TABLE IF NOT EXISTS `im_message_info` USING FTS4(`chat_id` TEXT, `msg_id` TEXT, `from_id` TEXT, `msg_type` TEXT, `content` TEXT, `content_type` INTEGER NOT NULL)");
        // Reads the actual table's columns and options from the file. A mismatch makes
        // RoomOpenHelper reject the open, with the Expected and Found text built below.
        final FtsTableInfo _existingImMessageInfo = FtsTableInfo.read(_db, "im_message_info");
        if (!_infoImMessageInfo.equals(_existingImMessageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "im_message_info(com.fenvino.app.im.data.entity.ImMessageCopy).\n"
                  + " Expected:\n" + _infoImMessageInfo + "\n"
                  + " Found:\n" + _existingImMessageInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c36f169a1aa53586d1fdf85919810793", "6a95873c83e6d5b71bf4177822c98f03");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Maps the FTS table to its content shadow table, so SQLite's writes to
    // im_message_info_content count as changes to im_message_info for observers.
    _shadowTablesMap.put("im_message_info", "im_message_info_content");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_message_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, even though the builder allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `im_message_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the deletions into the main
      // file before VACUUM shrinks it. VACUUM is skipped while an outer transaction is still open,
      // because SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImMessageCopyDao ImMessageDao() {
    // Double-checked creation: the volatile field gives a lock-free fast path once the DAO exists,
    // and the lock on this database makes concurrent first calls share one instance.
    if (messageCopyDao != null) {
      return messageCopyDao;
    } else {
      synchronized(this) {
        if(messageCopyDao == null) {
          messageCopyDao = new ImMessageCopyDaoImpl(this);
        }
        return messageCopyDao;
      }
    }
  }
}
