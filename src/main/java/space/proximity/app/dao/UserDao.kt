/*
 * Room access to users, both observable through LiveData and as blocking lists.
 */
package space.proximity.app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import space.proximity.app.room_models.PRXUser

@Dao
interface UserDao {
    @Query("select * from users")
    fun observeAllUsers(): LiveData<List<PRXUser>>

    @Query("select * from users")
    fun getAllUsers(): List<PRXUser>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: PRXUser)

    /**
     * Emits null while no user has this id.
     */
    @Query("select * from users where id = :id")
    fun observeUser(id: Int): LiveData<PRXUser?>

    @Query("delete from users")
    fun deleteAll()
}
