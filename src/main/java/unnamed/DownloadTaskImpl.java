package unnamed;

import java.io.File;

/**
 * One download of DownloadClient: the file at url saved to path, each stage reported to listener.
 * A file already at path is kept unless forceReDownload is set; a failed transfer is tried again
 * autoRetryTimes times.
 */
public class DownloadTaskImpl implements DownloadTaskHandle {

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_WARN = -4;

    public final String url;
    public String path;
    public boolean forceReDownload;
    public int autoRetryTimes;
    public DownloadListener<DownloadTaskHandle> listener = new DownloadListener<>();
    public volatile int status;

    public DownloadTaskImpl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void start() {
        status = STATUS_PENDING;
        listener.onPending(this, 0, 0);
        new Thread(this::run, "download-" + path).start();
    }

    public final void run() {
        File target = new File(path);
        if (target.exists() && !forceReDownload) {
            status = STATUS_WARN;
            listener.onWarn(this);
            status = STATUS_COMPLETED;
            listener.onCompleted(this);
            return;
        }
        status = STATUS_STARTED;
        listener.onStarted(this);
        for (int attempt = 0; ; attempt++) {
            final boolean[] connected = {false};
            try {
                WebServiceHelper.download(url, target, 1000, (soFar, total) -> {
                    if (!connected[0]) {
                        connected[0] = true;
                        listener.onConnected(this, "", false, 0, (int) total);
                    }
                    status = STATUS_PROGRESS;
                    listener.onProgress(this, (int) soFar, (int) total);
                });
                listener.onBlockComplete(this);
                status = STATUS_COMPLETED;
                listener.onCompleted(this);
                return;
            } catch (Exception e) {
                if (attempt >= autoRetryTimes) {
                    status = STATUS_ERROR;
                    listener.onError(this, e);
                    return;
                }
                listener.onRetry(this, e, attempt + 1, 0);
            }
        }
    }
}
