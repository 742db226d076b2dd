/*
 * Holds nine view references from a user settings layout as public final fields set once through
 * the protected constructor. They include name, email and image views, a switch, log-out and debug
 * text views and a version text view. No variable setters are declared, so this type offers direct
 * view access only.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentUserSettingsBinding extends ViewDataBinding {
  public final TextView appVersionBuildNumberText;

  public final ImageView fragmentUserSettingsImgUserImage;

  public final LinearLayout fragmentUserSettingsLlRoot;

  public final LinearLayout fragmentUserSettingsLlUserInfo;

  public final Switch selectClosestSpaceSwitch;

  public final TextView fragmentUserSettingsTvDebug;

  public final TextView fragmentUserSettingsTvLogOut;

  public final TextView fragmentUserSettingsTvUserEmail;

  public final TextView fragmentUserSettingsTvUserName;

  /**
   * Two parameters are renamed when stored: appVersionBuildNumberTextview becomes
   * appVersionBuildNumberText and fragmentUserSettingsSwitchSelectClosestSpaceOnLaunch becomes
   * selectClosestSpaceSwitch. The switch must be an android.widget.Switch.
   */
  protected FragmentUserSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersionBuildNumberTextview, ImageView fragmentUserSettingsImgUserImage,
      LinearLayout fragmentUserSettingsLlRoot, LinearLayout fragmentUserSettingsLlUserInfo,
      Switch fragmentUserSettingsSwitchSelectClosestSpaceOnLaunch,
      TextView fragmentUserSettingsTvDebug, TextView fragmentUserSettingsTvLogOut,
      TextView fragmentUserSettingsTvUserEmail, TextView fragmentUserSettingsTvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionBuildNumberText = appVersionBuildNumberTextview;
    this.fragmentUserSettingsImgUserImage = fragmentUserSettingsImgUserImage;
    this.fragmentUserSettingsLlRoot = fragmentUserSettingsLlRoot;
    this.fragmentUserSettingsLlUserInfo = fragmentUserSettingsLlUserInfo;
    this.selectClosestSpaceSwitch = fragmentUserSettingsSwitchSelectClosestSpaceOnLaunch;
    this.fragmentUserSettingsTvDebug = fragmentUserSettingsTvDebug;
    this.fragmentUserSettingsTvLogOut = fragmentUserSettingsTvLogOut;
    this.fragmentUserSettingsTvUserEmail = fragmentUserSettingsTvUserEmail;
    this.fragmentUserSettingsTvUserName = fragmentUserSettingsTvUserName;
  }
}
