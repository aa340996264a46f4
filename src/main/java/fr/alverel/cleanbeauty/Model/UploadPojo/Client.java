/*
 * Pairs an Application and a Device as two settable references. Both start null and nothing here
 * checks them.
 */
package fr.alverel.cleanbeauty.Model.UploadPojo;

public class Client {

    public static String LOG_TAG = "Client";

    private Application application;
    private Device device;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
