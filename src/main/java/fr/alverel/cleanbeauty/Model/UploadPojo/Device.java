/*
 * Holds four device strings: locale, manufacturer, model and OS version. Each is null until set
 * and is stored unchanged, so this class imposes no format on them.
 */
package fr.alverel.cleanbeauty.Model.UploadPojo;

public class Device {

    /**
     * Static, so this tag is shared across instances and is not part of the device data.
     */
    public static String LOG_TAG = "Device";

    private String locale;
    private String manufacturer;
    private String model;
    private String versionOS;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersionOS() {
        return versionOS;
    }

    public void setVersionOS(String versionOS) {
        this.versionOS = versionOS;
    }
}
