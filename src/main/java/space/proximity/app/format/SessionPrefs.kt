/*
 * Persists the login session and a few user choices in one SharedPreferences file private to the
 * app. Each setter and its getter share the same key constant. Writes use apply, which updates the
 * in-memory copy at once and saves to disk in the background, so a read right after a write
 * already sees the new value.
 */
package space.proximity.app.format

import android.content.Context
import android.content.SharedPreferences

class SessionPrefs(context: Context) {
    private val prefsName: String = "proximity.space.proximity.prefs"
    private val accessTokenKey: String = "access_token"
    private val tokenExpiresKey: String = "token_expires"
    private val refreshTokenKey: String = "refresh_token"
    private val currentUserIdKey: String = "current_userid"
    private val currentSpaceIdKey: String = "current_spaceid"
    private val selectNearbySpaceOnBootKey: String = "select_nearby_space_on_boot"
    private val prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun getAccessToken(): String? = prefs.getString(accessTokenKey, null)
    fun setAccessToken(accessToken: String?) {
        // A null value removes the key, so getAccessToken then returns null. setRefreshToken
        // behaves the same way.
        prefs.edit().putString(accessTokenKey, accessToken).apply()
    }

    fun setRefreshToken(refreshToken: String?) {
        prefs.edit().putString(refreshTokenKey, refreshToken).apply()
    }

    fun getRefreshToken(): String? = prefs.getString(refreshTokenKey, null)

    fun setTokenExpires(expires: Long) {
        prefs.edit().putLong(tokenExpiresKey, expires).apply()
    }

    /**
     * Returns 0 when no user id has been stored.
     */
    fun getCurrentUserId(): Int = prefs.getInt(currentUserIdKey, 0)
    fun setCurrentUserId(userId: Int) {
        prefs.edit().putInt(currentUserIdKey, userId).apply()
    }

    /**
     * Returns -1, not 0, when no space id has been stored, so callers must check a different
     * default than for the user id.
     */
    fun getCurrentSpaceId(): Int = prefs.getInt(currentSpaceIdKey, -1)
    fun setCurrentSpaceId(spaceId: Int) {
        prefs.edit().putInt(currentSpaceIdKey, spaceId).apply()
    }

    /**
     * Removes every key in the file, including the space id and the boot flag, not only the
     * tokens.
     */
    fun clearAll() {
        prefs.edit().clear().apply()
    }

    fun setSelectNearbySpaceOnBoot(value: Boolean) {
        prefs.edit().putBoolean(selectNearbySpaceOnBootKey, value).apply()
    }

    /**
     * Returns false until a value has been set.
     */
    fun isSelectNearbySpaceOnBoot(): Boolean = prefs.getBoolean(selectNearbySpaceOnBootKey, false)
}
