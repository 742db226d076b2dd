/*
 * Holds one space's alerts and the alert's display mode, and exposes only the first alert's
 * message, style and action. loadAlerts runs on the main dispatcher under a SupervisorJob. It
 * clears and hides the alert, fetches through AlertsRepository, and switches to EXPANDED when the
 * list is not empty. modeState pairs the mode with an animate flag, and only toggleMode sets that
 * flag to true. The message and style are derived from the alert list through Transformations.map,
 * so they update whenever the list is replaced.
 */
package space.proximity.app.ui.main.space.alert

import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import space.proximity.app.data.models.ProxSpaceAlert
import space.proximity.app.http.alerts.AlertService
import space.proximity.app.http.alerts.AlertsRepository

class SpaceAlertViewModel : ViewModel() {
    /**
     * Starts HIDDEN without animation, so observers get a value at once and the !! in toggleMode
     * always finds one.
     */
    private val _modeState = MutableLiveData<Pair<SpaceAlertMode, Boolean>>(
        Pair(
            SpaceAlertMode.HIDDEN,
            false
        )
    )

    val modeState: LiveData<Pair<SpaceAlertMode, Boolean>>
        get() = _modeState

    private val alerts = MutableLiveData<List<ProxSpaceAlert>>(emptyList())

    val message: LiveData<String?> = Transformations.map(alerts) { extractMessage(it) }
    val styleType: LiveData<ProxSpaceAlert.StyleType> =
        Transformations.map(alerts) { extractStyle(it) }

    /**
     * An empty list yields INFO, so a style is always available.
     */
    private fun extractStyle(alerts: List<ProxSpaceAlert>): ProxSpaceAlert.StyleType =
        alerts.firstOrNull()?.styleType ?: ProxSpaceAlert.StyleType.INFO

    private fun extractMessage(alerts: List<ProxSpaceAlert>): String? =
        alerts.firstOrNull()?.message

    private val alertRepository: AlertService = AlertsRepository()

    private val viewModelJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    init {
        _modeState.value = Pair(SpaceAlertMode.HIDDEN, false)
    }

    private fun isUrl(string: String) =
        Patterns.WEB_URL.matcher(string).matches()

    private fun updateMode(mode: SpaceAlertMode, animate: Boolean) {
        _modeState.value = Pair(mode, animate)
    }

    fun getActionTitle(): String? = alerts.value?.firstOrNull()?.actionTitle

    /**
     * Null when there is no alert or no action, or when the action does not match
     * Patterns.WEB_URL.
     */
    fun getActionUri(): Uri? =
        alerts.value?.firstOrNull()?.action?.let { if (isUrl(it)) Uri.parse(it) else null }

    fun hasAction() = alerts.value?.firstOrNull()?.action != null

    /**
     * Switches between EXPANDED and COLLAPSED with animation; a hidden alert stays hidden, so a
     * tap cannot reveal an empty alert.
     */
    fun toggleMode() {
        when (_modeState.value!!.first) {
            SpaceAlertMode.EXPANDED ->
                _modeState.value = Pair(SpaceAlertMode.COLLAPSED, true)

            SpaceAlertMode.COLLAPSED ->
                _modeState.value = Pair(SpaceAlertMode.EXPANDED, true)
            SpaceAlertMode.HIDDEN ->
                _modeState.value = Pair(SpaceAlertMode.HIDDEN, false)
        }
    }

    /**
     * The alert is cleared and hidden before any fetch, so the previous space's alert never shows
     * during loading. An id of -1 ends there, without a fetch.
     */
    fun loadAlerts(spaceId: Int) {
        uiScope.launch {
            try {
                alerts.value = emptyList()
                updateMode(SpaceAlertMode.HIDDEN, false)

                if (spaceId == -1) {
                    alerts.value = emptyList()
                    updateMode(SpaceAlertMode.HIDDEN, false)
                    return@launch
                }

                // Any exception from the fetch is caught below, which leaves the alert empty and
                // hidden.
                val alerts = alertRepository.fetchAlerts(spaceId)

                if (alerts.isEmpty()) {
                    updateMode(SpaceAlertMode.HIDDEN, false)
                    return@launch
                }
                // The local alerts shadows the property, so the property needs the qualified name
                // here.
                this@SpaceAlertViewModel.alerts.value = alerts
                updateMode(SpaceAlertMode.EXPANDED, false)
            } catch (e: Exception) {
                alerts.value = emptyList()
                updateMode(SpaceAlertMode.HIDDEN, false)
            }
        }
    }

    enum class SpaceAlertMode {
        HIDDEN,
        EXPANDED,
        COLLAPSED
    }
}
