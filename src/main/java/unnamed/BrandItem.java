package unnamed;

/**
 * A brand of a hospital tour plan day, as the brand screen shows and returns it.
 */
public class BrandItem {
    public int id;
    public String name;
    /** "Y" when chosen. */
    public String selected;
    public boolean checked;
}
