package unnamed;

import com.quatezo.ecplibrary.activitys.ECPAppDownloadActivity;

/**
 * Reports the app download of ECPAppDownloadActivity back to that screen.
 */
public class DownloadCallback {
    public final ECPAppDownloadActivity activity;

    public DownloadCallback(ECPAppDownloadActivity activity) {
        this.activity = activity;
    }

    public void onProgress(int percent) {
        WebServiceHelper.log(android.util.Log.DEBUG, "ECPAppDownload", percent + "%");
    }

    public void onCompleted(String path) {
        activity.runOnUiThread(() -> ECPAppDownloadActivity.displayMessage(activity, "Downloaded to " + path));
    }

    public void onError(Exception error) {
        activity.runOnUiThread(() -> ECPAppDownloadActivity.displayMessage(activity, String.valueOf(error.getMessage())));
    }
}
