/*
 * Glide ResourceEncoder that copies an animated GIF's raw byte buffer straight into a cache file.
 * encode returns true only when the copy finishes without an IOException. getEncodeStrategy
 * reports SOURCE, so the unmodified source bytes are what gets written.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Writes the GIF data to a file.
 */
public class GifFrameEncoder implements ResourceEncoder {

    private static final String TAG = "GifEncoder";

    @Override
    public boolean encode(Object frame, File file,
                         Options options) {
        // The incoming object must be a Glide Resource wrapping a GifDrawable; any other type
        // fails here with a ClassCastException instead of returning false.
        GifDrawable drawable = (GifDrawable) ((Resource) frame).get();
        boolean success = false;
        try {
            ByteBufferUtil.toFile(drawable.getBuffer(), file);
            success = true;
        } catch (IOException e) {
            Log.isLoggable(TAG, Log.WARN);
        }
        // Stays false when toFile threw, so the caller sees the write as failed.
        return success;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }
}
