/*
 * Binds the spaces map layout to a SpacesMapViewModel, showing or hiding the loading overlay from
 * the model's loading-visibility LiveData. Setting the view model or a change in that LiveData
 * sets a dirty bit and asks for a rebind. executeBindings then takes and clears the bits,
 * re-registers the LiveData observer and copies its current value into the overlay's visibility.
 * Bit 0x1 marks a LiveData change, 0x2 a new view model and 0x4 a full invalidation.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import space.proximity.app.R;
import space.proximity.app.ui.main.shared.spaces.map.SpacesMapViewModel;

public class SpacesMapBindingImpl extends SpacesMapBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.loading_overlay_view, 1);
        viewsWithIds.put(R.id.search_field, 2);
        viewsWithIds.put(R.id.fragment_spaces_map_fragment_map, 3);
        viewsWithIds.put(R.id.fragment_spaces_map_cv_space_preview, 4);
        viewsWithIds.put(R.id.fragment_spaces_map_fragment_space_preview, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SpacesMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private SpacesMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observed-field slot, slot 0, used for the
        // loading-visibility LiveData.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (View) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 marks a full invalidation; executeBindings handles it like the other two bits,
            // since its 0x7 mask covers all three.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(SpacesMapViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 marks the view model as replaced; it lies within the 0x7 mask.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(space.proximity.app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // dirty flags
        long dirtyFlagsLocal;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during
            // binding sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // localize variables for thread safety
        SpacesMapViewModel viewModel = this.viewModel;
        int viewModelLoadingVisibilityGetValueInt = 0;

        if ((dirtyFlagsLocal & 0x7L) != 0) {
            // viewModel.getLoadingVisibility(), or null without a view model
            LiveData<Integer> viewModelLoadingVisibility;
            if (viewModel != null) {
                viewModelLoadingVisibility = viewModel.getLoadingVisibility();
            } else {
                viewModelLoadingVisibility = null;
            }
            // Registers this binding on the current LiveData in slot 0, dropping any earlier one;
            // with null the slot is just cleared. LiveData changes are only observed once a
            // lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, viewModelLoadingVisibility);

            // a missing value unboxes to 0
            viewModelLoadingVisibilityGetValueInt = ViewDataBinding.safeUnbox(viewModelLoadingVisibility != null ? viewModelLoadingVisibility.getValue() : null);
        }
        if ((dirtyFlagsLocal & 0x7L) != 0) {
            // Example: a value of 8 (View.GONE) hides the overlay, while no view model or no value
            // gives 0, View.VISIBLE, so the overlay shows.
            this.loadingOverlay.setVisibility(viewModelLoadingVisibilityGetValueInt);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (space.proximity.app.BR.viewModel == variableId) {
            // A variable of another type throws ClassCastException here.
            setViewModel((space.proximity.app.ui.main.shared.spaces.map.SpacesMapViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingVisibility((LiveData<Integer>) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingVisibility(LiveData<Integer> viewModelLoadingVisibility, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks bit 0x1; returning true tells the base class this binding needs a
            // rebind.
            case space.proximity.app.BR._all:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
