/*
 * Pairs a visit with its spaces and keeps the visit's timeZone equal to the first space's,
 * whichever property is assigned last. A null or empty list sets it to null.
 */
package space.proximity.app.data.models.relations

import androidx.annotation.Keep
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.PRXSpace

@Keep
class NomadSpaceVisitWithSpace {
    var spaceVisit: NomadSpaceVisit? = null
        set(visit) {
            field = visit
            visit?.timeZone = spaces?.firstOrNull()?.timeZone
        }

    var spaces: List<PRXSpace>? = null
        set(list) {
            field = list
            spaceVisit?.timeZone = list?.firstOrNull()?.timeZone
        }
}
