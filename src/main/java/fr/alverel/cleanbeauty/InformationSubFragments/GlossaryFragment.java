/*
 * Shows the glossary ingredients from Realm in a fast-scrolling list that can be narrowed by typed
 * text or by one category picked from a bottom sheet, and opens a details screen when a row is
 * tapped. One Realm instance opened in onCreate and closed in onDestroy backs the single
 * GlossaryAdapter; every filter runs a fresh query, orders it through sortedByName and passes it
 * to updateData. The searchEnabled flag links onItemClick to onQueryTextChange, and sortIcon
 * carries the selected icon across onPause and onResume. The bottom sheet starts hidden, is
 * expanded from the sort row and hidden again by cancel or after a pick.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.IngredientType;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class GlossaryFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
    //database
    private Realm realm;
    //data list
    private GlossaryAdapter adapter;
    /**
     * False only between opening an ingredient and the next onQueryTextChange call, which then
     * just sets it back to true.
     */
    private boolean searchEnabled;
    //views
    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.sv_search)
    androidx.appcompat.widget.SearchView svSearch;
    @BindView(R.id.lv_glossary)
    ListView lvGlossary;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bottom_sheet)
    FrameLayout bottomSheet;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.iv_sort_selected)
    ImageView ivSortSelected;
    //bottom sheet

    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Icon for ivSortSelected; starts as the alphabetical icon, is read back in onPause and set
     * again in onResume, so the chosen filter's icon outlives a rebuilt view.
     */
    private Drawable sortIcon;

    public GlossaryFragment() {
        // Required empty public constructor
    }

    /**
     * Pops this screen's back-stack entry, named after the class, together with every entry above
     * it.
     */
    private void goBack() {
        getActivity().getSupportFragmentManager().popBackStack(GlossaryFragment.class.getName(), androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Every list given to the adapter goes through here, so all of them share the "code" field and
     * ascending order.
     */
    private RealmResults<Ingredient> sortedByName(RealmQuery<Ingredient> query) {
        return query.findAllSorted("code", Sort.ASCENDING);
    }

    private void configureSearchView() {
        // Keeps the search field open instead of collapsed to an icon, routes text changes to this
        // fragment and hides the submit button; onQueryTextSubmit does no filtering.
        svSearch.setIconifiedByDefault(false);
        svSearch.setOnQueryTextListener(this);
        svSearch.setSubmitButtonEnabled(false);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (searchEnabled) {
            // Only queries longer than two characters are logged, e.g. alo sends a SEARCH event
            // and al does not; the filtering below runs for every length.
            if (query.length() > 2) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
                FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
            }

            // The query holds only the inGlossary condition and the text, so a category picked in
            // the bottom sheet is not kept while typing.
            RealmQuery<Ingredient> ings = realm.where(Ingredient.class);
            ings.equalTo("inGlossary", true);
            // Matches the text anywhere in the code regardless of case; updateData then makes the
            // adapter rebuild its section index for the narrower list.
            ings.contains("code", query, Case.INSENSITIVE);
            adapter.updateData(sortedByName(ings));
        } else {
            // the first query change after opening an ingredient is ignored
            searchEnabled = true;
        }
        // Returning true tells the SearchView the change has been handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submission to the SearchView's default handling; the list is
        // filtered only on text changes.
        return false;
    }

    /**
     * Hides the sheet without touching the current list or the selected icon.
     */
    @OnClick(R.id.btn_cancel)
    public void cancelBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @OnClick(R.id.ll_sort)
    public void displaySortMenu() {
        // Shows the sheet that holds the category buttons.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onClick(View view) {
        // Same dispatch as on other header screens: only the back and menu buttons are registered
        // here.
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            case R.id.btn_menu:
                // The popup is filled from the shared option menu and shown by the host, which
                // must be a MainActivity or the cast throws ClassCastException.
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.option, popupMenu.getMenu());
                ((MainActivity) getActivity()).showPopupMenu(popupMenu);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter's results come from this instance, so they cannot be read once onDestroy has
        // closed it.
        realm = Realm.getDefaultInstance();
        RealmQuery<Ingredient> ings = realm.where(Ingredient.class);
        ings.equalTo("inGlossary", true);
        // Built before any view exists and kept in a field, so each later onCreateView attaches
        // the same adapter with whatever filter it last received.
        adapter = new GlossaryAdapter(getContext(), sortedByName(ings));
        // Starts enabled so the first typed text filters normally.
        searchEnabled = true;
        // Default icon to match the unfiltered list set just above.
        sortIcon = ContextCompat.getDrawable(getContext(), R.drawable.clean_beauty_a_48);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        android.view.View v = inflater.inflate(fr.alverel.cleanbeauty.R.layout.fragment_glossary, container, false);
        ButterKnife.bind(this, v);
        btnBack.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue.otf");
        tvTitle.setTypeface(tf, Typeface.BOLD);
        // Fast scroll takes its section labels and jump positions from the adapter's
        // SectionIndexer methods.
        lvGlossary.setAdapter(adapter);
        lvGlossary.setFastScrollEnabled(true);
        lvGlossary.setOnItemClickListener(this);
        configureSearchView();
        // BottomSheetBehavior.from requires the sheet to be a child of a CoordinatorLayout with
        // that behavior set; starting hidden keeps it off screen until the sort row is tapped.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the instance opened in onCreate; the adapter's results become unusable
        // afterwards.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Makes the next onQueryTextChange call skip both the filtering and the analytics event.
        searchEnabled = false;
        IngredientDetailsFragment fragment = new IngredientDetailsFragment();
        // getItem reads from the results currently shown, so the tapped position refers to the
        // filtered list.
        fragment.setIngredient(adapter.getItem(position));
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replaces the content of the parent container and records the step under the details
        // class name, so Back returns to this same fragment instance with its adapter and fields
        // intact.
        transaction.replace(R.id.parent, fragment);
        transaction.addToBackStack(IngredientDetailsFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read while the view still exists, so onResume can put the same icon on the rebuilt view.
        sortIcon = ivSortSelected.getDrawable();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logs one VIEW_ITEM event on every resume, including a return from ingredient details.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Glossary");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        // On the first resume this is the alphabetical default from onCreate; later it is the icon
        // saved in onPause.
        ivSortSelected.setImageDrawable(sortIcon);
    }

    @OnClick(R.id.btn_alphabetical)
    // Sort button alphabetical clicked
    public void sortAlphabetically() {
        // Same query as onCreate, with no category condition, so any earlier category or text
        // filter is dropped.
        RealmQuery<Ingredient> ings = realm.where(Ingredient.class);
        ings.equalTo("inGlossary", true);
        adapter.updateData(sortedByName(ings));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ivSortSelected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clean_beauty_a_48));
    }

    @OnClick(R.id.btn_animal)
    // Sort button animal clicked
    public void sortByAnimal() {
        RealmQuery<Ingredient> ings = realm.where(Ingredient.class);
        ings.equalTo("inGlossary", true);
        // types.type goes through the ingredient's types link and matches when any of its types
        // carries the given code; each pick starts a new query, so categories never combine.
        ings.equalTo("types.type", IngredientType.Category.ANIMAL.code);
        adapter.updateData(sortedByName(ings));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ivSortSelected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clean_beauty_animal_48));
    }

    @OnClick(R.id.btn_bio_tech)
    // Sort button bio-technologic clicked
    public void sortByBioTech() {
        RealmQuery<Ingredient> ings = realm.where(Ingredient.class);
        ings.equalTo("inGlossary", true);
        // Same steps as sortByAnimal with the bio-technologic category; the icon set last shows
        // which filter is active.
        ings.equalTo("types.type", IngredientType.Category.BIO_TECHNOLOGIC.code);
        adapter.updateData(sortedByName(ings));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ivSortSelected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clean_beauty_bio_tech_48));
    }

    @OnClick(R.id.btn_mineral)
    // Sort button mineral clicked
    public void sortByMineral() {
        RealmQuery<Ingredient> ings = realm.where(Ingredient.class);
        ings.equalTo("inGlossary", true);
        // Same steps with the mineral category in place of the animal one.
        ings.equalTo("types.type", IngredientType.Category.MINERAL.code);
        adapter.updateData(sortedByName(ings));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ivSortSelected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clean_beauty_mineral_48));
    }

    @OnClick(R.id.btn_synthesis)
    // Sort button synthesis clicked
    public void sortBySynthesis() {
        RealmQuery<Ingredient> ings = realm.where(Ingredient.class);
        ings.equalTo("inGlossary", true);
        // Same steps with the synthesis category; the sheet is hidden before the icon changes.
        ings.equalTo("types.type", IngredientType.Category.SYNTHESIS.code);
        adapter.updateData(sortedByName(ings));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ivSortSelected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clean_beauty_synthesys_48));
    }

    @OnClick(R.id.btn_vegetal)
    // Sort button vegetal clicked
    public void sortByVegetal() {
        RealmQuery<Ingredient> ings = realm.where(Ingredient.class);
        ings.equalTo("inGlossary", true);
        // Same steps with the vegetal category, ordered by code like every other list.
        ings.equalTo("types.type", IngredientType.Category.VEGETAL.code);
        adapter.updateData(sortedByName(ings));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ivSortSelected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clean_beauty_feuille_48));
    }
}
