/*
 * Holds one shared timeout constant: three minutes, or 180000 milliseconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfig {

  public final static long timeoutMillis = TimeUnit.MINUTES.toMillis(3);

}
