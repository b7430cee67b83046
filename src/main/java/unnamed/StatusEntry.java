/*
 * Pairs a StatusResult with an int code in one mutable holder.
 */
package unnamed;

public class StatusEntry {
    public StatusResult result;
    public int code;

    public StatusEntry(StatusResult result, int code) {
        this.result = result;
        this.code = code;
    }
}
