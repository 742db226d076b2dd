/*
 * Holds the signed-in user's profile as Gson reads it from JSON: role flags, access flags and two
 * nested wrappers for spaces and nomad membership. The spaces and nomadMembership properties hide
 * those wrappers and read or write only their data field. Each with method changes this instance
 * in place and returns it for chaining, so no copy is made.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All constructor fields are vars that feed the generated equals and hashCode, so any setter or with
 * call changes both. Don't mutate an instance while it is a key in a hash-based map or set.
 */
@Keep
data class PRXCurrentUser(

	@Expose
	@SerializedName("id")
	var id: Int,

	@Expose
	@SerializedName("is_super_admin")
	var isSuperAdmin: Boolean = false,

	@Expose
	@SerializedName("is_admin")
	var isAdmin: Boolean = false,

	@Expose
	@SerializedName("avatar_url")
	var avatarUrl: String? = "",

	@Expose
	@SerializedName("has_rfid_access")
	var hasRfidAccess: Boolean = false,

	@Expose
	@SerializedName("has_pin_access")
	var hasPinAccess: Boolean = false,

	@Expose
	@SerializedName("name")
	var name: String = "",

	@Expose
	@SerializedName("email")
	var email: String = "",

	@Expose
	@SerializedName("spaces")
	private var spacesData: PRXData<List<PRXSpace>>? = null,

	@Expose
	@SerializedName("nomad_membership")
	private var nomadMembershipData: NomadMembershipDataWrapper? = null

) {

	/**
	 * Writes only into an existing wrapper. If the JSON had no nomad_membership, assigning here
	 * stores nothing and the getter still returns null.
	 */
	var nomadMembership: NomadMembership?
		get() = nomadMembershipData?.data
		set(membership) {
			nomadMembershipData?.data = membership
		}

	/**
	 * Same rule as nomadMembership: with no spaces wrapper, a new list is not kept.
	 */
	var spaces: List<PRXSpace>?
		get() = spacesData?.data
		set(list) {
			spacesData?.data = list
		}

	/**
	 * These are Java-style names beside the JVM accessors Kotlin already generates for isAdmin and
	 * isSuperAdmin, and both sets read and write the same fields.
	 */
	fun getIsAdmin(): Boolean = isAdmin

	fun getIsSuperAdmin(): Boolean = isSuperAdmin

	fun setIsAdmin(isAdmin: Boolean) {
		this.isAdmin = isAdmin
	}

	fun setIsSuperAdmin(isSuperAdmin: Boolean) {
		this.isSuperAdmin = isSuperAdmin
	}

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

	/**
	 * Like the property setters, these change nothing when the wrapper is null but still return
	 * this. When the wrapper exists, its data changes, and that changes this object's equals and
	 * hashCode.
	 */
	fun withNomadMembership(membership: NomadMembership?): PRXCurrentUser {
		nomadMembershipData?.data = membership
		return this
	}

	fun withSpaces(list: List<PRXSpace>?): PRXCurrentUser {
		spacesData?.data = list
		return this
	}

}
