/*
 * Shows the result of an ingredient analysis as a list of flagged ingredients and lets the user
 * save it to a local history, share it as text or open one ingredient's details. The ingredient
 * list, the save-button visibility and an optional warning are supplied through the setters before
 * the view is built. If the system rebuilds the fragment, onSaveInstanceState keeps the ingredient
 * codes and onCreate looks them up again in Realm. onCreateView splits the list into controversial
 * and allergen groups for BadIngredientAdapter, and the save and share rows feed saveToHistory and
 * buildShareText.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Iterables;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.alverel.cleanbeauty.InformationSubFragments.IngredientDetailsFragment;
import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.IngredientType;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AnalyseResultFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    // Variables binders
    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.lv_bad_ingredients)
    ListView lvBadIngredients;
    @BindView(R.id.rl_save)
    RelativeLayout rlSave;
    // Member variables
    private BadIngredientAdapter badIngredientAdapter;
    /**
     * Read only in onCreateView, so setSaveVisible has an effect only if it is called before the
     * view is built.
     */
    private boolean saveVisible = true;
    /**
     * Null leaves the list empty and skips the analytics and counter in onCreateView; it is filled
     * by setIngredients or rebuilt from saved codes in onCreate.
     */
    private RealmList<Ingredient> ingredients;
    /**
     * Null means no dialog; otherwise onResume shows it.
     */
    private String warningMessage;
    /** Opened only to find the ingredients again in a rebuilt fragment; closed in onDestroy. */
    private Realm realm;

    /** Stringify analysis results for share */
    private String buildShareText() {
        // The text is built in four parts: the prefix and a blank line, then one block per
        // ingredient, then the postfix, then the two store links, each on its own line.
        String share = getString(R.string.share_prefix) + "\n\n";
        // The original unsplit list is used here, so each ingredient appears once and in analysis
        // order.
        for (Ingredient ingredient : ingredients) {
            String ingredientTypesString = "";
            for (IngredientType type : ingredient.getTypes()) {
                // The separator is added only once a label is present, so two types give "Label1,
                // Label2" and an ingredient with no types gives an empty line.
                String prefix = ingredientTypesString.length() > 0 ? ", " : "";
                String typeLabel = labelTypeName(type);
                ingredientTypesString = ingredientTypesString + prefix + typeLabel;
            }
            // Each block holds the code, the type labels and the localized description on three
            // lines, followed by a blank line.
            share = share + ingredient.getCode() + "\n" + ingredientTypesString
                    + "\n" +  ingredient.getLocalizedDescription() + "\n\n";
        }
        share = share + getString(R.string.share_postfix);
        share = share + "\n";
        share = share + getString(R.string.share_ios_link);
        share = share + "\n";
        share = share + getString(R.string.share_android_link);
        return share;
    }

    @Override
    public void onClick(View v) {
        // Back and menu are the only views that use this listener; the save and share rows are
        // wired through @OnClick.
        switch (v.getId()) {
            case R.id.btn_back:
                popThisFragment();
                break;
            // The activity shows the inflated options menu, so its item handling lives with
            // MainActivity.
            case R.id.btn_menu:
                // Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(getContext(), v);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.option, popup.getMenu());
                ((MainActivity) getActivity()).showPopupMenu(popup);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the system finds its analysis again from what
        // onSaveInstanceState kept.
        if (ingredients == null && savedInstanceState != null && savedInstanceState.containsKey("codes")) {
            // The Realm stays open for the fragment's life because the looked-up objects are live,
            // and onDestroy closes it.
            realm = Realm.getDefaultInstance();
            ingredients = new RealmList<>();
            // Codes are looked up one by one with findFirst, which keeps the saved order.
            for (String code : savedInstanceState.getStringArrayList("codes")) {
                ingredients.add(realm.where(Ingredient.class).equalTo("code", code).findFirst());
            }
            // The flag and the warning are restored together with the codes because
            // onSaveInstanceState writes all three only when a list exists.
            saveVisible = savedInstanceState.getBoolean("saveVisible");
            warningMessage = savedInstanceState.getString("warningMessage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a list nothing is written, so a rebuilt fragment also starts without a list and
        // shows nothing.
        if (ingredients != null) {
            ArrayList<String> codes = new ArrayList<>();
            for (Ingredient ingredient : ingredients) {
                codes.add(ingredient.getCode());
            }
            outState.putStringArrayList("codes", codes);
            outState.putBoolean("saveVisible", saveVisible);
            outState.putString("warningMessage", warningMessage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Realm is only opened on the restore path, so it is null for a fragment that was
        // filled through setIngredients.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_analyse_result, container, false);
        ButterKnife.bind(this, v);
        // OnClickListeners
        btnBack.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        // Display elements
        if (!saveVisible) {
            // The row is only hidden, never shown again, so the layout's default visibility holds
            // when saveVisible is true.
            rlSave.setVisibility(View.GONE);
        }
        // The adapter is kept with the fragment, so a view rebuilt from the back stack counts
        // nothing, nor does a fragment rebuilt by the system.
        if (ingredients != null && badIngredientAdapter == null && savedInstanceState == null) {
            // Analytics
            Bundle bundle = new Bundle();
            bundle.putInt("count_analyzed_ingredients", ingredients.size());
            FirebaseAnalytics.getInstance(getContext()).logEvent("analyse_complete", bundle);
            // Count analyzes
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            // A missing key reads as 0, so the first analysis stores 1.
            int currentCount = sharedPref.getInt("analyze_count", 0);
            currentCount++;
            sharedPref.edit().putInt("analyze_count",  currentCount).apply();
        }
        if (ingredients != null) {
            // Set up adapter and display list with headers
            Pair<RealmList<Ingredient>, HashMap<Integer, String>> splitIngredients = splitByCategory(ingredients);
            badIngredientAdapter = new BadIngredientAdapter(this.getContext(), splitIngredients);
            lvBadIngredients.setAdapter(badIngredientAdapter);
            lvBadIngredients.setOnItemClickListener(this);
        }
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IngredientDetailsFragment ingredientDetailsFragment = new IngredientDetailsFragment();
        // The position indexes the grouped list held by the adapter, not the original ingredient
        // order.
        ingredientDetailsFragment.setIngredient(badIngredientAdapter.getItem(position));
        // Transaction to display ingredient details fragment
        FragmentManager myFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = myFragmentManager.beginTransaction();
        // This fragment is replaced in the parent container and kept on the back stack, so back
        // returns here and the view is rebuilt.
        transaction.replace(R.id.parent, ingredientDetailsFragment);
        transaction.addToBackStack(IngredientDetailsFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "AnalyseResult");
        FirebaseAnalytics.getInstance(getContext()).logEvent("view_item", bundle);
        // Show warning message, if any
        if (warningMessage != null) {
            // Create dialog
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            // The dialog comes up on every resume, including a return from the ingredient details,
            // as long as warningMessage is set.
            alertDialog
                    .setIcon(R.drawable.ic_warning)
                    .setTitle(R.string.warning)
                    .setMessage(warningMessage)
                    .setNegativeButton(R.string.ok, (dialog, which) -> dialog.cancel())
                    .show();
        }
    }

    /**
     * Saves an analysis to SharedPreferences <br />
     * Format is a JSON array composed as follows (stored as a string) : <br />
     * [  <br />
     * { <br />
     *    'name': Name, (string) <br />
     *    'created_at': creation/analysis time in milliseconds, (Unix timestamp) <br />
     *    'ingredients': [<br />
     *    ...<br />
     *    Ingredient codes<br />
     *    ...<br />
     *  ], <br />
     *  'is_controversial': number, // Number of ingredients in categories (controversial, prohib, ...) <br />
     *  'is_allergen': number, <br />
     *  'is_prohib': number, <br />
     *  'is_prohibpart': number, <br />
     * } <br />
     * ] <br />
     * Maximum stored analyzes is limited <br />
     * @param name a string associated with the analysis */
    private void saveToHistory(String name) {
        // Each save adds exactly one entry, so removing one trailing entry keeps the history at
        // most 100 long as long as the stored history was within that limit before the save.
        int MAX_HISTORY_ITEMS = 100;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing key is treated as an empty array, so the first save starts a new history.
        String analyzeHistoryJson = sharedPref.getString("analyze_history",  null);
        if (analyzeHistoryJson == null) {
            analyzeHistoryJson =  "[]";
        }
        try {
            // Build history
            JsonArray currentHistory = new JsonParser().parse(analyzeHistoryJson).getAsJsonArray();
            // Build new analysis entry
            JsonObject analysisEntry = new JsonObject();
            JsonArray ingredientsArray = new JsonArray();
            int controversialCount = 0, allergenCount = 0;
            int prohibCount = 0, prohibPartCount = 0;
            for (Ingredient ingredient : ingredients) {
                ingredientsArray.add(ingredient.getCode());
                // Counts are per type, not per ingredient: an ingredient that is both allergen and
                // controversial adds one to each count.
                for (IngredientType ingredientType : ingredient.getTypes()) {
                    if (ingredientType.getType().equals(IngredientType.Category.CONTROVERSIAL.code))
                        controversialCount++;
                    if (ingredientType.getType().equals(IngredientType.Category.ALLERGEN.code))
                        allergenCount++;
                    if (ingredientType.getType().equals(IngredientType.Category.PROHIB.code))
                        prohibCount++;
                    if (ingredientType.getType().equals(IngredientType.Category.PROHIBPART.code))
                        prohibPartCount++;
                }
            }
            analysisEntry.addProperty("name", name);
            analysisEntry.addProperty("is_controversial", controversialCount);
            analysisEntry.addProperty("is_allergen", allergenCount);
            analysisEntry.addProperty("is_prohib", prohibCount);
            analysisEntry.addProperty("is_prohibpart", prohibPartCount);
            // The timestamp is milliseconds since the epoch, taken at save time.
            analysisEntry.addProperty("created_at", new Date().getTime());
            analysisEntry.add("ingredients", ingredientsArray);
            // Add entry to top of history
            JsonArray newHistory = new JsonArray();
            // The new entry goes first and the old entries follow, so the history is newest first
            // and the oldest entry is the one dropped.
            newHistory.add(analysisEntry);
            newHistory.addAll(currentHistory);
            if (newHistory.size() > MAX_HISTORY_ITEMS) {
                newHistory.remove(newHistory.size() - 1);
            }
            // Save
            String newHistoryJsonString = newHistory.toString();
            sharedPref.edit().putString("analyze_history", newHistoryJsonString).apply();
        } catch (Exception e) {
            // Any failure, such as stored text that is not a JSON array, leaves the stored history
            // unchanged and only shows this toast.
            Toast.makeText(this.getContext(), "Error : can't save analyze !!!", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.rl_save)
    public void onSaveLayoutClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(R.string.save_popup_title);
        // Set up the input
        final EditText input = new EditText(this.getContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setLeft(10);
        input.setRight(50);
        builder.setView(input);
        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String analyzeName = input.getText().toString();
                // An empty name saves nothing and only shows a toast.
                if (analyzeName.equals("")) {
                    Toast.makeText(AnalyseResultFragment.this.getContext(),
                            R.string.save_name_empty, Toast.LENGTH_LONG).show();
                } else {
                    // Saving uses the fragment's current ingredient list under the entered name.
                    AnalyseResultFragment.this.saveToHistory(analyzeName);
                    Toast.makeText(AnalyseResultFragment.this.getContext(),
                            R.string.save_ok, Toast.LENGTH_LONG).show();
                    dialog.cancel();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @OnClick(R.id.rl_share)
    public void onShareLayoutClick() {
        // Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "analysis");
        FirebaseAnalytics.getInstance(getContext()).logEvent("share", bundle);
        // Share
        String shareText = buildShareText();
        // The text goes out as a plain-text ACTION_SEND through a chooser, so the user picks the
        // receiving app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)));
    }

    private void popThisFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Every back-stack entry down to and including the one recorded under this class's name is
        // popped.
        fm.popBackStack(AnalyseResultFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setIngredients(RealmList<Ingredient> ingredients) {
        // Call before the view is created; onCreateView reads the list to count the analysis and
        // fill the adapter.
        this.ingredients = ingredients;
    }

    public void setSaveVisible(boolean saveVisible) {
        // false hides the save row; it is also kept across a system rebuild.
        this.saveVisible = saveVisible;
    }

    public void setWarningMessage(String warningMessage) {
        // A non-null message is shown as a dialog on each resume.
        this.warningMessage = warningMessage;
    }

    /** Localized label for an ingredient type */
    private String labelTypeName(IngredientType ingredientType) {
        // The stored type code is mapped to a category, and each category returns its own
        // localized label.
        IngredientType.Category cat = IngredientType.Category.fromCode(ingredientType.getType());
        switch (cat) {
            case BIO_TECHNOLOGIC:
                return getString(R.string.biotechnologie);
            case VEGETAL:
                return getString(R.string.vegetal);
            case SYNTHESIS:
                return getString(R.string.synthesis);
            case CONTROVERSIAL:
                return getString(R.string.controversial);
            case POLLUTANT:
                return getString(R.string.pollutant);
            case MINERAL:
                return getString(R.string.mineral);
            case ANIMAL:
                return getString(R.string.animal);
            case ALLERGEN:
                return getString(R.string.allergen);
            case PROHIB:
                return getString(R.string.prohibited);
            case PROHIBPART:
                return getString(R.string.prohibited_partially);
            // Any category that is not listed falls back to the vegetal label.
            default:
                return getString(R.string.vegetal);
        }
    }

    /**
     * @param ingredientList a RealmList<Ingredient> to split by categories
     * @return a Pair of newly sorted Ingredient object list with associated
     * string headers (Key = index in list where to put header, Value = header title) */
    private Pair<RealmList<Ingredient>, HashMap<Integer, String>>
    splitByCategory(RealmList<Ingredient> ingredientList) {
        // An ingredient that is both allergen and controversial goes into both lists and so
        // appears twice in the result.
        RealmList<Ingredient> controversialIngredients = new RealmList<>();
        RealmList<Ingredient> allergenIngredients = new RealmList<>();
        // Split allergens and controversials
        for (Ingredient ingredient : ingredientList) {
            if (ingredient.hasAllergen()) allergenIngredients.add(ingredient);
            if (ingredient.hasControversial()) controversialIngredients.add(ingredient);
        }
        // Merge lists
        RealmList<Ingredient> ingredients = new RealmList<>();
        // Controversial ingredients come first, then allergens, and any ingredient in neither
        // group is left out.
        Iterables.addAll(ingredients, controversialIngredients);
        Iterables.addAll(ingredients, allergenIngredients);
        // Build headers
        HashMap<Integer, String> headers = new HashMap<>();
        headers.put(0, getResources().getString(R.string.controversial_ingredients_detected_header_title));
        // The allergen header sits at the first index after the controversial block: with 3
        // controversial items it goes at 3. With none it also uses key 0 and replaces the
        // controversial title, and when there are no allergens its key equals the list size, so no
        // row shows it.
        int allergenHeaderStart = controversialIngredients.size();
        headers.put(allergenHeaderStart, getResources().getString(R.string.allergens_detected_header_title));
        // Create pair
        return new Pair<>(ingredients, headers);
    }
}
