package com.quatezo.ecp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Row;
import standin.StandInServer;
import unnamed.ServerConfig;

/**
 * The daily-work-time service, started by an Intent as its (absent) caller would start it,
 * posts the review to the stand-in; after a SAVE it keeps the server's review id as
 * IS_FLAG_DAILY_WORK_TIME in the ECP preferences, after a GET it keeps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsertTimeServiceTest {

    private static final String URL =
            "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx/InsertUpdate_Report_ReviewByTeam";
    private final StandInServer server = new StandInServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        ServerConfig.baseUrl = server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        // the app tests that follow in this JVM reach their own stand-in through the setting
        ServerConfig.baseUrl = System.getProperty("ecp.server.url");
    }

    private void review(String saveOrGet) {
        String request = "fk_EmpGLCode_Login=1&varClientName=DEMOPHARMA&intGlCode=0&varReportCode=DWR"
                + "&fk_EmpGlCode_ReportOf=2&dtDate=2026-12-01";
        Intent intent = new Intent(app, InsertTimeService.class)
                .putExtra("PARAM0", URL).putExtra("PARAM1", request).putExtra("PARAM2", saveOrGet);
        Robolectric.buildService(InsertTimeService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void aSavedReviewKeepsTheServersReviewId() {
        review("SAVE");

        Row reviewed = server.store().first("Srv_ReportReview", "fk_EmpGlCode", 1, "fk_EmpGlCode_ReportOf", "2");
        assertNotNull(reviewed);
        SharedPreferences prefs = app.getSharedPreferences("ECP", 0);
        assertEquals(reviewed.s("intGlCode"), prefs.getString("IS_FLAG_DAILY_WORK_TIME", ""));
    }

    @Test
    public void aReadReviewKeepsNoFlag() {
        review("GET");

        assertNotNull(server.store().first("Srv_ReportReview", "fk_EmpGlCode", 1, "fk_EmpGlCode_ReportOf", "2"));
        assertFalse(app.getSharedPreferences("ECP", 0).contains("IS_FLAG_DAILY_WORK_TIME"));
    }
}
