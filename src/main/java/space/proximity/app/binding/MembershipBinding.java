/*
 * Exposes the views of a membership summary as final fields set once by the constructor: labels
 * for class and monthly price, a status label and a progress bar. The constructor hands the
 * remaining arguments to ViewDataBinding.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class MembershipBinding extends ViewDataBinding {
  public final TextView membershipClassLabel;
  public final TextView pricePerMonthLabel;
  public final TextView statusTextLabel;
  public final ProgressBar usedProgress;

  protected MembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView membershipClassLabel, TextView pricePerMonthLabel, TextView statusTextLabel,
      ProgressBar usedProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.membershipClassLabel = membershipClassLabel;
    this.pricePerMonthLabel = pricePerMonthLabel;
    this.statusTextLabel = statusTextLabel;
    this.usedProgress = usedProgress;
  }
}
