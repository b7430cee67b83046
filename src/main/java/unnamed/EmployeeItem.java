package unnamed;

/**
 * An employee of a tour plan employee list.
 */
public class EmployeeItem {
    public int code;
    public String name;
    public int empGlCode;
    public String empName;
}
