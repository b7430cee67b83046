package unnamed;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer toggle every screen uses: appcompat's toggle, which switches the action bar up
 * indicator between the drawer glyph and the home drawable, moves the glyph as the drawer slides
 * and reports the drawer's open and close events to subclasses.
 */
public class ActionBarDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
