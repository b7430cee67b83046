package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Wraps a Bitmap holder as a BitmapDrawable holder bound to the given Resources.
 */
public class BitmapDrawableConverter implements ResourceConverter<Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapDrawableConverter(Resources resources) {
    // Rejects a null Resources when the object is built rather than on each conversion.
    Checks.checkNotNull(resources, "Argument must not be null");
    this.resources = resources;
  }

  @Override
  public ResourceHolder<BitmapDrawable> convert(
      ResourceHolder<Bitmap> bitmapResource, ConversionOptions options) {
    return LazyDrawableResource.wrap(resources, bitmapResource);
  }

}
