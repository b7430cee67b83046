package unnamed;

/**
 * A weekly period of a tour plan month.
 */
public class PeriodItem {
    public String fromDate;
    public String toDate;
    public String weekList;
    public String label;
}
