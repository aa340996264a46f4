/*
 * Hosts the main screen's three tabs (home, analyze, history) and swaps a fragment into
 * fl_container on each tab selection. It also swaps tab icons so the chosen tab shows its plain
 * drawable and the previous one its _black drawable. The analyze tab is gated by UpdateInfo: under
 * SHOULD_UPDATE or FORCE_UPDATE it opens UpdateActivity and reselects selectedTab instead.
 * onCreate starts an ingredient load when the stored ingredient_version is behind, and onLoaded
 * records the new one. onCreate then either opens an image shared through ACTION_SEND or may open
 * the email collection screen. selectedTab and updateLaunched carry state between these paths.
 */
package fr.alverel.cleanbeauty;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.CameraSubFragments.EmailActivity;
import fr.alverel.cleanbeauty.NavigationFragments.CameraFragment;
import fr.alverel.cleanbeauty.NavigationFragments.CameraTutorialFragment;
import fr.alverel.cleanbeauty.NavigationFragments.HistoryFragment;
import fr.alverel.cleanbeauty.NavigationFragments.HomeFragment;
import fr.alverel.cleanbeauty.Tutorial.TutorialHolderActivity;
import fr.alverel.cleanbeauty.crypto.CleanBeautyClient;
import fr.alverel.cleanbeauty.crypto.EmailType;
import fr.alverel.cleanbeauty.crypto.UpdateInfo;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.loader.IngredientLoadTask;
import fr.alverel.cleanbeauty.model.loader.LoadListener;

/**
 * Receives home fragment callbacks, popup menu clicks and the end of the ingredient load.
 */
