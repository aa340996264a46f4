/*
 * Shows an update prompt whose text depends on the status stored in preferences under
 * UpdateStatus. Its buttons either open the app's store listing or dismiss the prompt.
 */
package fr.alverel.cleanbeauty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.alverel.cleanbeauty.crypto.UpdateInfo;

public class UpdateActivity extends BaseActivity {

    @BindView(R.id.tv_update_title) TextView tvUpdateTitle;
    @BindView(R.id.tv_update_sub_title) TextView tvUpdateSubTitle;
    @BindView(R.id.btn_update_now) Button btnUpdateNow;
    @BindView(R.id.btn_update_later) Button btnUpdateLater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // Fills the bound views and mUpdateContent, which the code below reads, so it must run
        // first.
        ButterKnife.bind(this);

        // The same font asset is applied to all four views; only the update-now button is bold.
        Typeface helveticaNeue = Typeface.createFromAsset(getAssets(),"HelveticaNeue.otf");

        btnUpdateNow.setTypeface(helveticaNeue, Typeface.BOLD);
        tvUpdateTitle.setTypeface(helveticaNeue,Typeface.NORMAL);
        tvUpdateSubTitle.setTypeface(helveticaNeue,Typeface.NORMAL);
        btnUpdateLater.setTypeface(helveticaNeue,Typeface.NORMAL);


        Intent intent = getIntent();

        intent.getBooleanExtra("fromTabBar", false);
        SharedPreferences myPreferences
                = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String storedStatus = myPreferences.getString("UpdateStatus", null);

        // The three statuses pick entries 0, 1 and 2 of update_content, so that array needs at
        // least three entries. A forced update also hides the later button. Any other status, or
        // no stored status, closes the screen at once.
        UpdateInfo.UpdateStatus updateStatus = UpdateInfo.UpdateStatus.fromValue(storedStatus);
        if (updateStatus != null) {
            switch (updateStatus) {
                case BETTER_TO_UPDATE:
                    tvUpdateSubTitle.setText(mUpdateContent[0]);
                    break;
                case SHOULD_UPDATE:
                    tvUpdateSubTitle.setText(mUpdateContent[1]);
                    break;
                case FORCE_UPDATE:
                    tvUpdateSubTitle.setText(mUpdateContent[2]);
                    btnUpdateLater.setVisibility(View.INVISIBLE);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_update_later)
    public void onUpdateLaterClick(){
        finish();
    }

    @OnClick(R.id.btn_update_now)
    public void onUpdateNowClick(){
        // Tries the store app's market URI first and, when no activity handles it, opens the same
        // listing by its web address instead.
        String packageName = getPackageName();
        try{
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName)));
        }catch (ActivityNotFoundException anfe){
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Filled by ButterKnife.bind in onCreate from the update_content resource.
     */
    @BindArray(R.array.update_content) String[] mUpdateContent;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

}
