package fr.alverel.cleanbeauty.HistorySubFragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Declares the history row views; AnalyzeAdapter$ViewHolder_ViewBinding assigns them from their R
 * ids.
 */
class AnalyzeAdapter$ViewHolder {

  @BindView
  TextView tvName;
  @BindView
  TextView tvDate;
  @BindView
  ImageView ivControversial;
  @BindView
  ImageView ivAllergen;
  @BindView
  ImageView ivProhib;
  @BindView
  ImageView ivProhibpart;
  @BindView
  TextView tvControversial;
  @BindView
  TextView tvAllergen;
  @BindView
  TextView tvProhib;
  @BindView
  TextView tvProhibpart;
}
