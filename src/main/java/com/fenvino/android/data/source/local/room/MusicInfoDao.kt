/*
 * Keeps the music_info play history. getAll lists it newest first, getByDynamicId finds one entry,
 * insert adds a row, update and delete match on the row id, and deleteAll empties the table.
 * insert sets no conflict strategy, so a row whose id already exists makes it fail.
 */
package com.fenvino.android.data.source.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.fenvino.android.data.source.local.entity.MusicInfo

@Dao
interface MusicInfoDao {
    /** Most recently written first. */
    @Query("SELECT * FROM music_info ORDER BY update_time DESC")
    fun getAll(): List<MusicInfo>?

    @Query("SELECT * FROM music_info WHERE dynamic_id = :dynamicId LIMIT 1")
    fun getByDynamicId(dynamicId: String?): MusicInfo?

    @Insert
    fun insert(info: MusicInfo)

    /** Returns the number of rows updated. */
    @Update
    fun update(info: MusicInfo): Int

    @Delete
    fun delete(info: MusicInfo)

    /**
     * Clears the whole history at once; no row count is returned.
     */
    @Query("DELETE FROM music_info")
    fun deleteAll()
}
