/*
 * Holds one space together with its membership classes and its doors. Both lists stay empty until
 * they are assigned.
 */
package space.proximity.app.data.models.relations

import androidx.annotation.Keep
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.PRXSpace

@Keep
class SpaceWithRelations(space: PRXSpace) {
    var space: PRXSpace = space

    var membershipClasses: List<MembershipClass> = emptyList()

    var doorsWithRelations: List<DoorWithRelations> = emptyList()
}
