/*
 * Maps a card layout into a four-slot view array, with the root LinearLayout in slot 0 and three
 * id-mapped views in slots 1 to 3, and passes them to the parent. With no variables or observed
 * fields, the update cycle only sets and clears one dirty bit.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import space.proximity.app.R;

public class PaymentSourceCardBindingImpl extends PaymentSourceCardBinding {

  // views for binding
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_type_ending_text, 1);
    sViewsWithIds.put(R.id.card_exp_date, 2);
    sViewsWithIds.put(R.id.view_all_payment_sources_button, 3);
  }
  // dirty flag
  private long mDirtyFlags = -1L;
  // views
  private final LinearLayout rootLayout;

  public PaymentSourceCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PaymentSourceCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The indexes cross here: bindings[2] (card_exp_date) feeds expDateText and bindings[1]
    // (card_type_ending_text) feeds typeEndingText, following the parent's parameter order. The 0
    // is the count of observed fields.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      , (android.widget.Button) bindings[3]
      );
    // initialize components
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules one pass, which for this layout only clears the dirty flag.
    invalidateAll();
  }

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
  protected void executeBindings() {
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
