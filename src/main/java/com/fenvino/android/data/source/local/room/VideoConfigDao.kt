/*
 * Reads every stored row of the VideoConfig table.
 */
package com.fenvino.android.data.source.local.room

import androidx.room.Dao
import androidx.room.Query

@Dao
interface VideoConfigDao {
    @Query("SELECT * FROM VideoConfig")
    fun getAll(): List<VideoConfigEntity>?


}
