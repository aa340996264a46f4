/*
 * Holds camera settings as plain mutable fields: lists of compatible focus modes, picture sizes
 * and preview sizes, the chosen preview and resolution, and two flags. Each getter returns the
 * field exactly as stored, and each setter replaces it without any check. Values can therefore be
 * null, and a list stays shared with whoever passed it in.
 */
package fr.alverel.cleanbeauty.Model.UploadPojo;

import java.util.List;

public class Camera {

    /**
     * Static, so one tag is shared by every Camera instance rather than being part of each
     * object's own settings.
     */
    public static String LOG_TAG = "Camera";

    private List<String> compatibleFocusModes;
    private List<String> compatiblePictureSizes;
    private List<String> compatiblePreviewSizes;
    private String preview;
    private String resolution;
    /**
     * Both flags are primitive booleans, so they read as false until their setters are called.
     */
    private boolean flash;
    private boolean focusBeforeSnapshot;

    public List<String> getCompatibleFocusModes() {
        return compatibleFocusModes;
    }

    public void setCompatibleFocusModes(List<String> compatibleFocusModes) {
        this.compatibleFocusModes = compatibleFocusModes;
    }

    public List<String> getCompatiblePictureSizes() {
        return compatiblePictureSizes;
    }

    public void setCompatiblePictureSizes(List<String> compatiblePictureSizes) {
        this.compatiblePictureSizes = compatiblePictureSizes;
    }

    public List<String> getCompatiblePreviewSizes() {
        return compatiblePreviewSizes;
    }

    public void setCompatiblePreviewSizes(List<String> compatiblePreviewSizes) {
        this.compatiblePreviewSizes = compatiblePreviewSizes;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public boolean isFocusBeforeSnapshot() {
        return focusBeforeSnapshot;
    }

    public void setFocusBeforeSnapshot(boolean focusBeforeSnapshot) {
        this.focusBeforeSnapshot = focusBeforeSnapshot;
    }
}
