/*
 * Binds the credits layout to a NomadCreditsViewModel through two LiveData values. Content
 * visibility drives both the header layout and the divider, and progress visibility drives the
 * loading indicator. Each LiveData has its own observable slot and dirty bit, so executeBindings
 * can refresh one group without touching the other. setViewModel, onFieldChange and invalidateAll
 * set the flags, and executeBindings consumes them under the object lock.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import space.proximity.app.R;
import space.proximity.app.ui.main.nomad.dashboard.credits.NomadCreditsViewModel;

public class CreditsFragmentBindingImpl extends CreditsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView12, 4);
        sViewsWithIds.put(R.id.textView11, 5);
        sViewsWithIds.put(R.id.textView13, 6);
        // Slots 0 to 3 are found through binding tags: the content layout, the loading indicator,
        // the header layout and the divider. Slots 4 to 7 come from these ids.
        sViewsWithIds.put(R.id.line_item_recycler_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.view.View divider;

    public CreditsFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CreditsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observable slots: 0 for content visibility and 1 for progress visibility.
        // The base class takes its views by position, so for example bindings[1], the progress
        // bar, must sit in the loadingIndicator position.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.headerLayout.setTag(null);
        this.loadingIndicator.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits: 0x1 means the content LiveData changed, 0x2 the progress LiveData changed, 0x4 the
     * view model was replaced, and 0x8 a full rebind. invalidateAll in the constructor replaces
     * the all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
            setViewModel((space.proximity.app.ui.main.nomad.dashboard.credits.NomadCreditsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the first argument of updateLiveDataRegistration in
        // executeBindings. Each LiveData change therefore sets only its own bit.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelContentVisibility((LiveData<Integer>) object, fieldId);
        case 1 :
            return onChangeViewModelProgressVisibility((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContentVisibility(LiveData<Integer> viewModelContentVisibility, int fieldId) {
        if (fieldId == space.proximity.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisibility(LiveData<Integer> viewModelProgressVisibility, int fieldId) {
        if (fieldId == space.proximity.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NomadCreditsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(space.proximity.app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so bits set while binding is in
            // progress are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelProgressVisibilityGetValue = null;
        space.proximity.app.ui.main.nomad.dashboard.credits.NomadCreditsViewModel viewModel = this.viewModel;
        int viewModelContentVisibilityGetValueSafeUnbox = 0;
        java.lang.Integer viewModelContentVisibilityGetValue = null;
        int viewModelProgressVisibilityGetValueSafeUnbox = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelContentVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelProgressVisibility = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is 0x1 | 0x4 | 0x8, so content is recomputed on its own change, a new model,
                // or a full rebind. If only progress changed, the flags are 0x2 and 0x2 & 0xd = 0.
                // The header and divider are then left as they are, and slot 0 stays registered.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            viewModelContentVisibility = viewModel.getContentVisibility();
                        }
                        updateLiveDataRegistration(0, viewModelContentVisibility);

                        if (viewModelContentVisibility != null) {
                            viewModelContentVisibilityGetValue = viewModelContentVisibility.getValue();
                        }

                        // A missing model or value unboxes to 0, which is View.VISIBLE. With no
                        // model set, the header, divider and progress bar all show.
                        viewModelContentVisibilityGetValueSafeUnbox = ViewDataBinding.safeUnbox(viewModelContentVisibilityGetValue);
                }
                // 0xe is 0x2 | 0x4 | 0x8, which applies the same rule to progress visibility.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            viewModelProgressVisibility = viewModel.getProgressVisibility();
                        }
                        updateLiveDataRegistration(1, viewModelProgressVisibility);

                        if (viewModelProgressVisibility != null) {
                            viewModelProgressVisibilityGetValue = viewModelProgressVisibility.getValue();
                        }

                        viewModelProgressVisibilityGetValueSafeUnbox = ViewDataBinding.safeUnbox(viewModelProgressVisibilityGetValue);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same integer goes to both views, so the header and divider are always shown or
            // hidden together.
            this.headerLayout.setVisibility(viewModelContentVisibilityGetValueSafeUnbox);
            this.divider.setVisibility(viewModelContentVisibilityGetValueSafeUnbox);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.loadingIndicator.setVisibility(viewModelProgressVisibilityGetValueSafeUnbox);
        }
    }
}
