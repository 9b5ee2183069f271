/*
 * Reads and writes emoji_info rows. These calls block, and Room refuses them on the main thread
 * unless the database allows it. update matches on the generated id, so pass an EmojiInfo that was
 * read back.
 */
package com.fenvino.android.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.fenvino.android.data.source.local.entity.EmojiInfo

@Dao
interface EmojiInfoDao {
    @Query("SELECT * FROM emoji_info")
    fun getAll(): List<EmojiInfo>?

    @Query("SELECT * FROM emoji_info WHERE emoji_id = :emojiId LIMIT 1")
    fun getByEmojiId(emojiId: String?): EmojiInfo?

    @Insert
    fun insert(info: EmojiInfo)

    /** Returns the number of rows updated. */
    @Update
    fun update(info: EmojiInfo): Int
}
