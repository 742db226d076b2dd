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
     * Matches the primary key id, which is the server's space id; so do the two queries below.
     */
    @Query("select * from spaces where id = :id")
    fun getSpaceById(id: Int): PRXSpace?

    @Query("select * from spaces where id = :id")
    fun getSpaceByRemoteId(id: Int): PRXSpace?

    @Query("select (case when count(id) > 0 then 1 else 0 end) from spaces where id = :id")
    fun existsById(id: Int): Boolean

    /**
     * Blocking call. Only the spaces the user owns, manages or holds a membership class of, plus
     * the nomad pseudo-space (-1); an empty list when none match.
     */
    @Query("select * from spaces where isOwner = 1 or isManager = 1 or id = -1 or exists (select 1 from membershipclass where spaceId = spaces.id)")
    fun getAllSpaces(): List<PRXSpace>

    @Query("delete from spaces")
    fun deleteAll()

    /**
     * Room expands the list into IN (?, ?, …); an empty list deletes nothing.
     */
    @Query("delete from spaces where id in (:ids)")
    fun deleteByIds(ids: List<Int>)

    /**
     * Rewrites the row with the same id; no row with that id means no change.
     */
    @Update
    fun update(space: PRXSpace)

}
