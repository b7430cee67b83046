/*
 * Stand-in for droidninja filepicker (not served): a photo or video on the device.
 */
package droidninja.filepicker.models;

public class Media extends BaseFile {

    private final int mediaType;

    public Media(long id, String name, String path, int mediaType) {
        super(id, name, path);
        this.mediaType = mediaType;
    }

    /** MediaStore's media type of the file (image or video). */
    public int getMediaType() {
        return mediaType;
    }
}
