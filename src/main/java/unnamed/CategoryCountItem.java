/*
 * Mutable holder of one text label and three integer fields, with no behavior.
 */
package unnamed;

public class CategoryCountItem {
    public String label;
    public int position;
    public int amount;
    public int pieces;
}
