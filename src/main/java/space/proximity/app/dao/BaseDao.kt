package space.proximity.app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

//Note: You can declare custom queries in your Room-annotated DAOs using the @Query annotation. This allows you
// to run read and write operations as well as more complex queries.

@Dao
interface BaseDao<in T> {
    /**
     * REPLACE deletes any row with the same primary key, then writes the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T)

    /**
     * Matches the row by primary key only.
     */
    @Delete
    fun delete(entity: T)
}
