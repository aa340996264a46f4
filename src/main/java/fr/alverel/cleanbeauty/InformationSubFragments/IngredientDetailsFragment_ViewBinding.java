/*
 * Connects IngredientDetailsFragment's @BindView fields to the views of its inflated layout.
 * ButterKnife.bind in the fragment's onCreateView builds it with the fragment and the root view.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class IngredientDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Each field is looked up by its id under source and cast to the field's type. A missing id,
     * or a view of another type, raises an error whose message uses the quoted field description.
     * The layout must therefore hold all thirteen of these ids. The fragment reads these fields
     * only after this constructor has run.
     */
    public IngredientDetailsFragment_ViewBinding(IngredientDetailsFragment target, View source) {
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvIngredientName = Utils.findRequiredViewAsType(source, R.id.tv_ingredient_name, "field 'tvIngredientName'", TextView.class);
        target.tvIngredientDesc = Utils.findRequiredViewAsType(source, R.id.tv_ingredient_desc, "field 'tvIngredientDesc'", TextView.class);
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'tvLabel1'", TextView.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'tvLabel2'", TextView.class);
        target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'tvLabel3'", TextView.class);
        target.tvLabelLayout2 = Utils.findRequiredViewAsType(source, R.id.tv_label_layout_2, "field 'tvLabelLayout2'", LinearLayout.class);
        target.tvLabel4 = Utils.findRequiredViewAsType(source, R.id.tv_label_4, "field 'tvLabel4'", TextView.class);
        target.tvLabel5 = Utils.findRequiredViewAsType(source, R.id.tv_label_5, "field 'tvLabel5'", TextView.class);
        target.tvBiblioTitle = Utils.findRequiredViewAsType(source, R.id.tv_biblio_title, "field 'tvBiblioTitle'", TextView.class);
        target.tvBiblio = Utils.findRequiredViewAsType(source, R.id.tv_biblio, "field 'tvBiblio'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
