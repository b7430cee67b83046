package unnamed;

import android.content.Context;

import com.bumptech.glide.Registry;

/**
 * Deprecated; it receives the Glide Registry together with the ImageLoader so components can be
 * registered.
 */
@Deprecated
public interface ComponentRegistrar {

  void registerComponents(Context context, ImageLoader loader,
      Registry registry);
}
