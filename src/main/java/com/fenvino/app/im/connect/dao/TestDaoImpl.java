/*
 * Maps TestEntity objects to the msg_test table through Room, with subject and body as its two
 * text columns. The constructor builds an insert adapter and an update adapter that bind an
 * entity's fields to statement parameters. insert and update hand an entity to one of these
 * adapters inside a transaction on the shared RoomDatabase. match and getAll run fixed SELECT
 * statements and copy each cursor row into a new TestEntity. Every method first asserts that it is
 * not running inside a suspending transaction.
 */
package com.fenvino.app.im.connect.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvino.app.im.data.entity.TestEntity;

import java.util.ArrayList;
import java.util.List;

public final class TestDaoImpl implements TestDao {
	  private final RoomDatabase database;
	
	  private final EntityInsertionAdapter<TestEntity> insertAdapter;
	
	  private final EntityDeletionOrUpdateAdapter<TestEntity> updateAdapter;
	
	  public TestDaoImpl(RoomDatabase database) {
	    this.database = database;
	    // Parameters are 1-based and follow the column order of the statement, so 1 is subject and
	    // 2 is body; a null getter result is bound as SQL NULL instead of being passed to
	    // bindString.
	    this.insertAdapter = new EntityInsertionAdapter<TestEntity>(database) {
	      @Override
	      public String createQuery() {
	        return "INSERT OR ABORT INTO `msg_test` (`subject`,`body`) VALUES (?,?)";
	      }
	
	      @Override
	      public void bind(SupportSQLiteStatement stmt, TestEntity entity) {
	        if (entity.getSubject() == null) {
	          stmt.bindNull(1);
	        } else {
	          stmt.bindString(1, entity.getSubject());
	        }
	        if (entity.getBody() == null) {
	          stmt.bindNull(2);
	        } else {
	          stmt.bindString(2, entity.getBody());
	        }
	      }
	    };
	  
	    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TestEntity>(database) {
	      @Override
	      public String createQuery() {
	        return "UPDATE OR ABORT `msg_test` SET `subject` = ?,`body` = ? WHERE ";
	      }
	
	      @Override
	      public void bind(SupportSQLiteStatement stmt, TestEntity entity) {
	        if (entity.getSubject() == null) {
	          stmt.bindNull(1);
	        } else {
	          stmt.bindString(1, entity.getSubject());
	        }
	        if (entity.getBody() == null) {
	          stmt.bindNull(2);
	        } else {
	          stmt.bindString(2, entity.getBody());
	        }
	      }
	    };
	  }

	  @Override
	  public void insert(final TestEntity dmsgHistory) {
	    database.assertNotSuspendingTransaction();
	    // The transaction is committed only if setTransactionSuccessful runs; if the adapter
	    // throws, as on an OR ABORT conflict, endTransaction in finally rolls it back and the
	    // exception propagates.
	    database.beginTransaction();
	    try {
	      insertAdapter.insert(dmsgHistory);
	      database.setTransactionSuccessful();
	    } finally {
	      database.endTransaction();
	    }
	  }
	
	  public void update(final TestEntity msgHistory) {
	    database.assertNotSuspendingTransaction();
	    database.beginTransaction();
	    try {
	      // handle binds the entity through the update adapter's bind and runs its statement; the
	      // commit rule is the same as in insert.
	      updateAdapter.handle(msgHistory);
	      database.setTransactionSuccessful();
	    } finally {
	      database.endTransaction();
	    }
	  }


		public List<TestEntity> match() {
			 // The pattern is written into the SQL, so the query takes no bind arguments (acquire
			 // gets 0); it keeps rows whose body contains that text anywhere, and a NULL body
			 // never matches.
			 final String _sql = "SELECT subject,body FROM  msg_test WHERE body LIKE '%我%' ";
			    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
			    database.assertNotSuspendingTransaction();
			    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
			    try {
			      // Each index is looked up by name once; getColumnIndexOrThrow fails if the
			      // result lacks the column, so the loop can read by index.
			      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
			      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
			      // The list is presized to the row count, so no matching rows gives an empty
			      // list, never null.
			      final List<TestEntity> _result = new ArrayList<TestEntity>(_cursor.getCount());
			      while(_cursor.moveToNext()) {
			        final TestEntity _item;
			         _item = new TestEntity();
			       
			        final String _tmpSubject;
			        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
			        _item.setSubject(_tmpSubject);
			        final String _tmpBody;
			        _tmpBody = _cursor.getString(_cursorIndexOfBody);
			        _item.setBody(_tmpBody);
			        _result.add(_item);
			      }
			      return _result;
			    } finally {
			      // Closing the cursor and releasing the pooled statement in finally keeps both
			      // from leaking when reading a row throws.
			      _cursor.close();
			      _statement.release();
			    }
		}

		public List<TestEntity> getAll() {
			  // Uses the same mapping as match but with no filter; with no ORDER BY, rows come
			  // back in whatever order SQLite returns.
			  final String _sql = "SELECT subject,body FROM  msg_test";
			    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
			    database.assertNotSuspendingTransaction();
			    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
			    try {
			      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
			      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
			      final List<TestEntity> _result = new ArrayList<TestEntity>(_cursor.getCount());
			      while(_cursor.moveToNext()) {
			        final TestEntity _item;
			         _item = new TestEntity();
			       
			        final String _tmpSubject;
			        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
			        _item.setSubject(_tmpSubject);
			        final String _tmpBody;
			        _tmpBody = _cursor.getString(_cursorIndexOfBody);
			        _item.setBody(_tmpBody);
			        _result.add(_item);
			      }
			      return _result;
			    } finally {
			      _cursor.close();
			      _statement.release();
			    }
		}
}
