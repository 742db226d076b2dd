/*
 * Wraps a layout whose only named view is a Spinner, stored once in a final field; the rest goes
 * to ViewDataBinding.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

abstract public class SpinnerBinding extends ViewDataBinding {
  public final Spinner spinner;

  protected SpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }
}
