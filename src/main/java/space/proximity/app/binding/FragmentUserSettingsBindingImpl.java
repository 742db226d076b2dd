/*
 * Builds the user settings binding by collecting the inflated views into a nine-slot array and
 * handing each one to the parent constructor with a cast. Nothing is bound to data, so the update
 * cycle only sets, reports and clears one dirty bit and never touches a view.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import space.proximity.app.R;

public class FragmentUserSettingsBindingImpl extends FragmentUserSettingsBinding {

  // views for binding
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 8 come from these ids and slot 0 is the root LinearLayout, giving the 9 slots
   * passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_user_settings_ll_user_info, 1);
    sViewsWithIds.put(R.id.fragment_user_settings_img_user_image, 2);
    sViewsWithIds.put(R.id.fragment_user_settings_tv_user_name, 3);
    sViewsWithIds.put(R.id.fragment_user_settings_tv_user_email, 4);
    sViewsWithIds.put(R.id.fragment_user_settings_switch_select_closest_space_on_launch, 5);
    sViewsWithIds.put(R.id.fragment_user_settings_tv_debug, 6);
    sViewsWithIds.put(R.id.fragment_user_settings_tv_log_out, 7);
    sViewsWithIds.put(R.id.app_version_build_number_textview, 8);
  }
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentUserSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentUserSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's real class; if slot 5 were not an android.widget.Switch,
    // construction would fail with ClassCastException.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[8]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.Switch) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      );
    // initialize components
    this.fragmentUserSettingsLlRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // A single bit suffices because a full pass is the only work that can be pending.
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist for this layout, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
