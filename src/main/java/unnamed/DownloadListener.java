package unnamed;

/**
 * The stages of a download of type T; every stage does nothing unless overridden.
 */
public class DownloadListener<T> {

    public void onPending(T task, int soFarBytes, int totalBytes) {
    }

    public void onStarted(T task) {
    }

    public void onConnected(T task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    public void onProgress(T task, int soFarBytes, int totalBytes) {
    }

    public void onBlockComplete(T task) {
    }

    public void onRetry(T task, Throwable error, int retryingTimes, int soFarBytes) {
    }

    public void onCompleted(T task) {
    }

    public void onPaused(T task, int soFarBytes, int totalBytes) {
    }

    public void onError(T task, Throwable error) {
    }

    public void onWarn(T task) {
    }
}
