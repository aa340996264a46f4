package fr.alverel.cleanbeauty.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import fr.alverel.cleanbeauty.R;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

public class IngredientType extends RealmObject {

    /**
     * Category enum as code actually supported.
     * Type to use as icon.
     */
    public enum Category {

        /**
         * The stored value is the code, not the constant name. VEGETAL is stored as "PLANT" and
         * SYNTHESIS as "SYNTHETIC".
         */
        VEGETAL("PLANT"),
        MINERAL("MINERAL"),
        SYNTHESIS("SYNTHETIC"),
        CONTROVERSIAL("CONTROVERSIAL"),
        POLLUTANT("POLLUTANT"),
        ANIMAL("ANIMAL"),
        BIO_TECHNOLOGIC("BIOTECHNOLOGY"),
        ALLERGEN("ALLERGEN"),
        PROHIB("PROHIB"),
        PROHIBPART("PROHIBPART");

        public final String code;

        /**
         * Instantiate a {@code Category} with its short name code.
         * @param code short code
         */
        Category(String code){
            this.code = code;
        }

        /**
         * Map of category, alway initilized, which map {@code String} code to {@code Category} centralizing
         * list of code for {@code Category}.
         */
        private static final Map<String, Category> typesByCode = new HashMap<>();

        static {
            for (Category i : values()) {
                typesByCode.put(i.code, i);
            }
        }

        /**
         * Returns the {@code Category} of the given code.
         * @param code the code to get
         * @return the {@code Category} of the given code, or null
         */
        public static Category fromCode(String code){
            return typesByCode.get(code);
        }

    }

    private String type;

    public String getType() {
        return type();
    }

    /**
     * Stores the category code. A null category throws NullPointerException.
     */
    public void setType(Category type) {
        type(type.code);
    }

    public Drawable getIcon(Context context) {
        // The stored type must be a known code. fromCode returns null otherwise, and the switch on
        // null throws NullPointerException.
        Category category = Category.fromCode(getType());

        switch(category){
            case VEGETAL: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_feuille_48);
            case SYNTHESIS: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_synthesys_48);
            case CONTROVERSIAL: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_nuage_48);
            case POLLUTANT: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_polluant_48);
            case ANIMAL: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_animal_48);
            case MINERAL: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_mineral_48);
            case BIO_TECHNOLOGIC: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_bio_tech_48);
            case ALLERGEN: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_allergene_48);
            case PROHIB: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_prohibited_48);
            case PROHIBPART: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_prohibited_partially_48);
            // Every current constant has a case, so this is reached only by a constant added
            // without one.
            default: return ContextCompat.getDrawable(context, R.drawable.clean_beauty_feuille_72);
        }
    }

    /**
     * Every new type starts as VEGETAL, so type is never null after construction.
     */
    public IngredientType() {
        // Plant is the default category
        type(Category.VEGETAL.code);
    }

    public void type(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }

}
