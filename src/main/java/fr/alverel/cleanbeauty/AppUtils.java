/*
 * Static helpers whose only shared state is one SecureRandom and the default SharedPreferences.
 * The realm key goes in through createEncryptionKey and comes back out through getEncryptionKey.
 * Both use Base64 NO_WRAP, so the stored text decodes back to the same 64 bytes. Each create call
 * replaces the previous key.
 */
package fr.alverel.cleanbeauty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.common.io.BaseEncoding;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Install id, random names, the realm encryption key and the signing certificate digest.
 */
public class AppUtils {

    /**
     * 62 symbols; randomString picks each one with nextInt(62), so every symbol is equally likely.
     */
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A length of 0 returns an empty string; a negative length makes the StringBuilder capacity
     * throw.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return builder.toString();
    }

    /**
     * Stores a new random 64-byte realm key, Base64-encoded, in preference "value1".
     */
    public static void createEncryptionKey(Context context) {
        byte[] key = new byte[64];
        RANDOM.nextBytes(key);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 64 bytes become 88 Base64 characters; apply updates the in-memory preferences at once
        // and writes to disk in the background.
        prefs.edit().putString("value1", Base64.encodeToString(key, Base64.NO_WRAP)).apply();
    }

    public static byte[] getEncryptionKey(Context context) throws UnsupportedEncodingException {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("value1", "");
        return Base64.decode(value.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * SHA-1 of the first signing certificate in upper-case hex, or null when it can't be read.
     */
    public static String getSignature(PackageManager pm, String packageName) {
        try {
            // Only the first signature is hashed.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            // A 20-byte SHA-1 digest becomes 40 upper-case hex characters.
            return BaseEncoding.base16().encode(digest);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
