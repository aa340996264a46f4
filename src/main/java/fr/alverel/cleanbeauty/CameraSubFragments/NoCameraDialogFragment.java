package fr.alverel.cleanbeauty.CameraSubFragments;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Its views and the retakePicture click are wired by NoCameraDialogFragment_ViewBinding.
 */
public class NoCameraDialogFragment extends AppCompatDialogFragment {

  @BindView
  Button btnCancel;
  @BindView
  TextView tvDialogText;

  @OnClick
  public void retakePicture() {
    throw null;
  }
}
