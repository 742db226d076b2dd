/*
 * Binds a one-view dynamic text layout. mapBindings returns the root in slot 0 and the text view
 * in slot 1. The constructor casts both, clears the root's tag, and registers the binding on the
 * root. The dirty flag then moves between set by invalidateAll() and cleared by executeBindings(),
 * and no value is ever written to the text view.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import space.proximity.app.R;

public class DynamicTextBindingImpl extends DynamicTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The single mapped id takes slot 1, leaving slot 0 for the root.
        sViewsWithIds.put(R.id.dynamic_text_view, 1);
    }
    // views
    private final FrameLayout rootLayout;
    /**
     * Nonzero means dirty. The initial -1 and the 0x1 written by invalidateAll are treated alike by
     * hasPendingBindings().
     */
    private long mDirtyFlags = -1L;

    public DynamicTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: root plus one text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DynamicTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slot 1 to TextView; a view of another type under that id throws here.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // The root must be a FrameLayout, or this cast fails during construction.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Mark everything dirty so the first pass rebinds
        invalidateAll();
    }

    /**
     * Locks only around the write, then asks for a rebind.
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
