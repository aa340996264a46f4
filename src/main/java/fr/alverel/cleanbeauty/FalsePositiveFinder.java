/*
 * Finds blacklisted and hidden ingredients named in a scanned ingredient text, using the keywords
 * stored in the default Realm. analyze joins the text into one lowercase string and looks for each
 * keyword at a word boundary. For every hit, findFalsePositive checks for a negating word just
 * before it or a "free" suffix just after it, and isNegationEmbedded decides whether that word
 * stands alone. Hits that survive go into a position-keyed map, which is then pruned of
 * overlapping codes and of vegan ingredients; the result carries the matches, the false positives
 * and two flags about the text.
 */
package fr.alverel.cleanbeauty;

import androidx.collection.SparseArrayCompat;

import fr.alverel.cleanbeauty.Model.UploadPojo.FalsePositive;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.Keyword;
import fr.alverel.cleanbeauty.model.ScanResult;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FalsePositiveFinder {
    /**
     * Matched as plain substrings of the prefix window and tried in this order, so the first entry
     * found is the one reported. The longest entry has five characters, which makes that window
     * seven characters wide.
     */
    private String[] negationPrefixes = {"sans", "0%", "0", "no", "senza", "sin", "ohne"};
    private String[] freeSuffixes = {"free"};
    /**
     * Keywords whose left boundary is checked two characters before the match instead of one.
     */
    private String[] exceptionWords = {"cinnamal", "edta"};
    /**
     * Used only when nothing matched: two or more of these in the text keep it from being flagged
     * as an invalid image. "ci " carries a trailing space, so it counts only when a space follows
     * it.
     */
    private String[] genericWords = {"ingredient", "ingredients","aqua", "alcohol","acid","parfum","water","oil","extract", "ci ","cera",
            "oxide","leaf", "root", "seed", "powder","glycerin", "paraffin", "butter","sodium", "inci","potassium","wax"};

    /**
     * Returns a FalsePositive for the first negation prefix found in the window before the match,
     * otherwise the first free suffix found in the window after it, otherwise null. The ingredient
     * is left null here; analyze sets it when it keeps the hit as a false positive.
     */
    private FalsePositive findFalsePositive(Keyword keyword, int matchIndex, String text) {
        String prefixCtx = prefixContext(matchIndex, text);
        String suffixCtx = suffixContext(keyword, matchIndex, text);

        for (String prefix : negationPrefixes) {
            if (prefixCtx.contains(prefix)) {
                return new FalsePositive(null, prefix, prefixCtx, FalsePositive.Position.prefix);
            }
        }

        for (String suffix : freeSuffixes) {
            if (suffixCtx.contains(suffix)) {
                return new FalsePositive(null, suffix, suffixCtx, FalsePositive.Position.suffix);
            }
        }
        return null;
    }

    /**
     * Returns the first of the longest strings, so ties keep the earlier entry; an empty list
     * gives "".
     */
    private String longestString(List<String> strings) {
        String result = "";
        for (String s : strings) {
            if (s.length() > result.length()) {
                result = s;
            }
        }
        return result;
    }

    private String prefixContext(int matchIndex, String text) {
        // Takes the seven characters before the match. A match closer than that to the start of
        // the text gets "" and so can never be seen as negated. For "eau, sans paraben " the match
        // at 10 gives the window ", sans " starting at index 3.
        int leftIndex =  matchIndex - (longestString(Arrays.asList(negationPrefixes)).length() + 2);
        return (leftIndex >= 0) ? String.valueOf(text.subSequence(leftIndex, matchIndex)) : "";
    }

    /**
     * Takes the six characters right after the keyword, or "" when they would run past the end of
     * the text.
     */
    private String suffixContext(Keyword keyword, int matchIndex, String text) {
        int additionalLength = longestString(Arrays.asList(freeSuffixes)).length() + 2;
        int rightIndex = matchIndex + keyword.getValue().length() + additionalLength;
        return (rightIndex <= text.length()) ? String.valueOf(text.subSequence(matchIndex + keyword.getValue().length(), rightIndex)) : "";
    }

    // True when the exception word touches other letters or digits in the text, or when that cannot be checked.
    private boolean isNegationEmbedded(Keyword keyword, String exceptionValue, int matchIndex, String text, FalsePositive.Position position) {
        if (position == FalsePositive.Position.prefix) {
            // Searches from the start of the prefix window, so it finds the first occurrence of
            // the prefix there. A result of -1 makes leftIndex -2, which skips the check and
            // returns true. In the example above, "sans" at 5 has spaces at 4 and 9, so this
            // returns false and the hit stays a false positive.
            int exceptionIndex = text.indexOf(exceptionValue, matchIndex - (longestString(Arrays.asList(negationPrefixes)).length() + 2));
            int rightIndex = exceptionIndex + exceptionValue.length();
            int leftIndex = exceptionIndex - 1;
            if(leftIndex > 0 && leftIndex < text.length()) {
                if (rightIndex > 0 && rightIndex < text.length()) {
                    return Character.isLetterOrDigit(text.charAt(leftIndex)) || Character.isLetterOrDigit(text.charAt(rightIndex));
                }
            }
        }

        if (position == FalsePositive.Position.suffix) {

            // Searches from just after the keyword, where suffixContext found the suffix.
            int exceptionIndex = text.indexOf(exceptionValue, matchIndex + keyword.getValue().length());

            int rightIndex = exceptionIndex + exceptionValue.length();
            int leftIndex = exceptionIndex - 1;
            if(leftIndex > 0 && leftIndex < text.length()) {
                if (rightIndex > 0 && rightIndex < text.length()) {
                    return Character.isLetterOrDigit(text.charAt(leftIndex)) || Character.isLetterOrDigit(text.charAt(rightIndex));
                }
            }
        }
        return true;
    }

    /**
     * Each keyword yields at most one result. The first occurrence that passes the boundary test
     * is stored as either a false positive or a match, and the loop over occurrences stops there.
     */
    public ScanResult analyze(String text) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Ingredient> blackListedQuery = realm.where(Ingredient.class);
        blackListedQuery.equalTo("isBlackListed", true);
        RealmResults<Ingredient> blackListed = blackListedQuery.findAll();

        RealmQuery<Ingredient> hiddenListedQuery = realm.where(Ingredient.class);
        hiddenListedQuery.equalTo("isHidden",true);
        RealmResults<Ingredient> hiddenList = hiddenListedQuery.findAll();

        // Hidden ingredients come before blacklisted ones. An ingredient with both flags is added
        // twice, so its keywords are scanned twice.
        List<Ingredient> candidates = new ArrayList<>();
        candidates.addAll(hiddenList);
        candidates.addAll(blackListed);

        String[] lines = text.toLowerCase().split("\n");
        StringBuilder ingredientsListbuilder = new StringBuilder();
        // A line ending in a hyphen is joined to the next line without the hyphen or a space, so
        // "methyl-" followed by "paraben" becomes "methylparaben". Every other line gets a
        // trailing space.
        for (String line : lines) {
            if (line.endsWith("-")) {
                ingredientsListbuilder.append(line.substring(0, line.length() - 1));
            } else {
                ingredientsListbuilder.append(line).append(" ");
            }
        }

        String ingredientsList = ingredientsListbuilder.toString();
        boolean warningSize = ingredientsList.length() > 2000;

        SparseArrayCompat<Ingredient> matches = new SparseArrayCompat<>();
        List<FalsePositive> falsePositives = new ArrayList<>();
        for (Ingredient ingredient : candidates) {
            for (Keyword keyword : ingredient.getKeywords()) {

                String keywordValue = keyword.getValue().toLowerCase();
                if(ingredientsList.contains(keywordValue)) {
                    int matchIndex = ingredientsList.indexOf(keywordValue);
                    while (matchIndex >= 0) {
                        int leftOffset;

                        // For the exception words the left neighbour is checked two characters
                        // back, so a single letter directly before them does not block the match.
                        if (Arrays.asList(exceptionWords).contains(keywordValue)) {
                            leftOffset = -2;
                        } else {
                            leftOffset = -1;
                        }
                        if ((matchIndex + leftOffset < ingredientsList.length())) {

                            // Holds when both boundary characters lie inside the text. A keyword
                            // at the very start, or flush with the end, takes the else branch,
                            // which skips the boundary test.
                            if ((matchIndex != leftOffset) && ((matchIndex + leftOffset >= 0 && (matchIndex + keywordValue.length()) < ingredientsList.length()))) {

                                char leftPadding = ingredientsList.charAt(leftOffset + matchIndex);
                                char rightPadding = ingredientsList.charAt(matchIndex + keywordValue.length());
                                // Both sides must be non-alphanumeric unless the keyword itself
                                // starts or ends with a space. An occurrence that fails is not
                                // recorded, and the search moves on to the next occurrence.
                                if ((!Character.isLetterOrDigit(leftPadding) || keywordValue.charAt(0) == ' ') && (!Character.isLetterOrDigit(rightPadding) || keywordValue.charAt(keywordValue.length() - 1) == ' ')) {
                                    FalsePositive falsePositive = findFalsePositive(keyword, matchIndex, ingredientsList);

                                    // A negation embedded in a longer word does not count, so the
                                    // hit becomes a match. SparseArrayCompat.append replaces any
                                    // entry already at this position, so when two keywords match
                                    // at the same index the later one is kept.
                                    if (falsePositive != null && !isNegationEmbedded(keyword, falsePositive.getException() , matchIndex, ingredientsList, falsePositive.getPosition())) {
                                        falsePositive.setIngredient(ingredient.getCode());
                                        falsePositives.add(falsePositive);
                                        break;
                                    } else {
                                        matches.append(matchIndex, ingredient);
                                        break;
                                    }
                                }
                            } else {
                                FalsePositive falsePositive = findFalsePositive(keyword, matchIndex, ingredientsList);

                                if (falsePositive != null && !isNegationEmbedded(keyword, falsePositive.getException(), matchIndex, ingredientsList, falsePositive.getPosition())) {
                                    falsePositive.setIngredient(ingredient.getCode());
                                    falsePositives.add(falsePositive);
                                    break;
                                } else {
                                    matches.append(matchIndex, ingredient);
                                    break;
                                }
                            }
                        }
                        matchIndex = ingredientsList.indexOf(keywordValue, matchIndex + 1);
                    }
                }
            }
        }

        // Drops a match that starts within the span of another match (from its position to its
        // position plus its code length) when that other match's code contains its code. For codes
        // "methylparaben" at 0 and "paraben" at 6, 6 lies within 0 to 13, so the entry at 6 is
        // removed.
        for (int i = matches.size() - 1; i >= 0; --i) {
            int position = matches.keyAt(i);
            String value = matches.get(position).getCode();
            for (int j = matches.size() - 1; j >= 0; --j) {
                int position2 = matches.keyAt(j);
                String value2 = matches.get(position2).getCode();
                if (!value.equals(value2)) {
                    if ((position <= position2) && (position2 <= (value.length() + position))) {
                        if(value.contains(value2)) {
                            matches.remove(position2);
                        }
                    }
                }
            }
        }
        Boolean invalidImage = false;
        // A scan with no matches counts as an invalid image unless at least two generic words
        // appear, as with "aqua" and "glycerin".
        if(matches.isEmpty()) {
            invalidImage = true;

            int genericWordCount = 0;
            for (String genericWord : genericWords) {
                if (ingredientsList.contains(genericWord)) {
                    genericWordCount++;
                }
                if (genericWordCount > 1) {
                    invalidImage = false;
                    break;
                }
            }
        }
        // Runs after invalidImage is set, so vegan-flagged ingredients still take part in that
        // decision.
        for (int i = matches.size() - 1; i >= 0; --i) {
            int position = matches.keyAt(i);
            if(matches.get(position).isVegan()) {
                matches.remove(position);
            }
        }
        return new ScanResult(matches, falsePositives, invalidImage,warningSize);
    }

}
