// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms:play-services-base): records the activity,
// the failure listener and the APIs with their options; it connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private final Context context;
    private final FragmentActivity managingActivity;
    private final OnConnectionFailedListener failedListener;
    private final Map<Api<?>, Object> apis;

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        managingActivity = builder.managingActivity;
        failedListener = builder.failedListener;
        apis = new HashMap<>(builder.apis);
    }

    public static final class Builder {
        private final Context context;
        private FragmentActivity managingActivity;
        private OnConnectionFailedListener failedListener;
        private final Map<Api<?>, Object> apis = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only records both: nothing ever connects and the listener is never called, whereas Play
         * services connects and disconnects the client with the activity's start and stop.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            managingActivity = activity;
            failedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
