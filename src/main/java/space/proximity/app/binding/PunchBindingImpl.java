/*
 * Binds a single floating action button to a PunchPassViewModel. The button is shown while the
 * model's canPunch LiveData holds true and hidden otherwise, and a tap calls the model's
 * onPunchClicked. Taps go through an ItemClickListener whose handler is this binding, so
 * handleItemClick reads whichever model is current at tap time. Visibility follows dirty bits that
 * setViewModel, onFieldChange and invalidateAll set and executeBindings consumes.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import space.proximity.app.click.ItemClickListener;
import space.proximity.app.ui.main.space.punch.PunchPassViewModel;

/**
 * A {@link ViewDataBinding} for the punch pass fab button view
 */
public class PunchBindingImpl extends PunchBinding implements ItemClickListener.ItemClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view ids are used. Both slots, the root FrameLayout and the button, are found through
        // their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    public PunchBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PunchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, 0, which holds the canPunch LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fabButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bits: 0x1 means the canPunch LiveData changed, 0x2 the view model was replaced, and 0x4 a
     * full rebind. The constructor's invalidateAll replaces the all-ones start value.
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
            setViewModel((space.proximity.app.ui.main.space.punch.PunchPassViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled, int fieldId) {
        if (fieldId == space.proximity.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleItemClick(int sourceId, android.view.View view) {
        space.proximity.app.ui.main.space.punch.PunchPassViewModel viewModel = this.viewModel;

        // With no model set, a tap does nothing. Because the field is read at tap time, replacing
        // the model needs no new listener.
        if (viewModel != null) {

            viewModel.onPunchClicked();
        }
    }

    @Override
    public void setViewModel(@Nullable PunchPassViewModel viewModel) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        java.lang.Boolean viewModelEnabledGetValue = null;
        boolean viewModelEnabledGetValueSafeUnbox = false;
        space.proximity.app.ui.main.space.punch.PunchPassViewModel viewModel = this.viewModel;
        int viewModelEnabledViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelEnabled = viewModel.getCanPunch();
                }
                updateLiveDataRegistration(0, viewModelEnabled);

                if (viewModelEnabled != null) {
                    viewModelEnabledGetValue = viewModelEnabled.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // hides the button.
                viewModelEnabledGetValueSafeUnbox = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelEnabledGetValueSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // A value of true gives View.VISIBLE (0) and false gives View.GONE (8), so the hidden
            // button takes no layout space.
            viewModelEnabledViewVISIBLEViewGONE = ((viewModelEnabledGetValueSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listener is attached only on a full rebind, meaning the first pass after
        // construction or after invalidateAll. setViewModel sets only 0x2, so it skips this step.
        if ((dirtyFlags & 0x4L) != 0) {

            this.fabButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.fabButton.setVisibility(viewModelEnabledViewVISIBLEViewGONE);
        }
    }
}
