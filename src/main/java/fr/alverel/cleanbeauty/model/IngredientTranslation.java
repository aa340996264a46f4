/*
 * Realm-stored text for one ingredient in one language: name, title, description, a language code
 * and a default flag. Each getter and setter delegates to a same-named accessor that reads or
 * writes the field. The Language enum lists six codes and fills a code-to-constant map when the
 * enum class loads.
 */
package fr.alverel.cleanbeauty.model;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

public class IngredientTranslation extends RealmObject {

    /**
     * Language enum as code actually supported.
     */
    public enum Language {

        EN("en"),
        FR("fr"),
        IT("it"),
        DE("de"),
        ES("es"),
        RU("ru");

        public final String code;

        /**
         * Instantiate a {@code Language} with its short name code.
         * @param code short code
         */
        Language(String code){
            this.code = code;
        }

        /**
         * Map of language, alway initilized, which map {@code String} code to {@code Language} centralizing
         * list of code for {@code Language}.
         */
        private static final Map<String, Language> languagesByCode = new HashMap<>();

        static {
            // The static block runs after all six constants exist, so values() is complete. Every
            // code is distinct, so the map ends with exactly six entries.
            for (Language i : values()) {
                languagesByCode.put(i.code, i);
            }
        }
    }

    private String name;
    private String title;
    /**
     * Ingredient.getTranslation queries the fields named "lang" and "isDefault" by string, so
     * renaming either field breaks those queries.
     */
    private String lang;
    private String description;
    /**
     * Starts false, so a translation counts as the default only after setDefault(true). Being a
     * Boolean object, it can also be set to null.
     */
    private Boolean isDefault = false;

    public void setDefault(Boolean aDefault) {
        isDefault(aDefault);
    }

    public String getName() {
        return name();
    }

    public String getTitle() {
        return title();
    }

    public String getDescription() {
        return description();
    }

    public void setName(String name) {
        name(name);
    }

    public void setTitle(String title) {
        title(title);
    }

    public void setLang(String lang) {
        lang(lang);
    }

    public void setDescription(String description) {
        description(description);
    }

    public void name(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public void title(String title) {
        this.title = title;
    }

    public String title() {
        return title;
    }

    public void lang(String lang) {
        this.lang = lang;
    }

    public void description(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }

    public void isDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    public String lang() {
        return lang;
    }
}
