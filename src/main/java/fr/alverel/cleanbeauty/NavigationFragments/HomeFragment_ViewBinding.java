/*
 * Binds the home screen's fourteen views to HomeFragment's fields by resource id, checking each
 * for presence and type. It attaches no click handlers; HomeFragment sets its own listeners in
 * onCreateView after binding.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment_ViewBinding(HomeFragment fragment, View view) {
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view is not of the given class. A mismatched layout therefore fails
    // at binding time rather than at first use.
    fragment.btnBack = Utils.findRequiredViewAsType(view, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
    fragment.btnMenu = Utils.findRequiredViewAsType(view, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
    fragment.rlAnalyze = Utils.findRequiredViewAsType(view, R.id.rl_analyze, "field 'rlAnalyze'", RelativeLayout.class);
    fragment.rlGlossary = Utils.findRequiredViewAsType(view, R.id.rl_glossary, "field 'rlGlossary'", RelativeLayout.class);
    fragment.rlCosmeticFormulation = Utils.findRequiredViewAsType(view, R.id.rl_cosmetic_formulation, "field 'rlCosmeticFormulation'", RelativeLayout.class);
    fragment.rlBlackList = Utils.findRequiredViewAsType(view, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
    // Four title and text pairs, one per home section; HomeFragment styles the titles bold and the
    // texts normal after this runs.
    fragment.tvHome1Title = Utils.findRequiredViewAsType(view, R.id.tv_home_1_title, "field 'tvHome1Title'", TextView.class);
    fragment.tvHome2Title = Utils.findRequiredViewAsType(view, R.id.tv_home_2_title, "field 'tvHome2Title'", TextView.class);
    fragment.tvHome3Title = Utils.findRequiredViewAsType(view, R.id.tv_home_3_title, "field 'tvHome3Title'", TextView.class);
    fragment.tvHome4Title = Utils.findRequiredViewAsType(view, R.id.tv_home_4_title, "field 'tvHome4Title'", TextView.class);
    fragment.tvHome1Text = Utils.findRequiredViewAsType(view, R.id.tv_home_1_text, "field 'tvHome1Text'", TextView.class);
    fragment.tvHome2Text = Utils.findRequiredViewAsType(view, R.id.tv_home_2_text, "field 'tvHome2Text'", TextView.class);
    fragment.tvHome3Text = Utils.findRequiredViewAsType(view, R.id.tv_home_3_text, "field 'tvHome3Text'", TextView.class);
    fragment.tvHome4Text = Utils.findRequiredViewAsType(view, R.id.tv_home_4_text, "field 'tvHome4Text'", TextView.class);
  }

  /**
   * Nothing was attached here, so there is nothing to release.
   */
  @Override
  public void unbind() {
  }
}
