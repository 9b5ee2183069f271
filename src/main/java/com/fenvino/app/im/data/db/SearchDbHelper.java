/*
 * Keeps a per-user SQLite file whose FTS4 virtual table "message" (ICU tokenizer) indexes chat
 * messages, account entries and group entries for keyword search. The constructor opens the
 * database into a static field that every instance method uses. Opening runs onCreate for a new
 * file, or onUpgrade when the version rises, which rebuilds the table empty. Rows are written as
 * ContentValues through insertMessage, updateAccount and updateGroup, and searches run prefix
 * MATCH queries whose rows cursor2Message maps. The message_test methods use a separate table that
 * only add creates.
 */
package com.fenvino.app.im.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ImMsgAccSearchResult;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.utils.LogUtils;

public class SearchDbHelper extends SQLiteOpenHelper {
    /**
     * Every constructor call reassigns this, so the most recently constructed helper decides which
     * user's file all instances use. A helper must be constructed before any other method runs.
     */
    private static SQLiteDatabase database;
    /**
     * Raising this makes the next open call onUpgrade, which drops the table and every indexed
     * row.
     */
    public static int version=4;

    public SearchDbHelper(@Nullable Context context, String userId) {
        // The file name joins userId and "/search.db", giving each user id its own database.
        super(context,userId+"/search.db" , null, version);
        database=getWritableDatabase();

    }


