package com.quatezo.ecp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;


/** Helpers of the secondary sales, support and master request job tests. */
public abstract class SalesAndRequestTestBase extends AppTestBase {

    /** The message queue is one for the process: a message queued by an earlier test goes with it. */
    @org.junit.Before
    public void clearMessages() {
        unnamed.MessageDialog.dismissAll();
    }

    /** Taps the home tile of this module code, as its caption's button on the dashboard. */
    protected void tapTile(Activity home, String code) {
        tapTileWhere(home, code, tile -> code.equals(tile.getSecondarySales()) || code.equals(tile.getDrWiseSupport()) || code.equals(tile.getMasterRequest()));
    }

    /** Waits until the screen shows this text (a message slid in, a list row). */
    protected void awaitShown(Activity screen, String text) {
        waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> textOf(screen.getWindow().getDecorView()).contains(text));
    }

    /** From rahul's home through the tile of this module code to the screen it opens. */
    protected Activity fromHome(String code, String screen) {
        Activity home = homeOfRahul();
        tapTile(home, code);
        return next(screen);
    }

    /** amit's device files and the server's tables as his first sync of this run left them. */
    private static java.util.Map<java.nio.file.Path, byte[]> amitDevice;
    private static java.util.Map<String, java.util.List<standin.Row>> amitServer;

    /**
     * amit, the representatives' manager, signed in and synced: his home. As homeOfRahul, the first
     * call of a run goes through his first full sync; later calls put back his device's files and
     * the server's tables as that sync left them, and he signs in as a returning user.
     */
    protected Activity homeOfAmit() {
        java.nio.file.Path data = app.getDataDir().toPath();
        try {
            if (amitDevice == null) {
                signIn("amit", "Amit@123", "9820000001");
                Activity home = firstSyncToHome(screen -> { });
                amitDevice = new java.util.HashMap<>();
                try (java.util.stream.Stream<java.nio.file.Path> walk = java.nio.file.Files.walk(data)) {
                    for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) walk::iterator) {
                        amitDevice.put(data.relativize(file), java.nio.file.Files.isDirectory(file) ? null : java.nio.file.Files.readAllBytes(file));
                    }
                }
                amitServer = new java.util.HashMap<>();
                for (String table : server.store().tableNames()) {
                    amitServer.put(table, copyOf(server.store().table(table)));
                }
                return home;
            }
            for (java.util.Map.Entry<java.nio.file.Path, byte[]> file : amitDevice.entrySet()) {
                restoreFile(data.resolve(file.getKey()), file.getValue());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        for (java.util.Map.Entry<String, java.util.List<standin.Row>> table : amitServer.entrySet()) {
            server.store().table(table.getKey()).clear();
            server.store().table(table.getKey()).addAll(copyOf(table.getValue()));
        }
        signIn("amit", "Amit@123", "9820000001");
        return next("com.quatezo.ecp.SlideNewActivity");
    }

    private static java.util.List<standin.Row> copyOf(java.util.List<standin.Row> rows) {
        java.util.List<standin.Row> copy = new java.util.ArrayList<>();
        for (standin.Row row : rows) {
            copy.add(row.copy());
        }
        return copy;
    }
}
