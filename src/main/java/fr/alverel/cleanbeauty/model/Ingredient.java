package fr.alverel.cleanbeauty.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.Locale;

public class Ingredient extends RealmObject {

    /** Cache version. Increment this if a new version of cache is needed. */
    public static int ingredientVersion = 38;

    private String code;
    private RealmList<IngredientTranslation> translations;
    private RealmList<Keyword> keywords;
    private RealmList<IngredientType> types;
    private RealmList<Synonym> synonyms;
    private boolean vegan;
    private boolean flagged;
    private boolean isBlackListed;
    private boolean isHidden;
    private boolean inGlossary;

    private boolean favorite;

    /**
     * Retrieves an {@link IngredientTranslation} of this ingredient, depending on the locale language.
     * If locale language is not available, the default translation is used, else the first one,
     * and english if that translation has no name.
     * @return an {@link IngredientTranslation}
     */
    private IngredientTranslation getTranslation() {

        // Gives a lowercase language code such as "fr", compared against the stored "lang" field.
        String lang = Locale.getDefault().getLanguage();

        IngredientTranslation translation;

        // Getting translation from locale language.
        RealmQuery<IngredientTranslation> query = translations().where();
        query.equalTo("lang", lang);
        translation = query.findFirst();

        // If no translation avalaible, the default translation is used.
        if (translation == null) {
            RealmQuery<IngredientTranslation> query2 = translations().where();
            query2.equalTo("isDefault", true);
            translation = query2.findFirst();
        }

        // With no default either, the first translation is used.
        if (translation == null && !translations().isEmpty()) {
            translation = translations().get(0);
        }

        if (translation != null){
            // If the translation has no name, english is used when there is one.
            if (translation.getName() == null || translation.getName().equals("")) {
                RealmQuery<IngredientTranslation> query3 = translations().where();
                query3.equalTo("lang", "en");
                IngredientTranslation english = query3.findFirst();
                if (english != null) {
                    translation = english;
                }
            }

        }

        return translation;
    }

    /**
     * Retrieves a formatted {@code SpannableStringBuilder} with a bold title and ingredient name.
     * Title may not set, that's why this check may be done.
     * @return {@code SpannableStringBuilder} of title and name
     */
    public SpannableStringBuilder getDisplayName() {

        String name = getLocalizedName();
        SpannableStringBuilder displayName;

        String title = getLocalizedTitle();
        // Only null skips the title. An empty title still produces a leading space before the
        // name.
        if (title != null) {
            String fullString = title + " " + name;
            displayName = new SpannableStringBuilder(fullString);
            // Example: title "Acide" and name "citrique" give "Acide citrique", with characters 0
            // to 5 in bold.
            displayName.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            displayName = new SpannableStringBuilder(name);
        }

        return displayName;
    }

    /**
     * Retrieves the ingredient name depending on the locale language.
     * @return the ingredient name
     */
    private String getLocalizedName() {
        return getTranslation().getName();
    }

    /**
     * Retrieves the ingredient title depending on the locale language.
     * @return the ingredient title
     */
    public String getLocalizedTitle() {
        return getTranslation().getTitle();
    }

    /**
     * Retrieves the ingredient description depending on the locale language.
     * @return the ingredient description
     */
    public String getLocalizedDescription() {
        return getTranslation().getDescription();
    }

    /**
     * Retrieves a {@code RealmList} of ingredient synonyms.
     * @return a {@code RealmList} of ingredient synonyms
     */
    public RealmList<Synonym> getSynonyms() {
        return synonyms();
    }

    /**
     * Retrieves a {@code RealmList} of ingredient types.
     * @return a {@code RealmList} of ingredient types
     */
    public RealmList<IngredientType> getTypes() {
        return types();
    }

    /**
     * Retrieves a {@code RealmList} of ingredient keyword.
     * @return a {@code RealmList} of ingredient keyword
     */
    public RealmList<Keyword> getKeywords() {
        return keywords();
    }

    /**
     * Retrieves a {@code RealmList} of ingredient translations.
     * @return a {@code RealmList} of ingredient translations
     */
    public RealmList<IngredientTranslation> getTranslations() {
        return translations();
    }

    /**
     * Get the code of ingredient.
     * @return string representing ingredient code
     * */
    public String getCode() {
        return code();
    }

    /**
     * Checks if an ingredient is flagged as favorite.
     * @return true if flagged as favorite, false otherwise
     */
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Checks if an ingredient is flagged or not.
     * @return true if flagged, false otherwise
     */
    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Checks if an ingredient is marked as vegan.
     * @return true if vegan, false otherwise
     */
    public boolean vegan() {
        return vegan;
    }

    /**
     * Checks if an {@code Ingredient} is allergen.
     * @return true if allergen, false otherwise
     */
    public boolean hasAllergen() {

        // False for an empty list. The loop checks every type without stopping at the first match.
        boolean allergen = false;

        for(IngredientType it : types()){
            if(it.getType().equals(IngredientType.Category.ALLERGEN.code)){
                allergen = true;
            }
        }

        return allergen;
    }


    /**
     * Checks if an {@code Ingredient} is controversial.
     * @return true if controversial, false otherwise
     */
    public boolean hasControversial() {

        // False for an empty list, and true if any type carries the CONTROVERSIAL code.
        boolean controversial = false;

        for(IngredientType it : types()){
            if(it.getType().equals(IngredientType.Category.CONTROVERSIAL.code)){
                controversial = true;
            }
        }

        return controversial;
    }

    /**
     * Checks if an ingredient is marked as vegan.
     * @return true if vegan, false otherwise
     */
    public boolean isVegan() {
        return vegan();
    }

    /*
     * Setters for Realm lists.
     */
    public void updateTypes(@NonNull RealmList<IngredientType> types){
        setTypes(types);
    }

    public void updateSynonyms(@NonNull RealmList<Synonym> synonyms){
        setSynonyms(synonyms);
    }

    public void updateKeywords(@NonNull RealmList<Keyword> keywords){
        setKeywords(keywords);
    }

    /*
     * Realm setters/getters
     */
    public RealmList<Synonym> synonyms() {
        return synonyms;
    }

    public void code(String code) {
        this.code = code;
    }

    public void setSynonyms(RealmList synonyms) {
        this.synonyms = synonyms;
    }

    public RealmList<IngredientType> types() {
        return types;
    }

    /**
     * The Boolean is unboxed when passed to favorite(boolean), so null throws
     * NullPointerException.
     */
    public void setFavorite(Boolean favorite) {
        favorite(favorite);
    }

    public void setFlagged(boolean flagged) {
        flagged(flagged);
    }

    public void setVegan(boolean vegan) {
        vegan(vegan);
    }


    public void setTypes(RealmList types) {
        this.types = types;
    }

    public void setCode(String code) {
        code(code);
    }

    public RealmList<Keyword> keywords() {
        return keywords;
    }

    public void setKeywords(RealmList<Keyword> keywords) {
        this.keywords = keywords;
    }

    public String code() {
        return code;
    }

    public void favorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void flagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void vegan(boolean vegan) {
        this.vegan = vegan;
    }

    public RealmList<IngredientTranslation> translations() {
        return translations;
    }

}
