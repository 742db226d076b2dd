/*
 * Gives typed access to a card layout's expiry text, type-and-ending text and a button, each
 * stored once through the protected constructor.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PaymentSourceCardBinding extends ViewDataBinding {
  public final TextView expDateText;

  public final TextView typeEndingText;

  public final Button viewAllPaymentSourcesButton;

  /**
   * Parameters are positional and both texts are TextViews, so swapping them would compile but
   * cross the fields.
   */
  protected PaymentSourceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardExpDate, TextView cardTypeEndingText, Button viewAllPaymentSourcesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expDateText = cardExpDate;
    this.typeEndingText = cardTypeEndingText;
    this.viewAllPaymentSourcesButton = viewAllPaymentSourcesButton;
  }
}
