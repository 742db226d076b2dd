/*
 * Builds the main-layout binding by collecting the inflated views into an array and casting each
 * slot to the type the parent constructor expects. The layout has no variables or observed fields,
 * so the update cycle shrinks to a dirty flag: the constructor's invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it without touching any view.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import space.proximity.app.R;

public class ActivityAppMainBindingImpl extends ActivityAppMainBinding {

  // views for binding
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 8 come from these ids and slot 0 holds the root ConstraintLayout, which is why
   * mapBindings is asked for 9 slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_settings_fragment_top_bar_group, 1);
    sViewsWithIds.put(R.id.app_bar, 2);
    sViewsWithIds.put(R.id.activity_main_nav_fl_user, 3);
    sViewsWithIds.put(R.id.activity_app_main_img_user, 4);
    sViewsWithIds.put(R.id.spacesMenuSpinnerFragmentContainer, 5);
    sViewsWithIds.put(R.id.slimGradientView, 6);
    sViewsWithIds.put(R.id.app_main_context_fragment_container, 7);
    sViewsWithIds.put(R.id.space_alert_fragment_holder, 8);
  }
  // dirty flag
  private long mDirtyFlags = -1L;
  // views
  private final ConstraintLayout rootLayout;

  public ActivityAppMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityAppMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed fields. Each cast index must match sViewsWithIds; for example
    // app_bar maps to slot 2, which becomes appBar.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[4]
      , (android.widget.FrameLayout) bindings[3]
      , (com.google.android.material.appbar.AppBarLayout) bindings[2]
      , (androidx.fragment.app.FragmentContainerView) bindings[7]
      , (android.view.View) bindings[6]
      , (androidx.fragment.app.FragmentContainerView) bindings[8]
      , (androidx.fragment.app.FragmentContainerView) bindings[5]
      , (androidx.constraintlayout.widget.Group) bindings[1]
      );
    // initialize components
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so that it can be found again from that view.
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is ever used here, because a full pass is the only work that can be
        // pending.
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
  protected void executeBindings() {
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }

  /**
   * This layout has no variables, so every variable id is rejected.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
