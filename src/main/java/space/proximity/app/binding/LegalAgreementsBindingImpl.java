/*
 * Binds the legal agreements layout to FragmentContainerBinding. The table maps a toolbar and a
 * container to slots 1 and 2, and mapBindings puts the root in slot 0. The constructor casts the
 * container and toolbar into the superclass, then casts and clears the root. After registering on
 * the root it marks the binding dirty, and binding passes only clear that flag.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import space.proximity.app.R;

public class LegalAgreementsBindingImpl extends FragmentContainerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar id takes slot 1 and the container id slot 2.
        sViewsWithIds.put(R.id.legal_agreements_toolbar, 1);
        sViewsWithIds.put(R.id.container, 2);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Any nonzero value means pending work to hasPendingBindings(). executeBindings() is the only place it returns to 0.
     */
    private long mDirtyFlags = -1L;

    public LegalAgreementsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root and the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LegalAgreementsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the FragmentContainerView from slot 2 first and the LinearLayout
        // toolbar from slot 1 second; each view's type must match its cast or construction throws.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        // The root here is a ConstraintLayout and is kept in a private field, separate from the
        // superclass fields.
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
