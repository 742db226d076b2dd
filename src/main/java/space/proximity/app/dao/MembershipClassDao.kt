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
     * The first class of the space. Emits null while the space has none, and re-emits on any table
     * change.
     */
    @Query("select * from membershipclass where spaceId = :spaceId limit 1")
    fun getMembershipClass(spaceId: Int): LiveData<MembershipClass>

    /**
     * The non-default classes stored without a space (spaceId 0), such as the nomad classes.
     */
    @Query("select * from membershipclass where spaceId = 0 and isDefault = 0")
    fun getAllMembershipClasses(): LiveData<List<MembershipClass>>

    /**
     * One transaction for the whole list; existing ids are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(classes: List<MembershipClass>)

    @Query("delete from membershipclass")
    fun deleteAll()

    /**
     * Removes every class of the space, not a single row.
     */
    @Query("delete from membershipclass where spaceId = (:spaceId)")
    fun deleteBySpaceId(spaceId: Int)
}
