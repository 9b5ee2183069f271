/*
 * DAO implementation mapping Test2Entity to msg_test2, storing subject as name, body as info and
 * updateTime as time_up. insert binds the four fields inside a transaction; getAll reads every row
 * back by column name.
 */
package com.fenvino.app.im.connect.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvino.app.im.data.entity.Test2Entity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Test2DaoImpl implements Test2Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Test2Entity> __insertionAdapterOfTest2Entity;

  public Test2DaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTest2Entity = new EntityInsertionAdapter<Test2Entity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; a non-zero id,
        // say 5, is inserted as given.
        return "INSERT OR ABORT INTO `msg_test2` (`id`,`name`,`info`,`time_up`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Test2Entity value) {
        // id and updateTime are primitive longs, so they are always bound; only the strings need
        // null checks.
        stmt.bindLong(1, value.getId());
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        stmt.bindLong(4, value.getUpdateTime());
      }
    };
  }

  @Override
  public void insert(Test2Entity test) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTest2Entity.insert(test);
      // Committed only if insert returns; an exception leaves the transaction to roll back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Test2Entity> getAll() {
    final String _sql = "SELECT * FROM  msg_test2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name, so the order SELECT * returns does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_up");
      // An empty table yields an empty list.
      final List<Test2Entity> _result = new ArrayList<Test2Entity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Test2Entity _item;
        _item = new Test2Entity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally so a mapping exception does not leak the cursor.
      _cursor.close();
      _statement.release();
    }
  }
}
