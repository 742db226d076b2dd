/*
 * Ties the dashboard layout to a NomadDashboardViewModel by observing one LiveData and copying its
 * integer onto the visibility of the loading overlay. The constructor maps 22 slots, passes 21 of
 * them to the base class, keeps the root itself, and calls invalidateAll so that the first
 * executeBindings runs. Later passes come from setViewModel, from LiveData updates routed through
 * onFieldChange, or from invalidateAll. Each of these only sets bits in mDirtyFlags and asks for a
 * rebind, and executeBindings consumes the bits.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import space.proximity.app.R;

/**
 * Only one view depends on the model. loadingOverlayView, which is slot 4 (loading_overlay_view),
 * follows the model's loading visibility.
 */
public class DashboardBindingImpl extends DashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 (the root and scrollContent) are found by their binding tags. Slots 2 to 21
        // come from these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_no_upcoming_visits_cell, 2);
        sViewsWithIds.put(R.id.nomad_fragment_upcoming_visit_subheader, 3);
        sViewsWithIds.put(R.id.loading_overlay_view, 4);
        sViewsWithIds.put(R.id.scrollView2, 5);
        sViewsWithIds.put(R.id.nomad_dashboard_fragment_fl_next_visit, 6);
        sViewsWithIds.put(R.id.next_visit_card, 7);
        sViewsWithIds.put(R.id.next_visit_header, 8);
        sViewsWithIds.put(R.id.next_visit_title, 9);
        sViewsWithIds.put(R.id.next_visit_date, 10);
        sViewsWithIds.put(R.id.next_visit_fragment, 11);
        sViewsWithIds.put(R.id.space_visit_checkin_bar, 12);
        sViewsWithIds.put(R.id.current_membership_card, 13);
        sViewsWithIds.put(R.id.current_membership_header, 14);
        sViewsWithIds.put(R.id.current_membership_title, 15);
        sViewsWithIds.put(R.id.current_membership_fragment, 16);
        sViewsWithIds.put(R.id.upcoming_visit_card, 17);
        sViewsWithIds.put(R.id.upcoming_visits_header, 18);
        sViewsWithIds.put(R.id.upcoming_visits_title, 19);
        sViewsWithIds.put(R.id.upcoming_visit_list, 20);
        sViewsWithIds.put(R.id.nomad_plan_button, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DashboardBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 entries cover slots 0 to 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, holds the loading-visibility LiveData. The argument order must
        // match the base constructor: for example, loadingOverlayView is slot 4 and scrollContent is
        // slot 1.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.fragment.app.FragmentContainerView) bindings[16]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.Button) bindings[21]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root and scrollContent are the two views found by tag, so only their tags are
        // cleared.
        this.scrollContent.setTag(null);
        setRootTag(root);
        // Setting only 0x4 here means the first pass also runs with no model. The overlay is then
        // left visible, because the missing value unboxes to 0.
        invalidateAll();
    }

    /**
     * Bits: 0x1 means the slot 0 LiveData changed, 0x2 means the view model was replaced, 0x4
     * means a full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is a plain assignment: 0x4 alone passes the 0x7 mask, so earlier single bits
            // need not be kept.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // change that has not yet been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than BR.viewModel are refused with false. A viewModel value of another type
        // throws ClassCastException at the cast.
        if (space.proximity.app.BR.viewModel == variableId) {
            setViewModel((space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, which matches the count of 1 given to the base
        // constructor.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelLoadingVisibility((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisibility(LiveData<Integer> viewModelLoadingVisibility, int fieldId) {
        // A LiveData update is reported with BR._all. Returning true makes the base class schedule
        // a rebind.
        if (fieldId == space.proximity.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel viewModel) {
        // Null is accepted. The next pass then unregisters slot 0 and shows the overlay.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(space.proximity.app.BR.viewModel);
        // The rebind is scheduled rather than run here, and the flags accumulate, so several
        // changes made before the pass are applied together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps any bit that a concurrent change sets for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelLoadingVisibilityGetValue = null;
        int viewModelLoadingVisibilityGetValueSafeUnbox = 0;
        space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelLoadingVisibility = null;

        // Any of the three bits causes the LiveData to be re-read. For instance, a value change
        // sets 0x1, and 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                }
                // Re-registering with the current LiveData moves the observer when the model
                // changes. With no model this passes null, and slot 0 stops observing.
                updateLiveDataRegistration(0, viewModelLoadingVisibility);

                if (viewModelLoadingVisibility != null) {
                    viewModelLoadingVisibilityGetValue = viewModelLoadingVisibility.getValue();
                }

                viewModelLoadingVisibilityGetValueSafeUnbox = ViewDataBinding.safeUnbox(viewModelLoadingVisibilityGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setVisibility takes View.VISIBLE (0), View.INVISIBLE (4) or View.GONE (8), so the
            // LiveData should carry one of these values.
            this.loadingOverlayView.setVisibility(viewModelLoadingVisibilityGetValueSafeUnbox);
        }
    }
}
