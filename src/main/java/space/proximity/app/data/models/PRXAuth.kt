/*
 * Holds access and refresh tokens with their type and expiry; the property names themselves serve
 * as the keys.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep

@Keep
data class PRXAuth(val token_type: String,
                   val expires_in: Int,
                   val access_token: String,
                   val refresh_token: String)
