package unnamed;

/**
 * One row of the hospital tour plan screens: a weekly period of a month's plan (period, dates,
 * week name, status and who submitted and approved it), a row of the final plan (type, title,
 * date and plans), or an employee of the employee list (id, name).
 */
public class PlanItem {
    public int id;
    public String name;

    public int period;
    public String fromDate;
    public String toDate;
    public String weekName;
    public String lockFlag;
    public String statusCode;
    public String submittedOn;
    public String submittedTo;
    public String approvedBy;
    public String actionLabel;
    public int redFlag;

    public String type;
    public String title;
    public String date;
    public String hospitalPlan;
    public String leavePlan;
    public String nwPlan;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
