/*
 * Binds a resource category selector layout made of a FrameLayout root and one RecyclerView,
 * passing the RecyclerView to the ListBinding constructor and keeping the root privately. Nothing
 * is bound from data: setVariable and onFieldChange reject every id, and the dirty flags only mark
 * a pending first bind until executeBindings clears them.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import space.proximity.app.R;

public class ResourceCategorySelectorBindingImpl extends ListBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The list view goes to slot 1; slot 0 holds the root, which is why mapBindings is asked
        // for 2 slots.
        viewsWithIds.put(R.id.resource_category_selector_list_view, 1);
    }
    // views
    private final android.widget.FrameLayout rootFrame;

    public ResourceCategorySelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ResourceCategorySelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // ListBinding takes only the RecyclerView, so the FrameLayout root is cast from slot 0 and
        // stored here.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field initializer sets every bit, but invalidateAll in the constructor replaces that
            // with 0x1, the only bit this class uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // dirty flags
        synchronized(this) {
            dirtyFlags = 0;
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
        // Returns false for every id, telling the caller the variable is not part of this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
