/*
 * Collects an email address for CleanBeautyClient in one of three ways: typed and checked against
 * the platform email pattern, read from a Facebook login, or read from a Google sign-in. Each path
 * ends in saveLogin and then finish. Both sign-in flows return through onActivityResult: the
 * Google request code goes to handleGoogleResult, and every other code goes to Facebook's callback
 * manager. Back presses are ignored, and failed or cancelled logins leave the screen open.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.crypto.CleanBeautyClient;
import fr.alverel.cleanbeauty.crypto.EmailType;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_send_email)
    Button btnSendEmail;
    @BindView(R.id.btn_login_fb)
    Button btnLoginFB;
    @BindView(R.id.btn_login_google)
    Button btnLoginGoogle;
    /**
     * Created in onCreate; onActivityResult passes every result except the Google request code to
     * it.
     */
    private CallbackManager callbackManager;
    /**
     * Built in onCreate and needed by onGoogleLoginClick to create the sign-in intent.
     */
    private GoogleApiClient googleApiClient;

    private boolean isValidEmail(CharSequence email) {
        // Empty or null input is rejected before the pattern is tried.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** @param googleResult GoogleSignInResult returned from Google login */
    private void handleGoogleResult(GoogleSignInResult googleResult) {
        // A failed sign-in or a missing account leaves the screen open with no message.
        if (googleResult.isSuccess()) {
            GoogleSignInAccount acct = googleResult.getSignInAccount();
            if (acct != null) {
                String email = acct.getEmail();
                saveLogin(email, EmailType.GOOGLE);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Send activity result to login handlers as per their codes
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the request code passed in onGoogleLoginClick, so it marks the Google result.
        if (requestCode == 300) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleResult(result);
        } else {
            // Any other code is taken to belong to the Facebook login started in
            // onFacebookLoginClick.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void saveLogin(String email, EmailType type) {
        CleanBeautyClient client = new CleanBeautyClient();
        // The email and its source type are passed to the client with the base context.
        client.submitEmail(getBaseContext(), email, type);
    }

    /** Requests the Facebook user's email with the given access token
     * @param accessToken : a valid Facebook token */
    private void loginWithFacebook(AccessToken accessToken) {
        // The profile request runs asynchronously, and the screen closes only from its callback.
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        Log.v("LoginActivity", response.toString());
                        try {
                            // Only the email field was requested; if it is absent, getString
                            // throws, the error is logged and the screen stays open.
                            String email = object.getString("email");
                            saveLogin(email, EmailType.FACEBOOK);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limiting the request to the email field keeps the profile response small.
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        ButterKnife.bind(this);
        // Set up views font
        Typeface typeface = Typeface.createFromAsset(getAssets(), "HelveticaNeue.otf");
        etEmail.setTypeface(typeface, Typeface.BOLD);
        btnLoginFB.setTypeface(typeface, Typeface.BOLD);
        btnLoginGoogle.setTypeface(typeface, Typeface.BOLD);
        btnSendEmail.setTypeface(typeface, Typeface.BOLD);
        // FACEBOOK SETUP
        callbackManager = CallbackManager.Factory.create();
        // Callback registration
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onCancel() { }

                    @Override
                    public void onError(FacebookException exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        loginWithFacebook(loginResult.getAccessToken());
                    }
                });
        // GOOGLE SETUP
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties the client to this activity's lifecycle and reports failures to
        // onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @OnClick(R.id.btn_login_fb)
    public void onFacebookLoginClick() {
        // Only the email read permission is requested, and the result comes back through
        // onActivityResult to the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    @OnClick(R.id.btn_login_google)
    public void onGoogleLoginClick() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The result comes back to onActivityResult under request code 300.
        startActivityForResult(signInIntent, 300);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Connection failures are ignored; a later sign-in attempt gets a failed result and
     * handleGoogleResult leaves the screen open.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Email");
        FirebaseAnalytics.getInstance(this).logEvent("view_item", bundle);
    }

    @OnClick(R.id.btn_send_email)
    public void sendEmailPress() {
        String email = etEmail.getText().toString();
        // An invalid address keeps the screen open and shows a toast; a valid one is submitted as
        // a standard email.
        if (isValidEmail(email)) {
            saveLogin(email, EmailType.STANDARD);
            finish();
        } else {
            Toast.makeText(getBaseContext(), R.string.email_collect_invalid_format,
                    Toast.LENGTH_LONG).show();
        }
    }
}
