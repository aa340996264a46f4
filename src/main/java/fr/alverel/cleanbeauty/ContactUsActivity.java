/*
 * Shows a contact screen. After binding the views and a string resource, onCreate applies one font
 * from the assets and shows a fixed email address. onResume logs a view-item analytics event.
 * Tapping the address opens a chooser of mail apps with a subject already filled in, and the back
 * button finishes the activity.
 */
package fr.alverel.cleanbeauty;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.btn_back) Button btnBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_email_title) TextView tvEmailTitle;
    @BindView(R.id.tv_email) TextView tvEmail;

    /**
     * Butter Knife fills this from resources during bind. It is used as the chooser title.
     */
    @BindString(R.string.option_menu_contact_us)
    String contactUs;

    @OnClick(R.id.btn_back)
    public void dismissActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Binding must come before the typeface calls, which use the bound fields.
        ButterKnife.bind(this);

        //set font
        Typeface type = Typeface.createFromAsset(this.getAssets(), "HelveticaNeue.otf");
        tvTitle.setTypeface(type, Typeface.BOLD);
        tvEmailTitle.setTypeface(type, Typeface.BOLD);
        tvContent.setTypeface(type, Typeface.NORMAL);
        tvEmail.setTypeface(type, Typeface.NORMAL);
        btnBack.setTypeface(type, Typeface.NORMAL);

        // The same address is hard-coded in sendEmail, so both must be changed together.
        tvEmail.setText("contact@brand.example");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        // The item name tells this screen's events apart from the "About" events.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ContactUs");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @OnClick(R.id.tv_email)
    public void sendEmail() {

        // ACTION_SENDTO with a mailto URI offers only apps that handle mailto. createChooser shows
        // the picker every time, titled with contactUs.
        Intent emailIntent =
                new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + "contact@brand.example"));

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Brand App");
        startActivity(Intent.createChooser(emailIntent, contactUs));

    }

}
