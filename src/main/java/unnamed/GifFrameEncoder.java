package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Writes the GIF data to a file.
 */
public class GifFrameEncoder implements Encoder2 {

    private static final String TAG = "GifEncoder";

    @Override
    public boolean write(Object frame, File file,
                         CancellationSignal options) {
        // The frame must be a Resource wrapping a GifDrawable; any other type throws
        // ClassCastException rather than returning false.
        GifDrawable drawable = (GifDrawable) ((Resource) frame).get();
        boolean success = false;
        try {
            FileUtil.writeToFile(drawable.getData(), file);
            success = true;
        } catch (IOException e) {
            // An IOException only queries the log level and logs nothing; the failure shows up
            // only as the false return.
            Log.isLoggable(TAG, Log.WARN);
        }
        return success;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(CancellationSignal options) {
        // SOURCE tells the caller the original GIF bytes are written unchanged, not re-encoded.
        return EncodeStrategy.SOURCE;
    }
}
