/*
 * Keeps at most the latest membership request per space by clearing before inserting.
 */
package space.proximity.app.repository

import androidx.lifecycle.LiveData
import space.proximity.app.dao.MembershipRequestDao
import space.proximity.app.data.models.MembershipRequest

class MembershipRequestRepository(private val membershipRequestDao: MembershipRequestDao) {

    fun getMembershipRequest(id: Int): LiveData<MembershipRequest?> {
        return membershipRequestDao.getMembershipRequest(id)
    }

    /**
     * A null request only clears the space's stored request.
     */
    fun replaceRequest(spaceId: Int, request: MembershipRequest?) {
        membershipRequestDao.deleteBySpaceId(spaceId)
        if (request != null) {
            membershipRequestDao.insert(request)
        }
    }
}
