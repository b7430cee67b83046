/*
 * Pairs a Flutter MethodCall with its wrapped result; one pool of five threads is created when the
 * class loads and is shared by all instances.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MethodCallTask extends MethodResultWrapper {
   public static final ExecutorService executor = Executors.newFixedThreadPool(5);
   public final MethodCall call;

   public MethodCallTask(MethodCall call, MethodChannel.Result result) {
      super(result);
      this.call = call;
   }
}
