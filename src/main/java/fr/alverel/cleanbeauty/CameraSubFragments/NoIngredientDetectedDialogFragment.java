/*
 * Dialog with a glossary button and a cancel button: the glossary button reports RESULT_OK and
 * cancel reports RESULT_CANCELED to the target fragment under its target request code, then the
 * dialog closes. On creation the layout is bound, a font from the assets is applied to both texts
 * and both buttons, and an extra text and a warning icon are made visible when the arguments carry
 * invalidImage set to true.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.alverel.cleanbeauty.R;

public class NoIngredientDetectedDialogFragment extends AppCompatDialogFragment {

  @BindView(R.id.btn_cancel)
  Button btnCancel;
  @BindView(R.id.btn_go_to_glossary)
  Button btnGoToGlossary;
  @BindView(R.id.tv_dialog_text)
  TextView tvDialogText;
  @BindView(R.id.tv_dialog_text_image)
  TextView tvDialogTextImage;
  @BindView(R.id.iv_warning)
  ImageView ivWarning;

  public static NoIngredientDetectedDialogFragment newInstance() {
    return new NoIngredientDetectedDialogFragment();
  }

  /**
   * The target fragment tells the two buttons apart only by the result code, OK here versus
   * CANCELED in retakePicture.
   */
  @OnClick(R.id.btn_go_to_glossary)
  public void goToGlossary() {
    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
        getActivity().getIntent());
    dismiss();
  }

  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_fragment_no_ingredient_found, container, false);
    ButterKnife.bind(this, rootView);

    //Font
    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue.otf");
    tvDialogText.setTypeface(typeface, Typeface.NORMAL);
    tvDialogTextImage.setTypeface(typeface, Typeface.NORMAL);
    btnGoToGlossary.setTypeface(typeface, Typeface.NORMAL);
    btnCancel.setTypeface(typeface, Typeface.NORMAL);

    // Missing arguments, or a missing or false invalidImage key, leave the extra text and icon at
    // their layout visibility.
    final Bundle args = getArguments();
    if (args != null) {
      if (args.getBoolean("invalidImage", false)) {
        tvDialogTextImage.setVisibility(View.VISIBLE);
        ivWarning.setVisibility(View.VISIBLE);
      }
    }

    return rootView;
  }

  @OnClick(R.id.btn_cancel)
  public void retakePicture() {
    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED,
        getActivity().getIntent());
    dismiss();
  }
}
