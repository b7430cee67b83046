/*
 * Stand-in for droidninja filepicker (not served): a document on the device, with the file type it matched.
 */
package droidninja.filepicker.models;

public class Document extends BaseFile {

    private final FileType fileType;

    public Document(long id, String name, String path, FileType fileType) {
        super(id, name, path);
        this.fileType = fileType;
    }

    public FileType getFileType() {
        return fileType;
    }
}
