/*
 * Binds a navigation screen whose ConstraintLayout root holds a fragment container and a bottom
 * navigation bar. The public constructor collects the three views by id, and the private one
 * passes the two children to MainNavigationBinding. Because nothing is data-bound, invalidateAll
 * and executeBindings only raise and clear a pending flag.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import space.proximity.app.R;

public class UserNomadBinding extends MainNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Maps each view id to its index in the bindings array.
    static {
        viewsWithIds.put(R.id.user_nomad_context_fragment_container, 1);
        viewsWithIds.put(R.id.user_nomad_navigation_bar, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 is non-zero, so the binding reports pending work from construction until its first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public UserNomadBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 3 is the root plus the two ids above; an id added to the static table needs this count
        // raised too, or its index falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks pending work; 1 is the only value set here.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private UserNomadBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Index 1 is cast to the fragment container and index 2 to the navigation bar, matching
        // the id table; a layout whose views have other types fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[1], (BottomNavigationView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        // Returns false because no observable fields are registered, so no change triggers a
        // rebind.
        return false;
    }

}
