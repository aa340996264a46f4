package fr.alverel.cleanbeauty.NavigationFragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;

/**
 * Tutorial screen shown ahead of the camera. Both buttons open CameraFragment, but only the skip
 * button also stores should_skip_camera_tutorial.
 */
public class CameraTutorialFragment extends Fragment {

    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.btn_skip_tutorial)
    Button btnSkipTutorial;
    @BindView(R.id.btn_go_to_take_picture)
    Button btnGoToTakePicture;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tutorial_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_tutorial_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_tutorial_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_tutorial_content_1)
    TextView tvTutorialContent1;
    @BindView(R.id.tv_tutorial_content_2)
    TextView tvTutorialContent2;
    @BindView(R.id.tv_tutorial_content_3)
    TextView tvTutorialContent3;

    /**
     * Each call creates a new CameraFragment. The transaction is recorded on the back stack under
     * CameraFragment's class name.
     */
    private void openCameraFragment() {
        CameraFragment cameraFragment = new CameraFragment();
        // getActivity() returns null once the fragment is detached. Only call this while attached,
        // as the click handlers do.
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Le fragment camera est placé dans le container d'id parent
        mFragmentTransaction.replace(R.id.parent, cameraFragment);
        // On met à jour le backstack
        mFragmentTransaction.addToBackStack(CameraFragment.class.getName());
        // On valide la transaction
        mFragmentTransaction.commit();
    }


    // ##############################
    // AFFICHAGE DE LA VUE
    // ##############################

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding du layout XML
        View view = inflater.inflate(R.layout.fragment_camera_tutorial, container, false);
        // ButterKnife
        ButterKnife.bind(this, view);

        // On masque le bouton back
        btnBack.setVisibility(View.INVISIBLE);

        // Définition de la fonte des textes et des boutons
        Typeface myCustomFont = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue.otf");
        // Titles are set bold and the body texts and buttons normal, all in the same asset font.
        // createFromAsset throws if that asset file is missing.
        tvTitle.setTypeface(myCustomFont, Typeface.BOLD);
        tvTitle1.setTypeface(myCustomFont, Typeface.BOLD);
        tvTitle2.setTypeface(myCustomFont, Typeface.BOLD);
        tvTitle3.setTypeface(myCustomFont, Typeface.BOLD);
        tvTutorialContent1.setTypeface(myCustomFont, Typeface.NORMAL);
        tvTutorialContent2.setTypeface(myCustomFont, Typeface.NORMAL);
        tvTutorialContent3.setTypeface(myCustomFont, Typeface.NORMAL);
        btnSkipTutorial.setTypeface(myCustomFont, Typeface.NORMAL);
        btnGoToTakePicture.setTypeface(myCustomFont, Typeface.NORMAL);

        return view;
    }

    /**
     * The view event is logged on every resume, so returning from the camera logs CameraTutorial
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Log de l'affichage de la vue dans Firebase Analytics
        Bundle bundle = new Bundle();
        // The event is tagged with ITEM_NAME "CameraTutorial".
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CameraTutorial");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    // ##############################
    // INTERACTION UTILISATEUR
    // ##############################

    @OnClick(R.id.btn_menu)
    public void showMenu(View v) {
        // Création du menu ancré sur la vue cliquée
        PopupMenu popup = new PopupMenu(getContext(), v);
        // Chargement du menu option
        popup.getMenuInflater().inflate(R.menu.option, popup.getMenu());
        // Transmission du menu à l'activité principale
        ((MainActivity) getActivity()).showPopupMenu(popup);
    }

    /**
     * Skip stores the flag first and then opens the camera. The button below opens the camera
     * without storing anything.
     */
    @OnClick(R.id.btn_skip_tutorial)
    public void skipTutorial(View v) {
        // Enregistrement dans les preferences qu'il ne faut plus afficher la page de tuto de la camera
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // apply() writes to disk in the background, but the in-memory preferences already hold
        // true when the camera opens.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("should_skip_camera_tutorial", true);
        editor.apply();
        // Ouvre le fragment camera
        openCameraFragment();
    }

    /**
     * Leaves should_skip_camera_tutorial untouched and only opens the camera.
     */
    @OnClick(R.id.btn_go_to_take_picture)
    public void takePicture(View v) {
        // Ouvre le fragment camera
        openCameraFragment();
    }
}
