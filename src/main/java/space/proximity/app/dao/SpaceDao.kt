/*
 * Room access to spaces. Rows are looked up either by local id or by remote_id.
 */
package space.proximity.app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import space.proximity.app.data.models.PRXSpace

@Dao
interface SpaceDao: BaseDao<PRXSpace> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(spaces: List<PRXSpace>)

    /**
     * Matches the local id column, unlike the remote_id lookups that follow.
     */
    @Query("select * from spaces where id = :id")
    fun getSpaceById(id: Int): PRXSpace?

    @Query("select * from spaces where remote_id = :id")
    fun getSpaceByRemoteId(id: Int): PRXSpace?

    @Query("select exists (select * from spaces where remote_id = :id)")
    fun existsById(id: Int): Boolean

    @Query("select * from spaces")
    fun getAllSpaces(): List<PRXSpace>

    @Query("delete from spaces")
    fun deleteAll()

    /**
     * Matches remote_id. An empty list deletes nothing.
     */
    @Query("delete from spaces where remote_id in (:ids)")
    fun deleteByIds(ids: List<Int>)

    @Update
    fun update(space: PRXSpace)

}
