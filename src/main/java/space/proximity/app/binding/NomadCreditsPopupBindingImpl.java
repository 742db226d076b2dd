/*
 * Binds the credits popup layout to NomadCreditsPopupBinding. Three ids map to slots 1 to 3, and
 * mapBindings puts the root in slot 0. The root is handed to the base class's public rootLayout
 * instead of a private field. After construction, the dirty flag is set by invalidateAll() and
 * cleared by executeBindings(), and no values are bound.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import space.proximity.app.R;

public class NomadCreditsPopupBindingImpl extends NomadCreditsPopupBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Title in slot 1, close button in slot 2, list container in slot 3.
        sViewsWithIds.put(R.id.popup_title, 1);
        sViewsWithIds.put(R.id.close_btn, 2);
        sViewsWithIds.put(R.id.fragment_nomad_credits_list_container, 3);
    }
    private long mDirtyFlags = -1L;

    public NomadCreditsPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: root plus three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NomadCreditsPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 here is the root LinearLayout, passed up as rootLayout rather than cast into a
        // field of this class.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (LinearLayout) bindings[0]
            , (FragmentContainerView) bindings[3]
            , (TextView) bindings[1]
            );
        // Depends on super having already set rootLayout from slot 0; the field is declared only
        // in the base class.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Mark everything dirty so the first pass rebinds
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the lock, then calls requestRebind() once the lock is released.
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
