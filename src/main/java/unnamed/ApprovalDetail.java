package unnamed;

/**
 * One weekly set of a hospital tour plan waiting for approval: its week, dates, status, the
 * submit and approve details and the codes of the set and its employee.
 */
public class ApprovalDetail {
    public int weekNo;
    public String period;
    public String subOn;
    public String subDate;
    public String subTo;
    public String status;
    public String approveText;
    public String fromDate;
    public String toDate;
    public int tourPlanCode;
    public int empCode;
}
