package unnamed;

/**
 * Makes the downloads of the app download screen: newRequest gives a DownloadTask for a URL.
 */
public class Downloader {

    public static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder newRequest(String url) {
        return new DownloadTask(url);
    }
}
