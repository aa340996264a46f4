// Stand-in for the Facebook SDK's AccessToken (com.facebook.android:facebook-android-sdk): the signed-in account's
// address.
package com.facebook;

public final class AccessToken {
    final String email;

    public AccessToken(String email) {
        this.email = email;
    }
}
