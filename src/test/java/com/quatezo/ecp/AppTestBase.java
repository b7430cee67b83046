package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Row;
import standin.StandInServer;

/**
 * Base of the job tests: each test gets the stand-in web service with a fresh store, a device
 * (its ANDROID_ID, mock locations off, the manifest's permissions granted) and drives the app as
 * its user does, from the launcher screen on. The server listens on one loopback port for the
 * whole run, chosen before any app class reads the setting ecp.server.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String DEVICE_ID = "ROBO-DEVICE-01";
    private static final long WAIT_MS = 60_000;
    private static final int PORT = freePort();

    static {
        System.setProperty("ecp.server.url", "http://127.0.0.1:" + PORT);
    }

    protected StandInServer server;
    protected Application app;
    /** Every screen brought up so far, so a test can finish them at its end. */
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startStandInAndDevice() throws Exception {
        server = new StandInServer();
        // tests that run their own stand-in point the setting elsewhere meanwhile
        unnamed.ServerConfig.baseUrl = server.start(PORT);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        // Each test is a fresh install in a fresh process: the database helper the previous test's
        // process held (a static singleton) is gone with it.
        com.quatezo.ecplibrary.doa.DatabaseHelper.sInstance = null;
        // so are the local broadcasts (bound to that process's application), the queue of top messages
        // (whose screens are gone) and the version state
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        unnamed.AppConstants.versionActive = false;
        unnamed.CroutonHandler.instance = null;
        // and the file provider's roots, which lie in that process's data directory
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        // the device is on Wi-Fi, which the visual aid sync, RCPA report and chemist POB sync ask for
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // the device's Google Play services map module, which the map screens load
        device.PlayServicesMaps.install();
    }

    @After
    public void stopStandIn() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
        server.stop();
    }

    // ------------------------------------------------------------------ driving the app

    /** Opens the app as the launcher does: the activity of its MAIN/LAUNCHER intent. */
    protected Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        return bringUp(intent);
    }

    /** Brings up the screen an intent names, as the system would after startActivity. */
    @SuppressWarnings("unchecked")
    protected Activity bringUp(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            screens.add(controller);
            controller.setup();
            // A few frames pass, so a screen that recreates itself once it is laid out (home does
            // when it first saves the language) is handed over as it then is.
            for (int frame = 0; frame < 10; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no such screen in the build: " + intent.getComponent().getClassName(), e);
        }
    }

    /** Waits for the next screen the app starts, checks which one it is, and brings it up. */
    protected Activity next(String expectedClass) {
        Intent intent = nextStarted();
        assertEquals("next screen", expectedClass, intent.getComponent().getClassName());
        return bringUp(intent);
    }

    /** The next activity intent the app starts, waiting for background work to get there. */
    protected Intent nextStarted() {
        Intent[] found = new Intent[1];
        waitUntil("a screen to be started", () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * A screen started for a result by this one finishes with that result: as on the device this
     * screen was stopped meanwhile, comes back, gets the result and resumes.
     */
    protected void resultFromScreenAbove(Activity screen, Intent request, int resultCode, Intent data) {
        ActivityController<?> controller = controllerOf(screen);
        controller.pause().stop();
        controller.restart();
        shadowOf(screen).receiveResult(request, resultCode, data);
        controller.resume();
        idle();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not a screen brought up here: " + screen);
    }

    /**
     * Makes a service bindable as the system would: it is created on first bind and every
     * bindService for it gets its binder.
     */
    protected <S extends Service> S hostService(Class<S> serviceClass) {
        Intent intent = new Intent(app, serviceClass);
        S service = Robolectric.buildService(serviceClass, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, serviceClass), binder);
        return service;
    }

    /** Runs what is queued on the main thread. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads and the main thread run until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            // The device's clock moves on with real time, so delayed work on the main thread runs too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                StringBuilder shown = new StringBuilder();
                for (ActivityController<?> screen : screens) {
                    if (!screen.get().isFinishing()) {
                        shown.append("\n").append(screen.get().getClass().getSimpleName()).append(": ")
                                .append(textOf(screen.get().getWindow().getDecorView()).replace('\n', '|'));
                    }
                }
                fail("timed out waiting for " + what + "; on screen:" + shown);
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ------------------------------------------------------------------ the start, as a user goes through it

    /** Types the user's sign-in on the launcher screen and taps the login button. */
    protected Activity signIn(String user, String password, String mobile) {
        Activity login = launch();
        type(login, R.id.etUsername, user);
        type(login, R.id.etPassword, password);
        type(login, R.id.etMobileNumber, mobile);
        tapHandler(login, "doLogin");
        return login;
    }

    /**
     * From a first sign-in on to home: the full sync screen with its service, the visual-aid
     * download when the sync leads there, then SlideNewActivity. Each screen goes to shown.
     */
    protected Activity firstSyncToHome(java.util.function.Consumer<Activity> shown) {
        hostService(com.quatezo.ecplibrary.services.ECPSyncronizationService.class);
        Activity sync = next("com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity");
        shown.accept(sync);
        Activity screen = bringUp(nextStarted());
        if (screen.getClass().getName().equals("com.quatezo.ecp.sync.VisualAdSyncActivity")) {
            shown.accept(screen);
            screen = next("com.quatezo.ecp.SlideNewActivity");
        }
        assertEquals("com.quatezo.ecp.SlideNewActivity", screen.getClass().getName());
        shown.accept(screen);
        return screen;
    }

    /**
     * rahul, the representative of the stand-in's data, signed in and synced: his home screen. The
     * first call of a run goes through the first full sync (its service waits some 25 s between
     * steps) and keeps the device's files as that sync left them; later calls put those files back
     * on the fresh device, so rahul signs in as a returning user and Login opens home directly.
     * A test that changes the masters on the server before home uses signIn and firstSyncToHome.
     */
    protected Activity homeOfRahul() {
        if (syncedDevice == null) {
            signIn("rahul", "Rahul@123", "9820000002");
            Activity home = firstSyncToHome(screen -> { });
            syncedDevice = deviceFiles(false);
            syncedServer = new java.util.HashMap<>();
            for (String table : server.store().tableNames()) {
                syncedServer.put(table, copyOf(server.store().table(table)));
            }
            return home;
        }
        deviceFiles(true);
        for (java.util.Map.Entry<String, List<Row>> table : syncedServer.entrySet()) {
            server.store().table(table.getKey()).clear();
            server.store().table(table.getKey()).addAll(copyOf(table.getValue()));
        }
        signIn("rahul", "Rahul@123", "9820000002");
        return next("com.quatezo.ecp.SlideNewActivity");
    }

    /** The app's private and external files, and the server's tables, as the first sync of this run left them. */
    private static java.util.Map<String, byte[]> syncedDevice;
    private static java.util.Map<String, List<Row>> syncedServer;

    private static List<Row> copyOf(List<Row> rows) {
        List<Row> copy = new ArrayList<>();
        for (Row row : rows) {
            copy.add(row.copy());
        }
        return copy;
    }

    /** Writes back one kept device file (null: an empty directory). */
    protected void restoreFile(java.nio.file.Path target, byte[] content) throws java.io.IOException {
        if (content == null) {
            java.nio.file.Files.createDirectories(target);
            return;
        }
        java.nio.file.Files.createDirectories(target.getParent());
        // a new file: what the app opened before the test keeps the one it had
        java.nio.file.Files.deleteIfExists(target);
        java.nio.file.Files.write(target, content);
        String name = target.getFileName().toString();
        if (target.getParent().endsWith("shared_prefs") && name.endsWith(".xml")) {
            // preferences the app already loaded read their file again, as for a
            // file another process wrote
            app.getSharedPreferences(name.substring(0, name.length() - 4), android.content.Context.MODE_MULTI_PROCESS);
        }
    }

    /** Reads the device's files (restore false) or writes the kept ones back (restore true). */
    private java.util.Map<String, byte[]> deviceFiles(boolean restore) {
        java.util.Map<String, byte[]> files = new java.util.HashMap<>();
        java.io.File[] roots = {app.getDataDir(), android.os.Environment.getExternalStorageDirectory()};
        try {
            for (int i = 0; i < roots.length; i++) {
                java.nio.file.Path root = roots[i].toPath();
                if (restore) {
                    for (java.util.Map.Entry<String, byte[]> file : syncedDevice.entrySet()) {
                        if (file.getKey().startsWith(i + "/")) {
                            restoreFile(root.resolve(file.getKey().substring(2)), file.getValue());
                        }
                    }
                } else if (java.nio.file.Files.isDirectory(root)) {
                    try (java.util.stream.Stream<java.nio.file.Path> walk = java.nio.file.Files.walk(root)) {
                        for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) walk::iterator) {
                            // a folder is kept as itself (null), as the app may look for an empty one
                            files.put(i + "/" + root.relativize(file),
                                    java.nio.file.Files.isDirectory(file) ? null : java.nio.file.Files.readAllBytes(file));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return files;
    }

    /** The captions of the home screen's tiles, in their order. */
    protected java.util.List<String> tiles(Activity home) {
        java.util.List<String> captions = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof unnamed.DashboardGridFragment) {
                for (com.quatezo.ecplibrary.doa.DashboardVisitinfo tile : ((unnamed.DashboardGridFragment) fragment).visitItems) {
                    captions.add(tile.getModuleName());
                }
            }
        }
        return captions;
    }

    /** Taps the home tile that matches, through the dashboard's adapter as a tap reaches it. */
    @SuppressWarnings("unchecked")
    protected void tapTileWhere(Activity home, String what, java.util.function.Predicate<com.quatezo.ecplibrary.doa.DashboardVisitinfo> which) {
        androidx.recyclerview.widget.RecyclerView grid = home.findViewById(R.id.recyclerview);
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = grid.getAdapter();
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof unnamed.DashboardGridFragment) {
                List<com.quatezo.ecplibrary.doa.DashboardVisitinfo> items = ((unnamed.DashboardGridFragment) fragment).visitItems;
                for (int i = 0; i < items.size(); i++) {
                    if (which.test(items.get(i))) {
                        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
                        adapter.bindViewHolder(holder, i);
                        ((unnamed.DashboardGridFragment.ItemHolder) holder).actionButton.performClick();
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no tile " + what + " on home: " + tiles(home));
    }

    /** Taps the screen's drawer button and waits for its right-hand drawer to have opened or closed. */
    protected void toggleDrawer(Activity screen, boolean open) {
        toggleDrawer(screen, R.id.action_websearch, android.view.Gravity.RIGHT, open);
    }

    /** Taps the menu item that toggles the drawer on this side and waits for it to have opened or closed. */
    protected void toggleDrawer(Activity screen, int button, int side, boolean open) {
        shadowOf(screen).clickMenuItem(button);
        androidx.drawerlayout.widget.DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // the host draws frames while the drawer slides: each one moves it on
        waitUntil("the drawer to move", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(side) == open;
        });
    }

    // ------------------------------------------------------------------ the app's database

    protected android.database.sqlite.SQLiteDatabase appDb() {
        return android.database.sqlite.SQLiteDatabase.openDatabase(app.getDatabasePath("ecp_mobile").getPath(), null,
                android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
    }

    /** The first column of the first row, or null when there is none. */
    protected String dbValue(String sql, String... args) {
        try (android.database.sqlite.SQLiteDatabase db = appDb(); android.database.Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    protected int dbCount(String table) {
        return Integer.parseInt(dbValue("SELECT count(*) FROM " + table));
    }

    // ------------------------------------------------------------------ what a user sees and does

    protected void type(Activity screen, int editId, String text) {
        EditText edit = screen.findViewById(editId);
        assertNotNull("field to type in", edit);
        edit.setText(text);
    }

    /** Taps the visible view showing exactly this text. */
    protected void tap(Activity screen, String text) {
        View view = findByText(screen.getWindow().getDecorView(), text);
        assertNotNull("a view showing \"" + text + "\"", view);
        view.performClick();
        idle();
    }

    /** Taps the view whose layout names this method of the screen as its android:onClick. */
    protected void tapHandler(Activity screen, String onClickMethod) {
        View view = findByHandler(screen.getWindow().getDecorView(), onClickMethod);
        assertNotNull("a view whose onClick is " + onClickMethod, view);
        view.performClick();
        idle();
    }

    private static View findByHandler(View view, String method) {
        Object info = org.robolectric.util.ReflectionHelpers.getField(view, "mListenerInfo");
        Object listener = info == null ? null : org.robolectric.util.ReflectionHelpers.getField(info, "mOnClickListener");
        if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
                && method.equals(org.robolectric.util.ReflectionHelpers.getField(listener, "mMethodName"))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByHandler(group.getChildAt(i), method);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void tap(Activity screen, int viewId) {
        View view = screen.findViewById(viewId);
        assertNotNull("view to tap", view);
        view.performClick();
        idle();
    }

    /** The dialog showing now: its title, message and buttons. */
    protected android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is showing", dialog);
        assertTrue("the dialog is showing", dialog.isShowing());
        return dialog;
    }

    /** Waits for a dialog whose message says this. */
    protected android.app.Dialog awaitDialog(String message) {
        waitUntil("a dialog saying \"" + message + "\"", () -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return false;
            }
            TextView text = dialog.findViewById(android.R.id.message);
            return text != null && text.getText().toString().contains(message);
        });
        return dialog();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, …) of the dialog showing now. */
    protected void answerDialog(int which) {
        android.app.Dialog dialog = dialog();
        android.widget.Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        assertNotNull("the dialog has that button", button);
        button.performClick();
        idle();
    }

    protected static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of every row of the list, as the user scrolls through them. */
    protected static String rowsOf(android.widget.ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(textOf(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    /** All texts on the screen, for asserting what it shows. */
    protected static String textOf(View view) {
        StringBuilder sb = new StringBuilder();
        collectText(view, sb);
        return sb.toString();
    }

    private static void collectText(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), sb);
            }
        }
    }
}
