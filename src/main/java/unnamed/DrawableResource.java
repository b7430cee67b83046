/*
 * Wraps a Drawable as a Glide resource. It reports the drawable's runtime class and an estimated
 * size in bytes, and does nothing on recycle.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link Resource} wrapping a {@link Drawable}.
 */
public final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {

    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    public static Resource<Drawable> wrap(Drawable drawable) {
        // A null drawable yields null instead of a wrapper.
        if (drawable != null) {
            return new DrawableResource(drawable);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Drawable> getResourceClass() {
        // Reports the drawable's own runtime class, for example BitmapDrawable, rather than
        // Drawable.
        return (Class<Drawable>) drawable.getClass();
    }

    /**
     * Example: a 100 by 50 drawable gives 100*50*4 = 20000. A side with no intrinsic size reads
     * -1, so one missing side makes the product negative and Math.max lifts it to 1, while two
     * missing sides give 4.
     */
    @Override
    public int getSize() {
        // 4 bytes per pixel.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // do nothing.
    }
}
