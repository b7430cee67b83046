/*
 * Passes resources through unchanged: apply returns its argument and ignores the Options, and
 * IDENTITY is one shared instance usable for any Z.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public class IdentityTransformation<Z> implements TaskContinuation<Z, Z> {

    public static final IdentityTransformation<?> IDENTITY = new IdentityTransformation<>();

    @Override
    public Resource<Z> apply(Resource<Z> resource,
                                  Options cancellationSignal) {
        return resource;
    }
}
