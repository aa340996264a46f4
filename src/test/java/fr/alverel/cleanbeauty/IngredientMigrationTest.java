/*
 * Runs the application's startup against stored realm files at schema versions 0, 3 and 4, and
 * checks that each ends at version 5 with the expected schema. For each case, the test writes
 * default.realm in the files dir as JSON holding the version, a SHA-256 digest of the app's
 * encryption key and the schema. It then calls onCreate again and parses the file back.
 */
package fr.alverel.cleanbeauty;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class IngredientMigrationTest {

    /**
     * The version 5 schema reached from versions 0 and 3: Ingredient holds code, translations,
     * inGlossary and isHidden, and the descriptions live in IngredientTranslation. Gson's lenient
     * parsing accepts the single quotes.
     */
    private static final String V5 = "{'Ingredient':{'code':'String','translations':'RealmList<IngredientTranslation>',"
            + "'inGlossary':'boolean','isHidden':'boolean'},'IngredientTranslation':{'isDefault':'Boolean',"
            + "'desc':'String','shareDesc':'String','lang':'String','keyword':'String'}}";

    /** Stored schema version, the schema that version had, and the schema expected after opening. */
    private static final String[][] CASES = {
            {"0", "{'Ingredient':{'code':'String','desc':'String','shareDesc':'String'}}", V5},
            // A version 3 realm may already hold inGlossary: it is kept, not added twice.
            {"3", "{'Ingredient':{'code':'String','translations':'RealmList<IngredientTranslation>','inGlossary':'boolean'},"
                    + "'IngredientTranslation':{'isDefault':'Boolean','desc':'String','shareDesc':'String','lang':'String',"
                    + "'keyword':'String'}}", V5},
            {"4", "{'Ingredient':{'code':'String','inGlossary':'boolean'},'IngredientTranslation':{'lang':'String'}}",
                    "{'Ingredient':{'code':'String','inGlossary':'boolean','isHidden':'boolean'},"
                            + "'IngredientTranslation':{'lang':'String'}}"},
    };

    @Test
    public void appStartMigratesStoredRealmToVersion5() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(AppUtils.getEncryptionKey(app));
        // With sign 1 the BigInteger stays positive, and %064x zero-pads the digest to 64 hex
        // digits.
        String keyDigest = String.format("%064x", new BigInteger(1, digest));
        File file = new File(app.getFilesDir(), "default.realm");
        for (String[] c : CASES) {
            JsonObject stored = new JsonObject();
            stored.addProperty("schemaVersion", Integer.parseInt(c[0]));
            stored.addProperty("keyDigest", keyDigest);
            stored.add("schema", JsonParser.parseString(c[1]));
            // Each pass rewrites the whole file first, so no case depends on the one before it.
            Files.write(file.toPath(), stored.toString().getBytes(StandardCharsets.UTF_8));

            app.onCreate();

            JsonObject migrated = JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            // c[0] labels a failing case. The schemas are compared as parsed JSON trees, not as
            // text.
            assertEquals(c[0], 5, migrated.get("schemaVersion").getAsInt());
            assertEquals(c[0], JsonParser.parseString(c[2]), migrated.get("schema"));
        }
    }
}
