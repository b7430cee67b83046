package com.quatezo.ecp.viewsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.MarketAndMessageTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

/** Notifications and announcements, priority messages, the inbox, reading and sending messages. */
public class MessageJobsTest extends MarketAndMessageTestBase {

    @Test
    public void homesButtonShowsTodaysAlertsAndTheAnnouncement() {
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
    public void theFirstTapOnTheShownUpdatesHeaderHidesThem() {
        Activity home = homeOfRahul();
        tap(home, R.id.fab);
        NotificationMainActivity screen = (NotificationMainActivity) next(NotificationMainActivity.class.getName());
        waitUntil("the pending updates", () -> shown(screen).contains("have no reporting"));
        assertEquals(android.view.View.VISIBLE, screen.drVisitList.getVisibility());

        tap(screen, R.id.lytdrVisit);
        assertEquals("hidden by one tap", android.view.View.GONE, screen.drVisitList.getVisibility());
    }

    @Test
    public void unreadPriorityMessagesOpenOnReturnHomeAndMustBeRead() {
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

    /** The native inbox as the host opens it, with rahul's received mail listed. */
    private MessageInboxMainActivity inboxWithCycleMeeting() {
        MessageInboxMainActivity inbox = (MessageInboxMainActivity) bringUp(new Intent(app, MessageInboxMainActivity.class));
        awaitRow(inbox, R.id.itemsRecyclerView, "Cycle meeting");
        return inbox;
    }

    /** The Cycle meeting mail opened from the inbox. */
    private MessageComposeDetailActivity cycleMeeting() {
        MessageInboxMainActivity inbox = inboxWithCycleMeeting();
        int i = awaitRow(inbox, R.id.itemsRecyclerView, "Cycle meeting");
        RecyclerView list = inbox.findViewById(R.id.itemsRecyclerView);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        MessageComposeDetailActivity mail = (MessageComposeDetailActivity) next(MessageComposeDetailActivity.class.getName());
        waitUntil("the message", () -> mail.bodyEdit.getText().toString().contains("tour plans"));
        return mail;
    }

    @Test
    public void messageTileOpensTheInboxAndTheNativeInboxListsRahulsMail() {
        Activity home = homeOfRahul();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        tapTile(home, "MSG");
        next("io.flutter.embedding.android.FlutterActivity");
        assertEquals("MessageInboxScreen", ((ECPApplication) app).getFlutterScreen());

        MessageInboxMainActivity inbox = inboxWithCycleMeeting();
        assertFalse("his own sent mail is not in the inbox", listText(inbox.findViewById(R.id.itemsRecyclerView)).contains("Sample stock"));
    }

    @Test
    public void theInboxTurnedStillOpensAMessage() {
        homeOfRahul();
        org.robolectric.android.controller.ActivityController<MessageInboxMainActivity> screen =
                org.robolectric.Robolectric.buildActivity(MessageInboxMainActivity.class, new Intent(app, MessageInboxMainActivity.class)).setup();
        awaitRow(screen.get(), R.id.itemsRecyclerView, "Cycle meeting");
        // the device is turned
        screen.recreate();
        idle();
        int i = awaitRow(screen.get(), R.id.itemsRecyclerView, "Cycle meeting");
        ((RecyclerView) screen.get().findViewById(R.id.itemsRecyclerView)).findViewHolderForAdapterPosition(i).itemView.performClick();
        next(MessageComposeDetailActivity.class.getName());
        screen.pause().stop().destroy();
    }

    @Test
    public void theSentFolderStaysChosenWhenTheDeviceIsTurned() {
        homeOfRahul();
        org.robolectric.android.controller.ActivityController<MessageInboxMainActivity> screen =
                org.robolectric.Robolectric.buildActivity(MessageInboxMainActivity.class, new Intent(app, MessageInboxMainActivity.class)).setup();
        awaitRow(screen.get(), R.id.itemsRecyclerView, "Cycle meeting");
        try {
            // the user picks Sent in the folder drawer, which then closes
            com.quatezo.ecp.fragments.LeftFragmentInbox.selectedPosition = 1;
            leftDrawer(screen.get(), true);
            leftDrawer(screen.get(), false);
            awaitRow(screen.get(), R.id.itemsRecyclerView, "Sample stock");
            // the device is turned
            screen.recreate();
            idle();
            assertEquals("Sent", textOf(screen.get().findViewById(R.id.actionbar_title)).trim());
            awaitRow(screen.get(), R.id.itemsRecyclerView, "Sample stock");
        } finally {
            com.quatezo.ecp.fragments.LeftFragmentInbox.selectedPosition = 0;
            screen.pause().stop().destroy();
        }
    }

    /** Taps the inbox's logo, which opens or closes its folder drawer, and waits for the drawer to have moved. */
    private void leftDrawer(Activity inbox, boolean open) {
        inbox.findViewById(R.id.actionbar_logo).performClick();
        androidx.drawerlayout.widget.DrawerLayout drawer = inbox.findViewById(R.id.drawer_layout);
        waitUntil("the folder drawer to move", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.view.Gravity.LEFT) == open;
        });
    }

