/*
 * Converts a Glide drawable resource into a byte-array resource by picking one of two injected
 * transcoders from the drawable's runtime type. A BitmapDrawable's bitmap is wrapped in a new
 * bitmap resource backed by the shared pool. A GifDrawable resource is passed on unchanged, and
 * any other drawable yields null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class DrawableBytesTranscoder implements TaskContinuation<Drawable, byte[]> {
    /**
     * Passed to BitmapResource.obtain, so recycling the new wrapper returns the bitmap to this
     * pool.
     */
    public final BitmapPool bitmapPool;
    public final TaskContinuation<Bitmap, byte[]> bitmapTranscoder;
    public final TaskContinuation<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(BitmapPool bitmapPool, TaskContinuation<Bitmap, byte[]> bitmapTranscoder, TaskContinuation<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> apply(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Only the bitmap is taken out and rewrapped; the incoming drawable resource itself is
            // not handed to the bitmap transcoder.
            return this.bitmapTranscoder.apply(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            // The cast goes through the raw Resource type because Resource<Drawable> cannot be
            // cast straight to Resource<GifDrawable>; the instanceof check above ensures get()
            // returns a GifDrawable.
            return this.gifTranscoder.apply((Resource<GifDrawable>) (Resource) toTranscode, options);
        }
        // Callers must handle null for any drawable type other than the two above.
        return null;
    }
}
