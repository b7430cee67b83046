package unnamed;

/**
 * The tree state of the hospital tour plan screens; a DataList under the name they use.
 */
public class SelectionSet<T> extends DataList<T> {
}
