/*
 * DAO implementation that writes ImMessageCopy rows into the im_message_info table and reads them
 * all back. insert binds six entity values to a prepared INSERT inside a transaction. getAll runs
 * a fixed SELECT, resolves each column by name and copies every cursor row into a new entity.
 */
package com.fenvino.app.im.connect.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImMessageCopyDaoImpl implements ImMessageCopyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImMessageCopy> __insertionAdapterOfImMessageCopy;

  public ImMessageCopyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO so its compiled INSERT can be shared by every insert call.
    this.__insertionAdapterOfImMessageCopy = new EntityInsertionAdapter<ImMessageCopy>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, which surfaces as an exception
        // from insert.
        return "INSERT OR ABORT INTO `im_message_info` (`chat_id`,`msg_id`,`from_id`,`msg_type`,`content`,`content_type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImMessageCopy value) {
        // Placeholders follow the column order of the INSERT; a null string is bound as SQL NULL
        // because bindString does not accept null.
        if (value.getChat_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChat_id());
        }
        if (value.getMsg_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsg_id());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFromId());
        }
        if (value.getMsgType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsgType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        // content_type is a primitive int, so it is always bound, widened to long.
        stmt.bindLong(6, value.getContentType());
      }
    };
  }

  @Override
  public void insert(ImMessageCopy copy) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImMessageCopy.insert(copy);
      // Marked successful only after the insert returns; if it throws, endTransaction rolls the
      // row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImMessageCopy> getAll() {
    final String _sql = "SELECT chat_id,msg_id,from_id,msg_type,content,content_type FROM  im_message_info";
    // No bind arguments; the pooled statement goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, so column order does not matter and a missing column throws
      // here.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      // Capacity matches the row count; an empty table yields an empty list.
      final List<ImMessageCopy> _result = new ArrayList<ImMessageCopy>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessageCopy _item;
        _item = new ImMessageCopy();
        final String _tmpChat_id;
        // getString returns null for SQL NULL, so null fields read back as null.
        _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
        _item.setChat_id(_tmpChat_id);
        final String _tmpMsg_id;
        _tmpMsg_id = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsg_id(_tmpMsg_id);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
