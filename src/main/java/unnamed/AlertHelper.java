/*
 * Static helpers shared by the app's screens: toasts, two OK dialogs that cannot be cancelled, a
 * device identifier, a text summary of SIM lines, the current time formatted by a pattern, and one
 * process-wide Volley queue with its image loader. The device identifier comes from the Android ID
 * or the telephony device id, with fallbacks. Many methods are aliases that forward to
 * getDeviceId, formatDate, initVolley or showDialog, so the real behaviour lives in those four.
 * initVolley must run before any code reads requestQueue or imageLoader, because both stay null
 * until then.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.cache.BitmapImageCache;
import com.android.volley.cache.SimpleImageLoader;
import com.android.volley.toolbox.Volley;
import com.quatezo.ecp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.acra.ACRA;

public class AlertHelper {

    /**
     * Set only by initVolley, which init also reaches. A second call replaces both this queue and
     * imageLoader, and code already holding the old objects keeps using them.
     */
    public static RequestQueue requestQueue;
    public static SimpleImageLoader imageLoader;

    /**
     * The seconds value goes to Toast.makeText unchanged as its duration argument. Toast raises a
     * RuntimeException, for example when it is called from a thread without a Looper; that
     * exception is logged through ACRA's log writer instead of reaching the caller.
     */
    public static void showToast(Context context, int message, int seconds) {
        try {
            Toast.makeText(context, message, seconds).show();
        } catch (RuntimeException e) {
            ((AcraLogWriter) ACRA.log).log(ACRA.LOG_TAG, "Could not send crash Toast", e);
        }
    }

    /**
     * Below Android 10 the id is resolved in this order: TelephonyManager.getDeviceId, then the
     * Android ID if that call throws (such as a SecurityException without READ_PHONE_STATE) or
     * returns null. A missing TelephonyManager gives an empty string, which is kept. The result
     * then passes through the substitutions below.
     */
    public static String getDeviceId(Context context) {
        String device_id = "353490062185257";
        // From Android 10 on, only the Android ID lookup is used, with no substitutions, and the
        // initial default is always overwritten.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    device_id = tm.getDeviceId();
                } else {
                    device_id = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            if (device_id == null) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            // These device ids are replaced by the default id.
            if (device_id != null && (Build.MODEL.equalsIgnoreCase("Android SDK built for x86") || Build.MODEL.equalsIgnoreCase("Android SDK built for x86_64") || Build.MODEL.equalsIgnoreCase("SM-G900F") || Build.MODEL.equalsIgnoreCase("SAMSUNG-SM-N900A")) && device_id.equalsIgnoreCase("000000000000000")) {
                // Reached only when the model is one of the four listed names and the id is the
                // fifteen-zero string; on any other model that string is returned as is.
                device_id = "353490062185257";
            } else if (device_id != null && (device_id.equalsIgnoreCase("358035087875492") || device_id.equalsIgnoreCase("864316042274584"))) {
                // The two listed ids are replaced on any model. The null checks in both conditions
                // stop a null Android ID from throwing here, so null is returned as is.
                device_id = "353490062185257";
            }
        }
        return device_id;
    }


    // The device id sent with requests, under the names the request builders use.

    public static String getImei(Context context) {
        // Each of these five aliases returns getDeviceId unchanged, so they share its fallbacks
        // and substitutions and can likewise return null or an empty string.
        return getDeviceId(context);
    }

    public static String getRequestValue(Context context) {
        return getDeviceId(context);
    }

    public static String getParamValue(Context context) {
        return getDeviceId(context);
    }

    public static String getHeaderValue(Context context) {
        return getDeviceId(context);
    }

    public static String getRequestKey(Context context) {
        return getDeviceId(context);
    }

    /**
     * The push token stored by Login and the token service ("DeviceTocken"), or "" before one
     * arrived.
     */
    public static String getDeviceToken(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("DeviceTocken", "");
    }


    public static void initVolley(Context context) {
        // HurlStack gets ServerConfig::resolve as its URL rewriter, so every request URL passes
        // through it before a connection opens. The image loader is built on this same queue.
        requestQueue = Volley.newRequestQueue(context, new com.android.volley.toolbox.HurlStack(ServerConfig::resolve));
        imageLoader = new SimpleImageLoader(requestQueue, BitmapImageCache.getInstance(null));
    }

    /**
     * Appends " Phone: <number> network: <carrier>" for each active subscription, then " Sim
     * Found: true" or " Sim Found: false". On Android 6 and later the subscription part appears
     * only when READ_PHONE_STATE is granted and the list is non-null; otherwise only the SIM flag
     * is written. Example: one active line with no readable number gives " Phone: null network:
     * <carrier> Sim Found: true".
     */
    public static String getSimInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        boolean simFound = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permStatus == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                final List<SubscriptionInfo> subsInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                if (subsInfoList != null) {
                    for (int slotNo = 0; slotNo < subsInfoList.size(); slotNo++) {
                        SubscriptionInfo subscriptionInfo = subsInfoList.get(slotNo);
                        String number = "number " + subscriptionInfo.getNumber();
                        String networkName = "network name : " + subscriptionInfo.getCarrierName();
                        String country = "country iso " + subscriptionInfo.getCountryIso();
                        sb.append(" Phone: ");
                        sb.append(subscriptionInfo.getNumber());
                        sb.append(" network: ");
                        sb.append(subscriptionInfo.getCarrierName());
                    }
                }
            }
        } else {
            // Before Android 6 the permission is granted at install, so the line number is read
            // without a check. A null number is appended as the text null.
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            sb.append(" Phone: ");
            sb.append(tMgr.getLine1Number());
        }
        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Only SIM_STATE_ABSENT counts as no SIM; every other state, including unknown or locked,
        // reports true.
        if (tMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            simFound = false;
        }
        String simState = ":" + simFound;
        sb.append(" Sim Found: ");
        sb.append(simFound);

        return sb.toString();
    }

    /**
     * Differs from showDialog only in the listener on the OK button. setCancelable(false) blocks
     * back-press and outside taps, so the button is the only way to close the dialog. The activity
     * must still be showing a window when show is called.
     */
    public static void showDialogWithDismiss(String title, String message, final Activity activity) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        final String ok = activity.getString(R.string.ok);
        alertDialog.setPositiveButton(ok, DismissClickHolder.INSTANCE);
        alertDialog.setCancelable(false);

        alertDialog.show();
    }


    /**
     * Formats the current moment with the caller's SimpleDateFormat pattern in Locale.US, so
     * digits and names are not localized. An invalid or null pattern throws inside the try, and
     * the method then returns null. Example: "HH:mm" at half past two in the afternoon gives
     * "14:30".
     */
    public static String formatDate(String inFormat) {
        Calendar rightNow;
        String resultDate = null;
        try {
            SimpleDateFormat df;
            rightNow = new GregorianCalendar();
            Date now = rightNow.getTime();
            df = new SimpleDateFormat(inFormat, Locale.US);
            resultDate = df.format(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    public static void showDialog(String title, String message, final Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        final String ok = activity.getString(R.string.ok);
        // Every showDialog call passes the same shared listener instance rather than creating one
        // per dialog.
        alertDialog.setPositiveButton(ok, SharedNoOpDialogClickListener.INSTANCE);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    // The screens reach the helpers above under these names too.

    public static void init(Context context) {
        initVolley(context);
    }

    public static String getCurrentDate(String format) {
        // Each of the eight date aliases returns the full formatDate result for the caller's
        // pattern. A date-only name does not drop time fields, and a bad pattern gives null here
        // too.
        return formatDate(format);
    }

    public static String getCurrentDateTime(String format) {
        return formatDate(format);
    }

    public static String currentDateTime(String format) {
        return formatDate(format);
    }

    public static String getCurrentTime(String format) {
        return formatDate(format);
    }

    public static String formatNow(String format) {
        return formatDate(format);
    }

    public static String getFormattedNow(String format) {
        return formatDate(format);
    }

    public static String formatCurrentDate(String format) {
        return formatDate(format);
    }

    public static String timestamp(String format) {
        return formatDate(format);
    }

    public static void show(String title, String message, Activity activity) {
        // All six show aliases, showSuccess and showWarning included, build the identical
        // showDialog dialog, with nothing that varies by kind.
        showDialog(title, message, activity);
    }

    public static void showAlert(String title, String message, Activity activity) {
        showDialog(title, message, activity);
    }

    public static void showMessage(String title, String message, Activity activity) {
        showDialog(title, message, activity);
    }

    public static void showInfo(String title, String message, Activity activity) {
        showDialog(title, message, activity);
    }

    public static void showSuccess(String title, String message, Activity activity) {
        showDialog(title, message, activity);
    }

    public static void showWarning(String title, String message, Activity activity) {
        showDialog(title, message, activity);
    }
}
