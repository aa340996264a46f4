/*
 * Fills the view fields of CosmeticFormulationFragment from its inflated layout when
 * ButterKnife.bind is called with that fragment. Each lookup is by resource id and checked type,
 * and a missing or wrongly typed view makes the constructor throw with the quoted field name in
 * the message.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class CosmeticFormulationFragment_ViewBinding implements Unbinder {
    /**
     * Writes straight into the target's fields, so those fields must stay non-private and the
     * fragment must stay in this package.
     */
    public CosmeticFormulationFragment_ViewBinding(CosmeticFormulationFragment target, View source) {
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
        target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    }

    /**
     * Leaves the bound fields set; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
