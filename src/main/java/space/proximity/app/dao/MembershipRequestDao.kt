/*
 * Room access to membership_requests, observed by id and cleared per space.
 */
package space.proximity.app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import space.proximity.app.data.models.MembershipRequest

@Dao
interface MembershipRequestDao: BaseDao<MembershipRequest> {
    @Query("select * from membership_requests where id = :id")
    fun getMembershipRequest(id: Int): LiveData<MembershipRequest?>

    @Query("delete from membership_requests where space_id = (:spaceId)")
    fun deleteBySpaceId(spaceId: Int)
}
