/*
 * Groups one door with its schedule days and offers three filtered views, split by which of
 * dateString and membershipClassId are set.
 */
package space.proximity.app.data.models.relations

import androidx.annotation.Keep
import space.proximity.app.data.models.PRXDoor
import space.proximity.app.data.models.ScheduleDay

@Keep
class DoorWithRelations (door: PRXDoor) {
    var door: PRXDoor = door

    var doorSchedules: List<ScheduleDay> = emptyList()

    /**
     * Keeps only days that have neither a date nor a membership class. A new list is built on each
     * read, so changes to it never reach doorSchedules.
     */
    val defaultSchedules: List<ScheduleDay>
        get() {
            val mutableList = mutableListOf<ScheduleDay>()

            for (schedule in doorSchedules) {
                if (schedule.dateString == null && schedule.membershipClassId == null) {
                    mutableList.add(schedule)
                }
            }

            return mutableList
        }

    /**
     * A day that has both a date and a membership class appears here and also in
     * membershipClassSchedules.
     */
    val exceptionSchedules: List<ScheduleDay>
        get() {
            val mutableList = mutableListOf<ScheduleDay>()

            for (schedule in doorSchedules) {
                if (schedule.dateString != null) {
                    mutableList.add(schedule)
                }
            }

            return mutableList
        }

    val membershipClassSchedules: List<ScheduleDay>
        get() {
            val mutableList = mutableListOf<ScheduleDay>()

            for (schedule in doorSchedules) {
                if (schedule.membershipClassId != null) {
                    mutableList.add(schedule)
                }
            }

            return mutableList
        }
}