public class MainActivity extends BaseActivity implements HomeFragment.OnFragmentInteractionListener, PopupMenu.OnMenuItemClickListener, LoadListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it must not be touched before that call.
     */
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Set true only when the BETTER_TO_UPDATE prompt is launched and reset false in onCreate.
     * While it is true, onHomeResumed skips showUpdateIfNeeded, so that prompt opens at most once
     * per activity instance.
     */
    private boolean updateLaunched;
    /**
     * The tab currently drawn as selected. It is set to tab 0 in onCreate before the listener
     * exists, moved by updateTabContent, and reselected when the analyze tab is refused.
     */
    private TabLayout.Tab selectedTab;

    private void openSharedImage(Intent intent) {
        Bundle extras = intent.getExtras();
        String filePath = null;
        String mimeType = null;
        if(extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
            try {
                Uri contentUri = extras.getParcelable(Intent.EXTRA_STREAM);
                String scheme = contentUri != null ? contentUri.getScheme() : null;

                // If the content which is shared is of type content, resolve
                // using the resolver.
                if (scheme != null && scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                    // The MIME type comes from the intent, not the resolver, and is read only for
                    // the content scheme, so any other scheme fails the check below.
                    mimeType = intent.getType();

                    // try-with-resources closes the cursor; query may still return null, which the
                    // next line checks.
                    try (Cursor cursor = getContentResolver()
                            .query(contentUri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws IllegalArgumentException when the
                            // provider has no DATA column; the catch below swallows it with
                            // filePath still null.
                            filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                        }
                    }
                }
            } catch (NullPointerException | IllegalArgumentException ignored) {
                // Content without a file path is not opened.
            }
        }

        // Example: type "image/jpeg" with a resolved path opens the camera fragment; "video/mp4",
        // a null type or an empty path opens nothing.
        if(mimeType != null && mimeType.startsWith("image/") && filePath != null && filePath.length() > 0) {
            Fragment f = new CameraFragment();
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            f.setArguments(bundle);
            // Called from onCreate after the HomeFragment commit, so this later replace is the one
            // left in the container.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, f);
            transaction.commit();
        }


    }

    /**
     * Builds a fresh custom_tab view with the given icon and title and sets it on the tab at
     * tabIndex. An index with no tab gives null, and nothing changes.
     */
    private void setTabIcon(int tabIndex, Drawable icon, String title) {
        LinearLayout tabView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        AppCompatImageView tabIcon = tabView.findViewById(R.id.iv_icon);
        AppCompatTextView tabTitle = tabView.findViewById(R.id.tv_title);
        tabIcon.setImageDrawable(icon);
        tabTitle.setText(title);

        TabLayout.Tab tab = this.tabLayout.getTabAt(tabIndex);
        if (tab != null) {
            tab.setCustomView(null);
            tab.setCustomView(tabView);
        }
    }

    /**
     * Two steps. First the previously selected tab gets its _black icon and selectedTab moves to
     * tab; then tab gets its plain icon. With an update pending and tab at position 1, both the
     * move and the camera icon change are skipped, so the previous tab stays highlighted. Example:
     * selectedTab is home (0) and the user picks history (2). Tab 0 gets clean_beauty_home_black,
     * selectedTab becomes tab 2, and tab 2 gets clean_beauty_clock.
     */
    private void updateTabContent(TabLayout.Tab tab) {
        UpdateInfo.UpdateStatus updateStatus = UpdateInfo.getUpdateStatus(getBaseContext());
        //Updates selectedTab for next click
        boolean moveSelection = true;
        if (updateStatus != null && (updateStatus == UpdateInfo.UpdateStatus.SHOULD_UPDATE || updateStatus == UpdateInfo.UpdateStatus.FORCE_UPDATE)) {
            if (tab.getPosition() == 1) {
                moveSelection = false;
            }
        }
        if (moveSelection) {
            // selectedTab is non-null here because onCreate assigns it before adding the listener
            // that calls this method.
            switch (selectedTab.getPosition()) {
                case 0:
                    setTabIcon(0, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_home_black), "HOME");
                    break;
                case 1:
                    setTabIcon(1, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_camera_black), getString(R.string.analyze));
                    break;
                case 2:
                    setTabIcon(2, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_clock_black), getString(R.string.history));
                    break;
                default:
                    break;
            }
            selectedTab = tab;
        }
        //Updates tabs
        switch (tab.getPosition()) {
            case 0:
                setTabIcon(0, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_home), "HOME");
                break;
            case 1:
                // No stored status (null) is handled like "no update pending", and the camera icon
                // is set.
                if (updateStatus == null) {
                    setTabIcon(1, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_camera), getString(R.string.analyze));
                } else if (updateStatus == UpdateInfo.UpdateStatus.SHOULD_UPDATE || updateStatus == UpdateInfo.UpdateStatus.FORCE_UPDATE) {
                    // The camera tab keeps its current icon while an update is pending
                } else {
                    setTabIcon(1, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_camera), getString(R.string.analyze));
                }
                break;
            case 2:
                setTabIcon(2, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_clock), getString(R.string.history));
                break;
            default:
                break;
        }
    }

    private void selectTabIfChanged(TabLayout.Tab tab) {
        if (tab != selectedTab) {
            tab.getPosition();
        }
    }

    /**
     * Submits the stored user_email through CleanBeautyClient. It returns early if collection is
     * disabled, no email is stored, or email_sent is already true. The email_type string must also
     * map to an EmailType, or nothing is submitted.
     */
    private void sendPendingEmail() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean disabled = prefs.getBoolean("disable_email_collect", false);
        boolean sent = prefs.getBoolean("email_sent", false);
        String email = prefs.getString("user_email", null);

        if (disabled || email == null || sent) {
            return;
        }

        // Same key as read above, so it is non-null once the early return is passed.
        String stored_email = prefs.getString("user_email", null);
        String typeString = prefs.getString("email_type", null);

        EmailType type = EmailType.fromValue(typeString);

        if (type != null && stored_email != null) {
            new CleanBeautyClient().submitEmail(getBaseContext(), stored_email, type);
        }
    }

    /**
     * Issues one pop request per back-stack entry counted before the loop; with an empty stack or
     * no manager it does nothing.
     */
    private void popAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            int count = fm.getBackStackEntryCount();
            for (int i = 0; i < count; ++i) {
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Reads the "UpdateStatus" preference directly. FORCE_UPDATE opens UpdateActivity every time
     * this runs. BETTER_TO_UPDATE opens it with fromTabBar and sets updateLaunched, so
     * onHomeResumed won't reopen it. Any other status, or none, does nothing.
     */
    private void showUpdateIfNeeded() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String stored_update_status = prefs.getString("UpdateStatus", null);
        UpdateInfo.UpdateStatus updateStatus = UpdateInfo.UpdateStatus.fromValue(stored_update_status);

        if (updateStatus != null) {
            Intent intent;
            switch (updateStatus) {
                case FORCE_UPDATE:
                    intent = new Intent(getBaseContext(), UpdateActivity.class);
                    startActivity(intent);
                    break;
                case BETTER_TO_UPDATE:
                    updateLaunched = true;
                    intent = new Intent(getBaseContext(), UpdateActivity.class);
                    intent.putExtra("fromTabBar", true);
                    startActivity(intent);
                    break;
                default:
            }
        }
    }

    /**
     * Clears the back stack before building the fragment for the tab index. The analyze tab gets
     * CameraFragment only once should_skip_camera_tutorial is true, and CameraTutorialFragment
     * otherwise. An unknown index falls back to HomeFragment.
     */
    private Fragment createTabFragment(int index) {

        popAllFragments();

        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                boolean skipTutorial = prefs.getBoolean("should_skip_camera_tutorial", false);
                if (skipTutorial) {
                    return new CameraFragment();
                } else {
                    return new CameraTutorialFragment();
                }
            case 2:
                return new HistoryFragment();
            default:
                return new HomeFragment();
        }
    }

    /* * * * * * * * * * * * * * * * * * * *
     *                                     *
     *    Life cycle                       *
     *                                     *
     * * * * * * * * * * * * * * * * * * * */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 101 from any activity started here selects the home tab, which runs
        // onTabSelected, or onTabReselected if home is already selected.
        if (resultCode == 101) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // Tabs are added in a fixed order; every switch in this class relies on positions 0 =
        // home, 1 = analyze and 2 = history.
        tabLayout.addTab(tabLayout.newTab().setText("HOME"));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.analyze)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.history)));

        selectedTab = tabLayout.getTabAt(0);

        // The first added tab is already selected and the listener is attached only later, so no
        // callback fires for it; the home fragment is installed here directly.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, new HomeFragment());
        transaction.commit();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab clears the back stack, returning to whatever that tab's root
                // fragment is.
                popAllFragments();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides the soft keyboard of the focused view before the content changes.
                View view = MainActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                if (tab.getPosition() != 1) {
                    Fragment mFragment = createTabFragment(tab.getPosition());
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_container, mFragment);
                    transaction.commit();
                } else {
                    // The analyze tab checks the update status on every selection, not just once.
                    UpdateInfo.UpdateStatus updateStatus = UpdateInfo.getUpdateStatus(getBaseContext());
                    if (updateStatus != null && (updateStatus == UpdateInfo.UpdateStatus.SHOULD_UPDATE || updateStatus == UpdateInfo.UpdateStatus.FORCE_UPDATE)) {
                        Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                        intent.putExtra("fromTabBar", true);
                        MainActivity.this.startActivity(intent);

                        // Selecting the previous tab again keeps the highlight and content away
                        // from the refused analyze tab.
                        if(selectedTab != null) {
                            selectedTab.select();
                        }
                    } else {
                        Fragment mFragment = createTabFragment(tab.getPosition());
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_container, mFragment);
                        transaction.commit();
                    }
                }

                // Runs on every branch, including a refused analyze tab, where updateTabContent
                // leaves selectedTab unchanged.
                updateTabContent(tab);
                selectTabIfChanged(tab);
            }
        });

        // Initial icons match selectedTab = tab 0: home plain, the other two _black.
        setTabIcon(0, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_home), "HOME");
        setTabIcon(1, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_camera_black), getString(R.string.analyze));
        setTabIcon(2, ContextCompat.getDrawable(getBaseContext(), R.drawable.clean_beauty_clock_black), getString(R.string.history));

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // A missing key reads as 0. Until onLoaded writes the new version, each onCreate with an
        // older stored version starts another load.
        int stored_version = sp.getInt("ingredient_version", 0);
        if (stored_version < Ingredient.ingredientVersion) {
            new IngredientLoadTask(MainActivity.this).execute(getBaseContext());
        }

        Intent intent = this.getIntent();
        // A shared image is opened instead of, never together with, the email prompt.
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            openSharedImage(intent);
        } else {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean shouldDisplayEmailPrompt = !prefs.getBoolean("has_displayed_first_email_collect", false);
            boolean disabled = prefs.getBoolean("disable_email_collect", false);
            String email = prefs.getString("user_email", null);

            // The email screen opens only when collection isn't disabled, no email is stored and
            // the first-prompt flag is unset; nothing in this class sets that flag.
            if (!disabled && email == null && shouldDisplayEmailPrompt) {
                Intent email_intent = new Intent(this, EmailActivity.class);
                this.startActivity(email_intent);
            }
        }

        // Reset so that the next home resume may show the BETTER_TO_UPDATE prompt for this new
        // instance.
        updateLaunched = false;

        // The returned instance is discarded; the call only makes sure analytics is set up for
        // this context.
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /* * * * * * * * * * * * * * * * * * * *
     *                                     *
     *    Menu                             *
     *                                     *
     * * * * * * * * * * * * * * * * * * * */

    public void showPopupMenu(PopupMenu taskBarPopup) {
        // The listener is set before show, so every item click reaches onMenuItemClick.
        taskBarPopup.setOnMenuItemClickListener(this);
        taskBarPopup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each known item starts its activity and returns true. replay_tutorial also finishes this
        // activity. Unknown ids return false, leaving the click unhandled here.
        switch (item.getItemId()) {
            case R.id.how_to_start: {
                Intent intent = new Intent(getBaseContext(), MenuCameraTutorialActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.our_method: {
                Intent intent = new Intent(getBaseContext(), OurApproachActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.replay_tutorial: {
                Intent intent = new Intent(getBaseContext(), TutorialHolderActivity.class);
                startActivity(intent);
                finish();
                return true;
            }
            case R.id.about: {
                Intent intent = new Intent(getBaseContext(), AboutActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.contact_us: {
                Intent intent = new Intent(getBaseContext(), ContactUsActivity.class);
                startActivity(intent);
                return true;
            }
            default:
                return false;
        }
    }

    /* * * * * * * * * * * * * * * * * * * *
     *                                     *
     *    Callbacks                        *
     *                                     *
     * * * * * * * * * * * * * * * * * * * */

    /*
     * Called from the home fragment with the id of the clicked view
     */
    @Override
    public void onOptionSelected(int id) {
        // btn_back goes to the home tab. rl_analyze first tries to submit a pending email, then
        // selects the analyze tab, which still goes through the update gate in onTabSelected.
        switch (id) {
            case R.id.btn_back:
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
                break;
            case R.id.rl_analyze:
                sendPendingEmail();
                tab = tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.select();
                }
                break;
            default:
        }
    }

    @Override
    public void onHomeResumed() {
        // After one BETTER_TO_UPDATE prompt, later home resumes in this instance skip the check,
        // including any FORCE_UPDATE.
        if (!updateLaunched) {
            showUpdateIfNeeded();
        }
    }

    @Override
    public void onLoaded() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // apply writes asynchronously; a process killed before the write leaves the old version,
        // and the load runs again next start.
        sp.edit().putInt("ingredient_version", Ingredient.ingredientVersion).apply();
    }
}
