package unnamed;

/**
 * Host of the support drawer: told which drawer item was chosen.
 */
public interface DrawerItemListener {
    void onDrawerItemSelected(int position);
}
