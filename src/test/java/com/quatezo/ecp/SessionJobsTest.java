package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;

import standin.Row;

/** Signing in and out, passwords, app info, help, divisions, language. */
public class SessionJobsTest extends AppTestBase {

    @Test
    public void signInRegistersTheDeviceStoresTheUserAndOpensTheFirstSync() {
        signIn("rahul", "Rahul@123", "9820000002");

        assertEquals("com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity", nextStarted().getComponent().getClassName());
        assertEquals("Y", dbValue("SELECT IsAuthorised FROM Login WHERE varUsername = ?", "rahul"));
        assertEquals("2", dbValue("SELECT fk_EmpGlCode FROM Login"));
        assertEquals("1", dbValue("SELECT count(*) FROM LoginDetails"));
        assertEquals(DEVICE_ID, server.store().first("Srv_Device", "fk_EmpGlCode", 2).s("varIMEInumber"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsStored() {
        Activity login = signIn("rahul", "rahul@123", "9820000002");

        waitUntil("the refusal", () -> textOf(login.getWindow().getDecorView()).contains("Invalid user name or password."));
        assertNull("no next screen", shadowOf(app).getNextStartedActivity());
        assertEquals("0", dbValue("SELECT count(*) FROM Login WHERE IsAuthorised = 'Y'"));
        assertTrue("no device bound", server.store().find("Srv_Device", "fk_EmpGlCode", 2).isEmpty());
    }

    @Test
    public void signingInWithoutRememberMeForgetsTheRememberedPassword() {
        homeOfRahul();
        Activity login = launch();
        tap(login, R.id.login_chk_remember);
        type(login, R.id.etUsername, "rahul");
        type(login, R.id.etPassword, "Rahul@123");
        tapHandler(login, "doLogin");
        next("com.quatezo.ecp.SlideNewActivity");

        Activity again = launch();
        assertEquals("remembered", "Rahul@123", ((TextView) again.findViewById(R.id.etPassword)).getText().toString());
        tap(again, R.id.login_chk_remember);
        tapHandler(again, "doLogin");
        next("com.quatezo.ecp.SlideNewActivity");

        Activity third = launch();
        assertEquals("", ((TextView) third.findViewById(R.id.etPassword)).getText().toString());
        assertFalse(((android.widget.CheckBox) third.findViewById(R.id.login_chk_remember)).isChecked());
    }

    @Test
    public void changePasswordFromTheLoginLink() {
        Activity change = changePasswordOf("rahul");

        awaitDialog(change.getString(R.string.pass_change_success_msg));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rahul@456", server.store().first("Srv_User", "varUserId", "rahul").s("varPassword"));
        assertEquals("", dbValue("SELECT ifnull(varPassword, '') FROM Login"));
    }

    @Test
    public void aUserNameOfOnlySpacesIsAskedForAgainOnChangePassword() {
        Activity change = changePasswordOf("   ");

        waitUntil("the prompt for a user name", () -> textOf(change.getWindow().getDecorView()).contains(change.getString(R.string.usernamevalid)));
        assertEquals("Rahul@123", server.store().first("Srv_User", "varUserId", "rahul").s("varPassword"));
    }

    /** From the login link, asks Rahul's password Rahul@123 to become Rahul@456 for the user name typed. */
    private Activity changePasswordOf(String user) {
        homeOfRahul();
        Activity login = launch();
        tap(login, R.id.ChangePass);
        Activity change = next("com.quatezo.ecplibrary.activitys.ChangePasswordActivity");
        type(change, R.id.etUsername, user);
        type(change, R.id.etPassword, "Rahul@123");
        type(change, R.id.etNewPassword, "Rahul@456");
        type(change, R.id.etRePassword, "Rahul@456");
        tap(change, R.id.btnSave);
        return change;
    }

    @Test
    public void forgotPasswordSendsItToTheRegisteredMobile() {
        forgotPasswordOf("rahul");

        waitUntil("the message to go out", () -> !server.store().table("Srv_Outbox").isEmpty());
        Row sent = server.store().table("Srv_Outbox").get(0);
        assertEquals("9820000002", sent.s("varTo"));
    }

    @Test
    public void aUserNameOfOnlySpacesIsAskedForAgainOnForgotPassword() {
        Activity forgot = forgotPasswordOf("   ");

        waitUntil("the prompt for a user name", () -> textOf(forgot.getWindow().getDecorView()).contains(forgot.getString(R.string.usernamevalid)));
        assertTrue("nothing goes out", server.store().table("Srv_Outbox").isEmpty());
    }

    /** From the login link, asks for the password of the user name typed by SMS. */
    private Activity forgotPasswordOf(String user) {
        homeOfRahul();
        Activity login = launch();
        tap(login, R.id.forgetPass);
        Activity forgot = next("com.quatezo.ecplibrary.activitys.ForgotPasswordActivity");
        type(forgot, R.id.etUsername, user);
        tap(forgot, R.id.rdoBtnSms);
        tap(forgot, R.id.btnSave);
        return forgot;
    }

    @Test
    public void clearStoredPasswordOnTheLoginScreen() {
        homeOfRahul();
        Activity login = launch();
        tapHandler(login, "doResetPassword");
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals("", dbValue("SELECT ifnull(varPassword, '') FROM Login"));
        assertEquals("", ((TextView) login.findViewById(R.id.etPassword)).getText().toString());
    }

    @Test
    public void longPressOnTheTitleShowsVersionAndDeviceAndFiveTapsTheServiceUrl() {
        Activity login = launch();
        login.findViewById(R.id.actionbarTitle).performLongClick();
        idle();

        String info = ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(info, info.contains("8.2.0"));
        assertTrue(info, info.contains(DEVICE_ID));
        assertFalse(info, info.contains("URL:"));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        for (int tap = 0; tap < 5; tap++) {
            tapHandler(login, "showDialog");
        }
        info = ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(info, info.contains("URL:") && info.contains("ecpMobileToWebSync.asmx"));
    }

    @Test
    public void helpTopicsAndTheLogUpload() {
        homeOfRahul();
        Activity login = launch();
        shadowOf(login).clickMenuItem(R.id.action_help);
        Activity help = next("com.quatezo.ecp.views.HelpScreenActivity");
        android.widget.ListView topics = help.findViewById(R.id.listHelp);
        String[] titles = help.getResources().getStringArray(R.array.help_topic);
        assertEquals("the help topics and the helpline", titles.length + 1, topics.getAdapter().getCount());

        shadowOf(topics).performItemClick(titles.length);
        assertEquals("Helpline: support@demopharma.example", ((TextView) help.findViewById(R.id.itemdetails)).getText().toString());
        shadowOf(topics).performItemClick(titles.length - 1);
        waitUntil("the logs to be uploaded", () -> !server.store().table("Srv_StorageUpload").isEmpty());
        Row upload = server.store().table("Srv_StorageUpload").get(0);
        assertTrue(upload.s("varFileName"), upload.s("varFileName").startsWith("Log_ecp_DEMOPHARMA_rahul_"));
    }

    @Test
    public void logoutRecordsTheTimeAndClosesHome() {
        Activity home = homeOfRahul();
        shadowOf(home).clickMenuItem(R.id.action_logout);
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        assertTrue(home.isFinishing());
        assertFalse(dbValue("SELECT ifnull(dtLogOut, '') FROM LoginDetails ORDER BY intGlCode DESC").isEmpty());
    }

    @Test
    public void changeTheLanguageFromTheDrawer() {
        Activity home = homeOfRahul();
        com.google.android.material.navigation.NavigationView drawer = home.findViewById(R.id.nav_view);
        android.widget.Spinner languages = (android.widget.Spinner) drawer.getMenu().findItem(R.id.action_language).getActionView();
        assertEquals(2, languages.getAdapter().getCount());
        languages.setSelection(1);
        idle();

        assertEquals(2, new unnamed.PrefsHelper(app, app.getPackageName()).getInt(unnamed.AppConstants.languageKey));
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aMultiDivisionUserChoosesADivisionKeepsTheOthersDatabaseAndLogsOutOfIt() {
        server.store().first("Srv_User", "varUserId", "rahul").set("chrMultiDivisionAllow", "Y");
        server.store().insert("Srv_UserDivision", Row.of("varUserId", "rahul", "fk_EmpGlCode", "2", "fk_DivisionGlCode", "1", "chrPrimaryDivision", "Y"));
        server.store().insert("Srv_UserDivision", Row.of("varUserId", "rahul", "fk_EmpGlCode", "5", "fk_DivisionGlCode", "2", "chrPrimaryDivision", "N"));
        server.store().insert("Srv_User", Row.of("varUserId", "rahul", "fk_EmpGlCode", "5", "fk_PersonGlCode", "102", "chrActive", "Y"));
        signIn("rahul", "Rahul@123", "9820000002");
        Activity divisions = next("com.quatezo.ecp.views.MultiDevisionActivity");
        android.widget.ListView list = divisions.findViewById(R.id.lvDivision);
        assertEquals("Neuro", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Activity home = firstSyncToHome(screen -> { });
        assertEquals(5, ((ECPApplication) app).getPrefs().getInt("IS_USER_MULTIDIV_CURRENT_USERID", 0));
        assertTrue("the primary division's database is kept", new java.io.File(app.getFilesDir(), "ecp_multi/2/db/ecp_mobile.db").exists());

        shadowOf(home).clickMenuItem(R.id.action_logout);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the switch back to the primary division", home::isFinishing);
        try (android.database.sqlite.SQLiteDatabase neuro = android.database.sqlite.SQLiteDatabase.openDatabase(
                new java.io.File(app.getFilesDir(), "ecp_multi/5/db/ecp_mobile.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
             android.database.Cursor row = neuro.rawQuery("SELECT ifnull(dtLogOut, '') FROM LoginDetails ORDER BY intGlCode DESC", null)) {
            assertTrue("the division's database has the sign-in row", row.moveToFirst());
            assertFalse("and its logout time", row.getString(0).isEmpty());
        }
    }

    @Test
    public void theCdrFlavourSignsInOverItsLoginScreen() {
        Activity login = cdrLogin("98200");
        assertTrue("a short mobile number is refused", server.store().find("Srv_Device", "fk_EmpGlCode", 2).isEmpty());

        type(login, R.id.userIdInput, "9820000002");
        tapHandler(login, "onLoginClick");
        assertEquals("com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity", nextStarted().getComponent().getClassName());
        assertEquals(DEVICE_ID, server.store().first("Srv_Device", "fk_EmpGlCode", 2).s("varIMEInumber"));
    }

    @Test
    public void theCdrLoginScreenRefusesTheStoredPasswordTypedInAnotherCase() {
        cdrLogin("9820000002");
        assertEquals("com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity", nextStarted().getComponent().getClassName());

        Activity again = bringUp(new android.content.Intent(app, com.quatezo.ecplibrary.activitys.ECPLoginActivity.class));
        type(again, R.id.companyInput, "rahul");
        type(again, R.id.passwordInput, "rahul@123");
        tapHandler(again, "onLoginClick");

        waitUntil("the refusal", () -> textOf(again.getWindow().getDecorView()).contains("Invalid password"));
        assertNull("no next screen", shadowOf(app).getNextStartedActivity());
    }

    /** The CDR flavour's login screen, rahul's user name and password and this mobile number typed and sent. */
    private Activity cdrLogin(String mobile) {
        Activity login = bringUp(new android.content.Intent(app, com.quatezo.ecplibrary.activitys.ECPLoginActivity.class));
        type(login, R.id.companyInput, "rahul");
        type(login, R.id.passwordInput, "Rahul@123");
        type(login, R.id.userIdInput, mobile);
        tapHandler(login, "onLoginClick");
        return login;
    }
}
