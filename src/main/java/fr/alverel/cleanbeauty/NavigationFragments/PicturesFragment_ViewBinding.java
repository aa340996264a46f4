/*
 * Binds the five views of the pictures layout to PicturesFragment's fields. Each lookup throws
 * IllegalStateException with the field name if the id is missing or the view has the wrong type.
 * No click handlers are set here; the fragment wires its menu button itself.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class PicturesFragment_ViewBinding implements Unbinder {
  public PicturesFragment_ViewBinding(PicturesFragment fragment, View view) {
    fragment.btnBack = Utils.findRequiredViewAsType(view, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
    fragment.btnMenu = Utils.findRequiredViewAsType(view, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
    fragment.picture = Utils.findRequiredViewAsType(view, R.id.picture, "field 'picture'", ImageView.class);
    fragment.tvStorageAccessNotAllowed = Utils.findRequiredViewAsType(view, R.id.tv_storage_access_not_allowed, "field 'tvStorageAccessNotAllowed'", TextView.class);
    fragment.btnAppSettings = Utils.findRequiredViewAsType(view, R.id.btn_app_settings, "field 'btnAppSettings'", Button.class);
  }

  /**
   * No listeners were attached, so there is nothing to release.
   */
  @Override
  public void unbind() {
  }
}
