/*
 * Models a door served by a controller. Gson fills it from JSON, and code can also build it
 * through chainable with methods that change and return the same instance. Three schedule lists
 * arrive wrapped in PRXData; public properties unwrap them on read and rewrap them on write. Relay
 * state is kept as a raw string and exposed as the isUnlocked flag, and error text stays local. It
 * is not a data class, so equality is by identity.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class PRXDoor(

    @Expose
    @SerializedName("door_id")
    var doorId: Int,

    @Expose
    @SerializedName("controller_id")
    var controllerId: Int
) {

    /**
     * Kept private so that outside code must go through getChannel, setChannel or withChannel,
     * while Gson still fills the field directly by reflection.
     */
    @Expose
    @SerializedName("channel")
    private var channel: String? = null

    fun getChannel(): String? = channel

    // null values are ignored here; withChannel assigns directly
    fun setChannel(channel: String?) {
        if (channel != null) this.channel = channel
    }

    @Expose
    @SerializedName("coords")
    var coords: Coords? = null

    @Expose
    @SerializedName("door_schedule")
    private var doorScheduleData: PRXData<List<ScheduleDay>>? = null

    @Expose
    @SerializedName("exceptions")
    private var exceptionsData: PRXData<List<ScheduleDay>>? = null


    @Expose
    @SerializedName("fence")
    var fence: Int? = null

    @Expose
    @SerializedName("grant_access_duration")
    var grantAccessDuration: Long? = null

    @Expose
    @SerializedName("membership_class_schedule")
    private var membershipClassScheduleData: PRXData<List<ScheduleDay>>? = null


    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("relay_state")
    var relayState: String? = null

    /**
     * Has no Expose or SerializedName, so a Gson set to handle only exposed fields leaves it at 0.
     */
    var spaceId: Int = 0

    @Expose
    @SerializedName("style")
    var style: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null


    //Local use only
    private var errorMessage: String? = null

    /**
     * Gives plain access to errorMessage under another name. That field has no Expose, so a Gson
     * limited to exposed fields neither reads nor writes it.
     */
    var error: String?
        get() = errorMessage
        set(errorMessage) {
            this.errorMessage = errorMessage
        }

    /**
     * Never null, because a missing wrapper or list gives an empty list. Example: of three days
     * with (dateString, membershipClassId) equal to (null, null), (a date, null) and (null, 3),
     * only the first is kept.
     */
    val defaultSchedules: List<ScheduleDay>
        get() {
            // a schedule that is daily and is outside a membership class schedule is the default schedule
            return doorScheduleData?.data?.filter { day ->
                day.dateString == null && day.membershipClassId == null
            } ?: emptyList()
        }

    /**
     * Setting always wraps the list in a new PRXData, so any meta from the JSON is dropped. This
     * works even when the field was null.
     */
    var doorSchedule: List<ScheduleDay>?
        get() = doorScheduleData?.data
        set(list) {
            // Assigning null still creates a wrapper, with null data, so the getter then returns
            // null rather than the old list.
            doorScheduleData = PRXData(list)
        }

    var exceptions: List<ScheduleDay>?
        get() = exceptionsData?.data
        set(list) {
            exceptionsData = PRXData(list)
        }

    var membershipClassSchedule: List<ScheduleDay>?
        get() {
            return membershipClassScheduleData?.data
        }
        set(list) {
            membershipClassScheduleData = PRXData(list)
        }

    /**
     * Compares case-insensitively on the stored value: "unlocked" or "Unlocked" reads as true,
     * while "LOCKED", null or any other text reads as false.
     */
    var isUnlocked: Boolean
        get() = relayState?.uppercase() == RELAY_STATE_UNLOCKED
        /**
         * Only the uppercase constants are written, and the getter reads them back as expected.
         */
        set(isUnlocked) {
            relayState = if (isUnlocked) RELAY_STATE_UNLOCKED else RELAY_STATE_LOCKED
        }


    fun withChannel(channel: String?): PRXDoor {
        this.channel = channel
        return this
    }

    fun withControllerId(controllerId: Int): PRXDoor {
        this.controllerId = controllerId
        return this
    }

    fun withCoords(coords: Coords?): PRXDoor {
        this.coords = coords
        return this
    }

    fun withDoorId(doorId: Int): PRXDoor {
        this.doorId = doorId
        return this
    }

    fun withDoorSchedule(list: List<ScheduleDay>?): PRXDoor {
        doorSchedule = list
        return this
    }

    fun withExceptions(list: List<ScheduleDay>?): PRXDoor {
        exceptions = list
        return this
    }

    fun withFence(fence: Int?): PRXDoor {
        this.fence = fence
        return this
    }

    fun withGrantAccessDuration(duration: Long?): PRXDoor {
        this.grantAccessDuration = duration
        return this
    }

    fun withMembershipClassSchedule(list: List<ScheduleDay>?): PRXDoor {
        membershipClassSchedule = list
        return this
    }

    fun withName(name: String?): PRXDoor {
        this.name = name
        return this
    }

    /**
     * Stores the string as given, so a lowercase value is kept as is; isUnlocked still reads it
     * case-insensitively.
     */
    fun withRelayState(relayState: String?): PRXDoor {
        this.relayState = relayState
        return this
    }

    fun withStyle(style: String?): PRXDoor {
        this.style = style
        return this
    }

    fun withType(type: String?): PRXDoor {
        this.type = type
        return this
    }

    companion object {
        const val TYPE_TOGGLE = "toggle"
        /**
         * Both are uppercase to match the isUnlocked getter, which uppercases relayState before it
         * compares.
         */
        const val RELAY_STATE_UNLOCKED = "UNLOCKED"
        const val RELAY_STATE_LOCKED = "LOCKED"
    }
}
