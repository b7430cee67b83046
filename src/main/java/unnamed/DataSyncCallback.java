package unnamed;

/**
 * Receives the outcome of a DataSyncTask: "Done" or the server's message, or a failure when the
 * task produced nothing.
 */
public interface DataSyncCallback {
    void onResult(Object result);

    void onError();
}
