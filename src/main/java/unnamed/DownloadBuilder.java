package unnamed;

/**
 * A download made by Downloader.newRequest, set up and started as a DownloadTask.
 */
public interface DownloadBuilder {
    void start();
}
