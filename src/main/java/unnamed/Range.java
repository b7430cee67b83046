/*
 * Mutable holder for a long start and end; nothing enforces their order.
 */
package unnamed;

public class Range {
    public long start;
    public long end;
}
