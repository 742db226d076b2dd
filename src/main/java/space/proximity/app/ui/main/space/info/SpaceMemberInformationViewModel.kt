/*
 * An empty ViewModel for the member information fragment; it holds no state.
 */
package space.proximity.app.ui.main.space.info

import androidx.lifecycle.ViewModel

class SpaceMemberInformationViewModel : ViewModel() {

}
