/*
 * Connects an actions sheet layout to ActionsSheetBinding. A static id table tells mapBindings
 * which array slot each view lands in, and the private constructor casts those slots into the base
 * fields. A single dirty flag tracks whether a binding pass is pending. The layout declares no
 * variables or observed fields, so a binding pass only clears that flag.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import space.proximity.app.R;

public class ActionsSheetBindingImpl extends ActionsSheetBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array mapBindings returns; slot 0 is kept
        // for the root view, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actions_sheet_title, 1);
        sViewsWithIds.put(R.id.remove_source_btn, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
    }
    // views
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActionsSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 4 slots: the root in slot 0 plus the three mapped ids in slots 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActionsSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. Slot 3 is the cancel button and slot 2 the
        // remove-source button, so swapping these two casts would swap the buttons without any
        // error.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (Button) bindings[3]
            , (Button) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Mark everything dirty so the first pass rebinds
        invalidateAll();
    }

    /**
     * Sets one flag bit under the lock and calls requestRebind() after releasing it. Any nonzero value reads
     * as dirty.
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

    /**
     * No view takes a bound value, so a pass only clears the flag that invalidateAll() set, which
     * makes hasPendingBindings() false until the next invalidation.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
