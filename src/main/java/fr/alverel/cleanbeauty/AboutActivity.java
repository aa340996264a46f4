/*
 * Shows an about screen with formatted text, the installed app version and links to license and
 * policy pages. onCreate inflates the layout, binds the views through Butter Knife, builds the
 * styled body text, applies one font from the assets to the labels and reads the version name from
 * the package manager. Each onResume logs a view-item analytics event for this screen. Taps on the
 * license and policy labels open web pages, and the back button finishes the activity.
 */
package fr.alverel.cleanbeauty;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutActivity extends BaseActivity {

	/**
	 * These fields stay null until ButterKnife.bind runs in onCreate, so any code that uses them
	 * must run after binding.
	 */
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_title_1) TextView tvTitle1;
	@BindView(R.id.tv_title_2) TextView tvTitle2;
	@BindView(R.id.tv_content_1) TextView tvContent1;
	@BindView(R.id.tv_content_2) TextView tvContent2;
	@BindView(R.id.tv_app_version) TextView tvAppVersion;

	@BindView(R.id.license_and_policy) TextView license_and_policy;
	@BindView(R.id.license) TextView license;
	@BindView(R.id.policy) TextView policy;

	/**
	 * Builds the body from string resources: the introduction, then five subtitle and content
	 * pairs. It appends them in that order into one SpannableStringBuilder and shows the result in
	 * tvContent1.
	 */
	private void setupContent()
	{

		SpannableString introduction = new SpannableString(getString(R.string.about_introduction));

		// The trailing space sits inside the styled subtitle, because each pair is appended with
		// no separator between the subtitle and its content.
		SpannableString subtitle1 = new SpannableString(getString(R.string.about_subtitle_1) + " ");
		SpannableString content1 = new SpannableString(getString(R.string.about_content_1));

		SpannableString subtitle2 = new SpannableString(getString(R.string.about_subtitle_2) + " ");
		SpannableString content2 = new SpannableString(getString(R.string.about_content_2));

		SpannableString subtitle3 = new SpannableString(getString(R.string.about_subtitle_3) + " ");
		SpannableString content3 = new SpannableString(getString(R.string.about_content_3));

		SpannableString subtitle4 = new SpannableString(getString(R.string.about_subtitle_4) + " ");
		SpannableString content4 = new SpannableString(getString(R.string.about_content_4));

		SpannableString subtitle5 = new SpannableString(getString(R.string.about_subtitle_5) + " ");
		SpannableString content5 = new SpannableString(getString(R.string.about_content_5));

		// The span covers the whole subtitle, including the trailing space.
		// SpannableStringBuilder.append keeps spans from Spanned input, so the mediumTitle style
		// carries into the combined text.
		subtitle1.setSpan(new TextAppearanceSpan(getBaseContext(),
				R.style.mediumTitle), 0, subtitle1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		subtitle2.setSpan(new TextAppearanceSpan(getBaseContext(),
				R.style.mediumTitle), 0, subtitle2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		subtitle3.setSpan(new TextAppearanceSpan(getBaseContext(),
				R.style.mediumTitle), 0, subtitle3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		subtitle4.setSpan(new TextAppearanceSpan(getBaseContext(),
				R.style.mediumTitle), 0, subtitle4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		subtitle5.setSpan(new TextAppearanceSpan(getBaseContext(),
				R.style.mediumTitle), 0, subtitle5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder content = new SpannableStringBuilder();
		content.append(introduction);

		content.append(subtitle1);
		content.append(content1);

		content.append(subtitle2);
		content.append(content2);

		content.append(subtitle3);
		content.append(content3);

		content.append(subtitle4);
		content.append(content4);

		content.append(subtitle5);
		content.append(content5);

		tvContent1.setText(content);
	}

	@OnClick(R.id.btn_back)
	public void dismissActivity() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Binding must happen before setupContent and the typeface calls, because both read the
		// bound view fields.
		ButterKnife.bind(this);

		setupContent();

		//set font
		Typeface type = Typeface.createFromAsset(this.getAssets(), "HelveticaNeue.otf");
		tvTitle.setTypeface(type, Typeface.BOLD);
		tvTitle1.setTypeface(type, Typeface.BOLD);
		tvTitle2.setTypeface(type, Typeface.BOLD);
		tvContent1.setTypeface(type, Typeface.NORMAL);
		tvContent2.setTypeface(type, Typeface.NORMAL);
		license_and_policy.setTypeface(type, Typeface.NORMAL);
		license.setTypeface(type, Typeface.NORMAL);

		policy.setTypeface(type, Typeface.NORMAL);

		// App Version
		String version = "";
		try {
			// Flags 0 ask for no extra package data, since only versionName is needed.
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		tvAppVersion.setText("v." + version);

	}

	/**
	 * This runs on every return to the foreground, including coming back from the browser, so one
	 * visit can log several events.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "About");
		FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
	}

	/**
	 * ACTION_VIEW lets the system choose an app for the URL. startActivity throws
	 * ActivityNotFoundException if no app can handle it.
	 */
	@OnClick(R.id.license)
	public void openLicense() {
		Uri uri = Uri.parse("https://www.brand.example/app/mobile/license");
		startActivity(new Intent(Intent.ACTION_VIEW,uri));
	}

	@OnClick(R.id.policy)
	public void openPolicy() {
		Uri uri = Uri.parse("https://www.brand.example/app/mobile/policy");
		startActivity(new Intent(Intent.ACTION_VIEW,uri));
	}


}
