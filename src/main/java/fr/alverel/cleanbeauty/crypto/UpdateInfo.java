package fr.alverel.cleanbeauty.crypto;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Update status answered by the backend and stored under "UpdateStatus".
 */
public class UpdateInfo {

    public enum UpdateStatus {
        UP_TO_DATE("up_to_date"),
        BETTER_TO_UPDATE("better_to_update"),
        SHOULD_UPDATE("should_update"),
        FORCE_UPDATE("force_update");

        public final String value;

        UpdateStatus(String value) {
            this.value = value;
        }

        /**
         * Returns the status stored as the given value, or null for null or an unknown value.
         */
        public static UpdateStatus fromValue(String value) {
            for (UpdateStatus status : values()) {
                if (status.value.equals(value)) {
                    return status;
                }
            }
            return null;
        }
    }

    public static UpdateStatus getUpdateStatus(Context context) {
        return UpdateStatus.fromValue(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("UpdateStatus", null));
    }
}
