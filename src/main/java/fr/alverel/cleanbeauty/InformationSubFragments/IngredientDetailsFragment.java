/*
 * Builds the detail screen for one Realm Ingredient. The ingredient is either handed over through
 * setIngredient or found again by its stored code in onCreate. onCreateView binds the views and
 * applies the bundled font. It then fills the name, the description, up to five category labels in
 * two rows, and the synonym text. The back button pops this screen off the back stack by its class
 * name, and the menu button passes a popup to the host MainActivity. A Realm opened for the lookup
 * stays open until onDestroy.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.IngredientType;
import fr.alverel.cleanbeauty.model.Synonym;

import io.realm.Realm;

/**
 * Shows one ingredient: its code as the name, its display name as the description, up to five
 * category labels, and its synonyms under the bibliography heading. Call setIngredient before the
 * fragment is added, or the layout keeps its defaults.
 */
public class IngredientDetailsFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ingredient_name)
    TextView tvIngredientName;
    @BindView(R.id.tv_ingredient_desc)
    TextView tvIngredientDesc;
    @BindView(R.id.tv_label_1)
    TextView tvLabel1;
    @BindView(R.id.tv_label_2)
    TextView tvLabel2;
    @BindView(R.id.tv_label_3)
    TextView tvLabel3;
    @BindView(R.id.tv_label_layout_2)
    LinearLayout tvLabelLayout2;
    @BindView(R.id.tv_label_4)
    TextView tvLabel4;
    @BindView(R.id.tv_label_5)
    TextView tvLabel5;
    @BindView(R.id.tv_biblio_title)
    TextView tvBiblioTitle;
    @BindView(R.id.tv_biblio)
    TextView tvBiblio;

    /**
     * Its code is also kept in the fragment arguments, so a rebuilt fragment finds it again. Every
     * use checks it for null, and with none set the screen keeps its inflated defaults.
     */
    private Ingredient mIngredient;
    /** Opened only to find the ingredient again in a rebuilt fragment; closed in onDestroy. */
    private Realm realm;

    /**
     * The class name is the back-stack name GlossaryFragment and AnalyseResultFragment pass when
     * opening this screen. This class also passes POP_BACK_STACK_INCLUSIVE.
     */
    private void navigateBack() {
        getActivity().getSupportFragmentManager().popBackStack(IngredientDetailsFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Maps the stored type code through IngredientType.Category.fromCode to a localized label. Any
     * category without its own case falls back to the vegetal label.
     */
    private String getLabelName(IngredientType type) {
        switch (IngredientType.Category.fromCode(type.getType())) {
            case VEGETAL:
                return getString(R.string.vegetal);
            case SYNTHESIS:
                return getString(R.string.synthesis);
            case CONTROVERSIAL:
                return getString(R.string.controversial);
            case POLLUTANT:
                return getString(R.string.pollutant);
            case ANIMAL:
                return getString(R.string.animal);
            case MINERAL:
                return getString(R.string.mineral);
            case BIO_TECHNOLOGIC:
                return getString(R.string.biotechnologie);
            case ALLERGEN:
                return getString(R.string.allergen);
            case PROHIB:
                return getString(R.string.prohibited);
            case PROHIBPART:
                return getString(R.string.prohibited_partially);
            default:
                return getString(R.string.vegetal);
        }
    }

    /**
     * The ingredient must not be null, since its code is read at once. The new Bundle replaces any
     * earlier arguments, so only this code is kept.
     */
    public void setIngredient(Ingredient ingredient) {
        this.mIngredient = ingredient;
        Bundle arguments = new Bundle();
        arguments.putString("code", ingredient.getCode());
        this.setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup runs only when no ingredient was handed over and a code was stored, so a
        // normal setIngredient call opens no Realm. If no row matches the code, findFirst gives
        // null and the screen keeps its layout defaults.
        if (this.mIngredient == null && this.getArguments() != null) {
            this.realm = Realm.getDefaultInstance();
            this.mIngredient = this.realm.where(Ingredient.class)
                    .equalTo("code", this.getArguments().getString("code")).findFirst();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // realm is still null when onCreate skipped the lookup, hence the check.
        if (this.realm != null) {
            this.realm.close();
        }
    }

    @Override
    public void onClick(View view) {
        // Serves both header buttons, which onCreateView registers with this fragment.
        switch (view.getId()) {
            case R.id.btn_back:
                this.navigateBack();
                break;
            case R.id.btn_menu:
                // The popup is anchored to the tapped button and filled from R.menu.option. The
                // host activity must be a MainActivity for the cast that hands it over.
                PopupMenu popup = new PopupMenu(this.getContext(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.option, popup.getMenu());
                ((MainActivity)this.getActivity()).showPopupMenu(popup);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ingredient_details, container, false);
        // Must run before any view field is used; it fills them through
        // IngredientDetailsFragment_ViewBinding.
        ButterKnife.bind(this, root);
        this.btnBack.setOnClickListener(this);
        this.btnMenu.setOnClickListener(this);

        // Read from the app assets each time the view is created, then applied in bold to headings
        // and in normal weight to body text.
        Typeface typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "HelveticaNeue.otf" );
        this.tvTitle.setTypeface(typeface,Typeface.BOLD);
        this.tvIngredientName.setTypeface(typeface,Typeface.BOLD);
        this.tvBiblioTitle.setTypeface(typeface,Typeface.BOLD);
        this.tvIngredientDesc.setTypeface(typeface,Typeface.NORMAL);
        this.tvLabel1.setTypeface(typeface,Typeface.NORMAL);
        this.tvLabel2.setTypeface(typeface,Typeface.NORMAL);
        this.tvLabel3.setTypeface(typeface,Typeface.NORMAL);
        this.tvLabel4.setTypeface(typeface,Typeface.NORMAL);
        this.tvBiblio.setTypeface(typeface,Typeface.NORMAL);
        // hide second row of label
        this.tvLabelLayout2.setVisibility(View.GONE);

        // With no ingredient, every text and label keeps what the layout inflated, and the second
        // label row stays hidden.
        if (this.mIngredient != null) {
            this.tvIngredientName.setText(this.mIngredient.getCode());
            this.tvIngredientDesc.setText(this.mIngredient.getDisplayName());
            // nbLabels counts every type and picks the slot: counts 0 to 2 fill the first row, and
            // 3 and 4 fill the second row, which is made visible only then. For example, two types
            // fill labels 1 and 2, leave label 3 with its inflated text and keep the second row
            // hidden. Six types fill all five slots and log an error for the sixth, with count 5.
            int nbLabels = 0;
            for (IngredientType type : this.mIngredient.getTypes()) {
                switch (nbLabels) {
                    case 0:
                        this.tvLabel1.setText(this.getLabelName(type));
                        // Each label gets the type's icon as its top drawable, drawn at the icon's
                        // own size.
                        this.tvLabel1.setCompoundDrawablesWithIntrinsicBounds(null, type.getIcon(this.getContext()), null, null);
                        break;
                    case 1:
                        this.tvLabel2.setText(this.getLabelName(type));
                        this.tvLabel2.setCompoundDrawablesWithIntrinsicBounds(null, type.getIcon(this.getContext()), null, null);
                        break;
                    case 2:
                        this.tvLabel3.setText(this.getLabelName(type));
                        this.tvLabel3.setCompoundDrawablesWithIntrinsicBounds(null, type.getIcon(this.getContext()), null, null);
                        break;
                    case 3:
                        this.tvLabelLayout2.setVisibility(View.VISIBLE);
                        this.tvLabel4.setText(this.getLabelName(type));
                        this.tvLabel4.setCompoundDrawablesWithIntrinsicBounds(null, type.getIcon(this.getContext()), null, null);
                        break;
                    case 4:
                        this.tvLabelLayout2.setVisibility(View.VISIBLE);
                        this.tvLabel5.setText(this.getLabelName(type));
                        this.tvLabel5.setCompoundDrawablesWithIntrinsicBounds(null, type.getIcon(this.getContext()), null, null);
                        break;
                    // Types past the fifth are only logged, not shown. The count keeps rising, so
                    // each extra type logs its own position.
                    default:
                        Log.e("IngredientDetails", "onCreateView: Too many label to display : " + nbLabels);

                }
                nbLabels += 1;
            }

            // Empty synonym values are skipped, and each kept value is followed by a blank line.
            // Synonyms A, empty and B give A, a blank line, B, a blank line. A list holding only
            // empty values leaves the heading over an empty text; only an empty list hides both.
            StringBuilder biblio = new StringBuilder();
            if (!this.mIngredient.getSynonyms().isEmpty()) {
                for (Synonym synonym : this.mIngredient.getSynonyms()) {
                    if (!synonym.getValue().isEmpty()) {
                        biblio.append(synonym.getValue());
                        biblio.append("\n\n");
                    }
                }
                this.tvBiblio.setText(biblio.toString());
            } else {
                this.tvBiblioTitle.setVisibility(View.GONE);
                this.tvBiblio.setVisibility(View.GONE);
            }
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view event is logged only when there is an ingredient, and it carries the ingredient
        // code as the item id.
        if (this.mIngredient != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "IngredientDetails");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, this.mIngredient.getCode());
            FirebaseAnalytics.getInstance(this.getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        }
    }

}
