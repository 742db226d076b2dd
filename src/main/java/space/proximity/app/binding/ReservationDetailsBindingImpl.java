/*
 * Binds the reservation details layout to ReservationDetailsBinding. A static table assigns
 * fourteen view ids to slots 1 to 14, and mapBindings adds the root at slot 0. The private
 * constructor casts each slot into the base fields in the base parameter order, which is not slot
 * order. It then clears the root's tag, registers the binding, and marks it dirty. There are no
 * variables or observed fields, so a binding pass only resets the flag.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

import space.proximity.app.R;

public class ReservationDetailsBindingImpl extends ReservationDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout position order: overlay 1, app bar 2, back controls 3 and 4, titles
        // 5 and 6, date 7, recurring pair 8 and 9, booked-by pair 10 and 11, created-at pair 12
        // and 13, cancel button 14.
        sViewsWithIds.put(R.id.loading_overlay_view, 1);
        sViewsWithIds.put(R.id.fragment_reservation_appbar, 2);
        sViewsWithIds.put(R.id.fragment_reservation_dialog_back_button, 3);
        sViewsWithIds.put(R.id.fragment_reservation_dialog_back_button_text, 4);
        sViewsWithIds.put(R.id.fragment_reservation_purpose_title, 5);
        sViewsWithIds.put(R.id.fragment_reservation_resource_name_title, 6);
        sViewsWithIds.put(R.id.fragment_reservation_date_and_time_text_view, 7);
        sViewsWithIds.put(R.id.fragment_reservation_details_recurring_pattern_container, 8);
        sViewsWithIds.put(R.id.fragment_reservation_details_recurring_pattern_label, 9);
        sViewsWithIds.put(R.id.fragment_reservation_bookedby_container, 10);
        sViewsWithIds.put(R.id.fragment_reservation_bookedby_text_view, 11);
        sViewsWithIds.put(R.id.fragment_reservation_createdat_container, 12);
        sViewsWithIds.put(R.id.fragment_reservation_createdat_text_view, 13);
        sViewsWithIds.put(R.id.fragment_reservation_cancel_reservation_button, 14);
    }
    // views
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ReservationDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root at 0 plus ids 1 through 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ReservationDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the base parameter list. For example, the second argument,
        // bookedByContainer, reads slot 10, and the fourth, the cancel button, reads slot 14. Any
        // index change must keep each cast matching the view's real type, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (Button) bindings[14]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (ImageButton) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[1]
            );
        // The root must be a ConstraintLayout; another top view type fails this cast.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Mark everything dirty so the first pass rebinds
        invalidateAll();
    }

    /**
     * Any nonzero value reads as dirty to hasPendingBindings(), and executeBindings() resets it to 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
