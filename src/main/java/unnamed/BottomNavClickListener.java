/*
 * Handles a tap on a bottom navigation item view: its menu item goes to the menu view's menu
 * through performItemAction, and if that returns false the item is marked checked directly.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

public class BottomNavClickListener implements View.OnClickListener {
    public final BottomNavigationMenuView menuView;

    public BottomNavClickListener(BottomNavigationMenuView menuView1) {
        menuView = menuView1;
    }

    @Override
    public void onClick(View view) {
        MenuItem itemData = ((BottomNavigationItemView) view).getItemData();
        if (!this.menuView.menu.performItemAction(itemData, this.menuView.presenter, 0)) {
            itemData.setChecked(true);
        }
    }
};
