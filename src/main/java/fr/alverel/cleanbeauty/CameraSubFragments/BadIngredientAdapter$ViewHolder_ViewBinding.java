/*
 * Fills the header, text and label fields of a BadIngredientAdapter.ViewHolder from an inflated
 * list row, looking each up by view id. Each lookup requires the view to be present in the row
 * layout.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class BadIngredientAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BadIngredientAdapter$ViewHolder_ViewBinding(BadIngredientAdapter.ViewHolder target,
      View source) {
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvIngredientName = Utils.findRequiredViewAsType(source, R.id.tv_ingredient_name, "field 'tvIngredientName'", TextView.class);
    target.tvIngredientDesc = Utils.findRequiredViewAsType(source, R.id.tv_ingredient_desc, "field 'tvIngredientDesc'", TextView.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
    target.ivLabel1 = Utils.findRequiredViewAsType(source, R.id.iv_label_1, "field 'ivLabel1'", ImageView.class);
    target.ivLabel2 = Utils.findRequiredViewAsType(source, R.id.iv_label_2, "field 'ivLabel2'", ImageView.class);
    target.ivLabel3 = Utils.findRequiredViewAsType(source, R.id.iv_label_3, "field 'ivLabel3'", ImageView.class);
  }

  /**
   * Unbinding does nothing, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
