/*
 * Shows the priority message inbox in a single InboxFragment and will not let the user leave while
 * that fragment still reports items. Row actions come in through recycleItemSelected and are
 * passed straight back to the fragment. onDestroy dismisses every open MessageDialog.
 */
package com.quatezo.ecp.viewsnew;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.R;

import androidx.fragment.app.FragmentTransaction;
import unnamed.InboxFragment;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.StringUtils;

public class MessageBoxMainActivity extends AppCompatActivity {

    public FragmentManager fragmentManager;
    public InboxFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_main_screen);

        ActionBar actBar = getSupportActionBar();
            actBar.setDisplayHomeAsUpEnabled(true);
            actBar.setHomeAsUpIndicator(R.drawable.back_dark);
            actBar.setTitle(getResources().getString(R.string.priority_msg));
        fragmentManager = getSupportFragmentManager();

        // Created on every onCreate, with no saved-state check, and kept in a field so later
        // callbacks can reach it directly.
        listFragment = new InboxFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content_frame, listFragment, "FragmentMessageInMainScreen");
            ft.commit();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if(listFragment != null) {
            listFragment.reloadIfNeeded();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if( id == android.R.id.home )
        {
            onBackPressed();
        }
        // Every item is reported as handled, including items other than home.
        return true;
    }

    public void recycleItemSelected(int position, int action) {
        StringUtils.logInt("recycleItemSelected -->", action);

        if (listFragment != null) {
            listFragment.handleItemAction(position, action);
        }
    }

    @Override
    public void onBackPressed() {
        if (listFragment != null) {

            // Leaving is blocked while the fragment reports items: a dialog asks the user to read
            // them all, and the activity stays open. With an empty inbox, the stored MailBoxCount
            // is set to 0 before finishing.
            boolean hasItem = listFragment.hasInboxItems();
            if(hasItem){
                new MessageDialog(MessageBoxMainActivity.this, getResources().getString(R.string.read_all_msgs), MessageType.INFO).show();
            }
            else {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("MailBoxCount", 0).apply();
                finish();
            }
        }
        else
            finish();
    }

}
