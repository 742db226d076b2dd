/*
 * Activity-scoped state that tells the tab screen the alert's current mode and whether the alert
 * should show for the selected tab. SpaceAlertFragment feeds setMode on each mode change. setTabId
 * stores the selected tab id, and alertVisible is derived from it.
 */
package space.proximity.app.ui.main.space.alert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import space.proximity.app.R

class TabAlertViewModel : ViewModel() {

    private val _modeState = MutableLiveData(SpaceAlertViewModel.SpaceAlertMode.HIDDEN)

    val modeState: LiveData<SpaceAlertViewModel.SpaceAlertMode>
        get() = _modeState

    private val tabId = MutableLiveData<Int?>(null)

    // The alert is hidden only while the map tab is shown
    val alertVisible: LiveData<Boolean> = Transformations.map(tabId) { computeAlertVisible(it) }

    /**
     * A null id, before any tab is set, counts as visible, the same as every id other than the map
     * tab.
     */
    private fun computeAlertVisible(tabId: Int?): Boolean =
        when (tabId) {
            null -> true
            R.id.navigation_map -> false
            else -> true
        }

    fun setTabId(tabId: Int?) {
        this.tabId.value = tabId
    }

    fun setMode(mode: SpaceAlertViewModel.SpaceAlertMode) {
        this._modeState.value = mode
    }

}
