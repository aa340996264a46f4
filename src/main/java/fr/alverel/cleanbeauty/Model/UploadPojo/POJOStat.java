/*
 * Aggregates one record: authentication, camera settings, client, a list of false positives, a
 * file, a google string, the ingredient list and timing values. Each field is null until its
 * setter runs and is returned exactly as stored. Nested objects and lists are therefore shared
 * with the caller rather than copied.
 */
package fr.alverel.cleanbeauty.Model.UploadPojo;

import java.util.List;

public class POJOStat {

    public static String LOG_TAG = "POJOStat";

    private Authentication authentication;
    private Camera camera;
    private Client client;
    /**
     * Holds FalsePositive objects. A null list and an empty list remain distinct states, since
     * nothing here turns one into the other.
     */
    private List<FalsePositive> falseDetected;
    private File file;
    /**
     * This is a plain String, not an instance of the separate Google class that wraps one.
     */
    private String google;
    private List<String> ingredients;
    private Timing timing;

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public List<FalsePositive> getFalseDetected() {
        return falseDetected;
    }

    public void setFalseDetected(List<FalsePositive> falseDetected) {
        this.falseDetected = falseDetected;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public List<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<String> ingredients) {
        this.ingredients = ingredients;
    }

    public Timing getTiming() {
        return timing;
    }

    public void setTiming(Timing timing) {
        this.timing = timing;
    }
}
