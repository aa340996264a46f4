package fr.alverel.cleanbeauty;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Each block runs when the stored version is below its step, so an old database passes through
 * every later block in order. The later blocks use the "IngredientTranslation" and "Ingredient"
 * names from the first, so the order must stay.
 */
class IngredientMigration implements RealmMigration {
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion < 1) {
            schema.c("IngredientTranslation")
                    .a("isDefault", Boolean.class)
                    .a("desc", String.class)
                    .a("shareDesc", String.class)
                    .a("lang", String.class);

            schema.d("Ingredient")
                    .b("translations", schema.d("IngredientTranslation"))
                    .k("desc")
                    .k("shareDesc");
        }

        if( oldVersion < 3 ){
            schema.d("IngredientTranslation")
                    .a("keyword", String.class);
        }

        if( oldVersion < 4 ){
            if( !schema.d("Ingredient").j("inGlossary")){
                schema.d("Ingredient").a("inGlossary", boolean.class);
            }
        }

        if( oldVersion < 5 ){
            if( !schema.d("Ingredient").j("isHidden")){
                schema.d("Ingredient").a("isHidden", boolean.class);
            }
        }


    }
}
