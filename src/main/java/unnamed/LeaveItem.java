package unnamed;

/**
 * A leave or non-working-day reason that can be chosen for a tour plan day.
 */
public class LeaveItem {
    public int id;
    public int code;
    public String desc;
    public String reason;
    public String reasonCode;
    public String leaveCode;
    public String planned;
    public String chrPlanned;
    /** Rows can be chosen unless a screen says otherwise. */
    public boolean selectable = true;
    public boolean enable = true;
}
