/*
 * Gson model of a workspace as the API returns it, with derived display values: distance from the
 * device, a summary line, a web view URL and a live list of doors. The membership class,
 * membership request and doors sit inside PRXData wrappers, and their setters do nothing to the
 * stored data while the wrapper itself is null. Doors are also mirrored into a MutableLiveData
 * that observers read through liveDoors. The with* methods mutate this instance and return it for
 * chaining.
 */
package space.proximity.app.data.models

import android.location.Location
import android.net.Uri
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import space.proximity.app.App
import java.util.TimeZone

@Keep
class PRXSpace(id: Int) {

    /**
     * JvmName keeps getIsComingSoon/setIsComingSoon accessor names instead of Kotlin's default
     * isComingSoon/setComingSoon; the other is* flags do the same.
     */
    @Expose
    @SerializedName("coming_soon")
    @get:JvmName("getIsComingSoon")
    @set:JvmName("setIsComingSoon")
    var isComingSoon: Boolean = false

    @Expose
    @SerializedName("timezone")
    private var timeZoneStringValue: String? = TimeZone.getDefault().id

    @SerializedName("space_info")
    var spaceInfo: SpaceInfo? = null

    @SerializedName("space_features")
    var spaceFeatures: ProxSpaceFeatureData? = null

    @Expose
    @SerializedName("is_manager")
    @get:JvmName("getIsManager")
    @set:JvmName("setIsManager")
    var isManager: Boolean = false

    @Expose
    @SerializedName("is_owner")
    @get:JvmName("getIsOwner")
    @set:JvmName("setIsOwner")
    var isOwner: Boolean = false

    @Expose
    @SerializedName("featured_image_url")
    var featuredImage: String? = null

    @Expose
    @SerializedName("membership_class")
    private var membershipClassData: PRXData<List<MembershipClass>>? = null

    @Expose
    @SerializedName("membership_request")
    private var membershipRequestData: PRXData<MembershipRequest>? = null

    @Expose
    @SerializedName("dark_logo_url")
    var darkLogo: String? = null

    @Expose
    @SerializedName("light_logo_url")
    var lightLogo: String? = null

    @Expose
    @SerializedName("name")
    private var nameValue: String? = ""

    @Expose
    @SerializedName("location")
    var location: PRXLocation? = null

    @Expose
    @SerializedName("has_day_pass")
    var hasDayPass: Boolean = false

    @Expose
    @SerializedName("nomad_ready")
    @get:JvmName("getIsNomadReady")
    @set:JvmName("setIsNomadReady")
    var isNomadReady: Boolean = false

    @Expose
    @SerializedName("platform_url")
    var platformURL: String? = null

    @Expose
    @SerializedName("favicon_url")
    var favicon: String? = null

    @Expose
    @SerializedName("website")
    var websiteUrl: String? = null

    @Expose
    @SerializedName("id")
    var id: Int = 0

    /**
     * Straight-line distance in miles from the last device location in App.locationLiveData to
     * this space; empty when either position is unknown.
     */
    val distanceText: String
        get() {
        val myLocation = App.locationLiveData.value
        val lat = location?.coords?.latitudeAsDouble
        val lon = location?.coords?.longitudeAsDouble
        if (myLocation != null && lat != null && lon != null) {
            var pointDistance: Float
            val pointLocation = Location("")
            pointLocation.latitude = lat
            pointLocation.longitude = lon
            pointDistance = myLocation.distanceTo(pointLocation)
            // meters -> yards -> feet -> miles
            pointDistance = pointDistance * 39 / 36
            pointDistance *= 3
            pointDistance /= 5280
            // Above 10 miles the value is rounded to a whole number, otherwise one decimal is
            // kept; both formats use the default locale, so the decimal separator may be a comma.
            return if (pointDistance > 10f) {
                String.format("%d mi", Math.round(pointDistance))
            } else {
                String.format("%.1f mi", pointDistance)
            }
        } else return ""
    }

    /**
     * Builds an android Location with an empty provider name, or returns null if either coordinate
     * is missing.
     */
    val locationAsLocation: Location?
        get() {
        val lat = location?.coords?.latitudeAsDouble
        val lon = location?.coords?.longitudeAsDouble
        return if (lat != null && lon != null) {
            val loc = Location("")
            loc.latitude = lat
            loc.longitude = lon
            loc
        } else null
    }

    /**
     * Both flags give "Accepts Nomads • Has Daily Memberships", only the day pass gives "Has Daily
     * Memberships", and neither gives an empty string.
     */
    val summaryText: String
        get() {
        var summary = ""
        if (isNomadReady) {
            summary += "Accepts Nomads"
            if (hasDayPass) summary += " • Has Daily Memberships"
        } else if (hasDayPass) {
            summary += "Has Daily Memberships"
        }
        return summary
    }

