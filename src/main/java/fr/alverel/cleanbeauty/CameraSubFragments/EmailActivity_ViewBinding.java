/*
 * Wires an EmailActivity's views from a source view: the email field is looked up and assigned,
 * and three buttons are looked up, stored in the activity's fields and given click listeners that
 * call the matching activity handler. All the work happens in the constructor, so the activity's
 * fields can only be used after it has run against a view hierarchy that contains every listed id.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class EmailActivity_ViewBinding implements Unbinder {
  public EmailActivity_ViewBinding(final EmailActivity target, View source) {
    // Lookup throws an exception naming the quoted field if the id is absent or the view is not an
    // EditText.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_fb, "field 'btnLoginFB' and method 'onFacebookLoginClick'");
    target.btnLoginFB = Utils.castView(view, R.id.btn_login_fb, "field 'btnLoginFB'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onFacebookLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_google, "field 'btnLoginGoogle' and method 'onGoogleLoginClick'");
    target.btnLoginGoogle = Utils.castView(view, R.id.btn_login_google, "field 'btnLoginGoogle'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onGoogleLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_email, "field 'btnSendEmail' and method 'sendEmailPress'");
    target.btnSendEmail = Utils.castView(view, R.id.btn_send_email, "field 'btnSendEmail'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.sendEmailPress();
      }
    });
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
