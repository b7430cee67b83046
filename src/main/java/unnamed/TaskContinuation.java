package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Maps a finished Resource of Z to a Resource of R, and gets the Options passed along with it.
 */
public interface TaskContinuation<Z, R> {
    Resource<R> apply(Resource<Z> resource, Options cancellationSignal);
}
