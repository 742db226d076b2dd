/*
 * Stores space visits together with the spaces they reference, and reads a visit joined with its
 * space. For each visit, the space row is written first and the visit row second. Both DAO handles
 * come from the shared ProximityMobileDatabase, and the writes run on the caller's thread.
 */
package space.proximity.app.repository

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import space.proximity.app.App
import space.proximity.app.dao.DaoMarker
import space.proximity.app.dao.NomadSpaceVisitDao
import space.proximity.app.dao.SpaceDao
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.room_models.ProximityMobileDatabase
import kotlin.coroutines.CoroutineContext

class NomadSpaceVisitRepository(private val spaceVisitDao: NomadSpaceVisitDao) {

    private var job: CompletableJob = SupervisorJob()

    private fun createContext(): CoroutineContext {
        return (job + Dispatchers.IO)
    }

    private val scope = CoroutineScope(createContext())
    private val auxDao: DaoMarker = ProximityMobileDatabase.getDatabase(App()).daoMarker
    private val spacesDao: SpaceDao = ProximityMobileDatabase.getDatabase(App()).spacesDao

    private val visitsLiveData: LiveData<NomadSpaceVisit?> = spaceVisitDao.observeSpaceVisit(0)

    fun getSpaceVisitWithSpace(id: Int): NomadSpaceVisitWithSpace? {
        return spaceVisitDao.getSpaceVisitWithSpace(id)
    }

    fun insertSpaceVisit(spaceVisit: NomadSpaceVisit) {
        spaceVisitDao.insert(spaceVisit)
    }

    /**
     * Each visit needs a non-null space, or !! throws NullPointerException and stops the loop.
     * Visits already written stay saved.
     */
    fun insertSpaceVisits(visits: List<NomadSpaceVisit>) {
        for (visit in visits.listIterator()) {
            // Copies the embedded space's id into the visit's foreign key before the space is
            // stored.
            visit.spaceId = visit.space!!.id
            // Chooses between updating the existing space row and inserting a new one, based on
            // existsById.
            if (spacesDao.existsById(visit.spaceId!!)) {
                spacesDao.update(visit.space!!)
            } else {
                spacesDao.insert(visit.space!!)
            }
            spaceVisitDao.insert(visit)
        }
    }
}
