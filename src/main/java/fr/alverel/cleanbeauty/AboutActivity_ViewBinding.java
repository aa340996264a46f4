/*
 * Wires AboutActivity to its layout. The constructor finds each view by id in source, casts it to
 * TextView and stores it in the target's field. Some views also get a click listener that calls a
 * target method. The findRequired and castView helpers throw when a view is missing or has the
 * wrong type, and the quoted description names the field or method in the error message.
 * DebouncingOnClickListener ignores a click that comes right after another, so a quick double tap
 * does not open two pages.
 */
package fr.alverel.cleanbeauty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.license_and_policy = Utils.findRequiredViewAsType(source, R.id.license_and_policy, "field 'license_and_policy'", TextView.class);
    // One local view is reused for each view that needs both a field and a listener, so each view
    // is looked up only once.
    View view;
    view = Utils.findRequiredView(source, R.id.license, "field 'license' and method 'openLicense'");
    target.license = Utils.castView(view, R.id.license, "field 'license'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "field 'policy' and method 'openPolicy'");
    target.policy = Utils.castView(view, R.id.policy, "field 'policy'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPolicy();
      }
    });
    // The back button has no field; it only gets a listener that finishes the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'dismissActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissActivity();
      }
    });
  }

  /**
   * Nothing is released here, so the fields and listeners stay in place.
   */
  @Override
  public void unbind() {
  }
}
