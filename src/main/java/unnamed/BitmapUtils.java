package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.quatezo.ecp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Alerts, the shared progress dialog, picture scaling, free space and the copies of the local
 * database that the multi-division login keeps per user.
 */
public class BitmapUtils {

    /** The app's live database, set at login. */
    public static File databaseFile;

    public static ProgressDialog progressDialog;

    /** Told whether the user answered Yes. */
    public interface CallbackBoolean {
        void valueHolder(boolean value);
    }

    // Alerts

    public static void showAlert(String title, String message, Activity activity) {
        showAlert(title, message, activity, () -> {
        });
    }

    public static void showDialog(String title, String message, Activity activity) {
        showAlert(title, message, activity);
    }

    /** A one-button alert that runs onOk when closed. */
    public static void showAlert(String title, String message, Activity activity, Runnable onOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title).setMessage(message).setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> onOk.run());
        builder.show();
    }

    public static void showAlert(String title, String message, Activity activity, DialogCallback callback) {
        showAlert(title, message, activity, callback::onConfirm);
    }

    public static void showErrorDialog(String title, String message, Activity activity, Runnable onOk) {
        showAlert(title, message, activity, onOk);
    }

    public static void showDialogWithAction(String title, String message, Activity activity, Runnable onOk) {
        showAlert(title, message, activity, onOk);
    }

    public static void showAlertDialog(String title, String message, Activity activity, Runnable onOk) {
        showAlert(title, message, activity, onOk);
    }

    public static void showRationaleDialog(String title, String message, Activity activity, DialogCallback callback) {
        showAlert(title, message, activity, callback);
    }

    /** A Yes/No alert; the callback hears which was pressed. */
    public static void showConfirm(String title, String message, Activity activity, CallbackBoolean callback) {
        showStateDialog(title, message, activity, callback::valueHolder);
    }

    public static void showConfirmDialog(String title, String message, Activity activity, CallbackBoolean callback) {
        showConfirm(title, message, activity, callback);
    }

    public static void showStateDialog(String title, String message, Activity activity, StateCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title).setMessage(message).setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.yes), (dialog, which) -> handleDialogClick(callback, dialog, which));
        builder.setNegativeButton(activity.getString(R.string.no), (dialog, which) -> handleDialogClick(callback, dialog, which));
        builder.show();
    }

    /** Tells the callback whether the positive button was the one pressed. */
    public static void handleDialogClick(StateCallback callback, DialogInterface dialog, int which) {
        callback.onStateChanged(which == DialogInterface.BUTTON_POSITIVE);
    }

    // Progress

    public static void showProgress(Activity activity, String message) {
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void dismissProgress() {
        hideProgress();
    }

    public static void hideProgressDialog() {
        hideProgress();
    }

    // Pictures

    /** Decodes a picture at the smallest whole-number reduction that still covers the box. */
    public static Bitmap decodeFile(String path, int width, int height, ScaleMode mode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height, mode);
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmap(String path, int width, int height, ScaleMode mode) {
        return decodeFile(path, width, height, mode);
    }

    public static Bitmap decodeSampledBitmap(File file, int width, int height) {
        return decodeFile(file.getPath(), width, height, ScaleMode.FIT);
    }

    public static Bitmap decodeScaled(String path, int width, int height, ScaleMode mode) {
        return decodeFile(path, width, height, mode);
    }

    public static Bitmap decodeScaled(File file, int width, int height) {
        return decodeFile(file.getPath(), width, height, ScaleMode.FIT);
    }

    /** Draws the picture into a box of at most width x height, keeping its proportions. */
    public static Bitmap createScaledBitmap(Bitmap source, int width, int height, ScaleMode mode) {
        int srcWidth = source.getWidth(), srcHeight = source.getHeight();
        float srcAspect = (float) srcWidth / srcHeight, dstAspect = (float) width / height;
        Rect src = new Rect(0, 0, srcWidth, srcHeight);
        Rect dst = new Rect(0, 0, width, height);
        if (mode == ScaleMode.CROP) {
            if (srcAspect > dstAspect) {
                int cropWidth = (int) (srcHeight * dstAspect);
                int left = (srcWidth - cropWidth) / 2;
                src.set(left, 0, left + cropWidth, srcHeight);
            } else {
                int cropHeight = (int) (srcWidth / dstAspect);
                int top = (srcHeight - cropHeight) / 2;
                src.set(0, top, srcWidth, top + cropHeight);
            }
        } else if (srcAspect > dstAspect) {
            dst.set(0, 0, width, Math.max(1, (int) (width / srcAspect)));
        } else {
            dst.set(0, 0, Math.max(1, (int) (height * srcAspect)), height);
        }
        Bitmap scaled = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(source, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height, ScaleMode mode) {
        return createScaledBitmap(source, width, height, mode);
    }

    public static int sampleSize(int srcWidth, int srcHeight, int width, int height, ScaleMode mode) {
        if (srcWidth <= 0 || srcHeight <= 0 || width <= 0 || height <= 0)
            return 1;
        float srcAspect = (float) srcWidth / srcHeight, dstAspect = (float) width / height;
        boolean byWidth = mode == ScaleMode.FIT ? srcAspect > dstAspect : srcAspect <= dstAspect;
        return Math.max(1, byWidth ? srcWidth / width : srcHeight / height);
    }

    // Storage

    /**
     * Free space on the shared storage, in MB. The SDK level the callers pass chose the platform
     * call once; File gives the figure on every level.
     */
    public static long getAvailableStorage(int sdk) {
        return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
    }

    public static long getLongPressValue(int sdk) {
        return getAvailableStorage(sdk);
    }

    public static long toSdkKey(int sdk) {
        return getAvailableStorage(sdk);
    }

    public static boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            copy(in, target);
        }
    }

    public static void copy(InputStream in, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
        }
    }

    // The per-user database copies live in filesDir/<folder>/<name>.

    /** Copies the live database into folder under name. */
    public static boolean backupDatabase(String name, String folder, Context context) {
        try {
            copyFile(databaseFile, new File(new File(context.getFilesDir(), folder), name));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyDatabase(String name, String folder, Context context) {
        return backupDatabase(name, folder, context);
    }

    /** Puts the copy kept in folder under name in place of the live database. */
    public static boolean restoreDatabase(String folder, String name, Context context) {
        File source = new File(new File(context.getFilesDir(), folder), name);
        if (!source.exists())
            return false;
        try {
            copyFile(source, databaseFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean verifyDatabase(String folder, String name, Context context) {
        return restoreDatabase(folder, name, context);
    }

    /** Copies the asset of that name into folder; false when the app carries no such asset. */
    public static boolean copyFromAssets(String name, String folder, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            copy(in, new File(new File(context.getFilesDir(), folder), name));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
