/*
 * Binds the history screen's views to HistoryFragment fields by resource id and sends menu button
 * taps to the fragment's showMenu method. Each lookup throws an IllegalStateException that names
 * the field if the layout lacks that id or the view has another type.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment_ViewBinding(HistoryFragment fragment, View view) {
    fragment.btnBack = Utils.findRequiredViewAsType(view, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
    // The menu view is found once and used for both the field and the click handler, so the error
    // description names both.
    View view2 = Utils.findRequiredView(view, R.id.btn_menu, "field 'btnMenu' and method 'showMenu'");
    fragment.btnMenu = Utils.castView(view2, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.showMenu(view);
      }
    });
    fragment.lvAnalyzes = Utils.findRequiredViewAsType(view, R.id.lv_analyzes, "field 'lvAnalyzes'", RecyclerView.class);
    fragment.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
