package com.quatezo.ecplibrary.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.quatezo.ecp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;
import unnamed.ServerConfig;

/**
 * The legacy download screen, which nothing in the app opens, started by an Intent as the
 * host would: on Wi-Fi it fetches the fixed build from the stand-in into files/540/.files/abc.apk;
 * on mobile data it asks for Wi-Fi and offers to retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ECPAppDownloadActivityTest {

    private final StandInServer server = new StandInServer();
    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        ServerConfig.baseUrl = server.start();
        app = RuntimeEnvironment.getApplication();
        apk = new File(app.getFilesDir(), "540/.files/abc.apk");
    }

    @After
    public void tearDown() {
        server.stop();
        // the app tests that follow in this JVM reach their own stand-in through the setting
        ServerConfig.baseUrl = System.getProperty("ecp.server.url");
    }

    /** The device's active connection: Wi-Fi or mobile data. */
    private void connectedBy(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private ECPAppDownloadActivity open() {
        Intent intent = new Intent(app, ECPAppDownloadActivity.class);
        return Robolectric.buildActivity(ECPAppDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void onWiFiTheFixedBuildIsDownloaded() throws Exception {
        connectedBy(ConnectivityManager.TYPE_WIFI);
        ECPAppDownloadActivity activity = open();
        TextView details = activity.findViewById(R.id.text_details);
        for (int i = 0; i < 100 && !details.getText().toString().startsWith("Downloaded"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("Downloaded to " + apk.getPath(), details.getText().toString());
        assertArrayEquals(server.store().files.get("app_V_5_5_2.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void onMobileDataTheScreenAsksForWiFi() {
        connectedBy(ConnectivityManager.TYPE_MOBILE);

        ECPAppDownloadActivity activity = open();

        assertEquals(app.getString(R.string.MsgWiFi), ((TextView) activity.findViewById(R.id.text_details)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.doctorVisitReportBtn).getVisibility());
        assertFalse(apk.exists());
    }
}
