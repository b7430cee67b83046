package unnamed;

import java.io.File;

/**
 * One download of Downloader: the file at url saved to the destination, reported to the callback.
 */
public class DownloadTask implements DownloadBuilder {

    /** Checks the transfer at the set interval; progress is reported no more often. */
    public static class Monitor {
        public int interval = 1000;

        public void setInterval(int interval) {
            this.interval = interval;
        }
    }

    public final String url;
    public String destination;
    public int callbackInterval = 1000;
    public final Monitor monitor = new Monitor();
    public String tag;
    public DownloadCallback callback;

    public DownloadTask(String url) {
        this.url = url;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /** Downloads on a background thread. */
    @Override
    public void start() {
        new Thread(() -> {
            try {
                WebServiceHelper.download(url, new File(destination), Math.max(callbackInterval, monitor.interval), (soFar, total) -> {
                    if (callback != null && total > 0) {
                        callback.onProgress((int) (soFar * 100 / total));
                    }
                });
                if (callback != null) {
                    callback.onCompleted(destination);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }, "download-" + tag).start();
    }
}
