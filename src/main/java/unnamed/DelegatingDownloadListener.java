package unnamed;

/**
 * Passes every stage of a DownloadTaskImpl on to the listener it wraps.
 */
public class DelegatingDownloadListener extends DownloadListener<DownloadTaskHandle> {
    public final DownloadListener<DownloadTaskHandle> delegate;

    public DelegatingDownloadListener(DownloadListener<DownloadTaskHandle> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPending(DownloadTaskHandle task, int soFarBytes, int totalBytes) {
        delegate.onPending(task, soFarBytes, totalBytes);
    }

    @Override
    public void onStarted(DownloadTaskHandle task) {
        delegate.onStarted(task);
    }

    @Override
    public void onConnected(DownloadTaskHandle task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        delegate.onConnected(task, etag, isContinue, soFarBytes, totalBytes);
    }

    @Override
    public void onProgress(DownloadTaskHandle task, int soFarBytes, int totalBytes) {
        delegate.onProgress(task, soFarBytes, totalBytes);
    }

    @Override
    public void onBlockComplete(DownloadTaskHandle task) {
        delegate.onBlockComplete(task);
    }

    @Override
    public void onRetry(DownloadTaskHandle task, Throwable error, int retryingTimes, int soFarBytes) {
        delegate.onRetry(task, error, retryingTimes, soFarBytes);
    }

    @Override
    public void onCompleted(DownloadTaskHandle task) {
        delegate.onCompleted(task);
    }

    @Override
    public void onPaused(DownloadTaskHandle task, int soFarBytes, int totalBytes) {
        delegate.onPaused(task, soFarBytes, totalBytes);
    }

    @Override
    public void onError(DownloadTaskHandle task, Throwable error) {
        delegate.onError(task, error);
    }

    @Override
    public void onWarn(DownloadTaskHandle task) {
        delegate.onWarn(task);
    }
}
