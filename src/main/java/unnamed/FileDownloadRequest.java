package unnamed;

import java.io.File;

/**
 * Saves the file at url to filePath on a background thread and tells completeListener the outcome.
 */
public class FileDownloadRequest implements DownloadRequest {
    public final String url;
    public String filePath;
    public DownloadCompleteListener completeListener;

    public FileDownloadRequest(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void start() {
        new Thread(() -> {
            Exception failure = null;
            try {
                WebServiceHelper.download(url, new File(filePath), 1000, (soFar, total) -> {
                });
            } catch (Exception e) {
                failure = e;
            }
            if (completeListener != null) {
                completeListener.onDownloadComplete(filePath, failure);
            }
        }, "download-" + filePath).start();
    }
}
