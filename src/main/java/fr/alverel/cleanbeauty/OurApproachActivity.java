/*
 * Shows a static page of text with a title, eleven content views (tv_content plus tv_content_1 to
 * tv_content_10) and a back button that finishes the activity. onCreate sets the HelveticaNeue.otf
 * asset font in bold on the title and in normal weight on the button and the content views.
 * onResume logs a Firebase VIEW_ITEM event whose item name is "OurApproach".
 */
package fr.alverel.cleanbeauty;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

public class OurApproachActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_content_1)
    TextView tvContent1;
    @BindView(R.id.tv_content_2)
    TextView tvContent2;
    @BindView(R.id.tv_content_3)
    TextView tvContent3;
    @BindView(R.id.tv_content_4)
    TextView tvContent4;
    @BindView(R.id.tv_content_5)
    TextView tvContent5;
    @BindView(R.id.tv_content_6)
    TextView tvContent6;
    @BindView(R.id.tv_content_7)
    TextView tvContent7;
    @BindView(R.id.tv_content_8)
    TextView tvContent8;
    @BindView(R.id.tv_content_9)
    TextView tvContent9;
    @BindView(R.id.tv_content_10)
    TextView tvContent10;

    @BindView(R.id.btn_back)
    Button btnBack;


    /**
     * Bound to btn_back by the generated binding class; finishing returns to whatever activity
     * started this one.
     */
    @OnClick(R.id.btn_back)
    public void dismissActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_approach);

        ButterKnife.bind(this);

        // Typeface.createFromAsset throws if the asset is absent, so every text view here depends
        // on HelveticaNeue.otf being packaged.
        Typeface tf = Typeface.createFromAsset(getAssets(), "HelveticaNeue.otf");
        tvTitle.setTypeface(tf, Typeface.BOLD);
        btnBack.setTypeface(tf, Typeface.NORMAL);

        tvContent.setTypeface(tf, Typeface.NORMAL);
        tvContent1.setTypeface(tf, Typeface.NORMAL);
        tvContent2.setTypeface(tf, Typeface.NORMAL);
        tvContent3.setTypeface(tf, Typeface.NORMAL);
        tvContent4.setTypeface(tf, Typeface.NORMAL);
        tvContent5.setTypeface(tf, Typeface.NORMAL);
        tvContent6.setTypeface(tf, Typeface.NORMAL);
        tvContent7.setTypeface(tf, Typeface.NORMAL);
        tvContent8.setTypeface(tf, Typeface.NORMAL);
        tvContent9.setTypeface(tf, Typeface.NORMAL);
        tvContent10.setTypeface(tf, Typeface.NORMAL);
    }

    /**
     * Logged on every resume, including a return from the background, so one visit can produce
     * several VIEW_ITEM events.
     */
    @Override
    protected void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "OurApproach");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
