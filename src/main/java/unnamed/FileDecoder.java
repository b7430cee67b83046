package unnamed;

import java.io.File;

/**
 * Accepts every model, but decode casts it to File, so a non-File model throws ClassCastException.
 */
public class FileDecoder implements Transformer {
    @Override
    public boolean handles(Object model, CancellationSignal signal) {
        return true;
    }

    @Override
    public Resource decode(Object model, int width, int height, CancellationSignal signal) {
        return new FileResource((File) model);
    }
}
