// Stands in for Realm's class RealmConfiguration: the realm file, schema version, migration and key.
package io.realm;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RealmConfiguration {
    final File file;
    final long schemaVersion;
    final RealmMigration migration;
    /** SHA-256 hex of the key, or null without a key. */
    final String keyDigest;

    private RealmConfiguration(Builder b) {
        file = new File(Realm.filesDir, "default.realm");
        schemaVersion = b.schemaVersion;
        migration = b.migration;
        if (b.key == null) {
            keyDigest = null;
        } else {
            try {
                // Only a digest of the key is kept, to check later openings; nothing is encrypted,
                // while Realm encrypts the file with the key.
                byte[] d = MessageDigest.getInstance("SHA-256").digest(b.key);
                keyDigest = String.format("%064x", new BigInteger(1, d));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;
        private byte[] key;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The encryption key must be 64 bytes");
            }
            this.key = key.clone();
            return this;
        }

        public RealmConfiguration build() {
            if (Realm.filesDir == null) {
                throw new IllegalStateException("Call Realm.init(Context) first");
            }
            return new RealmConfiguration(this);
        }
    }
}
