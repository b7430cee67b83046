package unnamed;

import android.graphics.Bitmap;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.VisualAdVideoFlipper;

/**
 * Receives the QR code of a visual aid's web link: saves it and shows it in a popup, or tells the
 * user that it could not be made.
 */
public class QrCodeCallback implements QrCodeGenerator.Callback {
    public final VisualAdVideoFlipper activity;

    public QrCodeCallback(VisualAdVideoFlipper activity) {
        this.activity = activity;
    }

    @Override
    public void onQrCodeGenerated(Bitmap bitmap) {
        activity.runOnUiThread(() -> new VisualAdVideoFlipper.SaveBarcodeTask(activity).execute(bitmap));
    }

    @Override
    public void onQrCodeFailed(Exception e) {
        e.printStackTrace();
        activity.runOnUiThread(() -> new MessageDialog(activity, activity.getString(R.string.please_try_again), MessageType.ERROR).show());
    }
}
