package fr.alverel.cleanbeauty.model;

import fr.alverel.cleanbeauty.Model.UploadPojo.FalsePositive;

import java.io.File;
import java.util.List;

/**
 * Plain mutable holder with no constructor. Lists and strings stay null, and numbers stay 0, until
 * their setters run.
 */
public class UploadRequest {

    /**
     * Whether the flash was switched on
     */
    private boolean flash;

    /**
     * Whether the auto-focus before the capture succeeded
     */
    private boolean focused;

    /**
     * Codes of the detected ingredients
     */
    private List<String> ingredientCodes;

    /**
     * Focus modes the camera supports
     */
    private List<String> focusModes;

    /**
     * Picture sizes the camera supports, as "WxH"
     */
    private List<String> pictureSizes;

    /**
     * Preview sizes the camera supports, as "WxH"
     */
    private List<String> previewSizes;

    /**
     * Text returned by the text recognition
     */
    private String detectedText;


    /**
     * Time the recognition request was sent
     */
    private long submitTime;
    /**
     * Time the recognition answer came back. Duration is responseTime - submitTime in whatever unit
     * both were set with. Example: 1000 and 4500 give 3500.
     */
    private long responseTime;
    /**
     * Set when the user keeps the picture
     */
    private long analyzeTime;

    /**
     * File size (original picture dimensions as "WxH", null until set)
     */
    private String fileSize;
    /**
     * Time the result was shown
     */
    private long displayTime;

    /**
     * Name the picture is uploaded under
     */
    private String fileName;

    /**
     * File to be sent
     */
    private File file;

    /**
     * False positives
     */
    private List<FalsePositive> falsePositives;

    /**
     * Chosen preview size, as "WxH"
     */
    private String previewSize;

    /**
     * Chosen picture size, as "WxH"
     */
    private String pictureSize;

    /**
     * OS version
     */
    private String osVersion;





    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The list is stored by reference. Later changes to the caller's list show through
     * getIngredientCodes.
     */
    public void setIngredientCodes(List<String> ingredientCodes) {
        this.ingredientCodes = ingredientCodes;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDetectedText(String detectedText) {
        this.detectedText = detectedText;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setAnalyzeTime(long analyzeTime) {
        this.analyzeTime = analyzeTime;
    }

    public String getPreviewSize() {
        return previewSize;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public List<String> getFocusModes() {
        return focusModes;
    }

    public List<String> getPictureSizes() {
        return pictureSizes;
    }

    public List<String> getPreviewSizes() {
        return previewSizes;
    }

    public List<FalsePositive> getFalsePositives() {
        return falsePositives;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public List<String> getIngredientCodes() {
        return ingredientCodes;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDetectedText() {
        return detectedText;
    }

    public String getFileSize() {
        return fileSize;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public long getAnalyzeTime() {
        return analyzeTime;
    }

    public boolean isFlash() {
        return flash;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setPreviewSize(String previewSize) {
        this.previewSize = previewSize;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }

    public void setFocusModes(List<String> focusModes) {
        this.focusModes = focusModes;
    }

    public void setPictureSizes(List<String> pictureSizes) {
        this.pictureSizes = pictureSizes;
    }

    public void setPreviewSizes(List<String> previewSizes) {
        this.previewSizes = previewSizes;
    }

    /**
     * Stored by reference like the other lists.
     */
    public void setFalsePositives(List<FalsePositive> falsePositives) {
        this.falsePositives = falsePositives;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
