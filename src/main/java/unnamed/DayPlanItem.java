package unnamed;

/**
 * A customer of the day plan, with its planned flag and visit time; synced is false while a
 * change is not saved.
 */
public class DayPlanItem {
    public int customerId;
    public String customerCode;
    public String customerName;
    public String city;
    public String specialty;
    public String category;
    public String plannedFlag;
    public String visitTime;
    public boolean synced;
}
