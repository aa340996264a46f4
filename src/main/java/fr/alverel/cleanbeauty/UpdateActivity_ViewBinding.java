/*
 * Binds UpdateActivity's views, click handlers and string array from a view tree. The constructor
 * looks up each view by id, failing with the given field description when one is absent, and casts
 * it to its field type. It attaches debouncing click listeners that call onUpdateNowClick and
 * onUpdateLaterClick, then loads update_content from the resources.
 */
package fr.alverel.cleanbeauty;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateActivity_ViewBinding implements Unbinder {
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tvUpdateTitle'", TextView.class);
    target.tvUpdateSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_sub_title, "field 'tvUpdateSubTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_update_now, "field 'btnUpdateNow' and method 'onUpdateNowClick'");
    target.btnUpdateNow = Utils.castView(view, R.id.btn_update_now, "field 'btnUpdateNow'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_later, "field 'btnUpdateLater' and method 'onUpdateLaterClick'");
    target.btnUpdateLater = Utils.castView(view, R.id.btn_update_later, "field 'btnUpdateLater'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateLaterClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mUpdateContent = res.getStringArray(R.array.update_content);
  }

  @Override
  public void unbind() {
  }
}
