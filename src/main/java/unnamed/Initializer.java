/*
 * Deprecated callback that receives a Context and a LoaderBuilder to configure.
 */
package unnamed;

import android.content.Context;

@Deprecated
public interface Initializer {

  void initialize(Context context, LoaderBuilder builder);
}
