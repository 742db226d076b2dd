package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the three views of the payment source card. This layout declares no data variables.
 */
public abstract class PaymentSourceCardBinding extends ViewDataBinding {
  public final TextView cardExpDate;

  public final TextView cardTypeEndingText;

  public final Button viewAllPaymentSourcesButton;

  protected PaymentSourceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardExpDate, TextView cardTypeEndingText, Button viewAllPaymentSourcesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardExpDate = cardExpDate;
    this.cardTypeEndingText = cardTypeEndingText;
    this.viewAllPaymentSourcesButton = viewAllPaymentSourcesButton;
  }
}
