/*
 * Checks the glossary list and the ingredient details screen on the loaded data. Setup starts
 * MainActivity, adds two ingredients to the default Realm, then opens the glossary card and keeps
 * its ListView. The list shows glossary ingredients by code under letter sections; the search box
 * and the category buttons of the sort panel narrow it, and both the rows and the SectionIndexer
 * follow the narrowed set. Tapping a row opens IngredientDetailsFragment for the row as shown, and
 * back restores the filtered glossary, whose ListView must then be looked up again. Search
 * analytics are read back from the FirebaseAnalytics log tag.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.TestSupport;
import fr.alverel.cleanbeauty.model.Ingredient;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The glossary and the ingredient details, on the data file loaded by MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GlossaryFragmentTest {

    /** Added to the loaded data: one ingredient outside the glossary, one with six types. */
    private static final String EXTRA = "["
            + "{\"code\":\"Paraffinum Liquidum\",\"translations\":[{\"lang\":\"en\",\"name\":\"Mineral oil\","
            + "\"isDefault\":true}],\"keywords\":[],\"types\":[{\"type\":\"MINERAL\"}],\"synonyms\":[],"
            + "\"inGlossary\":false},"
            + "{\"code\":\"Mixed Extract\",\"translations\":[{\"lang\":\"en\",\"title\":\"Blend\",\"name\":\"of six\","
            + "\"isDefault\":true}],\"keywords\":[],\"types\":[{\"type\":\"PLANT\"},{\"type\":\"ANIMAL\"},"
            + "{\"type\":\"BIOTECHNOLOGY\"},{\"type\":\"ALLERGEN\"},{\"type\":\"PROHIB\"},{\"type\":\"POLLUTANT\"}],"
            + "\"synonyms\":[{\"value\":\"First\"},{\"value\":\"\"},{\"value\":\"Second\"}],\"inGlossary\":true}]";

    /**
     * Every glossary row in code order: the loaded data plus Mixed Extract. Paraffinum Liquidum is
     * absent because it is not in the glossary.
     */
    private static final List<String> ALL = Arrays.asList("Aloe Barbadensis Leaf Juice", "Aqua", "Beeswax",
            "Cinnamal", "Cyclopentasiloxane", "Hydrogenated Palm Oil", "Hydroquinone", "Limonene", "Linalool",
            "Methylparaben", "Mixed Extract", "Palm Oil", "Propylparaben", "Sodium Hyaluronate",
            "Sodium Lauryl Sulfate", "Titanium Dioxide", "Triclosan");

    private MainActivity main;
    private ListView list;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first-email flag is committed before startMain. The EXTRA rows go in through their own
     * committed transaction before the glossary card is clicked, so the list built after idle()
     * includes them.
     */
    @Before
    public void openGlossary() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("has_displayed_first_email_collect", true).commit();
        main = TestSupport.startMain();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createAllFromJson(Ingredient.class, new ByteArrayInputStream(EXTRA.getBytes(StandardCharsets.UTF_8)));
        realm.commitTransaction();
        realm.close();
        main.findViewById(R.id.rl_glossary).performClick();
        idle();
        list = main.findViewById(R.id.lv_glossary);
    }

    /**
     * Reads each row's name from a fresh view built by the adapter; the names shown are the
     * ingredient codes.
     */
    private List<String> rows() {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(rowText(i, R.id.tv_ingredient_name).getText().toString());
        }
        return codes;
    }

    /**
     * Passing a null convertView makes the adapter build a new row, so the text does not depend on
     * what the ListView has laid out.
     */
    private TextView rowText(int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /**
     * Opens the sort panel, then clicks a category button in it. Idling after each click lets the
     * panel appear and the filter apply before the rows are read.
     */
    private void filter(int button) {
        main.findViewById(R.id.ll_sort).performClick();
        idle();
        main.findViewById(button).performClick();
        idle();
    }

    /**
     * Keeps only the log lines that start with "search ", one for each search the glossary
     * reported to analytics.
     */
    private List<String> searchLogs() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("search ")).collect(Collectors.toList());
    }

    /**
     * performItemClick with a null view still passes the position, which indexes the filtered
     * list. The fragment in R.id.parent must then be the details screen.
     */
    private View tap(int position) {
        list.performItemClick(null, position, position);
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.parent);
        assertTrue(shown instanceof IngredientDetailsFragment);
        return shown.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fails when a shown label's line ends inside a word. */
    private static void assertLabelWordsWhole(View details) {
        // Hidden labels are skipped. On each visible label, the character just before every line
        // end except the last must be a space, which shows the label wrapped only between words.
        for (int id : new int[] {R.id.tv_label_1, R.id.tv_label_2, R.id.tv_label_3, R.id.tv_label_4, R.id.tv_label_5}) {
            TextView label = details.findViewById(id);
            if (!label.isShown()) {
                continue;
            }
            Layout layout = label.getLayout();
            for (int line = 0; line < layout.getLineCount() - 1; line++) {
                assertTrue(label.getText().toString(), label.getText().charAt(layout.getLineEnd(line) - 1) == ' ');
            }
        }
    }

    @Test
    public void glossaryListsIngredientsByCodeWithSections() {
        assertEquals(ALL, rows());
        SectionIndexer index = (SectionIndexer) list.getAdapter();
        // There are nine first letters. Section 2, C, starts at Cinnamal, row 3, and row 9,
        // Methylparaben, falls in section 5, M.
        assertArrayEquals(new Object[]{"A", "B", "C", "H", "L", "M", "P", "S", "T"}, index.getSections());
        assertEquals(3, index.getPositionForSection(2));
        assertEquals(5, index.getSectionForPosition(9));
        // Only the first row of a section shows its header: Aqua shares A with row 0, while
        // Beeswax opens B.
        assertEquals("A", rowText(0, R.id.tv_header_title).getText().toString());
        assertEquals(View.GONE, rowText(1, R.id.tv_header_title).getVisibility());
        assertEquals(View.VISIBLE, rowText(2, R.id.tv_header_title).getVisibility());
        assertEquals("B", rowText(2, R.id.tv_header_title).getText().toString());
    }

    @Test
    public void searchIsCaseInsensitiveAndLogsTermsOfThreeOrMore() {
        SearchView search = main.findViewById(R.id.sv_search);
        // The uppercase term still matches methylparaben and propylparaben. Paraffinum Liquidum
        // stays out because it is not in the glossary.
        search.setQuery("PAR", false);
        assertEquals(Arrays.asList("Methylparaben", "Propylparaben"), rows());
        search.setQuery("pa", false);
        assertEquals(Arrays.asList("Hydrogenated Palm Oil", "Methylparaben", "Palm Oil", "Propylparaben"), rows());
        // Only the three-letter term was logged; the two-letter "pa" was not.
        List<String> logged = searchLogs();
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).contains("search_term=PAR}"));
    }

    @Test
    public void categoryFiltersShowMatchingGlossaryIngredients() {
        // Mixed Extract has the plant, animal and biotechnology types, so it appears under each of
        // those three filters.
        filter(R.id.btn_animal);
        assertEquals(Arrays.asList("Beeswax", "Mixed Extract"), rows());
        filter(R.id.btn_bio_tech);
        assertEquals(Arrays.asList("Mixed Extract", "Sodium Hyaluronate"), rows());
        // Paraffinum Liquidum is MINERAL but outside the glossary, so only Aqua and Titanium
        // Dioxide show.
        filter(R.id.btn_mineral);
        assertEquals(Arrays.asList("Aqua", "Titanium Dioxide"), rows());
        filter(R.id.btn_synthesis);
        assertEquals(Arrays.asList("Cyclopentasiloxane", "Hydroquinone", "Methylparaben", "Propylparaben",
                "Sodium Lauryl Sulfate", "Triclosan"), rows());
        filter(R.id.btn_vegetal);
        assertEquals(Arrays.asList("Aloe Barbadensis Leaf Juice", "Cinnamal", "Hydrogenated Palm Oil", "Limonene",
                "Linalool", "Mixed Extract", "Palm Oil"), rows());
        // the section index follows the filtered rows
        assertArrayEquals(new Object[]{"A", "C", "H", "L", "M", "P"}, ((SectionIndexer) list.getAdapter()).getSections());
        filter(R.id.btn_alphabetical);
        assertEquals(ALL, rows());
    }

    @Test
    public void tapOpensDetailsOfTheShownRow() {
        ((SearchView) main.findViewById(R.id.sv_search)).setQuery("mixed", false);
        View details = tap(0);
        assertEquals("Mixed Extract", text(details, R.id.tv_ingredient_name));
        // The description joins the translation's title and name with a space. Labels 1 to 5
        // follow the type order PLANT, ANIMAL, BIOTECHNOLOGY, ALLERGEN, PROHIB, and the second
        // label row is visible.
        assertEquals("Blend of six", text(details, R.id.tv_ingredient_desc));
        assertEquals(main.getString(R.string.vegetal), text(details, R.id.tv_label_1));
        assertEquals(main.getString(R.string.animal), text(details, R.id.tv_label_2));
        assertEquals(main.getString(R.string.biotechnologie), text(details, R.id.tv_label_3));
        assertEquals(main.getString(R.string.allergen), text(details, R.id.tv_label_4));
        assertEquals(main.getString(R.string.prohibited), text(details, R.id.tv_label_5));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_label_layout_2).getVisibility());
        // Index 1 of getCompoundDrawables is the top drawable, here set on the prohibited label.
        assertNotNull(((TextView) details.findViewById(R.id.tv_label_5)).getCompoundDrawables()[1]);
        assertLabelWordsWhole(details);
        // Each non-empty synonym is followed by a blank line, and the empty synonym between them
        // is left out.
        assertEquals("First\n\nSecond\n\n", text(details, R.id.tv_biblio));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_biblio_title).getVisibility());

        details.findViewById(R.id.btn_back).performClick();
        idle();
        // Back recreates the glossary's views, so the ListView is fetched again.
        list = main.findViewById(R.id.lv_glossary);
        // back on the glossary, the restored search is neither filtered again nor logged again
        assertEquals(Arrays.asList("Mixed Extract"), rows());
        // Only the "mixed" search was logged: restoring it on return neither filters again nor
        // adds a log line.
        assertEquals(1, searchLogs().size());

        ((SearchView) main.findViewById(R.id.sv_search)).setQuery("tric", false);
        details = tap(0);
        assertEquals("Triclosan", text(details, R.id.tv_ingredient_name));
        // For triclosan the prohibited-partially label is label 3 and the second label row stays
        // hidden. With no bibliography, both its title and its text are gone.
        assertEquals(main.getString(R.string.synthesis), text(details, R.id.tv_label_1));
        assertEquals(main.getString(R.string.prohibited_partially), text(details, R.id.tv_label_3));
        assertNotNull(((TextView) details.findViewById(R.id.tv_label_1)).getCompoundDrawables()[1]);
        assertLabelWordsWhole(details);
        assertEquals(View.GONE, details.findViewById(R.id.tv_label_layout_2).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_biblio_title).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_biblio).getVisibility());
    }
}
