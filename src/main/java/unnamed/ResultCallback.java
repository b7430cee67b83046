package unnamed;

/**
 * Receives the outcome of a WebServiceTask: the result with the id the caller gave the task, or a
 * failure when the service did not answer.
 */
public interface ResultCallback {
    void onResult(Object result, String id);

    void onFailure();
}
