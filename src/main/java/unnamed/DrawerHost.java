package unnamed;

/**
 * Host of the tour plan approval drawer: loads the approval tree for the chosen designation.
 */
public interface DrawerHost {
    void loadTree(String code, int level);
}
