/*
 * Writes phone contacts to contact_info in batches. Every operation matches rows on contact_id:
 * insertAll replaces rows already there, and update and delete touch the rows whose contact_id
 * equals that of a given entity.
 */
package com.fenvino.android.data.source.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.fenvino.android.data.source.local.entity.ContactEntity

@Dao
interface ContactInfoDao {
    /** A contact sent again replaces its stored row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contacts: List<ContactEntity>)

    @Delete
    fun delete(contacts: List<ContactEntity>)

    @Update
    fun updateContactEntitys(contacts: List<ContactEntity>)
}
