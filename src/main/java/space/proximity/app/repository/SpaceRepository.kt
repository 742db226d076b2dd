package space.proximity.app.repository

import space.proximity.app.dao.SpaceDao
import space.proximity.app.data.models.PRXSpace

class SpaceRepository(private val spaceDao: SpaceDao) {

    fun getAllSpaces(): List<PRXSpace> {
        return spaceDao.getAllSpaces()
    }

    /**
     * Both lookups match the id column, which holds the server's space id.
     */
    fun getSpaceById(id: Int): PRXSpace? {
        return spaceDao.getSpaceByRemoteId(id)
    }

    fun getSpaceByRemoteId(id: Int): PRXSpace? {
        return spaceDao.getSpaceById(id)
    }

    /**
     * A null list is a no-op; otherwise all spaces are written in one REPLACE batch.
     */
    fun insertSpaces(spaces: List<PRXSpace>?) {
        if (spaces != null) {
            spaceDao.insertAll(spaces)
        }
    }

    /**
     * One insert per space, each in its own transaction.
     */
    fun saveSpaces (spaces: List<PRXSpace>?) {
        spaces?.listIterator()?.forEach {
            spaceDao.insert(it)
        }
    }

    fun deleteAllSpaces() {
        spaceDao.deleteAll()
    }

    /**
     * Deletes the rows with the ids of the given spaces.
     */
    fun deleteSpaces(spaces: List<PRXSpace>) {
        val ids = spaces.map { it.id }
        spaceDao.deleteByIds(ids)
    }
}
