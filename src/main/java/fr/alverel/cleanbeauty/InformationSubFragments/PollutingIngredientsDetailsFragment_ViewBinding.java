/*
 * Binds PollutingIngredientsDetailsFragment's eleven views and two string arrays from the layout
 * root it is given. Views are required by id and type, so a missing or mistyped view raises an
 * error naming the field. The arrays are read from the resources of the root view's context, so
 * they follow that context's configuration. They are in place before showPage indexes them.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class PollutingIngredientsDetailsFragment_ViewBinding implements Unbinder {
    public PollutingIngredientsDetailsFragment_ViewBinding(PollutingIngredientsDetailsFragment target, View source) {
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tvTitle4'", TextView.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
        target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content_3, "field 'tvContent3'", TextView.class);
        target.tvContent4 = Utils.findRequiredViewAsType(source, R.id.tv_content_4, "field 'tvContent4'", TextView.class);
        // The arrays are fetched on each bind, so a recreated view loads them again.
        Resources res = source.getContext().getResources();
        target.mTitles = res.getStringArray(R.array.polluting_ingredients);
        target.mSituationPointArray = res.getStringArray(R.array.point_on_the_situation);
    }

    @Override
    public void unbind() {
    }
}
