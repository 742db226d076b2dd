/*
 * Builds an AgreeDocumentsBinding from an inflated root by having ViewDataBinding.mapBindings
 * collect the views into an array, then casting each slot to its field type. The layout has no
 * variables or observed fields, so the dirty flags only record that a first bind is pending, and
 * executeBindings just clears them.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import space.proximity.app.R;

public class AgreeDocumentsBindingImpl extends AgreeDocumentsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, which
        // the constructor casts to ConstraintLayout.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.loading_overlay_view, 1);
        viewsWithIds.put(R.id.document_description_text_view, 2);
        viewsWithIds.put(R.id.document_list_recyclerview, 3);
        viewsWithIds.put(R.id.agree_button, 4);
    }

    public AgreeDocumentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is one slot for the root plus one per id in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private AgreeDocumentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: this binding observes no fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (View) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
