/*
 * Binds NoCameraDialogFragment's text view and cancel button from a root view in its constructor,
 * and routes debounced clicks on the cancel button to the fragment's retakePicture handler.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class NoCameraDialogFragment_ViewBinding implements Unbinder {

  public NoCameraDialogFragment_ViewBinding(final NoCameraDialogFragment target, View source) {
    target.tvDialogText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_text, "field 'tvDialogText'", TextView.class);
    View view;
    // The description string appears in the exception raised when the id is not found, so it names
    // both the field and the method that depend on it.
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
