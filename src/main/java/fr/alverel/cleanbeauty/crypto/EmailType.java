package fr.alverel.cleanbeauty.crypto;

/**
 * How the user's address was obtained, stored under "email_type".
 */
public enum EmailType {
    STANDARD("standard"),
    FACEBOOK("facebook"),
    GOOGLE("google");

    public final String value;

    EmailType(String value) {
        this.value = value;
    }

    /**
     * Returns the type stored as the given value, or null for null or an unknown value.
     */
    public static EmailType fromValue(String value) {
        for (EmailType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
