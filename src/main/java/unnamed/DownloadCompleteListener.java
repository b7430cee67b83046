package unnamed;

import android.widget.Toast;

import com.quatezo.ecp.views.ImageViewPagerActivitySelectImages;

/**
 * Ends the visual-aid re-download of ImageViewPagerActivitySelectImages: closes its progress dialog
 * and tells the user when the file could not be fetched.
 */
public class DownloadCompleteListener {
    public final ImageViewPagerActivitySelectImages activity;

    public DownloadCompleteListener(ImageViewPagerActivitySelectImages activity) {
        this.activity = activity;
    }

    /** failure is null when the file was saved. */
    public void onDownloadComplete(String filePath, Exception failure) {
        activity.runOnUiThread(() -> {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if (failure != null) {
                Toast.makeText(activity, String.valueOf(failure.getMessage()), Toast.LENGTH_LONG).show();
            }
        });
    }
}
