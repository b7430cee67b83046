package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a QR code bitmap with zxing and hands the bitmap to a callback.
 */
public final class QrCodeGenerator {

    public interface Callback {
        void onQrCodeGenerated(Bitmap bitmap);

        void onQrCodeFailed(Exception e);
    }

    public static class Builder {
        private String data;
        private int size = 512;
        private int margin = 4;
        private float scale = 1f;
        private Callback callback;

        public void setData(String data) {
            this.data = data;
        }

        /** Width and height of the code in pixels, before scaling. */
        public void setSize(int size) {
            this.size = size;
        }

        /** The quiet zone around the code, in modules. */
        public void setMargin(int margin) {
            this.margin = margin;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        /** Encodes the data and gives the callback the bitmap, or the failure. */
        public void build() {
            try {
                Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.MARGIN, margin);
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size, hints);
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                if (scale != 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
                }
                callback.onQrCodeGenerated(bitmap);
            } catch (WriterException | IllegalArgumentException e) {
                callback.onQrCodeFailed(e);
            }
        }
    }
}
