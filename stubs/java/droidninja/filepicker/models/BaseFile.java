/*
 * Stand-in for droidninja filepicker (not served): a file that can be picked.
 */
package droidninja.filepicker.models;

public class BaseFile {

    protected long id;
    protected String name;
    protected String path;

    public BaseFile(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
