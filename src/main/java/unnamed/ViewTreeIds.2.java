package unnamed;

public final class ViewTreeIds {
    /**
     * Hard-coded id value; tags stored under it are read back only with this exact number.
     */
    public static final int  view_tree_saved_state_registry_owner = 2131298379;
}
