package com.fenvino.android.data.source.local.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A phone contact as sent to the server (Gson) and kept in contact_info after the server accepted it.
 */
@Entity(tableName = "contact_info")
public class ContactEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "contact_id")
    public String contactId = "";
}
