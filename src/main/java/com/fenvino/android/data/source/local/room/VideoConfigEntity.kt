/*
 * Room entity for one row of the VideoConfig table. It holds video, cover, text and label limits
 * as nullable strings, so numeric limits come back as text.
 */
package com.fenvino.android.data.source.local.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "VideoConfig")
class VideoConfigEntity {
    /**
     * Nullable with autoGenerate, so a null ID on insert lets SQLite assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    var ID: Int? = null

    /**
     * Explicit column names keep the table layout fixed even if a property is renamed.
     */
    @ColumnInfo(name = "maxDuration")
    var maxDuration: String? = null//视频最大时长

    @ColumnInfo(name = "minDuration")
    var minDuration: String? = null//视频最小时长

    @ColumnInfo(name = "videoWidth")
    var videoWidth: String? = null//视频宽度

    @ColumnInfo(name = "videoHeight")
    var videoHeight: String? = null//视频高度

    @ColumnInfo(name = "coverWidth")
    var coverWidth: String? = null//封面宽度

    @ColumnInfo(name = "coverHeight")
    var coverHeight: String? = null //封面高度

    @ColumnInfo(name = "coverMinSize")
    var coverMinSize: String? = null //封面最小尺寸

    @ColumnInfo(name = "format")
    var format: String? = null //格式

    @ColumnInfo(name = "minWord")
    var minWord: String? = null //最小字数

    @ColumnInfo(name = "maxWord")
    var maxWord: String? = null //最大字数

    @ColumnInfo(name = "minLabel")
    var minLabel: String? = null //最小标签数

    @ColumnInfo(name = "maxLabel")
    var maxLabel: String? = null //最大标签数
}
