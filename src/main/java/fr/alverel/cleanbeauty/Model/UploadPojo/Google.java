/*
 * Wraps a single string, google, which stays null until setGoogle stores it unchanged.
 */
package fr.alverel.cleanbeauty.Model.UploadPojo;

public class Google {

    public static String LOG_TAG = "Google";

    private String google;

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }
}
