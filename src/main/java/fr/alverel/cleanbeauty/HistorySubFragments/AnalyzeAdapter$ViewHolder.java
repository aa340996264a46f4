package fr.alverel.cleanbeauty.HistorySubFragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import fr.alverel.cleanbeauty.R;

/**
 * Declares the history row views; AnalyzeAdapter$ViewHolder_ViewBinding assigns them from their R
 * ids.
 */
class AnalyzeAdapter$ViewHolder {

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.iv_controversial)
  ImageView ivControversial;
  @BindView(R.id.iv_allergen)
  ImageView ivAllergen;
  @BindView(R.id.iv_prohib)
  ImageView ivProhib;
  @BindView(R.id.iv_prohibpart)
  ImageView ivProhibpart;
  @BindView(R.id.tv_controversial)
  TextView tvControversial;
  @BindView(R.id.tv_allergen)
  TextView tvAllergen;
  @BindView(R.id.tv_prohib)
  TextView tvProhib;
  @BindView(R.id.tv_prohibpart)
  TextView tvProhibpart;
}
