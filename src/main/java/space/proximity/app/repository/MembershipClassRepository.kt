/*
 * Manages the local copy of membership classes. Reads return Room LiveData. Writes insert single
 * classes, lists, or the classes embedded in spaces. insertWithScope runs the per-item inserts on
 * a background coroutine. Other writes run on the caller's thread.
 */
package space.proximity.app.repository

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import space.proximity.app.App
import space.proximity.app.dao.MembershipClassDao
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.PRXSpace
import kotlin.coroutines.CoroutineContext

class MembershipClassRepository(private val membershipClassDao: MembershipClassDao) {

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling the others launched in the same
     * scope.
     */
    private var job: CompletableJob = SupervisorJob()
    private fun createContext(): CoroutineContext {
        return (job + Dispatchers.IO)
    }
    private val scope = CoroutineScope(createContext())

    fun getMembershipClass(id: Int): LiveData<MembershipClass> {
        return membershipClassDao.getMembershipClass(id)
    }

    fun getAllMembershipClasses(): LiveData<List<MembershipClass>> {
        // getAccessToken must return non-null here, or !! throws NullPointerException.
        val accessToken = App.prefs.getAccessToken()!!
        App().api.fetchNomadMembershipClasses(accessToken)
        return membershipClassDao.getAllMembershipClasses()
    }

    fun insertEach(classList: List<MembershipClass>) {
        classList.forEach {
            membershipClassDao.insert(it)
        }
    }

    /**
     * Clears every class for the space before inserting, so this path leaves one class for that
     * space.
     */
    fun updateMembershipClass(membershipClass: MembershipClass) {
        membershipClassDao.deleteBySpaceId(membershipClass.spaceId)
        membershipClassDao.insert(membershipClass)
    }

    fun insertAll(classes: List<MembershipClass>) {
        membershipClassDao.insertAll(classes)
    }

    /**
     * A null list does nothing. Spaces without a class are skipped. If no space has a class, the
     * list passed to insertAll is empty.
     */
    fun insertFromSpaces(spaces: List<PRXSpace>?) {
        if (spaces != null) {
            val classes = mutableListOf<MembershipClass>()
            spaces.forEach {
                if (it.membershipClass == null) {
                    return@forEach
                }
                classes.add(it.membershipClass!!)
            }
            insertAll(classes)
        }
    }

    /**
     * Dispatchers.Default overrides the scope's IO dispatcher. The returned Job lets callers wait
     * for or cancel the inserts.
     */
    fun insertWithScope(classList: List<MembershipClass>) = scope.launch(Dispatchers.Default) {
        insertEach(classList)
    }

    fun deleteAll() {
        membershipClassDao.deleteAll()
    }
}
