/*
 * Binds the account screen layout to a NomadAccountOverviewViewModel, and the only view it drives
 * is the loading overlay. The overlay's visibility follows the model's loading-visibility
 * LiveData. The constructors look up 23 views into slots, pass most of them to the base class,
 * then call invalidateAll so that the first executeBindings is scheduled. setViewModel,
 * onFieldChange and invalidateAll only set bits in mDirtyFlags and request a rebind;
 * executeBindings reads and clears those bits under the object lock and then applies the value.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import space.proximity.app.R;
import space.proximity.app.ui.main.nomad.account.NomadAccountOverviewViewModel;

public class AccountFragmentBindingImpl extends NomadAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two views have no id here: slot 0, the root ConstraintLayout, and slot 1, the body
        // LinearLayout. Both are located through their binding tags, and slots 2 to 22 are located
        // by these view ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_overlay_view, 2);
        sViewsWithIds.put(R.id.nomad_fragment_upcoming_visit_subheader, 3);
        sViewsWithIds.put(R.id.nomad_background_gradient, 4);
        sViewsWithIds.put(R.id.my_account_title_text, 5);
        sViewsWithIds.put(R.id.my_account_account_info_text, 6);
        sViewsWithIds.put(R.id.current_membership_info_fragment, 7);
        sViewsWithIds.put(R.id.cancel_membership_button, 8);
        sViewsWithIds.put(R.id.change_membership_button, 9);
        sViewsWithIds.put(R.id.paymentFragment, 10);
        sViewsWithIds.put(R.id.upcoming_visit_card, 11);
        sViewsWithIds.put(R.id.upcoming_visit_list, 12);
        sViewsWithIds.put(R.id.visit_history_card, 13);
        sViewsWithIds.put(R.id.visit_history_empty_list_container, 14);
        sViewsWithIds.put(R.id.visit_history_container, 15);
        sViewsWithIds.put(R.id.textView4, 16);
        sViewsWithIds.put(R.id.textView3, 17);
        sViewsWithIds.put(R.id.textView5, 18);
        sViewsWithIds.put(R.id.visit_history_list_recycler_view, 19);
        sViewsWithIds.put(R.id.payment_history_card, 20);
        sViewsWithIds.put(R.id.no_invoice_history_helper, 21);
        sViewsWithIds.put(R.id.invoice_list_view, 22);
    }
    // views
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout bodyLayout;

    public AccountFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array has 23 entries, indexes 0 to 22, which matches the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private AccountFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 holds the loading-visibility
        // LiveData. The views are passed by position, so the casts must follow the parameter order
        // of the NomadAccountBinding constructor.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (android.widget.LinearLayout) bindings[1];
        this.bodyLayout.setTag(null);
        setRootTag(root);
        // This marks a full rebind, 0x4, so the first pass runs even if no view model is ever set.
        // In that case the overlay shows, because a missing value unboxes to 0, which is
        // View.VISIBLE.
        invalidateAll();
    }

    /**
     * Overwritten by invalidateAll in the constructor. Bits: 0x1 means the loading LiveData changed,
     * 0x2 means the view model was replaced, 0x4 means a full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        if (space.proximity.app.BR.viewModel == variableId) {
            setViewModel((space.proximity.app.ui.main.nomad.account.NomadAccountOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings.
        // Only slot 0 exists here, so any other id reports no change.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelVisibility((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(LiveData<Integer> viewModelVisibility, int fieldId) {
        // A LiveData update arrives with BR._all. Returning true makes the base class request a
        // rebind, and bit 0x1 tells executeBindings that the value changed.
        if (fieldId == space.proximity.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NomadAccountOverviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(space.proximity.app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared inside the lock. A change that lands while the views
            // are being updated therefore sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelVisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVisibility = null;
        space.proximity.app.ui.main.nomad.account.NomadAccountOverviewViewModel viewModel = this.viewModel;
        int viewModelVisibilityGetValueSafeUnbox = 0;

        // 0x7 covers all three bits, so any kind of change re-reads the LiveData. For example,
        // after setViewModel the flags are 0x2, and 0x2 & 0x7 = 2, so this block runs.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelVisibility = viewModel.getLoadingVisibility();
                }
                updateLiveDataRegistration(0, viewModelVisibility);

                if (viewModelVisibility != null) {
                    viewModelVisibilityGetValue = viewModelVisibility.getValue();
                }

                // safeUnbox turns a null value into 0, so a LiveData that has no value yet gives
                // View.VISIBLE.
                viewModelVisibilityGetValueSafeUnbox = ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The integer goes straight to setVisibility, so the LiveData is expected to carry
            // View.VISIBLE (0), View.INVISIBLE (4) or View.GONE (8).
            this.loadingOverlayView.setVisibility(viewModelVisibilityGetValueSafeUnbox);
        }
    }
}
