package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import space.proximity.app.R;

public class ReservationsBindingImpl extends ReservationsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is not mapped here. It is read as the inline content layout, alongside the root
        // in slot 0.
        sViewsWithIds.put(R.id.loading_overlay_view, 2);
        sViewsWithIds.put(R.id.resource_category_selector_fragment, 3);
        sViewsWithIds.put(R.id.calendar_selector_fragment, 4);
        sViewsWithIds.put(R.id.reservation_fragment_divider, 5);
        sViewsWithIds.put(R.id.reservations_fragment_reservation_list_fragment, 6);
        sViewsWithIds.put(R.id.reservations_fragment_create_reservation_button, 7);
        sViewsWithIds.put(R.id.webview, 8);
    }
    // views
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ReservationsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 covers slots 0 through 8: the root, the unmapped inline view in slot 1, and ids 2 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ReservationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // loading_overlay_view is slot 2 here but slot 1 in CreateReservationBindingImpl, because
        // indices are local to each class's table.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (View) bindings[2]
            , (View) bindings[5]
            , (Button) bindings[7]
            , (FragmentContainerView) bindings[6]
            , (FragmentContainerView) bindings[3]
            , (WebView) bindings[8]
            );
        // The inline view and the root are the only views whose tags are cleared. The id-mapped views
        // keep theirs.
        this.inlineView.setTag(null);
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
     * True until executeBindings() clears the flags.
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