    fun canReserveFreely(): Boolean {
        return isOwner || isManager
    }

    /**
     * The number of credits per visit
     */
    @Expose
    @SerializedName("credits_per_visit")
    var creditsPerVisit: Int? = 0

    @Expose
    @SerializedName("has_pending_door_access")
    var hasPendingDoorAccess: Boolean = false

    @Expose
    @SerializedName("inventory_opt_in")
    var inventoryOptIn: Boolean? = false

    /**
     * Runs after the field initializers above, so the constructor argument replaces the default id
     * of 0.
     */
    init {
        this.id = id
    }

    @Expose
    @SerializedName("doors")
    private var doorsData: PRXData<List<PRXDoor>>? = null

    /**
     * Apart from the init block below, only setDoors and withDoors write it; the doors property
     * reads doorsData instead, so the two can differ.
     */
    private val livedataDoors = MutableLiveData<List<PRXDoor>>()

    init {
        if (doorsData != null) {
            livedataDoors.value = doorsData?.data
        }
    }

    @Expose
    @SerializedName("allow_private_reservations")
    var allowsPrivateBookings: Int = 0

    @Expose
    @SerializedName("show_on_map")
    var showOnMap: Boolean = false

    /**
     * The !! means reading throws NullPointerException if the JSON set name to null.
     */
    var name: String
        get() = nameValue!!
        set(name) {
            this.nameValue = name
        }

    var timeZoneString: String
        get() = timeZoneStringValue!!
        set(timeZone) {
            this.timeZoneStringValue = timeZone
        }

    val doors: List<PRXDoor>?
        get() = this.doorsData?.data

    /**
     * An unrecognised ID yields GMT rather than an error.
     */
    val timeZone: TimeZone
        get() = TimeZone.getTimeZone(timeZoneStringValue)

    /**
     * first() throws NoSuchElementException when the wrapped list is empty; the result is null
     * when the wrapper or its list is null.
     */
    val membershipClass: MembershipClass?
        get() = this.membershipClassData?.data?.first()

    /**
     * Replaces the list with this single item, but only if membershipClassData already exists.
     */
    fun setMembershipClass(membershipClass: MembershipClass) {
        this.membershipClassData?.data = listOf(membershipClass)
    }

    val membershipRequest: MembershipRequest?
        get() = this.membershipRequestData?.data

    /**
     * LiveData.setValue must run on the main thread. The LiveData always gets the list, while
     * doorsData keeps it only if that wrapper already exists.
     */
    fun setDoors(doors: List<PRXDoor>) {
        this.livedataDoors.value = doors
        this.doorsData?.data = doors
    }

    val liveDoors: LiveData<List<PRXDoor>>
        get() = livedataDoors

    /**
     * Appends a "workspace" path segment and a ui=minimal query to platformURL, keeping its
     * existing path and query.
     */
    fun webViewURL(): String {
        return Uri.parse(platformURL).buildUpon()
            .appendPath("workspace")
            .appendQueryParameter("ui","minimal")
            .build().toString()
    }


    @Keep
    class SpaceInfo {
        @SerializedName("wifi_ssid")
        var wifiSSID: String? = null

        @SerializedName("wifi_password")
        var wifiPassword: String? = null

        @SerializedName("welcome_message")
        var welcomeMessage: String? = null
    }

    /**
     * These builders change this instance rather than a copy.
     */
    fun withId(id: Int): PRXSpace {
        this.id = id
        return this
    }

    fun withIsOwner(owner: Boolean): PRXSpace {
        this.isOwner = owner
        return this
    }

    fun withIsManager(manager: Boolean): PRXSpace {
        this.isManager = manager
        return this
    }

    fun withHasDayPass(dayPass: Boolean): PRXSpace {
        this.hasDayPass = dayPass
        return this
    }

    fun withIsNomadReady(nomadReady: Boolean): PRXSpace {
        this.isNomadReady = nomadReady
        return this
    }

    /**
     * Same effect as setDoors, including the main-thread requirement.
     */
    fun withDoors(doors: List<PRXDoor>): PRXSpace {
        this.livedataDoors.value = doors
        doors.let{ this.doorsData?.data = it }
        return this
    }

    fun withLocation(location: PRXLocation): PRXSpace {
        this.location = location
        return this
    }

    fun withCreditsPerVisit(credits: Int?): PRXSpace {
        this.creditsPerVisit = credits
        return this
    }

    fun withName(name: String): PRXSpace {
        this.nameValue = name
        return this
    }

    fun withTimeZoneString(timeZone: String): PRXSpace {
        this.timeZoneStringValue = timeZone
        return this
    }
	
	fun withMembershipClass(membershipClass: MembershipClass): PRXSpace {
		this.membershipClassData?.data = listOf(membershipClass)
		return this
	}
}
