/*
 * Drives the email-collection screen under Robolectric: a typed address is checked before it is
 * submitted, and a Facebook or Google sign-in result is submitted with the account's address. Each
 * test checks three results together: whether the activity finishes, what it wrote to the default
 * shared preferences (user_email, email_type, email_sent), and the {address, type} pairs recorded
 * by the rule's backend. Submission completes asynchronously, so the tests wait with
 * TestSupport.waitFor before they read the backend.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

    /**
     * Supplies the backend whose emails() list records each submitted address as an {address,
     * type} pair. One rule instance serves a whole test, so in the sign-in test the entries add up
     * across the loop.
     */
    @Rule
    public TestSupport servers = new TestSupport();

    /**
     * These are the preferences the activity writes, read back to check user_email, email_type and
     * email_sent.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static void click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    @Test
    public void typedAddressIsCheckedThenSubmitted() {
        EmailActivity screen = Robolectric.buildActivity(EmailActivity.class).setup().get();
        // Back does not close this screen; an address has to be given first.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        EditText field = screen.findViewById(R.id.et_email);
        // With no '@', the format check rejects the address with a toast, the screen stays open
        // and nothing is stored.
        field.setText("ana.brand.example");
        click(screen, R.id.btn_send_email);
        assertEquals(screen.getString(R.string.email_collect_invalid_format), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(prefs.contains("user_email"));

        field.setText("ana@brand.example");
        click(screen, R.id.btn_send_email);
        assertTrue(screen.isFinishing());
        // Sending completes asynchronously, and email_sent turns true once it is done, so the
        // backend is read only after waiting for that flag.
        TestSupport.waitFor(() -> prefs.getBoolean("email_sent", false));
        assertEquals("ana@brand.example", prefs.getString("user_email", null));
        assertEquals("standard", prefs.getString("email_type", null));
        assertEquals(1, servers.backend.emails().size());
        assertArrayEquals(new String[] {"ana@brand.example", "standard"}, servers.backend.emails().get(0));
    }

    @Test
    public void facebookAndGoogleSignInSubmitTheAccountAddress() {
        int[] buttons = {R.id.btn_login_fb, R.id.btn_login_google};
        String[] types = {"facebook", "google"};
        String[] extras = {LoginManager.EXTRA_EMAIL, GoogleSignInApi.EXTRA_EMAIL};
        for (int i = 0; i < buttons.length; i++) {
            EmailActivity screen = Robolectric.buildActivity(EmailActivity.class).setup().get();
            click(screen, buttons[i]);
            // The sign-in button starts its login activity for a result. Replying RESULT_OK with
            // that provider's email extra delivers the account address back to the screen.
            ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
            String address = types[i] + "@brand.example";
            shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(extras[i], address));
            // The counter is copied to an effectively final local for the lambda. The backend
            // keeps the earlier iterations' entries, so the wait is for i + 1 entries and the new
            // pair is read at index i.
            int count = i + 1;
            TestSupport.waitFor(() -> servers.backend.emails().size() == count);
            assertArrayEquals(new String[] {address, types[i]}, servers.backend.emails().get(i));
            assertEquals(types[i], prefs.getString("email_type", null));
            assertTrue(screen.isFinishing());
        }
    }
}
