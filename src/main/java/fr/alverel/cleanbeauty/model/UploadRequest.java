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
     * Upload status of request
     */
    private boolean uploaded;

    /**
     * Compression status of request
     */
    private boolean compressed;

    /**
     * Names
     */
    private List<String> names;

    /**
     * Messages
     */
    private List<String> messages;

    /**
     * Warnings
     */
    private List<String> warnings;

    /**
     * Errors
     */
    private List<String> errors;

    /**
     * Title
     */
    private String title;


    /**
     * Process duration
     */
    private long startTime;
    /**
     * Duration is endTime - startTime in whatever unit both were set with. Example: 1000 and 4500
     * give 3500.
     */
    private long endTime;
    /**
     * Set when the user keeps the picture
     */
    private long processStartTime;

    /**
     * File size (original picture dimensions as "WxH", null until set) and uploaded bytes
     */
    private String fileSize;
    private long uploadedBytes;

    /**
     * Device information
     */
    private String deviceName;

    /**
     * File to be sent
     */
    private File file;

    /**
     * False positives
     */
    private List<FalsePositive> falsePositives;

    /**
     * Application version
     */
    private String appVersion;

    /**
     * Locale used
     */
    private String locale;

    /**
     * OS version
     */
    private String osVersion;





    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The list is stored by reference. Later changes to the caller's list show through getNames.
     */
    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setProcessStartTime(long processStartTime) {
        this.processStartTime = processStartTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLocale() {
        return locale;
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public List<String> getErrors() {
        return errors;
    }

    public List<FalsePositive> getFalsePositives() {
        return falsePositives;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public File getFile() {
        return file;
    }

    public List<String> getNames() {
        return names;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getFileSize() {
        return fileSize;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getProcessStartTime() {
        return processStartTime;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public void setWarnings(List<String> warnings) {
        this.warnings = warnings;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    /**
     * Stored by reference like the other lists.
     */
    public void setFalsePositives(List<FalsePositive> falsePositives) {
        this.falsePositives = falsePositives;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
