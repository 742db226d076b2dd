/*
 * Exposes the views of a sign-in form: heading, blurb, labels, the email and password inputs,
 * forgot-password and login buttons and a login hint. The constructor forwards the first three
 * arguments to ViewDataBinding and stores each view in a final field that never changes after
 * construction.
 */
package space.proximity.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class SignInBinding extends ViewDataBinding {
  public final TextView emailLabel;
  public final Button forgotPasswordButton;
  public final Button loginButton;
  public final TextView loginHint;
  public final TextView passwordLabel;
  public final TextView signInBlurb;
  public final TextView signInHeading;
  /**
   * EditText rather than TextView, so the typed email can be read and edited through this field.
   */
  public final EditText userEmail;
  public final EditText userPass;

  protected SignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailLabel, Button forgotPasswordButton, Button loginButton, TextView loginHint,
      TextView passwordLabel, TextView signInBlurb, TextView signInHeading, EditText userEmail,
      EditText userPass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailLabel = emailLabel;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.loginHint = loginHint;
    this.passwordLabel = passwordLabel;
    this.signInBlurb = signInBlurb;
    this.signInHeading = signInHeading;
    this.userEmail = userEmail;
    this.userPass = userPass;
  }
}
