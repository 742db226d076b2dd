/*
 * Subclasses supply the two swipe callbacks and attach an instance with setOnTouchListener. Every
 * touch event is passed to a GestureDetector, whose fling handler compares the start and end
 * points and calls onLeftSwipe or onRightSwipe.
 */
package space.proximity.app.ui.main.space.reservations.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch listener that reports a mostly horizontal fling as a left or right swipe. Touches are
 * never consumed, so the view keeps scrolling and handling its own touches.
 */
abstract class OnHorizontalSwipeListener(open val context: Context) : View.OnTouchListener {

  private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
      // A fling with no recorded down event is ignored.
      val start = e1 ?: return false
      val diffX = e2.x - start.x
      val diffY = e2.y - start.y
      // Only a fling that travels further sideways than up or down, and far enough, counts.
      if (abs(diffX) <= abs(diffY) || abs(diffX) < SWIPE_DISTANCE) {
        // For example, a move of 150 px right and 40 px down counts as a right swipe; a move of 80
        // px right and 10 px down is too short.
        return false
      }
      // A finger moving right to left is a left swipe.
      if (diffX < 0) {
        onLeftSwipe()
      } else {
        onRightSwipe()
      }
      return true
    }
  })

  abstract fun onLeftSwipe()

  abstract fun onRightSwipe()

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    gestureDetector.onTouchEvent(event)
    return false
  }

  private companion object {
    /**
     * In raw pixels, not scaled by density, so the required move is physically shorter on denser
     * screens.
     */
    const val SWIPE_DISTANCE = 100
  }
}
