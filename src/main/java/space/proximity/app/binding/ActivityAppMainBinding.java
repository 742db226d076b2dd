/*
 * Gives typed access to eight views of one layout, among them an app bar, three fragment
 * containers, a group and a user image frame. Each reference is a public final field stored once
 * by the protected constructor, so a subclass must supply every view when it is built and none can
 * be replaced afterwards.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityAppMainBinding extends ViewDataBinding {
  public final ImageView activityAppMainImgUser;

  public final FrameLayout userFrame;

  public final AppBarLayout appBar;

  public final FragmentContainerView contextFragmentContainer;

  public final View slimGradientView;

  public final FragmentContainerView alertFragmentHolder;

  public final FragmentContainerView spacesMenuSpinnerFragmentContainer;

  public final Group topBarGroup;

  /**
   * Several parameters are stored under shorter field names: activityMainNavFlUser becomes
   * userFrame and userSettingsFragmentTopBarGroup becomes topBarGroup. Arguments are positional,
   * so passing two FragmentContainerViews in the wrong order would compile and silently swap the
   * fields.
   */
  protected ActivityAppMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityAppMainImgUser, FrameLayout activityMainNavFlUser, AppBarLayout appBar,
      FragmentContainerView appMainContextFragmentContainer, View slimGradientView,
      FragmentContainerView spaceAlertFragmentHolder,
      FragmentContainerView spacesMenuSpinnerFragmentContainer,
      Group userSettingsFragmentTopBarGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAppMainImgUser = activityAppMainImgUser;
    this.userFrame = activityMainNavFlUser;
    this.appBar = appBar;
    this.contextFragmentContainer = appMainContextFragmentContainer;
    this.slimGradientView = slimGradientView;
    this.alertFragmentHolder = spaceAlertFragmentHolder;
    this.spacesMenuSpinnerFragmentContainer = spacesMenuSpinnerFragmentContainer;
    this.topBarGroup = userSettingsFragmentTopBarGroup;
  }
}
