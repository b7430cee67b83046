/*
 * Two int view-tree ID constants, copied as compile-time constants into any class that reads them.
 */
package unnamed;

public final class ViewTreeIds {
    public static final int view_tree_view_model_store_owner = 2131298380;

    public static final int  view_tree_saved_state_registry_owner = 2131298379;
}
