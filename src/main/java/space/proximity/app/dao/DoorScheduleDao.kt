/*
 * Room access to door_schedules, including a transactional swap of one door's schedule set.
 */
package space.proximity.app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import space.proximity.app.data.models.ScheduleDay

@Dao
abstract class DoorScheduleDao: BaseDao<ScheduleDay> {

    /**
     * Delete and insert commit together. If the insert fails, the old schedules are restored. An
     * empty list leaves the door with no schedules.
     */
    @Transaction
    open fun replaceSchedules(doorId: Int, schedules: List<ScheduleDay>) {
        deleteByDoorId(doorId)
        insertAll(schedules)
    }

    @Query(value = "delete from door_schedules where door_id = :doorId")
    abstract fun deleteByDoorId(doorId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(doorSchedules: List<ScheduleDay>)

    @Query("delete from door_schedules")
    abstract fun deleteAll()
}
