package unnamed;

/**
 * Marks a view holder of the RCPA product list.
 */
public interface RecyclerHolderMarker {
}
