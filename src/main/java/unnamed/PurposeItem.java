package unnamed;

/**
 * A visit purpose of a hospital tour plan day.
 */
public class PurposeItem {
    public int id;
    public String name;
    /** "Y" when chosen. */
    public String selected;
    public boolean checked;
}
