/*
 * Connects the reservation creation layout to CreateReservationBinding. A static table assigns
 * five view ids to slots 1 to 5, and mapBindings fills those slots plus the root in slot 0. The
 * private constructor casts each slot into the base fields and clears the root's tag. It then
 * registers the binding on the root and marks it dirty. Binding passes only clear the flag,
 * because nothing is bound to the views.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import space.proximity.app.R;

public class CreateReservationBindingImpl extends CreateReservationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this table, not the base field order. For example, the overlay sits
        // in slot 1 but is the last argument passed to super.
        sViewsWithIds.put(R.id.loading_overlay_view, 1);
        sViewsWithIds.put(R.id.create_reservation_appbar, 2);
        sViewsWithIds.put(R.id.create_reservation_dialog_fragment_cancel_button, 3);
        sViewsWithIds.put(R.id.create_reservation_confirm_button, 4);
        sViewsWithIds.put(R.id.create_reservation_fragment_holder, 5);
    }
    // views
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public CreateReservationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: root in 0 and mapped ids 1 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CreateReservationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 goes to confirm and slot 3 to cancel; both are TextView, so an exchanged index
        // would swap the controls without any runtime error.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (FragmentContainerView) bindings[5]
            , (View) bindings[1]
            );
        // The root is a ConstraintLayout here; a layout whose top view has another type would
        // throw ClassCastException on this cast.
        this.rootLayout = (ConstraintLayout) bindings[0];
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

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, since no variables exist.
     */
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
