/*
 * Fills a MembershipBinding from an inflated root: mapBindings gathers the views into a five-slot
 * array, and the constructor casts them into the superclass fields and keeps the root LinearLayout
 * privately. With no layout variables or observed fields, binding only toggles a single dirty bit,
 * set by invalidateAll and cleared by executeBindings.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import space.proximity.app.R;

public class MembershipBindingImpl extends MembershipBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Slots 1 to 4 hold the labelled views; the constructor's argument order differs from this
        // order, so the status label is slot 4 and the progress bar slot 3.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.membership_class_label, 1);
        viewsWithIds.put(R.id.membership_price_per_month_label, 2);
        viewsWithIds.put(R.id.membership_used_progress_view, 3);
        viewsWithIds.put(R.id.membership_status_text_label, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public MembershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private MembershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            );
        // The root is not a superclass field, so it is held here; its tag is then cleared and
        // setRootTag attaches this binding to the root view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
