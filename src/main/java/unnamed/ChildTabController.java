/*
 * Passes each item-change notification to its own base handling first and then to parentMenu, so
 * the owning menu hears it too.
 */
package unnamed;

import android.content.Context;

public class ChildTabController extends SubMenuBase {
    public ChildTabController(Context context, OwnerMenu menu, MenuEntry item) {
        super(context, menu, item);
    }

    @Override
    public void onItemsChanged(boolean changed) {
        super.onItemsChanged(changed);
        parentMenu.onItemsChanged(changed);
    }
}
