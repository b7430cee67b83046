package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

/**
 * Applies a bitmap transformation, wrapped, to the frames of a GIF. Equality, hash and digest all
 * come from wrapped, so two wrappers of equal transformations compare equal and produce the same
 * digest.
 */
public class GifDrawableTransformation implements Transformation<GifDrawable> {
  public final Transformation<Bitmap> wrapped;

  public GifDrawableTransformation(Transformation<Bitmap> bitmapTransformation) {
    Preconditions.checkNotNull(bitmapTransformation, "Argument must not be null");
    this.wrapped = bitmapTransformation;
  }

  @Override
  public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
    GifDrawable gifDrawable = resource.get();
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    BitmapResource gifFrameResource =
        new BitmapResource(gifDrawable.getFirstFrame(), bitmapPool);
    Resource<Bitmap> transformed =
        wrapped.transform(context, gifFrameResource, outWidth, outHeight);
    // When the wrapped transformation hands back the wrapper itself, its bitmap is the one passed on
    // below. recycle() therefore runs only for a different result.
    if (!gifFrameResource.equals(transformed)) {
      gifFrameResource.recycle();
    }
    Bitmap bitmap = transformed.get();
    gifDrawable.setFrameTransformation(wrapped, bitmap);
    return resource;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifDrawableTransformation) {
      GifDrawableTransformation other = (GifDrawableTransformation) o;
      return wrapped.equals(other.wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    wrapped.updateDiskCacheKey(messageDigest);
  }
}
