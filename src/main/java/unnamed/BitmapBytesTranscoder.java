package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Transcodes {@link Bitmap}s into byte[]s using a {@link
 * Bitmap.CompressFormat} and a quality parameter from 0-100 as in {@link
 * android.graphics.Bitmap#compress}.
 */
public class BitmapBytesTranscoder implements TaskContinuation<Bitmap, byte[]> {
    /**
     * Quality applies only to lossy formats; PNG ignores it.
     */
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    /** Creates a transcoder that writes JPEG with quality 100. */
    public BitmapBytesTranscoder() {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        this.compressFormat = format;
        this.quality = 100;
    }

    @Override
    public Resource<byte[]> apply(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        bitmap.compress(compressFormat, quality, byteArrayOutputStream);
        toTranscode.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
