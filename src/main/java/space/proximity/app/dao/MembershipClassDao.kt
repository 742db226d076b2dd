/*
 * Room access to membership_classes, with observable reads and bulk writes that replace on
 * conflict.
 */
package space.proximity.app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import space.proximity.app.data.models.MembershipClass

@Dao
interface MembershipClassDao: BaseDao<MembershipClass> {

    /**
     * Room emits null when no row has this id, even though the declared type is non-null.
     */
    @Query("select * from membership_classes where id = :id")
    fun getMembershipClass(id: Int): LiveData<MembershipClass>

    @Query("select * from membership_classes")
    fun getAllMembershipClasses(): LiveData<List<MembershipClass>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(classes: List<MembershipClass>)

    @Query("delete from membership_classes")
    fun deleteAll()

    /**
     * Removes every class row for the space, not just a single class.
     */
    @Query("delete from membership_classes where space_id = (:spaceId)")
    fun deleteBySpaceId(spaceId: Int)
}
