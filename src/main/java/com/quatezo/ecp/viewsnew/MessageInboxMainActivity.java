/*
 * Presents a mailbox with a folder choice in the left drawer, a filter in the right drawer and an
 * InboxFragment2 in the content area, and coordinates the three. The left fragment's static
 * selectedPosition picks the title, so updateTitle must run after that value changes; the b drawer
 * callback does this and then refreshes the inbox. rightDrawerOpened carries state from the a
 * callback to the b callback, so only a right-side session triggers a filter reset. onDestroy
 * returns the static selection to 0 when the screen finishes, so the next visit starts on Inbox.
 */
package com.quatezo.ecp.viewsnew;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.LeftFragmentInbox;
import com.quatezo.ecp.fragments.RightFragment_Inbox;

import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.InboxFragment2;
import unnamed.MessageDialog;
import unnamed.StringUtils;

public class MessageInboxMainActivity extends AppCompatActivity {

    public boolean rightDrawerOpened = false;
    public DrawerLayout drawerLayout;

    public FragmentManager fragmentManager;
    public RightFragment_Inbox rightFragment;

    public InboxFragment2 inboxFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_inbox_main);

        ActionBar actBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FF08A3F5"));
            actBar.setBackgroundDrawable(colorDrawable);

        actBar.setDisplayHomeAsUpEnabled(true);
            actBar.setHomeAsUpIndicator(R.drawable.back_dark);
            actBar.setDisplayShowHomeEnabled(false);
            actBar.setDisplayShowTitleEnabled(false);
            actBar.setDisplayUseLogoEnabled(false);
            actBar.setDisplayShowCustomEnabled(true);

            actBar.setCustomView(R.layout.actionbar_customview);

        updateTitle();

        fragmentManager = getSupportFragmentManager();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both drawers are locked against swipe gestures; the logo click and the action_websearch
        // item are the only code here that touches them.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rightDrawerOpened = false;

        // Declared in the layout rather than created here; checked for null and isInLayout before
        // reset is called.
        rightFragment = (RightFragment_Inbox) fragmentManager.findFragmentById(R.id.right_drawer);

        ImageView iv_logo = (ImageView) findViewById(R.id.actionbar_logo);
        // The logo in the custom action-bar view is the control for the LEFT gravity, branching on
        // drawerLayout.isDrawerOpen(Gravity.LEFT).
        iv_logo.setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT))
                drawerLayout.closeDrawer(Gravity.LEFT);
            else
                drawerLayout.openDrawer(Gravity.LEFT);
        });

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();

                // remember which drawer was opened so closing the right one resets its filter
                if (drawerLayout.isDrawerVisible(Gravity.RIGHT))
                    rightDrawerOpened = true;
                else if (drawerLayout.isDrawerVisible(Gravity.LEFT))
                    rightDrawerOpened = false;
            }

            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();

                // The flag is not cleared here; it stays true until the a callback next sees LEFT,
                // so a later b call after a right-side session still resets the filter.
                if (rightDrawerOpened == true) {
                    if (rightFragment != null && rightFragment.isInLayout()) {
                        rightFragment.reset();
                    }
                }

                // Runs after the drawer interaction so that a folder chosen in the left fragment,
                // stored in its static selectedPosition, shows in the title before the inbox
                // refreshes.
                updateTitle();

                if (inboxFragment != null) {
                    inboxFragment.refreshInbox();
                }
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // Only on first creation; after recreation the restored fragment is found by its tag.
        if (savedInstanceState == null) {
            inboxFragment = new InboxFragment2();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content_frame, inboxFragment, "FragmentMsgInbox");
            ft.commit();
        } else {
            inboxFragment = (InboxFragment2) fragmentManager.findFragmentByTag("FragmentMsgInbox");
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (inboxFragment != null) {
            inboxFragment.refreshAdapterIfNeeded();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Reset because the selection is static and would otherwise reopen this screen on the last
        // folder; 0 maps to the Inbox title. A rotation keeps the chosen folder.
        if (isFinishing())
            LeftFragmentInbox.selectedPosition = 0;

        MessageDialog.dismissAll();
    }

    public final void updateTitle() {
        // Any position other than 0, 1 or 2 keeps this default; for example, 3 still shows
        // "Inbox".
        String title = "Inbox";
        switch (LeftFragmentInbox.selectedPosition) {
            case 0:
                title = "Inbox";
                break;

            case 1:
                title = "Sent";
                break;

            case 2:
                title = "Trash";
                break;
        }

        TextView tv_title = (TextView) findViewById(R.id.actionbar_title);
        tv_title.setText(title);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean showSearch = true;
        boolean showSearch1 = false;
        // Only action_websearch is passed true; websearch1, reply, replyall and forward are all
        // passed false on every prepare.
        StringUtils.setItemsVisible(menu, R.id.action_websearch, showSearch, R.id.action_websearch1, showSearch1);
        StringUtils.setItemsVisible(menu, R.id.action_reply, false, R.id.action_replyall, false);
        menu.findItem(R.id.action_forward).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inbox, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_websearch:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.action_send:
                // Opens the compose screen with status "N" and with empty mailGlcode, mailTEXT and
                // mailSub extras.
                Intent i = new Intent(MessageInboxMainActivity.this, MessageComposeActivity.class);
                i.putExtra("chrStatus", "N");
                i.putExtra("mailGlcode", "");
                i.putExtra("mailTEXT", "");
                i.putExtra("mailSub", "");
                startActivity(i);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Entry point for row actions from the list; the action code is logged, and both values are
     * forwarded unchanged to the inbox fragment.
     */
    public void recycleItemSelected(int idx, int action) {
        StringUtils.logInt("recycleItemSelected -->", action);

        if (inboxFragment != null) {
            inboxFragment.onItemAction(idx, action);
        }
    }
}
