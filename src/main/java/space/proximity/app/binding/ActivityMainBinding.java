/*
 * Holds five views of one layout as public final fields set once through the protected
 * constructor: a bottom navigation bar, a coordinator layout, two fragment containers and a root
 * ConstraintLayout.
 */
package space.proximity.app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNavigation;

  public final CoordinatorLayout fragmentUserSpaceContextCoordinatorLayout;

  public final FragmentContainerView mainFragmentContainer;

  public final FragmentContainerView punchPassContainer;

  public final ConstraintLayout rootLayout;

  /**
   * coordinatorLayout is stored as fragmentUserSpaceContextCoordinatorLayout, and the other
   * parameters keep their names. Both FragmentContainerView parameters share a type, so swapping
   * them would compile but cross the fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView punchPassContainer, ConstraintLayout rootLayout,
      CoordinatorLayout coordinatorLayout, FragmentContainerView mainFragmentContainer,
      BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.fragmentUserSpaceContextCoordinatorLayout = coordinatorLayout;
    this.mainFragmentContainer = mainFragmentContainer;
    this.punchPassContainer = punchPassContainer;
    this.rootLayout = rootLayout;
  }
}
