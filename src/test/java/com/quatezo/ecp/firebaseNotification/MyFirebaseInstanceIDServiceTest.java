package com.quatezo.ecp.firebaseNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AlertHelper;

/**
 * A token that Firebase hands the token service is kept as DeviceTocken, where the requests
 * that send the push token read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void aRefreshedTokenIsKeptForTheServer() {
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-2");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("token-2", AlertHelper.getDeviceToken(app));
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
    }
}
