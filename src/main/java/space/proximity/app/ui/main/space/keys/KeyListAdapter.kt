/*
 * Feeds a RecyclerView with one row per door plus up to two trailing action rows, and reports taps
 * on them to a KeyListener. Each of the three setters replaces one piece of state and then redraws
 * the whole list. getItemCount, getItemViewType and onBindViewHolder each work out the row layout
 * again from doors, showMissingKey and showViewOnWeb on every call. onCreateViewHolder inflates a
 * layout for each view type, and onBindViewHolder casts the holder back by position, so both must
 * pick the same type for any position. Door taps go through one shared click listener that reads
 * the door index from the view's tag.
 */
package space.proximity.app.ui.main.space.keys

import android.graphics.drawable.GradientDrawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.PRXDoor
import space.proximity.app.format.GradientPreset

/**
 * Rows are all doors first, then the optional missing-key row (only when there are doors), then the
 * optional view-on-web row.
 * The position checks in getItemViewType and onBindViewHolder must agree with this order.
 */
class KeyListAdapter(private var doors: List<PRXDoor>, private val listener: KeyListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Has effect only while doors is non-empty; with no doors the missing-key row is neither
     * counted nor bound, whatever this flag says.
     */
    private var showMissingKey: Boolean = false

    /**
     * Unlike the missing-key row, this row does not depend on doors, so an empty door list with
     * this flag on still gives a one-row list.
     */
    private var showViewOnWeb: Boolean = false

    /**
     * Holds the views of one door row; touchableArea, not the whole row, is what carries the
     * position tag and the click listener.
     */
    inner class DoorKeyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val backgroundView: View = view.findViewById(ViewIds.view_door_key_background_gradient)
        val touchableArea: View = view.findViewById<FrameLayout>(ViewIds.view_door_key_fl_touchable_area)
        val nameText: TextView = view.findViewById(ViewIds.view_door_key_txt_name)
        val lockImage: ImageView = view.findViewById(ViewIds.view_door_key_img_lock)
        val errorText: TextView = view.findViewById(ViewIds.view_door_key_txt_error)

        override fun toString(): String {
            return super.toString() + " '" + nameText.text + "'"
        }
    }

    inner class MissingKeyViewHolder(missingKeyView: View) : RecyclerView.ViewHolder(missingKeyView) {
        val missingKeyText: TextView = missingKeyView.findViewById(ViewIds.missing_key_text_view)
    }

    inner class ViewOnWebViewHolder(viewOnWebView: View) : RecyclerView.ViewHolder(viewOnWebView) {
        val viewOnWebButton: Button = viewOnWebView.findViewById(ViewIds.view_list_item_door_key_view_on_web_btn)
    }

    companion object {
        /**
         * Door rows use super.getItemViewType, which is 0 in RecyclerView.Adapter, so these values
         * must stay different from 0 and from each other.
         */
        private const val TYPE_MISSING_KEY: Int = 1
        private const val TYPE_VIEW_ON_WEB: Int = 2
    }

    /**
     * Shared by all door rows; the door is found through the Int position stored in the clicked
     * view's tag at bind time. That position is also the door index, because door rows come first.
     */
    private val onClickListener = View.OnClickListener { view ->
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        val position = view.tag as Int
        view.setOnClickListener(null) // Only a single click is handled per bind
        listener.onDoorClick(doors[position])
    }

    /**
     * The shape is set on the drawable that getPresetByName returns, and that same object is
     * handed back with an oval shape.
     */
    private fun createKeyBackground(style: String): GradientDrawable {
        val background = GradientPreset.getPresetByName(style)
        background.shape = GradientDrawable.OVAL
        return background
    }

    /**
     * With 3 doors this is 4 when the missing-key row is shown, and 3 when it is not. With no doors
     * it is 0.
     */
    private fun getViewOnWebPosition(): Int {
        return if (doors.isNotEmpty() && showMissingKey) doors.size + 1 else doors.size
    }

    fun setDoors(doors: List<PRXDoor>) {
        this.doors = doors
        // A full refresh is used because a new list can change both the row count and the
        // positions of the trailing rows.
        notifyDataSetChanged()
    }

    fun setShowMissingKey(show: Boolean) {
        this.showMissingKey = show
        // Toggling this moves the view-on-web row by one position whenever there are doors, so
        // more than one row can change.
        notifyDataSetChanged()
    }

    fun setShowViewOnWeb(show: Boolean) {
        this.showViewOnWeb = show
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        var additionalItems = 0

        // Add missing key if desired
        if (doors.isNotEmpty() && showMissingKey) ++additionalItems

        // Add "view in browser" if desired
        if (showViewOnWeb) ++additionalItems

        // Example: 3 doors with both flags on gives 3 + 2 = 5; no doors with both flags on gives
        // 1, since the missing-key row is dropped.
        return doors.size + additionalItems
    }

    override fun getItemViewType(position: Int): Int {
        // The missing-key check comes first, and both checks repeat the ones in onBindViewHolder.
        // Example: with 3 doors and both flags on, position 3 is the missing-key row and position
        // 4 is the view-on-web row.
        return if (doors.isNotEmpty() && showMissingKey && position == doors.size) TYPE_MISSING_KEY
        else if (showViewOnWeb && position == getViewOnWebPosition()) TYPE_VIEW_ON_WEB
        else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (doors.isNotEmpty() && showMissingKey && position == doors.size) {
            val viewHolder = holder as MissingKeyViewHolder
            // The listener is set again on each bind, replacing any earlier one on a recycled
            // view.
            viewHolder.missingKeyText.setOnClickListener {
                listener.onMissingKeyClick()
            }
        } else if (showViewOnWeb && position == getViewOnWebPosition()) {
            val viewHolder = holder as ViewOnWebViewHolder
            viewHolder.viewOnWebButton.setOnClickListener {
                listener.onViewOnWebClick()
            }
        } else {
            val viewHolder = holder as DoorKeyViewHolder
            // - replace the contents of the view with that element
            val door = doors[position]
            viewHolder.nameText.text = door.name
            // A null error shows the lock state and the style gradient. A non-null error swaps in
            // the error background and leaves the lock image alone.
            if (door.error == null) {
                val lockResId =
                    if (door.isUnlocked)
                        R.drawable.icon_unlocked
                    else
                        R.drawable.icon_locked
                viewHolder.lockImage.setImageResource(lockResId)
                // A door without a style falls back to the preset named "default", so
                // createKeyBackground always receives a name.
                viewHolder.backgroundView.background = createKeyBackground(door.style ?: "default")

                viewHolder.errorText.visibility = View.GONE
            } else {
                viewHolder.backgroundView.setBackgroundResource(R.drawable.background_key_gradient_error)
                viewHolder.errorText.visibility = View.VISIBLE
            }

            // Set in both branches; with a null error the text is cleared while the view is
            // hidden.
            viewHolder.errorText.text = door.error
            // The tag and the listener are set again on every bind, which also restores the
            // listener that onClickListener removes after a tap.
            viewHolder.touchableArea.tag = position
            viewHolder.touchableArea.setOnClickListener(onClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type chooses the layout and the holder class. Any other type, including 0 for
        // door rows, gets the door layout.
        when (viewType) {
            TYPE_MISSING_KEY -> {
                val missingKeyView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_list_item_door_key_missing, parent, false)
                return MissingKeyViewHolder(missingKeyView)
            }

            TYPE_VIEW_ON_WEB -> {
                val viewOnWebView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_list_item_door_key_view_on_web, parent, false)
                return ViewOnWebViewHolder(viewOnWebView)
            }

            else -> {
                // create a new view
                val adapterLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_list_item_door_key, parent, false)

                return DoorKeyViewHolder(adapterLayout)
            }
        }
    }

    /**
     * Implemented by the owner to receive taps; onDoorClick is given the PRXDoor at the tapped
     * position.
     */
    interface KeyListener {
        fun onViewOnWebClick()
        fun onDoorClick(door: PRXDoor)
        fun onMissingKeyClick()
    }
}
