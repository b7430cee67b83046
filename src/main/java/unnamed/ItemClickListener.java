/*
 * Handles a click by reading the row position stored in the clicked view's tag and passing the
 * owner's item at that position to selectItem; the tag must be an Integer.
 */
package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final ItemListOwner owner;

    public ItemClickListener(ItemListOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int itemPosition = (int) v.getTag();
        owner.selectItem(owner.items.get(itemPosition));
    }
}
