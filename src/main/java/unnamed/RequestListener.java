package unnamed;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Callbacks for loading a resource of type R: one for failure and one for when the resource is
 * ready.
 */
public interface RequestListener<R> {

    boolean onLoadFailed(GlideException e, Object t, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
}