    @Test
    public void aPullOnTheInboxBringsNewMail() {
        homeOfRahul();
        MessageInboxMainActivity inbox = inboxWithCycleMeeting();
        newMailToRahul("Quarter review");
        pullDown(inbox.findViewById(R.id.swipeRefreshLayout));
        awaitRow(inbox, R.id.itemsRecyclerView, "Quarter review");
    }

    @Test
    public void aPullOnThePriorityMessagesBringsNewOnes() {
        homeOfRahul();
        MessageBoxMainActivity box = (MessageBoxMainActivity) bringUp(new Intent(app, MessageBoxMainActivity.class));
        awaitRow(box, R.id.itemsRecyclerView, "Cycle meeting");
        newMailToRahul("Quarter review");
        pullDown(box.findViewById(R.id.swipeRefreshLayout));
        awaitRow(box, R.id.itemsRecyclerView, "Quarter review");
    }

    @Test
    public void aRefusedDeleteLeavesTheInboxListed() {
        homeOfRahul();
        MessageInboxMainActivity inbox = inboxWithCycleMeeting();
        // amit's mail is gone from the server meanwhile, so the delete is refused
        server.store().delete("Srv_Mail", m -> m.s("intGlCode").equals("1"));
        int i = awaitRow(inbox, R.id.itemsRecyclerView, "Cycle meeting");
        ((RecyclerView) inbox.findViewById(R.id.itemsRecyclerView)).findViewHolderForAdapterPosition(i).itemView.performLongClick();
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        waitUntil("the refusal", () -> shown(inbox).contains("could not be saved"));
        assertEquals(android.view.View.VISIBLE, inbox.findViewById(R.id.swipeRefreshLayout).getVisibility());
        awaitRow(inbox, R.id.itemsRecyclerView, "Cycle meeting");
    }

    /** Amit sends rahul a new priority mail, unread. */
    private void newMailToRahul(String subject) {
        server.store().table("Srv_Mail").add(server.store().first("Srv_Mail", "intGlCode", "1").copy()
                .set("intGlCode", "3").set("varMailCode", "MSG0003").set("varSubject", subject));
        server.store().table("Srv_MailRead").add(standin.Row.of("fk_MailGlCode", "3", "fk_EmpGlCode", "2", "chrRead", "N", "chrDeleted", "N"));
    }

