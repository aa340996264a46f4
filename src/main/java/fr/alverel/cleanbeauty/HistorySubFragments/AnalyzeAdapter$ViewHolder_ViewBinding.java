/*
 * Looks up the ten views of a history row (name, date and four icon and text pairs) and assigns
 * them to an AnalyzeAdapter.ViewHolder in its constructor. No click listeners are set; the class
 * only fills fields. Each lookup throws if its id is missing or the view has the wrong type, with
 * the quoted field name in the message.
 */
package fr.alverel.cleanbeauty.HistorySubFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class AnalyzeAdapter$ViewHolder_ViewBinding implements Unbinder {

  public AnalyzeAdapter$ViewHolder_ViewBinding(AnalyzeAdapter.ViewHolder target, View source) {
    // source must be the inflated row layout, since ids are resolved within its subtree.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivControversial = Utils.findRequiredViewAsType(source, R.id.iv_controversial, "field 'ivControversial'", ImageView.class);
    target.ivAllergen = Utils.findRequiredViewAsType(source, R.id.iv_allergen, "field 'ivAllergen'", ImageView.class);
    target.ivProhib = Utils.findRequiredViewAsType(source, R.id.iv_prohib, "field 'ivProhib'", ImageView.class);
    target.ivProhibpart = Utils.findRequiredViewAsType(source, R.id.iv_prohibpart, "field 'ivProhibpart'", ImageView.class);
    target.tvControversial = Utils.findRequiredViewAsType(source, R.id.tv_controversial, "field 'tvControversial'", TextView.class);
    target.tvAllergen = Utils.findRequiredViewAsType(source, R.id.tv_allergen, "field 'tvAllergen'", TextView.class);
    target.tvProhib = Utils.findRequiredViewAsType(source, R.id.tv_prohib, "field 'tvProhib'", TextView.class);
    target.tvProhibpart = Utils.findRequiredViewAsType(source, R.id.tv_prohibpart, "field 'tvProhibpart'", TextView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
