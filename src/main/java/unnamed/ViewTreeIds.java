package unnamed;

public final class ViewTreeIds {
    /**
     * Must equal the packaged resource id of the same name.
     */
    public static final int view_tree_view_model_store_owner = 2131298380;
}
