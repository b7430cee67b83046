package unnamed;

/**
 * A doctor of a doctor group of a hospital tour plan day; selected when planned.
 */
public class DrDetail {
    public int glCode;
    public int dgmGlCode;
    public String drName;
    public String groupName;
    public String speciality;
    public String category;
    public String cityName;
    public String chrPlanned;
    public boolean selected;
}
