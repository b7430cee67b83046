package unnamed;

/**
 * A visit purpose of a hospital tour plan day.
 */
public class PurposeModel {
    public int glCode;
    public String name;
}
