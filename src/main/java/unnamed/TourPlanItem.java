package unnamed;

/**
 * A row of the hospital tour plan approval view: a date row ("D"), a hospital row with its plan
 * and doctor, or a leave or non-working row.
 */
public class TourPlanItem {
    public String rowType;
    public String date;
    public String hospitalName;
    public int hospitalCode;
    public String planDetails;
    public int drCode;
    public String drDetails;
    public String planned;
    public String leavePlan;
    public String nwPlan;

    public void setDate(String date) {
        this.date = date;
    }
}
