/*
 * Supplies spinner rows for a list of spaces, picking a layout per entry. Both the closed spinner
 * face and the open drop-down read entries by position from a copy of the list taken at
 * construction. Entries with id -1 get the nomad layouts with no text. All other entries get
 * layouts showing the space name, and the drop-down also shows the distance text. Rows are
 * inflated fresh on every call, so the constructor's resource and any drop-down resource set on
 * the adapter never shape a row.
 */
package space.proximity.app.ui.main.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.PRXSpace

class SpaceSpinnerAdapter(context: Context, resource: Int, objects: List<PRXSpace>) : ArrayAdapter<PRXSpace>(context, resource, objects) {

    /**
     * Positions passed to the view methods index this copy, so they line up with the list the
     * adapter was built from.
     */
    private val spaces: List<PRXSpace> = objects.toList()

    private fun buildDropDownView(position: Int, container: ViewGroup) : View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val row: View

        // An id of -1 marks the "nomad" (no space) entry
        if (spaces[position].id != -1) {
            row = layoutInflater!!.inflate(R.layout.view_list_item_spinner_space_dropdown, container, false)

            val label: TextView = row.findViewById(R.id.spaceNameLabel)
            val blurbLabel: TextView = row.findViewById(R.id.spaceBlurb)
            // Only the first row gets the gradient background. Because publishSpaces puts its
            // placeholder first, position 0 is normally the nomad row in the branch below.
            if (position == 0) {
                val slimGradientView: View = row.findViewById<View>(R.id.slimGradientView)!!
                App.Companion.applyGradientBackground(slimGradientView)
            }
            label.text = spaces[position].name
            blurbLabel.text = spaces[position].distanceText
        } else {
            row = layoutInflater!!.inflate(R.layout.view_list_item_spinner_space_nomad_dropdown, container, false)
            if (position == 0) {
                val gradientView: View = row.findViewById<View>(R.id.spinner_spaces_nomad_dropdown_view_v_gradient)!!
                App.Companion.applyGradientBackground(gradientView)
            }
        }

        return row
    }

    /**
     * The closed spinner face uses a name-only layout for real spaces and an empty nomad layout
     * for id -1.
     */
    private fun buildView(position: Int, container: ViewGroup) : View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val space = spaces[position]
        val row: View

        if (space.id != -1) {
            row = layoutInflater!!.inflate(R.layout.view_list_item_spinner_space_base, container, false)
            val label: TextView = row.findViewById(R.id.spaceNameLabel)
            label.text = space.name
        } else {
            row = layoutInflater!!.inflate(R.layout.view_list_item_spinner_space_nomad_base, container, false)
        }
        return row
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildDropDownView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(position, parent)
    }
}
