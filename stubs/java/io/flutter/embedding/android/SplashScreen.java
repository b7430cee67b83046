/*
 * Stand-in for the Flutter embedding (not served): the splash shown while the Flutter UI loads.
 */
package io.flutter.embedding.android;

public interface SplashScreen {
}
