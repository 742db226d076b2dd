package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All fields are private vars that feed the generated equals and hashCode, so any setter or with
 * call changes both. Don't mutate an instance while it is a key in a hash-based map or set.
 */
@Keep
data class PRXCurrentUser(

	@Expose
	@SerializedName("id")
	private var id: Int,

	@Expose
	@SerializedName("is_super_admin")
	private var isSuperAdmin: Boolean = false,

	@Expose
	@SerializedName("is_admin")
	private var isAdmin: Boolean = false,

	@Expose
	@SerializedName("avatar_url")
	private var avatarUrl: String? = "",

	@Expose
	@SerializedName("has_rfid_access")
	private var hasRfidAccess: Boolean = false,

	@Expose
	@SerializedName("has_pin_access")
	private var hasPinAccess: Boolean = false,

	@Expose
	@SerializedName("name")
	private var name: String = "",

	@Expose
	@SerializedName("email")
	private var email: String = "",

	@Expose
	@SerializedName("spaces")
	private var spaces: PRXData<List<PRXSpace>>? = null,

	@Expose
	@SerializedName("nomad_membership")
	private var nomadMembership: NomadMembershipDataWrapper? = null

) {

	/**
	 * The JSON may carry null here, and callers get an empty string in its place.
	 */
	fun getAvatarUrl(): String = avatarUrl ?: ""

	fun getEmail(): String = email

	fun getHasPinAccess(): Boolean = hasPinAccess

	fun getHasRfidAccess(): Boolean = hasRfidAccess

	fun getId(): Int = id

	fun getIsAdmin(): Boolean = isAdmin

	fun getIsSuperAdmin(): Boolean = isSuperAdmin

	fun getName(): String = name

	fun getNomadMembership(): NomadMembership? = nomadMembership?.data

	fun getSpaces(): List<PRXSpace>? = spaces?.data

	fun setAvatarUrl(avatarUrl: String) {
		this.avatarUrl = avatarUrl
	}

	fun setEmail(email: String) {
		this.email = email
	}

	fun setHasPinAccess(hasPinAccess: Boolean) {
		this.hasPinAccess = hasPinAccess
	}

	fun setHasRfidAccess(hasRfidAccess: Boolean) {
		this.hasRfidAccess = hasRfidAccess
	}

	fun setId(id: Int) {
		this.id = id
	}

	fun setIsAdmin(isAdmin: Boolean) {
		this.isAdmin = isAdmin
	}

	fun setIsSuperAdmin(isSuperAdmin: Boolean) {
		this.isSuperAdmin = isSuperAdmin
	}

	fun setName(name: String) {
		this.name = name
	}

	/**
	 * Writes into the existing wrapper only. If nomad_membership was absent the wrapper is null,
	 * and the value is not stored.
	 */
	fun setNomadMembership(membership: NomadMembership?) {
		nomadMembership?.data = membership
	}

	/**
	 * The same rule applies here: with no spaces wrapper, the list is not stored.
	 */
	fun setSpaces(list: List<PRXSpace>?) {
		spaces?.data = list
	}

	/**
	 * Mutates this instance and returns it for chaining; no copy is made.
	 */
	fun withAvatarUrl(avatarUrl: String): PRXCurrentUser {
		this.avatarUrl = avatarUrl
		return this
	}

	fun withHasPinAccess(hasPinAccess: Boolean): PRXCurrentUser {
		this.hasPinAccess = hasPinAccess
		return this
	}

	fun withHasRfidAccess(hasRfidAccess: Boolean): PRXCurrentUser {
		this.hasRfidAccess = hasRfidAccess
		return this
	}

	fun withId(id: Int): PRXCurrentUser {
		this.id = id
		return this
	}

	fun withIsAdmin(isAdmin: Boolean): PRXCurrentUser {
		this.isAdmin = isAdmin
		return this
	}

	fun withIsSuperAdmin(isSuperAdmin: Boolean): PRXCurrentUser {
		this.isSuperAdmin = isSuperAdmin
		return this
	}

	fun withName(name: String): PRXCurrentUser {
		this.name = name
		return this
	}

	fun withNomadMembership(membership: NomadMembership?): PRXCurrentUser {
		nomadMembership?.data = membership
		return this
	}

	fun withSpaces(list: List<PRXSpace>?): PRXCurrentUser {
		spaces?.data = list
		return this
	}

}
