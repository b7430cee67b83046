package unnamed;

/**
 * A screen whose drawer reports the chosen item (see LeftCallback).
 */
public interface DrawerSelectionListener extends LeftCallback {
}
