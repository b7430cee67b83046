package unnamed;

/**
 * Makes file downloads for the visual-aid screens.
 */
public class DownloadManager {

    public static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadRequest newRequest(String url) {
        return new FileDownloadRequest(url);
    }
}
