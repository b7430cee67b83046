package unnamed;

import java.util.ArrayList;

/**
 * A doctor group of a hospital tour plan day with its doctors.
 */
public class DrGroup {
    public int glCode;
    public String groupName;
    public ArrayList<DrDetail> items;
}
