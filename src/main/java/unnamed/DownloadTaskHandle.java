package unnamed;

/**
 * A download made by DownloadClient.create, set up and started as a DownloadTaskImpl.
 */
public interface DownloadTaskHandle {
    void start();
}
