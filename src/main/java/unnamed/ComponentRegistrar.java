package unnamed;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;

/**
 * Deprecated; it receives the Glide Registry together with Glide so components can be
 * registered.
 */
@Deprecated
public interface ComponentRegistrar {

  void registerComponents(Context context, Glide loader,
      Registry registry);
}
