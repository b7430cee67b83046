package unnamed;

/**
 * Makes downloads reported through a DownloadListener, as the APK download uses them.
 */
public class DownloadClient {

    public static final DownloadClient INSTANCE = new DownloadClient();

    public static DownloadClient getInstance() {
        return INSTANCE;
    }

    public DownloadTaskHandle create(String url) {
        return new DownloadTaskImpl(url);
    }
}
