/*
 * Sets the tvText field of a PollutingIngredientAdapter.ViewHolder from the row view passed as
 * source. That row needs a TextView with id tv_text, or the lookup fails.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class PollutingIngredientAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PollutingIngredientAdapter$ViewHolder_ViewBinding(PollutingIngredientAdapter.ViewHolder target, View source) {
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
