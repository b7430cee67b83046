package unnamed;

/**
 * Maps a finished zs of Z to a zs of R, and gets the ir passed along with it.
 */
public interface TaskContinuation<Z, R> {
    zs<R> apply(zs<Z> resource, ir cancellationSignal);
}
