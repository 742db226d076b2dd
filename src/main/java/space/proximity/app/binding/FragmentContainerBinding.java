/*
 * Keeps two view references as public final fields, set once by a subclass through the protected
 * constructor.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Holds the toolbar layout and the fragment container view below it.
 */
public abstract class FragmentContainerBinding extends ViewDataBinding {
  public final LinearLayout toolbarLayout;

  public final FragmentContainerView fragmentContainer;

  /**
   * The container is passed before the toolbar, the reverse of the field order, and both are
   * positional.
   */
  protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, LinearLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.fragmentContainer = fragmentContainer;
  }
}
