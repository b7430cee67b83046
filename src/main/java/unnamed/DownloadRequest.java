package unnamed;

/**
 * A download made by DownloadManager.newRequest, set up and started as a FileDownloadRequest.
 */
public interface DownloadRequest {
    void start();
}
