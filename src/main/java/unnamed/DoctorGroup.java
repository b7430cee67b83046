package unnamed;

import java.util.ArrayList;

/**
 * A doctor group of a hospital tour plan with its doctors.
 */
public class DoctorGroup {
    public int id;
    public String name;
    public ArrayList<DoctorItem> items;
}
