package com.quatezo.ecp.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Row;
import standin.StandInServer;
import unnamed.ServerConfig;

/**
 * The upload worker as its callers queue it (network required). Home's message-box read
 * (empty type) asks for the priority unread count with the flags home saved and keeps
 * MailBoxCount; the daily-work review (READ with SAVE) posts the review and keeps the server's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ECPUploadWorkerTest {

    private final StandInServer server = new StandInServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        ServerConfig.baseUrl = server.start();
        app = RuntimeEnvironment.getApplication();
        // A WorkManager for this test's application, as the library's startup provider makes one
        // on a device (work-testing's init helper, which does this, is not served).
        Configuration config = new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        server.stop();
        // the app tests that follow in this JVM reach their own stand-in through the setting
        ServerConfig.baseUrl = System.getProperty("ecp.server.url");
    }

    private void run(Data input) throws Exception {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ECPUploadWorker.class)
                .setConstraints(constraints).setInputData(input).build();
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info = null;
        for (int i = 0; i < 100 && (info == null || !info.getState().isFinished()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
    }

    @Test
    public void homesMessageBoxReadKeepsThatPriorityMailWaits() throws Exception {
        app.getSharedPreferences("ECP", 0).edit().putInt("empGlCode", 2).putString("PREF_clientName", "DEMOPHARMA")
                .putBoolean("PREF_isHaveData", true).putBoolean("PREF_isMbPriority", true).apply();

        run(new Data.Builder().putString("type", "").build());

        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("MailBoxCount", -1));
    }

    @Test
    public void aSavedDailyWorkReviewKeepsTheServersId() throws Exception {
        String url = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx/InsertUpdate_Report_ReviewByTeam";
        String request = "fk_EmpGLCode_Login=1&varClientName=DEMOPHARMA&intGlCode=0&varReportCode=DWR"
                + "&fk_EmpGlCode_ReportOf=2&dtDate=2026-12-01";

        run(new Data.Builder().putString("type", "READ").putString("PARAM0", url).putString("PARAM1", request)
                .putString("PARAM2", "SAVE").build());

        Row reviewed = server.store().first("Srv_ReportReview", "fk_EmpGlCode", 1, "fk_EmpGlCode_ReportOf", "2");
        assertNotNull(reviewed);
        assertEquals(reviewed.s("intGlCode"), app.getSharedPreferences("ECP", 0).getString("IS_FLAG_DAILY_WORK_TIME", ""));
    }
}
