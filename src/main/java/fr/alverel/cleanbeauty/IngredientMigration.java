/*
 * Upgrades the Realm schema step by step. Each block runs when the stored version is below its
 * number, so a database at version 0 passes through every step in order. Step 1 adds the
 * IngredientTranslation type and a translations list on Ingredient, then removes desc and
 * shareDesc from Ingredient. The later steps each add one field, and the last two add it only when
 * it is absent.
 */
package fr.alverel.cleanbeauty;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

class IngredientMigration implements RealmMigration {
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion < 1) {
            schema.create("IngredientTranslation")
                    .addField("isDefault", Boolean.class)
                    .addField("desc", String.class)
                    .addField("shareDesc", String.class)
                    .addField("lang", String.class);

            schema.get("Ingredient")
                    .addRealmListField("translations", schema.get("IngredientTranslation"))
                    .removeField("desc")
                    .removeField("shareDesc");
        }

        if( oldVersion < 3 ){
            schema.get("IngredientTranslation")
                    .addField("keyword", String.class);
        }

        if( oldVersion < 4 ){
            if( !schema.get("Ingredient").hasField("inGlossary")){
                schema.get("Ingredient").addField("inGlossary", boolean.class);
            }
        }

        if( oldVersion < 5 ){
            if( !schema.get("Ingredient").hasField("isHidden")){
                schema.get("Ingredient").addField("isHidden", boolean.class);
            }
        }


    }
}
