/*
 * Waits for a future's outcome and passes it to exactly one of a callback's two methods. Failures
 * take one of three routes: a failure the future already reports, an ExecutionException from
 * waiting, or a runtime exception or error.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureCallbackRunner<V> implements Runnable {
    public final Future<V> future;
    public final FutureCallback<? super V> callback;

    public FutureCallbackRunner(Future<V> future, FutureCallback<? super V> futureCallback) {
        this.future = future;
        this.callback = futureCallback;
    }

    @Override
    public void run() {
        Future<V> future = this.future;
        // Fast path: the future may already know its failure
        if (future instanceof FailingFuture) {
            Throwable failure = ((FailingFuture) future).getFailure();
            if (failure != null) {
                this.callback.onFailure(failure);
                return;
            }
        }
        Object value;
        try {
            value = Conversions.getUninterruptibly(this.future);
        } catch (ExecutionException e) {
            // The wrapper is removed, so the callback sees the exception that the computation
            // itself threw.
            this.callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e2) {
            // Runtime exceptions and errors raised while getting the result are passed to
            // onFailure as they are.
            this.callback.onFailure(e2);
            return;
        }
        // onSuccess runs outside the try, so an exception thrown by the callback itself is not
        // routed to onFailure.
        this.callback.onSuccess((V) value);
    }

    @Override
    public String toString() {
        // The text names this class and includes the callback as its one value.
        ToStringHelper toStringHelper = new ToStringHelper(FutureCallbackRunner.class.getSimpleName(), null);
        FutureCallback<? super V> futureCallback = this.callback;
        ValueHolder valueHolder = toStringHelper.addHolder();
        valueHolder.value = futureCallback;
        return toStringHelper.toString();
    }
}
