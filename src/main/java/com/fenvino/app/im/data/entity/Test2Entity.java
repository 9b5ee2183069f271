package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of TestDb's table msg_test2 (test code in ImLoginHelper).
 */
@Entity(tableName = "msg_test2")
public class Test2Entity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    /**
     * The field is subject, but the column is name, so SQL written against this table must use
     * name.
     */
    @ColumnInfo(name = "name")
    private String subject;

    @ColumnInfo(name = "info")
    private String body;

    /**
     * Stored in the column time_up as a long, with no unit fixed by this class.
     */
    @ColumnInfo(name = "time_up")
    private long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
