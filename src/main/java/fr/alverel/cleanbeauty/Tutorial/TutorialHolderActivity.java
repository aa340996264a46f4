/*
 * Runs the tutorial: a ViewPager of swipeable pages with dot tabs and one skip/start button. The
 * button either opens MainActivity at once, when the "tutorialDone2" preference is set, or shows a
 * non-cancellable progress dialog and starts an IngredientLoadTask with this activity as its
 * listener. onLoaded then closes the dialog, stores the ingredient cache version and the done
 * flag, opens MainActivity and finishes. Views must be bound in onCreate before the adapter,
 * listener and tabs are set up.
 */
package fr.alverel.cleanbeauty.Tutorial;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.BaseActivity;
import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.loader.IngredientLoadTask;
import fr.alverel.cleanbeauty.model.loader.LoadListener;

import java.io.File;

/**
 * Activity that handle tutorial pages.
 */
public class TutorialHolderActivity extends BaseActivity implements LoadListener {

    @BindView(R.id.vp_container)
    ViewPager container;

    @BindView(R.id.btn_skip_tutorial)
    Button btnSkipTutorial;

    @BindView(R.id.tl_tabDots)
    TabLayout tabLayout;

    private ProgressDialog progressDialog;
    private TutorialPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial_holder);

        // Must come before any use of container, btnSkipTutorial or tabLayout, which stay null
        // until bound; binding also routes the skip button's clicks to skipTutorial.
        ButterKnife.bind(this);

        // Prepare pagerAdapter for view pager.
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        container.setAdapter(pagerAdapter);
        container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // If fragment is last, change skip button text, and change it back on the others.
                if(position == pagerAdapter.getCount() - 1) {
                    btnSkipTutorial.setText(R.string.tutorial_start_app);
                } else {
                    btnSkipTutorial.setText(R.string.tutorial_skip);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter so that the tab layout builds one dot per adapter page.
        tabLayout.setupWithViewPager(container);
    }

    /**
     * Dismisses the progress dialog if it is showing.
     */
    private void hideProgressDialog() {
        // progressDialog is only created on the loading path of skipTutorial, so it is null if the
        // user never started a load.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On database init, launch main activity and mark tutorial done.
     */
    @Override
    public void onLoaded() {
        progressDialog.dismiss();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Records the Ingredient.ingredientVersion value (38 here) that the finished load used.
        preferences.edit().putInt("ingredient_version", Ingredient.ingredientVersion).apply();
        // Once this is true, the next skipTutorial call skips loading and goes straight to
        // MainActivity.
        preferences.edit().putBoolean("tutorialDone2", true).apply();
        Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(mainIntent);
        // Removes the tutorial from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-showing dialog from outliving its
        // window.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Log analytics item view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tutorial");
        // Runs on every resume, so returning from the background logs another view.
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * On skipping tutorial, if the database has not been initialised yet, remove any old
     * database and load ingredients. Otherwise, open main activity.
     */
    @OnClick (R.id.btn_skip_tutorial)
    public void skipTutorial() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        if (!preferences.getBoolean("tutorialDone2", false)) {
            // When only the older "tutorialDone" flag is set, default.realm is deleted from the
            // files dir, so the load starts without that database file.
            if (preferences.getBoolean("tutorialDone", false)) {
                File realmFile = new File(getFilesDir(), "default.realm");
                if (realmFile.exists()) {
                    realmFile.delete();
                }
            }
            // Shown before the task starts so the user cannot interact until onLoaded dismisses
            // it.
            showProgressDialog();
            // This activity is passed to the task as its LoadListener, and onLoaded above
            // completes the flow.
            IngredientLoadTask ingredientLoadTask = new IngredientLoadTask(this);
            ingredientLoadTask.execute(getBaseContext());
        } else {
            Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * When skipping tutorial, a progressDialog is shown while init database.
     */
    public void showProgressDialog() {
        // Each call builds a new dialog, and the field keeps only the latest one.
        progressDialog = new ProgressDialog(this);
        // Neither back nor a tap outside dismisses it while the ingredients load.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.init_dialog_title));
        progressDialog.show();
    }
}
