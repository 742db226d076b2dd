/*
 * Binds the user context layout to ActivityMainBinding. mapBindings places the root
 * ConstraintLayout in slot 0 and four id-mapped views in slots 1 to 4. The constructor passes all
 * five to the superclass in its parameter order, then clears the tag on the inherited rootLayout.
 * After registering the binding on the root, it marks it dirty. Binding passes only reset that
 * flag.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import space.proximity.app.R;

public class UserContextBindingImpl extends ActivityMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Coordinator layout 1, main fragment container 2, secondary container 3, navigation bar
        // 4.
        sViewsWithIds.put(R.id.fragment_user_space_context_coordinator_layout, 1);
        sViewsWithIds.put(R.id.user_context_fragment_container, 2);
        sViewsWithIds.put(R.id.fragment_use_punch_pass_container, 3);
        sViewsWithIds.put(R.id.user_context_navigation_bar, 4);
    }
    /**
     * No root layout field is declared here; the root view goes to the superclass with the other
     * views.
     */
    private long mDirtyFlags = -1L;

    public UserContextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root at 0 plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserContextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 3 and the second is the root from slot 0. Two arguments are
        // FragmentContainerView (slots 3 and 2), so exchanging them would compile but swap the
        // containers.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (CoordinatorLayout) bindings[1]
            , (FragmentContainerView) bindings[2]
            , (BottomNavigationView) bindings[4]
            );
        // rootLayout is inherited, so the superclass constructor must have set it by this point; a
        // null there would throw NullPointerException.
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

    /**
     * True from construction until executeBindings() clears the flags.
     */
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
