/*
 * Fills the dialog's two text views, warning icon and two buttons from a root view in the
 * constructor, and attaches debounced click listeners that call goToGlossary and retakePicture.
 * Every lookup is required, so a layout lacking any listed id makes the constructor throw with a
 * message naming the quoted field.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class NoIngredientDetectedDialogFragment_ViewBinding implements Unbinder {

  public NoIngredientDetectedDialogFragment_ViewBinding(final NoIngredientDetectedDialogFragment target,
      View source) {
    target.tvDialogText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_text, "field 'tvDialogText'", TextView.class);
    target.tvDialogTextImage = Utils.findRequiredViewAsType(source, R.id.tv_dialog_text_image, "field 'tvDialogTextImage'", TextView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_go_to_glossary, "field 'btnGoToGlossary' and method 'goToGlossary'");
    target.btnGoToGlossary = Utils.castView(view, R.id.btn_go_to_glossary, "field 'btnGoToGlossary'", Button.class);
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls goToGlossary only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.goToGlossary();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'retakePicture'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.retakePicture();
      }
    });
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
