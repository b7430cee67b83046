package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.util.Preconditions;

/**
 * Adapts a Bitmap resource into a BitmapDrawable resource; size, recycling and initialisation all
 * go to the wrapped bitmap resource.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {

    public final Resources resources;
    public final Resource<Bitmap> resource;

    /**
     * Wraps the given bitmap resource so that it yields a {@link BitmapDrawable}.
     *
     * @param resources The resources used to create the resulting {@link BitmapDrawable}
     * @param resource  The resource to wrap.
     * @return the wrapping resource, or null if {@code resource} is null
     */
    public static Resource<BitmapDrawable> create(
            Resources resources, Resource<Bitmap> resource) {
        if (resource == null) {
            return null;
        }

        return new BitmapDrawableResource(resources, resource);
    }


    public BitmapDrawableResource(Resources resources, Resource<Bitmap> resource) {
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        Preconditions.checkNotNull(resource, "Argument must not be null");
        this.resource = resource;
    }


    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        // Each call builds a new drawable around the same bitmap, so callers do not share drawable
        // state.
        return new BitmapDrawable(resources, resource.get());
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        // Recycling the bitmap also makes every drawable handed out by get() unusable.
        resource.recycle();
    }

    @Override
    public void initialize() {
        // Initialisation is passed on only when the wrapped resource supports it; otherwise it
        // does nothing.
        if (resource instanceof Initializable) {
            ((Initializable) this.resource).initialize();
        }
    }
}
