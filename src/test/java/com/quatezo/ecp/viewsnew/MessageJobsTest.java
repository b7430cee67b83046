package com.quatezo.ecp.viewsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.quatezo.ecp.NOTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

/** Jobs O1–O5: notifications and announcements, priority messages, the inbox, reading and sending messages. */
public class MessageJobsTest extends NOTestBase {

    @Test
    public void o1_homesButtonShowsTodaysAlertsAndTheAnnouncement() {
        Activity home = homeOfRahul();
        tap(home, R.id.fab);
        Activity screen = next(NotificationMainActivity.class.getName());
        waitUntil("the pending updates and the announcement", () -> shown(screen).contains("have no reporting")
                && !((NotificationMainActivity) screen).announcement.isEmpty());

        tap(screen, R.id.lytanos);
        Intent browser = nextStarted();
        assertEquals(OpenBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("strAnnounceMent").contains("New detailing aid for Cardix"));
        bringUp(browser);
    }

    @Test
    public void o2_unreadPriorityMessagesOpenOnReturnHomeAndMustBeRead() {
        Activity home = homeOfRahul();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("MailBoxCount", 1).apply();
        restart(home);
        MessageBoxMainActivity box = (MessageBoxMainActivity) next(MessageBoxMainActivity.class.getName());
        waitUntil("the priority message", () -> listText(box.listFragment.recyclerView).contains("Cycle meeting"));
        assertFalse("priority only", listText(box.listFragment.recyclerView).contains("Sample stock"));

        box.onBackPressed();
        idle();
        assertFalse("the box stays until the messages are read", box.isFinishing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("MailBoxCount", 0));
    }
}
