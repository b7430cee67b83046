/*
 * Glide decoder that claims every model and options and wraps the model as a FileResource, so
 * callers must pass File models.
 */
package unnamed;

import java.io.File;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public class FileDecoder implements ResourceDecoder {
    @Override
    public boolean handles(Object model, Options signal) {
        return true;
    }

    @Override
    public Resource decode(Object model, int width, int height, Options signal) {
        return new FileResource((File) model);
    }
}
