package unnamed;

import android.graphics.Bitmap;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.ImageViewPagerActivitySelectImages;

/**
 * Receives the QR code of the shown visual aid's web link in the image pager: saves it and shows
 * it in a popup, or tells the user that it could not be made.
 */
public class ImageCallback implements QrCodeGenerator.Callback {
    public final ImageViewPagerActivitySelectImages activity;

    public ImageCallback(ImageViewPagerActivitySelectImages activity) {
        this.activity = activity;
    }

    @Override
    public void onQrCodeGenerated(Bitmap bitmap) {
        activity.runOnUiThread(() -> new ImageViewPagerActivitySelectImages.BarcodeSaveTask(activity).execute(bitmap));
    }

    @Override
    public void onQrCodeFailed(Exception e) {
        e.printStackTrace();
        activity.runOnUiThread(() -> new MessageDialog(activity, activity.getString(R.string.please_try_again), MessageType.ERROR).show());
    }
}
