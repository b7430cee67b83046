package unnamed;

/**
 * A campaign of a hospital tour plan day, as the campaign screen shows and returns it.
 */
public class CampaignItem {
    public int id;
    public String name;
    /** "Y" when chosen. */
    public String selected;
    public boolean checked;
}
