/*
 * Binds a calendar selection layout to CalendarSelectionBinding. mapBindings places the root in
 * slot 0 and the two id-mapped views in slots 1 and 2. The constructor casts those slots into the
 * base fields, records the binding on the root, and marks it dirty. No values are bound, so the
 * dirty flag is the only state that changes.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import space.proximity.app.R;

public class CalendarSelectionBindingImpl extends CalendarSelectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The hover text view gets slot 1 and the list gets slot 2, the reverse of the base
        // constructor's parameter order.
        sViewsWithIds.put(R.id.displayed_date_hover_text_view, 1);
        sViewsWithIds.put(R.id.calendar_selection_list_view, 2);
    }
    // views
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public CalendarSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CalendarSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must be a RecyclerView and slot 1 a TextView; a view of another type under either
        // id throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Mark everything dirty so the first pass rebinds
        invalidateAll();
    }

    /**
     * Writes the flag under the lock and requests the rebind after leaving it, so the later
     * executeBindings(), which takes the same lock, is not blocked.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Always false: with a local field count of 0 there are no observed fields to report a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
