package unnamed;

/**
 * Marks a recycler adapter of the RCPA product list.
 */
public interface RecyclerAdapterMarker {
}
