/*
 * Room access to space_visits: an observable single visit, plus a blocking read of a visit with
 * its space.
 */
package space.proximity.app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace

@Dao
interface NomadSpaceVisitDao: BaseDao<NomadSpaceVisit> {

    @Query("select * from space_visits where id = :id")
    fun observeSpaceVisit(id: Int): LiveData<NomadSpaceVisit?>

    /**
     * This is a direct return rather than LiveData, so the query runs on the calling thread. It
     * returns null when no visit has this id.
     */
    @Transaction
    @Query("select * from space_visits where id = :id")
    fun getSpaceVisitWithSpace(id: Int): NomadSpaceVisitWithSpace?

    @Query("delete from space_visits")
    fun deleteAll()
}
