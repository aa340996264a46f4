/*
 * Fills TutorialPageFragment's four view fields from the fragment's inflated root. Each id is
 * found and cast to the field's type, and a missing id or wrong view class throws with the field
 * named in the message.
 */
package fr.alverel.cleanbeauty.Tutorial;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class TutorialPageFragment_ViewBinding implements Unbinder {
  public TutorialPageFragment_ViewBinding(TutorialPageFragment target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
  }
}
