package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quatezo.ecp.R;

/** The status notification shown while the upload worker reads the message box. */
public class MessageBoxHelper {

    public static final int NOTIFICATION_ID = 1014;
    public static final String CHANNEL_ID = "channel_ECP_01";

    public static void showStatus(String text, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_loop)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void clearStatus(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
