package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;



import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


/**
 * The start, as the README's start command runs it: the app opened from its launcher, rahul signs
 * in against the stand-in, the first full sync brings the master data down, and home shows one
 * tile per visible module of Visit_Date_Setting, then Check Updates and Sync. Each screen shown is saved
 * as a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    private int shot = 0;

    @Test
    public void signInSyncAndReachHome() throws Exception {
        Activity login = launch();
        assertEquals("com.quatezo.ecp.Login", login.getClass().getName());
        type(login, R.id.etUsername, "rahul");
        type(login, R.id.etPassword, "Rahul@123");
        type(login, R.id.etMobileNumber, "9820000002");
        shoot(login, "login");
        tapHandler(login, "doLogin");

        Activity home = firstSyncToHome(this::shoot);

        java.util.List<String> tiles = tiles(home);
        assertTrue(tiles.toString(), tiles.contains("Doctor") && tiles.contains("Customer visit"));
        assertEquals("Check Updates and Sync close the list", java.util.Arrays.asList("Check Updates", "Sync"),
                tiles.subList(tiles.size() - 2, tiles.size()));
        assertTrue(textOf(home.getWindow().getDecorView()).contains("Welcome, Rahul Sharma (rahul)"));
    }

    private void shoot(Activity screen) {
        if (screen instanceof com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity) {
            // the sync screen is shot once its progress text beneath the circle reads
            android.widget.TextView progress = screen.findViewById(R.id.text_details);
            waitUntil("the sync's progress text", () -> progress.length() > 0);
        }
        try {
            shoot(screen, screen.getClass().getSimpleName());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves what the screen shows as target/screens/NN-name.png. */
    private void shoot(Activity screen, String name) throws IOException {
        idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
