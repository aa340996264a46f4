package fr.alverel.cleanbeauty.Model.UploadPojo;

/**
 * The install id stored under "appGuid".
 */
public class Authentication {

    public static String LOG_TAG = "Authentication";

    private String guid;

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
