/*
 * Connects an AnalyseResultFragment to its inflated layout: it fills the back, menu, list and
 * save-row fields by view id. It also routes clicks on the save and share rows to
 * onSaveLayoutClick and onShareLayoutClick through a debouncing listener. Each lookup requires the
 * view to be present in the layout.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class AnalyseResultFragment_ViewBinding implements Unbinder {
  public AnalyseResultFragment_ViewBinding(final AnalyseResultFragment target, View source) {
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
    target.lvBadIngredients = Utils.findRequiredViewAsType(source, R.id.lv_bad_ingredients, "field 'lvBadIngredients'", ListView.class);
    View view;
    // The save row is used twice, as the rlSave field and as the click target, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.rl_save, "field 'rlSave' and method 'onSaveLayoutClick'");
    target.rlSave = Utils.castView(view, R.id.rl_save, "field 'rlSave'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onShareLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLayoutClick();
      }
    });
  }

  /**
   * Unbinding does nothing, so the fields and listeners stay set after this call.
   */
  @Override
  public void unbind() {
  }
}
