/*
 * Wires ContactUsActivity to its layout. It finds each view by id in source and stores it in the
 * target's field. The back button and the email label each also get a debounced click listener
 * that calls dismissActivity or sendEmail. Missing or wrongly typed views make the helpers throw,
 * naming the field or method.
 */
package fr.alverel.cleanbeauty;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactUsActivity_ViewBinding implements Unbinder {
  public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
    // The same local is reused for views that need both a field cast and a listener, so each is
    // looked up only once.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'dismissActivity'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissActivity();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'sendEmail'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendEmail();
      }
    });
    // The string is resolved once, at bind time, through the resources of the source view's
    // context. This fills the field that the BindString annotation marks.
    Context context = source.getContext();
    target.contactUs = context.getResources().getString(R.string.option_menu_contact_us);
  }

  @Override
  public void unbind() {
  }
}
