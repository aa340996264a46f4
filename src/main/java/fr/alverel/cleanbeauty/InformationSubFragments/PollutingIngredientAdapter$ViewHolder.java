package fr.alverel.cleanbeauty.InformationSubFragments;

import android.widget.TextView;

import butterknife.BindView;

import fr.alverel.cleanbeauty.R;

/**
 * Row holder with one text view. tvText is package-private so the binding class in this package
 * can assign it.
 */
class PollutingIngredientAdapter$ViewHolder {
    @BindView(R.id.tv_text)
    TextView tvText;
}
