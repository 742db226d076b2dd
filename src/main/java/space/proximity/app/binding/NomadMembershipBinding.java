/*
 * Binds a membership status layout whose root is a TableLayout. The public constructor collects
 * the root and five id-tagged child views in one pass, and the private constructor hands those
 * children to StatusBinding. No variables or observable fields are bound, so the dirty flag only
 * records whether a rebind is still pending.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import space.proximity.app.R;

public class NomadMembershipBinding extends StatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Maps each view id to its index in the bindings array.
    static {
        viewsWithIds.put(R.id.nomad_membership_label, 1);
        viewsWithIds.put(R.id.nomad_membership_pricing, 2);
        viewsWithIds.put(R.id.nomad_membership_progress_bar, 3);
        viewsWithIds.put(R.id.nomad_current_membership_credits_status, 4);
        viewsWithIds.put(R.id.learn_more, 5);
    }

    @NonNull
    private final TableLayout rootTableLayout;

    /**
     * Starts at -1, which is non-zero, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public NomadMembershipBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 6 covers the root at index 0 plus the five ids mapped above, giving indices 0
        // through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flag is all a rebind does;
            // afterwards hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private NomadMembershipBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The argument order differs from the index order: index 5 (learn_more) goes first and
        // index 1 (the label) third, so a new view must match both the id table and this order.
        // The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (ProgressBar) bindings[3]);
        this.rootTableLayout = (TableLayout) bindings[0];
        // Once the root is mapped its layout tag is cleared, and setRootTag then ties the root
        // view to this binding.
        this.rootTableLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        return false;
    }

}
