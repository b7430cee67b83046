/*
 * Stand-in for the Flutter embedding (not served): the link between the app's channels and the Dart
 * side. Calls are handed over as MethodCall objects instead of encoded bytes.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Calls the Dart side's handler of the channel; without a Dart side the call is dropped. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** Sets (or with null removes) the handler that answers the Dart side's calls on channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
