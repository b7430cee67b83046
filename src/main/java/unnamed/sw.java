package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Wraps b. Equality, hash and digest all come from b, so two wrappers of equal transformations
 * compare equal and produce the same digest.
 */
public class sw implements lr<pw> {
  public final lr<Bitmap> b;

  public sw(lr<Bitmap> bitmapTransformation) {
    dj.a(bitmapTransformation, "Argument must not be null");
    this.b = bitmapTransformation;
  }

  @Override
  public zs<pw> a(Context context, zs<pw> resource, int outWidth, int outHeight) {
    pw gifDrawable = resource.get();
    ht bitmapPool = lq.b(context).b_3;
    kv gifFrameResource =
        new kv(gifDrawable.b(), bitmapPool);
    zs<Bitmap> transformed =
        b.a(context, gifFrameResource, outWidth, outHeight);
    // When b hands back the wrapper itself, its bitmap is the one passed on below. a() therefore
    // runs only for a different result.
    if (!gifFrameResource.equals(transformed)) {
      gifFrameResource.a();
    }
    Bitmap bitmap = transformed.get();
    gifDrawable.b.a.a(b, bitmap);
    return resource;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof sw) {
      sw other = (sw) o;
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public void a(MessageDigest messageDigest) {
    b.a(messageDigest);
  }
}
