/*
 * Deprecated callback that receives a Context and a GlideBuilder to configure.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface Initializer {

  void initialize(Context context, GlideBuilder builder);
}
