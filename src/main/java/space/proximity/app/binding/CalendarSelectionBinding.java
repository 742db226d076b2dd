/*
 * Holds typed references to a calendar selection layout: a RecyclerView list and a text view. The
 * generated subclass sets them once in its constructor.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CalendarSelectionBinding extends ViewDataBinding {

    // views
    public final RecyclerView calendarSelectionListView;
    public final TextView displayedDateHoverTextView;

    /**
     * The list comes before the text view here, while their mapped slots run the other way; see
     * the subclass cast.
     */
    protected CalendarSelectionBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView calendarSelectionListView
        , TextView displayedDateHoverTextView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.calendarSelectionListView = calendarSelectionListView;
        this.displayedDateHoverTextView = displayedDateHoverTextView;
    }

}
