/*
 * Plain holder pairing an integer code with label and detail text.
 */
package unnamed;

public class RowData {
    public int code;
    public String detail;
    public String label;
}
