package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A chat partner's profile, cached in IMDatabase's account_info table and mirrored into the
 * search index. userId is the plain user id, not the IM name.
 */
@Entity(tableName = "account_info")
public class ImAccount implements Serializable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "nike_name")
    public String nikeName;

    @ColumnInfo(name = "header_url")
    public String headerUrl;

    /** Added in version 2. */
    @ColumnInfo(name = "school")
    public String school;

    /** Added in version 4. */
    @ColumnInfo(name = "indentity_url")
    public String indentityUrl;
}
