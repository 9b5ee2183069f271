/*
 * Holds one row of the FTS4 table msg_test: two text columns that Room indexes for full-text
 * matching and reads and writes through the getters and setters.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Fts4;

/**
 * A row of TestDb's full-text table msg_test (test code in ImLoginHelper).
 */
@Fts4
@Entity(tableName = "msg_test")
public class TestEntity {

    @ColumnInfo(name = "subject")
    private String subject;

    @ColumnInfo(name = "body")
    private String body;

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
}
