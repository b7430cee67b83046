/*
 * Pairs an incoming Flutter method call with the result given to the superclass wrapper, and holds
 * one fixed pool of five threads shared by all instances.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MethodCallHandler extends MethodResultWrapper {

    public static final ExecutorService threadPool = Executors.newFixedThreadPool(5);

    public final MethodCall methodCall;

    public MethodCallHandler(MethodCall call, MethodChannel.Result result) {
        super(result);
        KotlinIntrinsics.d(call, "call");
        KotlinIntrinsics.d(result, "result");

        this.methodCall = call;
    }
}
