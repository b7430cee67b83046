/*
 * Turns a Glide Bitmap resource into a BitmapDrawable resource, acting as a Glide
 * ResourceTranscoder bound to the Resources given at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapDrawableConverter implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapDrawableConverter(Resources resources) {
    // A null Resources is rejected here, so transcode never runs without one.
    Preconditions.checkNotNull(resources, "Argument must not be null");
    this.resources = resources;
  }

  @Override
  public Resource<BitmapDrawable> transcode(
      Resource<Bitmap> bitmapResource, Options options) {
    // Options are ignored, and the bitmap resource is wrapped by LazyBitmapDrawableResource.obtain
    // together with the stored Resources.
    return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
  }

}
