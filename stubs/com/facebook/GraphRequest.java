// Stand-in for the Facebook SDK's GraphRequest (com.facebook.android:facebook-android-sdk): the "me" request answers,
// on the main thread, with the requested fields the token's account has (its email).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the Facebook SDK, which sends the request to the Graph API, this stub answers locally
     * with the token's email.
     */
    public void executeAsync() {
        String fields = parameters.getString("fields", "");
        JSONObject object = new JSONObject();
        try {
            if (Arrays.asList(fields.split(",")).contains("email")) {
                object.put("email", accessToken.email);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onCompleted(object, new GraphResponse(object)));
    }
}
