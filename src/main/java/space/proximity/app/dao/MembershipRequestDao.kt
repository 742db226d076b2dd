package space.proximity.app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import space.proximity.app.data.models.MembershipRequest

@Dao
interface MembershipRequestDao: BaseDao<MembershipRequest> {
    /**
     * The request of the space, or null while it has none.
     */
    @Query("select * from membership_requests where spaceId = :spaceId limit 1")
    fun getMembershipRequest(spaceId: Int): LiveData<MembershipRequest?>

    /**
     * Clears all requests of the space; used before writing the replacement.
     */
    @Query("delete from membership_requests where spaceId = (:spaceId)")
    fun deleteBySpaceId(spaceId: Int)
}
