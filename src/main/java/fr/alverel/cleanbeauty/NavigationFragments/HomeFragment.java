/*
 * Shows the home screen: four tappable sections plus back and menu buttons, bound from the layout
 * by ButterKnife in onCreateView. Every tap arrives in onClick. The menu button builds the option
 * popup and hands it to MainActivity. The analyze section reports to the host activity through
 * OnFragmentInteractionListener. The other three sections swap an information fragment into the
 * parent container on the back stack. The listener is the host activity, taken in onAttach and
 * cleared in onDetach. onResume logs a screen view and tells the host that home is showing again.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.InformationSubFragments.CosmeticFormulationFragment;
import fr.alverel.cleanbeauty.InformationSubFragments.GlossaryFragment;
import fr.alverel.cleanbeauty.InformationSubFragments.PollutingIngredientsFragment;
import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * These fields are null until ButterKnife.bind runs in onCreateView, so they must not be
     * touched before the view exists.
     */
    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.rl_analyze)
    RelativeLayout rlAnalyze;
    @BindView(R.id.rl_glossary)
    RelativeLayout rlGlossary;
    @BindView(R.id.rl_cosmetic_formulation)
    RelativeLayout rlCosmeticFormulation;
    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.tv_home_1_title)
    TextView tvHome1Title;
    @BindView(R.id.tv_home_2_title)
    TextView tvHome2Title;
    @BindView(R.id.tv_home_3_title)
    TextView tvHome3Title;
    @BindView(R.id.tv_home_4_title)
    TextView tvHome4Title;
    @BindView(R.id.tv_home_1_text)
    TextView tvHome1Text;
    @BindView(R.id.tv_home_2_text)
    TextView tvHome2Text;
    @BindView(R.id.tv_home_3_text)
    TextView tvHome3Text;
    @BindView(R.id.tv_home_4_text)
    TextView tvHome4Text;
    /**
     * The host activity cast to the callback type. It is set in onAttach and nulled in onDetach,
     * so every call through it checks for null first.
     */
    private OnFragmentInteractionListener listener;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Treats the display of the analyze screen.
     *
     * @param optionItem the int representing the option item selected.
     */
    public void notifyAnalyzeRequested(int optionItem) {
        // This does nothing while the fragment is detached, because listener is only non-null
        // between onAttach and onDetach.
        if (listener != null) {
            listener.onOptionSelected(optionItem);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback interface. Attaching to any other context fails at
        // once with a RuntimeException rather than later at first use.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = null;

        // Dispatches on the clicked view's id; any id not listed falls to default and is ignored.
        switch (v.getId()) {
            case R.id.btn_menu:
                // The popup is anchored to the tapped menu button and filled from the option menu
                // resource. getActivity() is cast, so the host must be a MainActivity or this
                // throws ClassCastException.
                PopupMenu popup = new PopupMenu(getContext(), v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.option, popup.getMenu());
                ((MainActivity) getActivity()).showPopupMenu(popup);
                break;
            case R.id.rl_analyze:
                // Passes the section's own view id, R.id.rl_analyze, to the host as the option
                // item.
                notifyAnalyzeRequested(v.getId());
                break;
            case R.id.rl_glossary:
                fragment = new GlossaryFragment();
                FragmentTransaction glossaryTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replacing the content of R.id.parent and adding the transaction to the back
                // stack under the class name lets the back button return to home.
                glossaryTransaction.replace(R.id.parent, fragment);
                glossaryTransaction.addToBackStack(GlossaryFragment.class.getName());
                glossaryTransaction.commit();
                break;
            case R.id.rl_cosmetic_formulation:
                fragment = new CosmeticFormulationFragment();
                FragmentTransaction formulationTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Same replace and back-stack steps as the glossary case, for the formulation
                // screen.
                formulationTransaction.replace(R.id.parent, fragment);
                formulationTransaction.addToBackStack(CosmeticFormulationFragment.class.getName());
                formulationTransaction.commit();
                break;
            case R.id.rl_black_list:
                fragment = new PollutingIngredientsFragment();
                FragmentTransaction pollutingTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Same replace and back-stack steps, for the polluting ingredients screen.
                pollutingTransaction.replace(R.id.parent, fragment);
                pollutingTransaction.addToBackStack(PollutingIngredientsFragment.class.getName());
                pollutingTransaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the framework to include this fragment in options menu creation.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // The back button is hidden but still takes its place in the layout, since INVISIBLE keeps
        // its space where GONE would not.
        btnBack.setVisibility(View.INVISIBLE);
        //initialize the button menu
        registerForContextMenu(btnMenu);

        // All five clickable views share this fragment's onClick, which tells them apart by id.
        btnMenu.setOnClickListener(this);
        rlAnalyze.setOnClickListener(this);
        rlGlossary.setOnClickListener(this);
        rlCosmeticFormulation.setOnClickListener(this);
        rlBlackList.setOnClickListener(this);

        // Loads the font from the app assets each time the view is created. Titles use it in bold
        // and body texts in normal weight.
        Typeface typeface = Typeface.createFromAsset(getActivity()
                .getAssets(), "HelveticaNeue.otf");
        tvHome1Title.setTypeface(typeface, Typeface.BOLD);
        tvHome2Title.setTypeface(typeface, Typeface.BOLD);
        tvHome3Title.setTypeface(typeface, Typeface.BOLD);
        tvHome4Title.setTypeface(typeface, Typeface.BOLD);
        tvHome1Text.setTypeface(typeface, Typeface.NORMAL);
        tvHome2Text.setTypeface(typeface, Typeface.NORMAL);
        tvHome3Text.setTypeface(typeface, Typeface.NORMAL);
        tvHome4Text.setTypeface(typeface, Typeface.NORMAL);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment cannot call into its old activity.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Add an event to FireBase to count the display of this screen
        Bundle bundle = new Bundle();
        // Logs a VIEW_ITEM event named "Home" on every resume, including when the user comes back
        // from the back stack.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        // Guarded because the listener may already be cleared.
        if (listener != null) {
            listener.onHomeResumed();
        }
    }

    //Interface to communicate with the main activity and to pass analyze information
    public interface OnFragmentInteractionListener {
        /**
         * Called from onResume each time the home fragment resumes.
         */
        void onHomeResumed();
        /**
         * Receives the view id of the tapped section; this class only sends R.id.rl_analyze.
         */
        void onOptionSelected(int optionItem);
    }
}
