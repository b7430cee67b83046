package unnamed;

/**
 * A content fragment its host can ask to load again.
 */
public interface Refreshable {
}
