package unnamed;

/**
 * Continuation that returns its input unchanged and ignores the cancellation signal.
 */
public class IdentityTransformation<Z> implements TaskContinuation<Z, Z> {

    public static final IdentityTransformation<?> IDENTITY = new IdentityTransformation<>();

    @Override
    public Resource<Z> apply(Resource<Z> resource,
                                  CancellationSignal cancellationSignal) {
        return resource;
    }
}
