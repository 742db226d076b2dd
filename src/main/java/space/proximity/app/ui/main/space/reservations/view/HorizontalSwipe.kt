/*
 * Turns the base listener's left and right swipe hooks into settable callbacks; while a callback
 * is null, that swipe is ignored.
 */
package space.proximity.app.ui.main.space.reservations.view

import android.content.Context
import androidx.annotation.Keep

@Keep
class HorizontalSwipe(override val context: Context) : OnHorizontalSwipeListener(context)
{
  var handleSwipeRight: (() -> Unit)? = null
  var handleSwipeLeft: (() -> Unit)? = null

  override fun onLeftSwipe()
  {
    handleSwipeLeft?.invoke()
  }

  override fun onRightSwipe()
  {
    handleSwipeRight?.invoke()
  }
}
