/*
 * Dialog whose layout is inflated and bound with ButterKnife; its cancel button reports
 * RESULT_CANCELED to the target fragment with the target request code and the host activity's
 * intent, then closes the dialog.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.alverel.cleanbeauty.R;

public class NoCameraDialogFragment extends AppCompatDialogFragment {

  @BindView(R.id.btn_cancel)
  Button btnCancel;
  @BindView(R.id.tv_dialog_text)
  TextView tvDialogText;

  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_fragment_no_camera, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  /**
   * A target fragment must be set before the dialog is shown; the result is delivered before
   * dismiss() removes the dialog.
   */
  @OnClick(R.id.btn_cancel)
  public void retakePicture() {
    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED,
        getActivity().getIntent());
    dismiss();
  }
}
