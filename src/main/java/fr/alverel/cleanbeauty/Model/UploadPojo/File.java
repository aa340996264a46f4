package fr.alverel.cleanbeauty.Model.UploadPojo;

/**
 * Name of the uploaded picture and the "WxH" size of the picture before scaling.
 */
public class File {

    public static String LOG_TAG = "File";

    private String name;
    private String size;

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
