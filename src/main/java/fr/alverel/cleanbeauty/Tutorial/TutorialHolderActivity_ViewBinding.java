/*
 * Binds TutorialHolderActivity's views from the inflated layout. Each required view is looked up
 * by id and cast to its field's type, and any missing id throws with the field named. The skip
 * button's clicks are routed to skipTutorial.
 */
package fr.alverel.cleanbeauty.Tutorial;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import fr.alverel.cleanbeauty.R;

public class TutorialHolderActivity_ViewBinding implements Unbinder {
  public TutorialHolderActivity_ViewBinding(final TutorialHolderActivity target, View source) {
    target.container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'container'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_skip_tutorial, "field 'btnSkipTutorial' and method 'skipTutorial'");
    target.btnSkipTutorial = Utils.castView(view, R.id.btn_skip_tutorial, "field 'btnSkipTutorial'", Button.class);
    // Drops taps that come in rapid succession, so a quick double tap does not start two load
    // tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipTutorial();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabDots, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
