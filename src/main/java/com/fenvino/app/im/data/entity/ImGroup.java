package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A tribe (group chat) as cached in IMDatabase's group_info table, whose columns are those
 * IMDatabase.MIGRATION_2_3 creates. isTop and remind hold "1" or "0"; status "0" means usable.
 */
@Entity(tableName = "group_info")
public class ImGroup implements Serializable {

    @ColumnInfo(name = "group_id")
    public String groupId;

    @ColumnInfo(name = "group_name")
    public String groupName;

    @ColumnInfo(name = "header_url")
    public String headerUrl;

    @ColumnInfo(name = "is_top")
    public String isTop;

    @ColumnInfo(name = "status")
    public String status;

    @ColumnInfo(name = "remind")
    public String remind;

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;
}
