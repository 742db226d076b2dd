/*
 * Wraps a payload in data next to an optional meta map.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep

@Keep
data class PRXData<T>(

	var data: T? = null,

    var meta: Map<String, Any>? = null
)
