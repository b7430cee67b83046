/*
 * Mutable box for one string, which is null until assigned.
 */
package unnamed;

public class StringHolder {
    public String value;
}