    /**
     * Swallows any Throwable, so a failed statement, such as creating a table that exists or
     * dropping one that is absent, only prints a stack trace and execution goes on.
     */
    private void execSQL(SQLiteDatabase database, String sql) {
        try {
            database.execSQL(sql);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void add(){
        String sql = "CREATE VIRTUAL TABLE message_test USING fts4(title, body ,tokenize=icu) ";
        execSQL(database,sql);
    }

    /**
     * Reads columns by name, so the query must return all of them, as the SELECT * callers do.
     * clo1 to clo3 are not copied, and content_type and msg_time are converted with getInt and
     * getLong.
     */
    private ImMessageCopy cursor2Message(Cursor cursor){
        ImMessageCopy imMessageCopy=new ImMessageCopy();
        imMessageCopy.setChat_id(cursor.getString(cursor.getColumnIndex("chat_id")));
        imMessageCopy.setMsg_id(cursor.getString(cursor.getColumnIndex("msg_id")));
        imMessageCopy.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
        imMessageCopy.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        imMessageCopy.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
        imMessageCopy.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
        imMessageCopy.setContent(cursor.getString(cursor.getColumnIndex("content")));
        imMessageCopy.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
        imMessageCopy.setTime(cursor.getLong(cursor.getColumnIndex("msg_time")));
        return imMessageCopy;
    }

    /**
     * 通过chatId匹配MessageCopy
     */
    public ImMessageCopy findImMessageByChatId(String chatId) {
        ImMessageCopy imMessageCopy = null;
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM message WHERE chat_id =? ", new String[]{chatId});

            // Each row overwrites the previous result, so when one chat id has several rows the
            // last one returned wins. No row, or an exception, gives null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    imMessageCopy=cursor2Message(cursor);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imMessageCopy;
    }

    /**
     * 匹配消息内容
     */
    public List<ImMessageCopy> matchMessageContent(String content) {
        List<ImMessageCopy> result=new ArrayList<>();
        try {
            // Appending "*" turns the last term into a prefix search: "hel" becomes "hel*" and
            // matches tokens starting with hel in the content column only. The input is parsed as
            // FTS query syntax, so "a b" needs token a and a token starting with b. A query SQLite
            // rejects throws, is caught and yields an empty list.
            Cursor cursor = database.rawQuery("SELECT * FROM message WHERE content MATCH ? ", new String[]{content+"*"});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(cursor2Message(cursor));
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据关键字搜索聊天消息
     */
    public ImMsgAccSearchResult matchMessageAccountContent(String content){
        List<ImMessageCopy> messageCopyList=new ArrayList<>();
        List<ImMessageCopy> accountList=new ArrayList<>();
        List<ImMessageCopy> groupList=new ArrayList<>();

        try {
            Cursor cursor = database.rawQuery("SELECT * FROM message WHERE content MATCH ? ", new String[]{content+"*"});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ImMessageCopy imMessageCopy=cursor2Message(cursor);
                    // Splits rows by comparing the stored int with ContentType ordinals: ACCOUNT
                    // goes to accountList, GROUP to groupList and any other value to
                    // messageCopyList. Reordering that enum changes which stored rows land in
                    // which list.
                    if (ImMessageCopy.ContentType.ACCOUNT.ordinal()==imMessageCopy.getContentType()){
                        accountList.add(imMessageCopy);
                    }else if (ImMessageCopy.ContentType.GROUP.ordinal()==imMessageCopy.getContentType()){
                        groupList.add(imMessageCopy);
                    }else {
                        messageCopyList.add(imMessageCopy);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The arguments go in the order account, message, group. After an exception mid-scan the
        // lists hold only the rows read before it.
        return new ImMsgAccSearchResult(accountList,messageCopyList,groupList);
    }

    /**
     * Logs the body of each message_test row matching a fixed prefix term and returns nothing.
     */
    public void get(){
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM message_test WHERE body MATCH ? ", new String[]{"移*"});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        LogUtils.e("bdoy=="+cursor.getString(cursor.getColumnIndex("body")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void serach(){
        // Has no try around the query, so unlike get, a missing message_test table throws to the
        // caller.
        Cursor cursor = database.rawQuery("SELECT * FROM message_test WHERE rowid = 1 ", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    LogUtils.e("bdoy=="+cursor.getString(cursor.getColumnIndex("body")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
    }

    /**
     * Adds three fixed rows to message_test for get and serach, and adds them again on every call.
     */
    public void insert(){
        String sql="INSERT INTO message_test(title, body) VALUES('警告', '10086提醒您：您移动卡上余额不足10元')";
        execSQL(database,sql);
        sql="INSERT INTO message_test(title, body) VALUES('警告', '移动一下')";
        execSQL(database,sql);
        sql="INSERT INTO message_test(title, body) VALUES('警告', '动移一下')";
        execSQL(database,sql);
    }

    /**
     * Returns true whenever no exception is thrown, because insert reports failure with -1 and
     * that value is not checked. Nothing prevents duplicates, so two inserts for one chat id leave
     * two rows.
     */
    public boolean insertMessage(ImMessageCopy imMessageCopy) {
        try {
            ContentValues values = new ContentValues();
            values.put("chat_id", imMessageCopy.getChat_id());
            values.put("msg_id", imMessageCopy.getMsg_id());
            values.put("from_id", imMessageCopy.getFromId());
            values.put("user_id", imMessageCopy.getUserId());
            values.put("group_id", imMessageCopy.getGroupId());
            values.put("msg_type", imMessageCopy.getMsgType());
            values.put("content", imMessageCopy.getContent());
            values.put("content_type", imMessageCopy.getContentType());
            values.put("msg_time", imMessageCopy.getTime());
            database.insert("message", null, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateAccount(ImMessageCopy imMessageCopy) {
        try {
            ContentValues values = new ContentValues();
            values.put("chat_id", imMessageCopy.getChat_id());
            values.put("msg_id", imMessageCopy.getMsg_id());
            values.put("from_id", imMessageCopy.getFromId());
            values.put("user_id", imMessageCopy.getUserId());
            values.put("group_id", imMessageCopy.getGroupId());
            values.put("msg_type", imMessageCopy.getMsgType());
            values.put("content", imMessageCopy.getContent());
            values.put("content_type", imMessageCopy.getContentType());
            values.put("msg_time", imMessageCopy.getTime());
            // Overwrites every column of all rows whose chat_id equals the copy's chat id. If no
            // row matches, nothing changes and true is still returned.
            database.update("message", values, "chat_id=?", new String[]{imMessageCopy.getChat_id()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateGroup(ImMessageCopy imMessageCopy) {
        try {
            ContentValues values = new ContentValues();
            values.put("chat_id", imMessageCopy.getChat_id());
            values.put("msg_id", imMessageCopy.getMsg_id());
            values.put("from_id", imMessageCopy.getFromId());
            values.put("user_id", imMessageCopy.getUserId());
            values.put("group_id", imMessageCopy.getGroupId());
            values.put("msg_type", imMessageCopy.getMsgType());
            values.put("content", imMessageCopy.getContent());
            values.put("content_type", imMessageCopy.getContentType());
            values.put("msg_time", imMessageCopy.getTime());
            // Selects rows whose group_id equals the copy's chat id value and rewrites all their
            // columns, group_id included.
            database.update("message", values, "group_id=?", new String[]{imMessageCopy.getChat_id()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.e("SearchDbHelper onUpgrade====");
        // ICU tokenizing splits text at word boundaries, so text without spaces still yields
        // searchable tokens. This class never writes or reads clo1 to clo3.
        String sql = "CREATE VIRTUAL TABLE message USING fts4(chat_id, msg_id,user_id,group_id,from_id, msg_type, content, content_type INT ,msg_time INTEGER, clo1, clo2, clo3 ,tokenize=icu)";
        execSQL(db,sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.e("SearchDbHelper onUpgrade===="+newVersion);
        // Drops whatever the oldVersion, so any upgrade empties the index and rows must be
        // inserted again through insertMessage. If the table is absent, the failed DROP is
        // swallowed and creation still runs.
        execSQL(db, "DROP TABLE message");
        String sql = "CREATE VIRTUAL TABLE message USING fts4(chat_id, msg_id,user_id,group_id,from_id, msg_type, content, content_type INT ,msg_time INTEGER, clo1, clo2, clo3 ,tokenize=icu)";
        execSQL(db,sql);
    }
}
