/*
 * Reads doors for one space and joins in their schedules and exceptions. Reads come back as
 * observable PRXDoor lists, and writes tag each door with its space before inserting it.
 */
package space.proximity.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import space.proximity.app.dao.DoorDao
import space.proximity.app.data.models.PRXDoor
import space.proximity.app.data.models.relations.DoorWithRelations

class DoorRepository(private val doorDao: DoorDao) {

    private fun getDoorsWithRelations(spaceId: Int): LiveData<List<DoorWithRelations>> {
        return doorDao.getDoorsWithRelations(spaceId)
    }

    /**
     * Copies the related lists onto each door object and returns those same objects, not copies.
     */
    private fun mapDoors(doorsWithRelations: List<DoorWithRelations>): List<PRXDoor> {
        return doorsWithRelations.map {
            val door = it.door
            door.membershipClassSchedule = it.membershipClassSchedules
            door.doorSchedule = it.doorSchedules
            door.exceptions = it.exceptionSchedules
            door
        }
    }

    /**
     * Re-maps the full list on every emission of the underlying query.
     */
    fun getDoors(spaceId: Int): LiveData<List<PRXDoor>> {
        return Transformations.map(getDoorsWithRelations(spaceId)) { mapDoors(it) }
    }

    /**
     * This mutates the caller's door objects: spaceId becomes the space's remote id, and getDoors
     * later filters on that same value.
     */
    fun insertDoors(doorList: List<PRXDoor>, spaceRemoteId: Int) {
        doorList.forEach {
            it.spaceId = spaceRemoteId
            doorDao.insert(it)
        }
    }
}
