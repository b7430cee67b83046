/*
 * Forwards each boolean passed to onSuccess straight to a Flutter MethodChannel.Result as its
 * success value.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public final class FlutterResultCallback implements PluginCallbacks.ResultCallback {
  public FlutterResultCallback(MethodChannel.Result result) {
    this.result = result;
  }

  @Override
  public final void onSuccess(boolean value) {
    this.result.success(value);
  }

  private final MethodChannel.Result result;
}
