package unnamed;

/**
 * A doctor of a doctor group of a hospital tour plan; selected when planned.
 */
public class DoctorItem {
    public int id;
    public int groupId;
    public String name;
    public String groupName;
    public String speciality;
    public String category;
    public String city;
    public String planned;
    public boolean selected;
}
