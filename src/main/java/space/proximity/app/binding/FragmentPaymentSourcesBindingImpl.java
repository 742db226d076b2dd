/*
 * Binds three LiveData<Integer> values of PaymentSourcesViewModel to view visibility: loadingData
 * drives the loading overlay, listData drives the list, its container and two text views, and
 * emptyData drives the empty-state view. setVm stores the model and marks it dirty.
 * executeBindings snapshots the dirty bits, re-reads only the values whose bits are set, keeps an
 * observer on each LiveData it reads and applies the values with setVisibility. A LiveData change
 * returns through onFieldChange, which sets that value's own bit so the next pass updates only its
 * views.
 */
package space.proximity.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import space.proximity.app.R;
import space.proximity.app.ui.main.payments.PaymentSourcesViewModel;

public class FragmentPaymentSourcesBindingImpl extends FragmentPaymentSourcesBinding {

  // views for binding
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 6 to 9 come from these ids, and slots 0 to 5 hold the layout's other bound views, which
   * is why mapBindings is asked for 10 slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_overlay_view, 6);
    sViewsWithIds.put(R.id.empty_payment_source_view, 7);
    sViewsWithIds.put(R.id.payment_source_list_container, 8);
    sViewsWithIds.put(R.id.add_more_payment_sources_button, 9);
  }
  // views
  private final FrameLayout rootFrame;
  private final LinearLayout rootLayout;

  public FragmentPaymentSourcesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentPaymentSourcesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observed LiveData slots, one for each LIVE_ constant (0, 1 and 2).
    super(bindingComponent, root, 3
      , (android.widget.Button) bindings[9]
      , (android.view.View) bindings[7]
      , (android.widget.FrameLayout) bindings[4]
      , (android.view.View) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    // initialize components
    this.stateContainer.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.paymentSourceList.setTag(null);
    this.cardCountText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // This runs after every field is set, including mDirtyFlags. The 0x10 chosen by invalidateAll
    // still selects every view update.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // The dirty bits are 0x1 loadingData, 0x2 listData, 0x4 emptyData, 0x8 vm and 0x10 full
        // refresh. Every mask in executeBindings includes 0x10, so setting it alone refreshes all views.
        mDirtyFlags = 0x10L;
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

  // LiveData vm.loadingData
  private static final int LIVE_LOADINGDATA = 0;
  // LiveData vm.listData
  private static final int LIVE_LISTDATA = 1;
  // LiveData vm.emptyData
  private static final int LIVE_EMPTYDATA = 2;

  @Override
  public void setVm(PaymentSourcesViewModel vm) {
      this.mVm = vm;
      synchronized(this) {
          // Every mask in executeBindings also includes 0x8, so replacing the vm recomputes all three
          // visibilities.
          mDirtyFlags |= 0x8L;
      }
      // property id of vm
      notifyPropertyChanged(space.proximity.app.BR.vm);
      // This only schedules a pass; the views change later, when executeBindings runs.
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
          // Copying and clearing in one locked step means a change that arrives during this pass
          // sets fresh bits for the next pass instead of being lost.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      PaymentSourcesViewModel vm = mVm;
      int vmLoadingDataVisibility;
      int vmListDataVisibility;
      int vmEmptyDataVisibility;

      // 0x1f covers every bit. When none is set, no value is read, and the zeros from the else
      // branch never reach a view because each setVisibility block below tests a nonzero mask.
      if ((dirtyFlags & 0x1fL) != 0) {
          // 0x19 is full refresh, vm or loadingData. Example: a loadingData change leaves
          // dirtyFlags at 0x1; 0x1 & 0x19 is nonzero, so this value is re-read, while 0x1 & 0x1a
          // and 0x1 & 0x1c are 0, so the list and empty values are neither read nor applied.
          if ((dirtyFlags & 0x19L) != 0) {
              LiveData<Integer> vmLoadingData = vm != null ? vm.getLoadingData() : null;
              // Re-registering on each read points slot 0 at whatever LiveData the current vm
              // returns, so after a vm swap the new one is observed.
              updateLiveDataRegistration(LIVE_LOADINGDATA, vmLoadingData);
              // With a null vm or a LiveData holding no value, safeUnbox yields 0, which is
              // View.VISIBLE.
              vmLoadingDataVisibility = safeUnbox(vmLoadingData != null ? vmLoadingData.getValue() : null);
          } else {
              vmLoadingDataVisibility = 0;
          }
          if ((dirtyFlags & 0x1aL) != 0) {
              LiveData<Integer> vmListData = vm != null ? vm.getListData() : null;
              updateLiveDataRegistration(LIVE_LISTDATA, vmListData);
              vmListDataVisibility = safeUnbox(vmListData != null ? vmListData.getValue() : null);
          } else {
              vmListDataVisibility = 0;
          }
          if ((dirtyFlags & 0x1cL) != 0) {
              LiveData<Integer> vmEmptyData = vm != null ? vm.getEmptyData() : null;
              updateLiveDataRegistration(LIVE_EMPTYDATA, vmEmptyData);
              vmEmptyDataVisibility = safeUnbox(vmEmptyData != null ? vmEmptyData.getValue() : null);
          } else {
              vmEmptyDataVisibility = 0;
          }
      } else {
          vmLoadingDataVisibility = 0;
          vmListDataVisibility = 0;
          vmEmptyDataVisibility = 0;
      }
      // Each view update is gated by the same mask as the read that produced its value.
      if ((dirtyFlags & 0x1cL) != 0) {
          this.emptyPaymentSourceView.setVisibility(vmEmptyDataVisibility);
      }
      if ((dirtyFlags & 0x1aL) != 0) {
          this.stateContainer.setVisibility(vmListDataVisibility);
          this.paymentSourceList.setVisibility(vmListDataVisibility);
          this.cardCountText.setVisibility(vmListDataVisibility);
          this.titleText.setVisibility(vmListDataVisibility);
      }
      if ((dirtyFlags & 0x19L) != 0) {
          this.loadingOverlayView.setVisibility(vmLoadingDataVisibility);
      }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false to signal that the variable is unknown here. A value that is not
    // a PaymentSourcesViewModel makes the cast throw ClassCastException.
    if (space.proximity.app.BR.vm == variableId) {
      setVm((space.proximity.app.ui.main.payments.PaymentSourcesViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot given to updateLiveDataRegistration, so each case must use the
      // same constant as executeBindings.
      switch (localFieldId) {
        case LIVE_LOADINGDATA :
            return onChangeLoadingData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        case LIVE_LISTDATA :
            return onChangeListData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        case LIVE_EMPTYDATA :
            return onChangeEmptyData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /**
   * Only a whole-value change (BR._all) marks loadingData dirty, through bit 0x1. Returning true
   * tells the base class a rebind is needed, and returning false for any other fieldId ignores the
   * notification.
   */
  private boolean onChangeLoadingData(androidx.lifecycle.LiveData<java.lang.Integer> vmLoadingData, int fieldId) {
    if (fieldId == space.proximity.app.BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
    }
    return false;
  }
  /**
   * Sets the listData bit, 0x2, which executeBindings tests through mask 0x1a.
   */
  private boolean onChangeListData(androidx.lifecycle.LiveData<java.lang.Integer> vmListData, int fieldId) {
    if (fieldId == space.proximity.app.BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
    }
    return false;
  }
  /**
   * Sets the emptyData bit, 0x4, which executeBindings tests through mask 0x1c.
   */
  private boolean onChangeEmptyData(androidx.lifecycle.LiveData<java.lang.Integer> vmEmptyData, int fieldId) {
    if (fieldId == space.proximity.app.BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
    }
    return false;
  }
}
