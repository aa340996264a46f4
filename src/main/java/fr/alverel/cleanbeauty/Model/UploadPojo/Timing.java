/*
 * Keeps four long values: tsAnalyze, tsDisplay, tsResponse and tsSubmit. Nothing here orders them,
 * validates them or derives one from another.
 */
package fr.alverel.cleanbeauty.Model.UploadPojo;

public class Timing {

    public static String LOG_TAG = "Timing";

    /**
     * These are primitive longs, so any value that was never set reads as 0 rather than null.
     */
    private long tsAnalyze;
    private long tsDisplay;
    private long tsResponse;
    private long tsSubmit;

    public long getTsAnalyze() {
        return tsAnalyze;
    }

    public void setTsAnalyze(long tsAnalyze) {
        this.tsAnalyze = tsAnalyze;
    }

    public long getTsDisplay() {
        return tsDisplay;
    }

    public void setTsDisplay(long tsDisplay) {
        this.tsDisplay = tsDisplay;
    }

    public long getTsResponse() {
        return tsResponse;
    }

    public void setTsResponse(long tsResponse) {
        this.tsResponse = tsResponse;
    }

    public long getTsSubmit() {
        return tsSubmit;
    }

    public void setTsSubmit(long tsSubmit) {
        this.tsSubmit = tsSubmit;
    }
}
