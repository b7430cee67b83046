/*
 * A Glide ResourceDecoder whose source is an already-decoded Bitmap: handles returns true for
 * every Bitmap, and decode wraps it in BitmapResource without scaling.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.util.Util;

public final class BitmapResourceEncoder implements ResourceDecoder {
    @Override
    public boolean handles(Object source, Options cancellationSignal) {
        Bitmap bitmap = (Bitmap) source;
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options cancellationSignal) {
        Bitmap bitmap = (Bitmap) source;
        return new BitmapResource(bitmap);
    }

    public static final class BitmapResource implements Resource {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // The byte count Util.getBitmapByteSize computes from the bitmap's dimensions and
            // pixel config.
            return Util.getBitmapByteSize(bitmap);
        }

        @Override
        public void recycle() {
            // Do nothing.
        }
    }
}
