/*
 * Declares an empty ViewModel that holds no state or behavior.
 */
package space.proximity.app.ui.main.space

import androidx.lifecycle.ViewModel

class SpaceContextViewModel : ViewModel()
