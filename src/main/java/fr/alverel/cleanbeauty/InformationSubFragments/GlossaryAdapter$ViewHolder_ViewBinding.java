/*
 * Binds the ingredient-name and header TextViews of one glossary row into a
 * GlossaryAdapter.ViewHolder; the class name follows the holder's binary name with $, which is the
 * name ButterKnife.bind looks up for a nested class.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class GlossaryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public GlossaryAdapter$ViewHolder_ViewBinding(GlossaryAdapter.ViewHolder target, View source) {
        target.tvIngredientName = Utils.findRequiredViewAsType(source, R.id.tv_ingredient_name, "field 'tvIngredientName'", TextView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
