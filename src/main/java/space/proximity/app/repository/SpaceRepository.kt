/*
 * Passes space reads, inserts and deletes to SpaceDao, all running on the caller's thread.
 */
package space.proximity.app.repository

import space.proximity.app.dao.SpaceDao
import space.proximity.app.data.models.PRXSpace

class SpaceRepository(private val spaceDao: SpaceDao) {

    fun getAllSpaces(): List<PRXSpace> {
        return spaceDao.getAllSpaces()
    }

    fun getSpaceById(id: Int): PRXSpace? {
        return spaceDao.getSpaceById(id)
    }

    fun getSpaceByRemoteId(id: Int): PRXSpace? {
        return spaceDao.getSpaceByRemoteId(id)
    }

    /**
     * Inserts everything in one DAO call. A null list is ignored.
     */
    fun insertSpaces(spaces: List<PRXSpace>?) {
        if (spaces != null) {
            spaceDao.insertAll(spaces)
        }
    }

    /**
     * Inserts one row per call, so a failure partway leaves the earlier spaces stored. A null list
     * is ignored.
     */
    fun saveSpaces (spaces: List<PRXSpace>?) {
        spaces?.listIterator()?.forEach {
            spaceDao.insert(it)
        }
    }

    fun deleteAllSpaces() {
        spaceDao.deleteAll()
    }

    fun deleteSpaces(spaces: List<PRXSpace>) {
        val ids = spaces.map { it.id }
        spaceDao.deleteByIds(ids)
    }
}
