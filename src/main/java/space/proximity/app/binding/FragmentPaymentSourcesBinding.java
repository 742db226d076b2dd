/*
 * Declares the views of a payment-sources layout plus a slot for its PaymentSourcesViewModel. A
 * subclass fills the views through the protected constructor and implements setVm to store the
 * model and refresh the views that depend on it.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import space.proximity.app.ui.main.payments.PaymentSourcesViewModel;

public abstract class FragmentPaymentSourcesBinding extends ViewDataBinding {
  public final Button addMorePaymentSourcesButton;

  public final TextView cardCountText;

  public final View emptyPaymentSourceView;

  public final View loadingOverlayView;

  public final RecyclerView paymentSourceList;

  public final ConstraintLayout paymentSourceListContainer;

  public final FrameLayout stateContainer;

  public final TextView titleText;

  /**
   * Read by subclasses while binding, and null until setVm is first called.
   */
  protected PaymentSourcesViewModel mVm;

  /**
   * The empty-state and loading overlay views are typed as plain View, so only general View
   * methods such as setVisibility apply to them.
   */
  protected FragmentPaymentSourcesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addMorePaymentSourcesButton, View emptyPaymentSourceView, FrameLayout stateContainer,
      View loadingOverlayView, ConstraintLayout paymentSourceListContainer,
      RecyclerView paymentSourceList, TextView cardCountText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMorePaymentSourcesButton = addMorePaymentSourcesButton;
    this.cardCountText = cardCountText;
    this.emptyPaymentSourceView = emptyPaymentSourceView;
    this.loadingOverlayView = loadingOverlayView;
    this.paymentSourceList = paymentSourceList;
    this.paymentSourceListContainer = paymentSourceListContainer;
    this.stateContainer = stateContainer;
    this.titleText = titleText;
  }

  public abstract void setVm(PaymentSourcesViewModel vm);
}
