/*
 * Shows a static camera tutorial page and finishes when btn_back is clicked. onCreate gives the
 * page title and the three section titles the HelveticaNeue.otf asset font in bold, and the three
 * content texts the same font in normal weight.
 */
package fr.alverel.cleanbeauty;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MenuCameraTutorialActivity extends BaseActivity {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_tutorial_title_1) TextView tvTitle1;
    @BindView(R.id.tv_tutorial_title_2) TextView tvTitle2;
    @BindView(R.id.tv_tutorial_title_3) TextView tvTitle3;
    @BindView(R.id.tv_tutorial_content_1) TextView tvTutorialContent1;
    @BindView(R.id.tv_tutorial_content_2) TextView tvTutorialContent2;
    @BindView(R.id.tv_tutorial_content_3) TextView tvTutorialContent3;

    @OnClick(R.id.btn_back) public void onBackPress() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_tutorial);

        ButterKnife.bind(this);

        // The font is read from assets each time onCreate runs; Typeface.createFromAsset throws if
        // the asset can't be found, which would end onCreate before any text is styled.
        Typeface tf = Typeface.createFromAsset(getAssets(), "HelveticaNeue.otf");
        tvTitle.setTypeface(tf, Typeface.BOLD);
        tvTitle1.setTypeface(tf, Typeface.BOLD);
        tvTitle2.setTypeface(tf, Typeface.BOLD);
        tvTitle3.setTypeface(tf, Typeface.BOLD);
        tvTutorialContent1.setTypeface(tf, Typeface.NORMAL);
        tvTutorialContent2.setTypeface(tf, Typeface.NORMAL);
        tvTutorialContent3.setTypeface(tf, Typeface.NORMAL);

    }
}
