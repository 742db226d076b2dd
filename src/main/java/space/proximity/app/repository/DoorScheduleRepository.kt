/*
 * Pass-through to the DAO's transactional replacement of one door's schedules.
 */
package space.proximity.app.repository

import space.proximity.app.dao.DoorScheduleDao
import space.proximity.app.data.models.ScheduleDay

class DoorScheduleRepository(private val doorScheduleDao: DoorScheduleDao) {

    fun replaceSchedules(doorId: Int, doorSchedules: List<ScheduleDay>) {
        doorScheduleDao.replaceSchedules(doorId, doorSchedules)
    }
}
