package fr.alverel.cleanbeauty.Model.UploadPojo;

/**
 * The app's version name and code in the upload.
 */
public class Application {

    public static String LOG_TAG = "Application";

    private String version;
    private int versionCode;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
