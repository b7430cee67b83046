/*
 * Defers delivery of a result: run first lets the dispatcher handle the request, then dispatches
 * it with the captured code, timestamp and flag, passing false as the fifth argument.
 */
package unnamed;

public final class ResultRunnable implements Runnable {
    public final ResultDispatcher dispatcher;
    public final boolean flag;
    public final ResultRequest request;
    public final int resultCode;
    public final long timestamp;

    public ResultRunnable(ResultDispatcher dispatcher, ResultRequest resultRequest, int i, long j, boolean z) {
        this.dispatcher = dispatcher;
        request = resultRequest;
        resultCode = i;
        timestamp = j;
        flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dispatcher.handle(request);
        ResultDispatcher.dispatch(dispatcher, request, resultCode, timestamp, false, flag);
    }
}
