package fr.alverel.cleanbeauty;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

public class ContactUsActivity_ViewBinding implements Unbinder {
  public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
    View view;
    // A single lookup of btn_back feeds both the btnBack field and the dismiss listener.
    view = butterknife.b.c_2.c(source, R.id.btn_back, "field 'btnBack' and method 'dismissActivity'");
    target.btnBack = butterknife.b.c_2.b(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View v) {
        target.dismissActivity();
      }
    });
    target.tvTitle = butterknife.b.c_2.d(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = butterknife.b.c_2.d(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvEmailTitle = butterknife.b.c_2.d(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
    view = butterknife.b.c_2.c(source, R.id.tv_email, "field 'tvEmail' and method 'sendEmail'");
    target.tvEmail = butterknife.b.c_2.b(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View v) {
        target.sendEmail();
      }
    });
    // contactUs is resolved once from the source view's context, so it reflects the resources in
    // effect at bind time.
    Context context = source.getContext();
    target.contactUs = context.getResources().getString(R.string.option_menu_contact_us);
  }
}
