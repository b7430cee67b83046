package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;



import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Base of the report, tool-tile and Flutter module tests: home tiles, the report list, and the Flutter module's channel. */
public abstract class ReportsTestBase extends AppTestBase {

    /** Taps the home tile with this caption, as the user does. */
    protected void tapTile(Activity home, String caption) {
        aWhileLater();
        tapTileWhere(home, caption, tile -> caption.equals(tile.getModuleName()));
    }

    /** Taps the home tile of the module with this code (Visit_Date_Setting.varVisitType), for captions that repeat. */
    protected void tapModule(Activity home, String code) {
        aWhileLater();
        tapTileWhere(home, code, tile -> {
            for (java.lang.reflect.Field field : tile.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                try {
                    if (code.equals(field.get(tile))) {
                        return true;
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            return false;
        });
    }

    /**
     * The user looks at the screen a few seconds before tapping: the device has been up longer than
     * the 3 s within which the Flutter tiles and reports ignore a repeated tap (on a fresh test
     * device the clock since boot is still under that).
     */
    protected void aWhileLater() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /** rahul's report list, opened from his home's Report tile. */
    protected Activity reports() {
        tapTile(homeOfRahul(), "Report");
        return next("com.quatezo.ecp.views.ListReportActivity");
    }

    /** The Flutter screen the app opened: its activity is up on the cached engine, and the module reads its name. */
    protected FlutterActivity flutterScreen(String screen) {
        FlutterActivity flutter = (FlutterActivity) next("io.flutter.embedding.android.FlutterActivity");
        assertEquals(screen, callFromFlutter("getCurrentScreen", null));
        return flutter;
    }

    /** Calls the app's channel as the Dart module does; the answer it gets (an error or not-implemented fails). */
    protected Object callFromFlutter(String method, Object arguments) {
        return callFromFlutter(((ECPApplication) app).CHANNEL, method, arguments);
    }

    /** Calls a channel of the app as the Dart module does; the answer it gets (an error or not-implemented fails). */
    protected Object callFromFlutter(String channel, String method, Object arguments) {
        Object[] answer = {null};
        ((ECPApplication) app).flutterEngine.getDartExecutor().handleCallFromDart(channel,
                new MethodCall(method, arguments), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        throw new AssertionError(method + " answered error " + code + ": " + message);
                    }

                    @Override
                    public void notImplemented() {
                        throw new AssertionError(method + " not implemented");
                    }
                });
        return answer[0];
    }

    /** The module asks for the days it may report on (getDates, getDatesType): the answer runs up to today. */
    protected void assertDatesUpToToday(String method, Object type) {
        String dates = (String) callFromFlutter(method, type);
        String today = new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.US).format(new java.util.Date());
        org.junit.Assert.assertTrue(dates, dates.contains(today));
    }

    /** Waits until the screen shows this text (reports fill in from the web service). */
    protected void awaitText(Activity screen, String text) {
        waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> textOf(screen.getWindow().getDecorView()).contains(text));
    }

    /** Opens a report of rahul's report list by its button, a while after the last tap, and brings up the screen it starts. */
    protected Activity report(int button, String screen) {
        Activity reports = reports();
        aWhileLater();
        tap(reports, button);
        return next(screen);
    }

    /** The modules whose use the app logged on this device. */
    protected String accessLog() {
        return dbValue("SELECT group_concat(varModuleCode, '|') FROM Mobile_Menu_AccessLog");
    }
}
