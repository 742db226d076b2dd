/*
 * Suspending source of a space's alerts, given its id.
 */
package space.proximity.app.http.alerts

import space.proximity.app.data.models.ProxSpaceAlert

interface AlertService {
    suspend fun fetchAlerts(spaceId: Int): List<ProxSpaceAlert>
}
