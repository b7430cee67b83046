/*
 * Forwards a listener's result value to a Flutter method-channel reply as a success; it never
 * reports an error.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public final class ResultCallback3 implements ResultListener {
    private final MethodChannel.Result result;

    @Override
    public final void onResult(ResultValue resultValue) {
        this.result.success(resultValue.getValue());
    }

    public ResultCallback3(MethodChannel.Result result) {
        this.result = result;
    }
}