    /** The user pulls the list down from its top with a finger. */
    private void pullDown(android.view.View list) {
        int x = list.getWidth() / 2;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, x, 610, 0));
        // the device draws frames while the spinner moves into place
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(list, "mAttachInfo"), "mDrawingTime", android.os.SystemClock.uptimeMillis());
            list.draw(frame);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    @Test
    public void openingAMessageMarksItReadDownloadsItsAttachmentAndReplyAddressesItsRecipients() {
        homeOfRahul();
        MessageComposeDetailActivity mail = cycleMeeting();
        assertEquals("Y", server.store().first("Srv_MailRead", "fk_MailGlCode", "1", "fk_EmpGlCode", "2").s("chrRead"));

        mail.attachLayout2.getChildAt(0).findViewById(R.id.imageView).performClick();
        java.io.File file = new java.io.File(unnamed.AppConstants.getInboxPath(app), "cardix_detailing.png");
        waitUntil("the attachment on the device", () -> file.length() > 0);

        menu(mail, R.id.action_reply);
        String to = textOf(next(MessageComposeActivity.class.getName()).findViewById(R.id.text_to));
        assertTrue(to, to.contains("Amit Verma") && !to.contains("Priya Nair") && !to.contains("Rahul Sharma"));
        menu(mail, R.id.action_replyall);
        String all = textOf(next(MessageComposeActivity.class.getName()).findViewById(R.id.text_to));
        assertTrue(all, all.contains("Amit Verma") && all.contains("Priya Nair") && !all.contains("Rahul Sharma"));
    }

    @Test
    public void aNewMessageWithAFileGoesToThePickedColleagueAndAnEmptySubjectIsAskedAbout() throws Exception {
        homeOfRahul();
        menu(inboxWithCycleMeeting(), R.id.action_send);
        Activity compose = next(MessageComposeActivity.class.getName());
        pickAmit(compose, R.id.text_to);
        java.io.File doc = new java.io.File(app.getFilesDir(), "doctor_list.pdf");
        java.nio.file.Files.write(doc.toPath(), "%PDF-1.4 list".getBytes());
        attach(compose, doc);
        int before = server.store().table("Srv_Mail").size();

        menu(compose, R.id.action_send);
        awaitDialog("There's no text in the message subject.");
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancelled, nothing sent", before, server.store().table("Srv_Mail").size());

        type(compose, R.id.edtsub, "Doctor list");
        menu(compose, R.id.action_send);
        awaitDialog("Mail sent successfully");
        standin.Row sent = server.store().first("Srv_Mail", "varSubject", "Doctor list");
        assertEquals("2", sent.s("fk_EmpGlCode_From"));
        assertEquals("1", sent.s("varToEmpGlCode"));
        String file = server.store().first("Srv_MailAttachment", "fk_MailGlCode", sent.s("intGlCode")).s("varSourceFileName");
        assertTrue(file, file.startsWith("doctor_list_") && server.store().files.containsKey(file));
    }

    /** Picks Amit Verma in the sender list that the tapped field of the compose screen opens. */
    private void pickAmit(Activity compose, int field) {
        tap(compose, field);
        Intent pick = nextStarted();
        Activity sender = bringUp(pick);
        menu(sender, R.id.action_websearch);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int amit = awaitRow(sender, R.id.list_employee, "Amit Verma");
        findByText(row(sender.findViewById(R.id.list_employee), amit), "Amit Verma | E001 | ABM").performClick();
        tap(sender, R.id.imgbtnDrVisitSave);
        resultFromScreenAbove(compose, pick, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(sender).getResultIntent());
    }

    /** Attaches the file through the compose screen's document picker. */
    private void attach(Activity compose, java.io.File file) {
        tap(compose, R.id.text_doc);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        resultFromScreenAbove(compose, nextStarted(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_DOCS", new java.util.ArrayList<>(java.util.List.of(file.getPath()))));
    }

    @Test
    public void aClearedCcIsNotSent() {
        homeOfRahul();
        menu(inboxWithCycleMeeting(), R.id.action_send);
        Activity compose = next(MessageComposeActivity.class.getName());
        pickAmit(compose, R.id.text_to);
        pickAmit(compose, R.id.text_cc);
        tap(compose, R.id.img_clear_cc);
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        type(compose, R.id.edtsub, "Tour plans");
        menu(compose, R.id.action_send);
        awaitDialog("Mail sent successfully");
        standin.Row sent = server.store().first("Srv_Mail", "varSubject", "Tour plans");
        assertEquals("1", sent.s("varToEmpGlCode"));
        assertEquals("", sent.s("varCCEmpGlCode"));
    }

    @Test
    public void aFileAttachedBeforeAnotherIsSentToo() throws Exception {
        homeOfRahul();
        menu(inboxWithCycleMeeting(), R.id.action_send);
        Activity compose = next(MessageComposeActivity.class.getName());
        pickAmit(compose, R.id.text_to);
        java.io.File list = new java.io.File(app.getFilesDir(), "doctor_list.pdf");
        java.nio.file.Files.write(list.toPath(), "%PDF-1.4 list".getBytes());
        java.io.File plan = new java.io.File(app.getFilesDir(), "tour_plan.pdf");
        java.nio.file.Files.write(plan.toPath(), "%PDF-1.4 plan".getBytes());
        attach(compose, list);
        attach(compose, plan);

        type(compose, R.id.edtsub, "Doctor list and plan");
        menu(compose, R.id.action_send);
        awaitDialog("Mail sent successfully");
        standin.Row sent = server.store().first("Srv_Mail", "varSubject", "Doctor list and plan");
        String files = server.store().find("Srv_MailAttachment", "fk_MailGlCode", sent.s("intGlCode")).toString();
        assertTrue(files, files.contains("doctor_list_") && files.contains("tour_plan_"));
    }

    @Test
    public void theOnlyDesignationIsListedAndCheckedInTheSendersFilter() {
        homeOfRahul();
        // the company has one designation
        server.store().delete("Designation_Mst", d -> !d.s("intGlCode").equals("3"));
        menu(inboxWithCycleMeeting(), R.id.action_send);
        Activity compose = next(MessageComposeActivity.class.getName());
        tap(compose, R.id.text_to);
        Activity sender = bringUp(nextStarted());
        int abm = awaitRow(sender, R.id.catList, "ABM");
        assertTrue(((android.widget.ListView) sender.findViewById(R.id.catList)).isItemChecked(abm));
        assertEquals("3", com.quatezo.ecp.fragments.LeftFragmentSender.designationGlCodes);
    }
}
