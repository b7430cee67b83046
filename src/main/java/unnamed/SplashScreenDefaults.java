/*
 * Gives fixed answers for a Flutter SplashScreen: the splash view never remembers its transition,
 * and no state is saved (null).
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import io.flutter.embedding.android.SplashScreen;

public final class SplashScreenDefaults {
  @SuppressLint("NewApi")
  public static boolean doesSplashViewRememberItsTransition(SplashScreen splashScreen) {
    return false;
  }

  @SuppressLint("NewApi")
  public static Bundle saveSplashScreenState(SplashScreen splashScreen) {
    return null;
  }
}
