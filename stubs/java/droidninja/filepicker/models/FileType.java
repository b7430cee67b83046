/*
 * Stand-in for droidninja filepicker (not served): a kind of document the picker offers: its title, the
 * extensions that belong to it and its icon.
 */
package droidninja.filepicker.models;

public class FileType {

    public final String title;
    public final String[] extensions;
    public final int drawable;

    public FileType(String title, String[] extensions, int drawable) {
        this.title = title;
        this.extensions = extensions;
        this.drawable = drawable;
    }
}
