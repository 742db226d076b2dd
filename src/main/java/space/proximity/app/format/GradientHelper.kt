/*
 * Turns a list of color strings into a GradientDrawable that runs from the top-left to the
 * bottom-right, keeping the colors in list order.
 */
package space.proximity.app.format

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

class GradientHelper {
    companion object {
        fun createGradientDrawable(colors: List<String>): GradientDrawable {
            val colorsList = ArrayList<Int>()
            colors.forEach {
                // Color.parseColor throws on a string it cannot parse, so a single bad entry fails
                // the whole call.
                colorsList.add(Color.parseColor(it))
            }
            return GradientDrawable(GradientDrawable.Orientation.TL_BR, colorsList.toIntArray())
        }
    }
}
