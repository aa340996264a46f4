/*
 * Connects SocialNetworksFragment's fields and @OnClick methods to its layout. Each button is
 * found by id, cast into its field and given a debouncing listener that calls the matching launch
 * method. The menu button is looked up only for its click handler, which passes the tapped view on
 * to displayMenu. Lookups fail with IllegalStateException naming the field and method if an id is
 * missing or a view has the wrong type.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class SocialNetworksFragment_ViewBinding implements Unbinder {
  /**
   * fragment is final so that the anonymous listeners below can capture it.
   */
  public SocialNetworksFragment_ViewBinding(final SocialNetworksFragment fragment, View view) {
    fragment.btnBack = Utils.findRequiredViewAsType(view, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the listener, which is why the description names both.
    View view2 = Utils.findRequiredView(view, R.id.btn_facebook, "field 'btnFacebook' and method 'launchFacebook'");
    fragment.btnFacebook = Utils.castView(view2, R.id.btn_facebook, "field 'btnFacebook'", Button.class);
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap opens the page only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.launchFacebook();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.btn_twitter, "field 'btnTwitter' and method 'launchTwitter'");
    fragment.btnTwitter = Utils.castView(view3, R.id.btn_twitter, "field 'btnTwitter'", Button.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.launchTwitter();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.btn_instagram, "field 'btnInstagram' and method 'launchInstagram'");
    fragment.btnInstagram = Utils.castView(view4, R.id.btn_instagram, "field 'btnInstagram'", Button.class);
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.launchInstagram();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.btn_google_plus, "field 'btnGooglePlus' and method 'launchGooglePlus'");
    fragment.btnGooglePlus = Utils.castView(view5, R.id.btn_google_plus, "field 'btnGooglePlus'", Button.class);
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.launchGooglePlus();
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.btn_youtube, "field 'btnYoutube' and method 'launchYoutube'");
    fragment.btnYoutube = Utils.castView(view6, R.id.btn_youtube, "field 'btnYoutube'", Button.class);
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.launchYoutube();
      }
    });
    // No field exists for this view, so it is used without a cast.
    View view7 = Utils.findRequiredView(view, R.id.btn_menu, "method 'displayMenu'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Here view is the clicked button, not the layout root passed to the constructor.
        fragment.displayMenu(view);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
