/*
 * Room access to prx_doors. It inherits insert (with replace) and delete from BaseDao.
 */
package space.proximity.app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import space.proximity.app.data.models.PRXDoor
import space.proximity.app.data.models.relations.DoorWithRelations

@Dao
interface DoorDao: BaseDao<PRXDoor> {

    @Transaction
    @Query("select * from prx_doors where spaceId = :spaceId")
    fun getDoorsWithRelations(spaceId: Int): LiveData<List<DoorWithRelations>>

    @Query("delete from prx_doors")
    fun deleteAll()
}
