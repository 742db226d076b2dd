/*
 * Shows a progress indicator as a dialog: onCreate applies the AppTheme_ProgressDialog style and
 * onCreateView supplies fragment_dialog_progress as its content. newInstance passes no arguments.
 */
package space.proximity.app.fragments.progressdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import space.proximity.app.R

class ProgressDialogFragment : DialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle has to run here, before the dialog is built, or the theme is not applied.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_ProgressDialog)
}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Inflates the layout
    return inflater.inflate(R.layout.fragment_dialog_progress, container, false)
  }

  companion object {
    fun newInstance(): ProgressDialogFragment {
      return ProgressDialogFragment()
    }
  }
}
