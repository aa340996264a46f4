package fr.alverel.cleanbeauty.model;

import androidx.collection.SparseArrayCompat;

import fr.alverel.cleanbeauty.Model.UploadPojo.FalsePositive;

import java.util.List;

/**
 * All fields are set only in the constructor and have no setters. The false positive list is kept
 * by reference.
 */
public class ScanResult {

    private SparseArrayCompat<Ingredient> ingredients;
    private List<FalsePositive> falsePositives;
    /**
     * complete and partial are independent flags; nothing here stops both from being true.
     */
    private boolean complete;
    private boolean partial;

    /**
     * Instantiate a {@code ScanResult}.
     * @param ingredients ingredients found by scanning
     * @param falsePositive list of false positive errors made by scan action
     * @param complete whether the scan is complete
     * @param partial whether the scan is partial
     */
    public ScanResult(SparseArrayCompat<Ingredient> ingredients, List<FalsePositive> falsePositive, boolean complete, boolean partial) {
        this.ingredients = ingredients;
        this.falsePositives = falsePositive;
        this.complete = complete;
        this.partial = partial;
    }

    /**
     * Returns the list of false positives
     * @return list of {@code FalsePositive}
     */
    public List<FalsePositive> getFalsePositives() {
        return this.falsePositives;
    }

    /**
     * Returns the found ingredients
     * @return the found {@code Ingredient}s
     */
    public SparseArrayCompat<Ingredient> getIngredients() {
        return this.ingredients;
    }

    /**
     * Tells if this scan is complete
     * @return true if complete, false if not
     */
    public boolean isComplete() {
        return this.complete;
    }

    /**
     * Tells if this scan is partial
     * @return true if partial, false if not
     */
    public boolean isPartial() {
        return this.partial;
    }
}
