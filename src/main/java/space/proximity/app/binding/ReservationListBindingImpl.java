/*
 * Binds the reservation list layout to ReservationListBinding. mapBindings puts the root in slot 0
 * and the list, empty container, and empty text in slots 1 to 3. The constructor casts them into
 * the base fields in parameter order, clears the root's tag, registers the binding, and marks it
 * dirty. Binding passes only clear the flag, because no values are bound.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import space.proximity.app.R;

public class ReservationListBindingImpl extends ReservationListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView takes slot 1, ahead of the empty-state views in 2 and 3, though it is
        // the last argument to super.
        sViewsWithIds.put(R.id.reservation_list_fragment_recycler_view, 1);
        sViewsWithIds.put(R.id.reservation_list_empty_list_container, 2);
        sViewsWithIds.put(R.id.reservation_list_empty_textview_verbiage, 3);
    }
    // views
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ReservationListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: root plus three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReservationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to FrameLayout, slot 3 to TextView and slot 1 to RecyclerView; a
        // mismatched view type under any of these ids throws here.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[1]
            );
        // The root is also a FrameLayout and stays in this class's private field.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Mark everything dirty so the first pass rebinds
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work from construction until executeBindings() resets the flags to 0.
     */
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
