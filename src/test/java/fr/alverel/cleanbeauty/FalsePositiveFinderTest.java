/*
 * Checks how FalsePositiveFinder.analyze reads ingredient text: keywords are matched on word
 * boundaries, hyphenated line breaks are joined, and negation words near a match turn it into a
 * false positive. The checks also cover overlapping codes being dropped, the complete flag and the
 * partial flag for long text. Each test runs after the ingredient data has been loaded. Results
 * are turned into compact strings: "position=code" for matches and "ingredient/exception/position"
 * for false positives.
 */
package fr.alverel.cleanbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.collection.SparseArrayCompat;

import fr.alverel.cleanbeauty.Model.UploadPojo.FalsePositive;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.ScanResult;
import fr.alverel.cleanbeauty.model.loader.IngredientLoadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FalsePositiveFinderTest {

    /**
     * IngredientLoadTask fills the ingredient data the finder matches against and signals through
     * its callback. The one-element array lets the lambda set a flag, and waitFor holds until it
     * is set, so every test starts with the data loaded.
     */
    @Before
    public void loadIngredients() {
        boolean[] loaded = {false};
        new IngredientLoadTask(() -> loaded[0] = true).execute(RuntimeEnvironment.getApplication());
        TestSupport.waitFor(() -> loaded[0]);
    }

    private static ScanResult scan(String text) {
        return new FalsePositiveFinder().analyze(text);
    }

    /** Matches as "position=code", in position order. */
    private static String found(ScanResult result) {
        // SparseArrayCompat keeps its keys sorted, so walking it by index yields ascending
        // positions with no sort. With no matches the result is the empty string.
        SparseArrayCompat<Ingredient> matches = result.getIngredients();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < matches.size(); i++) {
            out.append(out.length() > 0 ? " " : "").append(matches.keyAt(i)).append('=')
                    .append(matches.valueAt(i).getCode());
        }
        return out.toString();
    }

    private static List<String> falsePositives(ScanResult result) {
        List<String> out = new ArrayList<>();
        for (FalsePositive fp : result.getFalsePositives()) {
            out.add(fp.getIngredient() + "/" + fp.getException() + "/" + fp.getPosition());
        }
        // Sorting means the comparison does not depend on the order in which the false positives
        // were recorded.
        Collections.sort(out);
        return out;
    }

    @Test
    public void keywordsMatchOnWordBoundariesAndJoinHyphenatedLines() {
        // Start and end of text match; "propylparabens" and "linaloolamine" don't, so linalool is
        // found at its next occurrence; "methyl-\nparaben" is joined.
        ScanResult result = scan("Triclosan, propylparabens, methyl-\nparaben, linaloolamine, linalool,\nlimonene");
        // Positions count in the joined text, where "-\n" is removed. Methylparaben starts at 27;
        // after the 13-letter linaloolamine at 42 and ", ", linalool lands at 57 rather than 59.
        // The ",\n" after it then puts limonene at 67.
        assertEquals("0=Triclosan 27=Methylparaben 57=Linalool 67=Limonene", found(result));
        assertTrue(result.getFalsePositives().isEmpty());

        // "cinnamal" checks two characters before it: "hexyl cinnamal" is not Cinnamal.
        assertEquals("22=Linalool 32=Cinnamal", found(scan("Hexyl cinnamal, hexyl linalool, cinnamal")));
        // A match at index 1 has its left boundary checked too.
        assertEquals("", found(scan("Xtriclosan, glycerin")));
    }

    @Test
    public void negationsSetMatchesAsideUnlessGluedOrOutOfReach() {
        // Each keyword here has a negation word right before or after it. So nothing is found, and
        // each one is listed as a false positive with that word and whether it came before it
        // (prefix) or after it (suffix).
        ScanResult result = scan("Base: sans methylparaben, 0% propylparaben, 0 triclosan, no linalool, "
                + "senza limonene, sin hydroquinone, ohne cyclopentasiloxane, palm oil free");
        assertEquals("", found(result));
        assertEquals(List.of("Cyclopentasiloxane/ohne/prefix", "Hydroquinone/sin/prefix",
                "Limonene/senza/prefix", "Linalool/no/prefix", "Methylparaben/sans/prefix",
                "Palm Oil/free/suffix", "Propylparaben/0%/prefix", "Triclosan/0/prefix"),
                falsePositives(result));
        // getText holds the look-around window: ": sans " is the 7 characters before
        // methylparaben, and " free " is the 6 characters after palm oil.
        for (FalsePositive fp : result.getFalsePositives()) {
            if (fp.getIngredient().equals("Methylparaben")) {
                assertEquals(": sans ", fp.getText());
            } else if (fp.getIngredient().equals("Palm Oil")) {
                assertEquals(" free ", fp.getText());
            }
        }

        // "no" inside "casino" and "free" inside "freesia" touch letters; "sans" lies beyond the
        // 7-character look-back and "free" beyond the 6-character look-ahead.
        result = scan("Casino triclosan, limonene freesia, sans aloe, linalool and free");
        // Positions: "Casino " is 7 characters, "triclosan, " brings 18, and "limonene freesia,
        // sans aloe, " brings 47.
        assertEquals("7=Triclosan 18=Limonene 47=Linalool", found(result));
        assertTrue(result.getFalsePositives().isEmpty());
    }

    @Test
    public void overlappingCodeIsDropped() {
        // Palm oil also occurs inside "hydrogenated palm oil", at 23, but only the longer code
        // starting at 10 is kept.
        assertEquals("10=Hydrogenated Palm Oil", found(scan("Glycerin, hydrogenated palm oil")));
    }

    @Test
    public void completenessFollowsGenericWordsMatchesAndVeganRemoval() {
        // Glycerin alone is complete. Adding paraffin, scanning beeswax after an "INCI:" label, or
        // matching triclosan each leaves the scan incomplete.
        assertTrue(scan("Glycerin").isComplete());
        assertFalse(scan("Glycerin, paraffin").isComplete());
        assertFalse(scan("INCI: Beeswax").isComplete());
        assertFalse(scan("Triclosan").isComplete());

        // The hidden vegan Aqua matches, so the scan is incomplete, then leaves the results.
        ScanResult aqua = scan("Aqua");
        assertFalse(aqua.isComplete());
        assertEquals("", found(aqua));
        // Aqua is removed from the results but triclosan is kept, at 14, after the 14 characters
        // of "Aqua (water), ".
        assertEquals("14=Triclosan", found(scan("Aqua (water), triclosan")));
    }

    @Test
    public void partialWhenJoinedTextExceeds2000Characters() {
        // The joined text gains a trailing space.
        assertFalse(scan("x".repeat(1999)).isPartial());
        // 1999 characters become 2000 and stay within the limit. 2000 characters become 2001,
        // which exceeds it, so the scan is marked partial.
        assertTrue(scan("x".repeat(2000)).isPartial());
    }
}
