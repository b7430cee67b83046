/*
 * Handles each incoming push message in three steps. It takes the text from the data payload, or
 * from the notification body. It reports receipt to a remote web service, using the stored
 * employee code and client name. It then posts a system notification that opens the login screen.
 * On Android 8.0 and later the report is sent inline; on older versions it is handed to the
 * NotificationStatusUpdate service. A failed or malformed reply is only logged, so the
 * notification is still shown, and on 8.0 and later its channel is created just before posting.
 */
package com.quatezo.ecp.firebaseNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.Login;
import com.quatezo.ecp.R;
import com.quatezo.ecp.services.NotificationStatusUpdate;

import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data keys read here are "message" and "fk_ANPGlCode"; a data payload without
        // "fk_ANPGlCode", or with a non-numeric value, leaves ANPGlCode at 0.
        Map<String, String> params = remoteMessage.getData();
        String NotiMSG = "";
        int ANPGlCode = 0;
        if (params.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(params.size()).toString();
            stringBuilder = StringUtils2.appendBoth(stringBuilder, params.get("NotiType"), "");
            stringBuilder = StringUtils2.appendBoth(stringBuilder, params.get("message"), "");
            stringBuilder = StringUtils2.appendBoth(stringBuilder, params.get("fk_ANPGlCode"), "");
            stringBuilder.append(params.get("time")).toString();
            // An absent "message" key gives an empty string, which lets the notification body
            // below fill in the text.
            NotiMSG = params.get("message") != null ? params.get("message") : "";
            try {
                // requireNonNull turns a missing key into a NullPointerException, so it lands in
                // the same catch as a NumberFormatException.
                ANPGlCode = Integer.parseInt(Objects.requireNonNull(params.get("fk_ANPGlCode")));
            } catch (NullPointerException | NumberFormatException e) {
                ANPGlCode = 0;
            }

        }
        if (remoteMessage.getNotification() != null) {
            // The notification body is used only when the data payload gave no message text; a
            // data "message" always wins.
            if (NotiMSG.equalsIgnoreCase("")) {
                String body = remoteMessage.getNotification().getBody();
                NotiMSG = body != null ? body : "";
            }
            StringUtils2.builderOf("Message Notification Body: ").append(remoteMessage.getNotification().getBody()).toString();
        }
        ECPApplication app;
        app = (ECPApplication) getApplicationContext();
        // Missing preferences fall back to employee code 0 and an empty client name, and the
        // report is still sent with those values.
        int empGlCode = app.getPrefs().getInt("empGlCode", 0);
        String Clientname = app.getPrefs().getString("PREF_clientName", "");
        String MethodName = "UpdateAndroid_Notification_OUT";

        String url = StringUtils2.concatThree("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", MethodName);

        // The pieces are the fields of a form-encoded body: employee code, notification code,
        // client name and an empty varAndroidKey value.
        String payload = StringUtils2.concatFive("fk_EmpGLCode=", empGlCode, "&fk_ANPGlCode=", ANPGlCode, "&varClientName=");
        payload = StringUtils2.concatFour(payload, Clientname, "&varAndroidKey=", "");

        // Android 8.0 and later does not let a background app start a background service, so there
        // the call runs inline on this thread; older versions pass URL and payload to
        // NotificationStatusUpdate as PARAM0 and PARAM1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StringUtils2.joinFour(":", url, ":", payload);
            try {
                String result = WebServiceHelper.callService(url, payload, false);
                WebServiceHelper.log(Log.ERROR, "NotificationStatusUpdate", "**************");
                String result1 = result;
                WebServiceHelper.log(Log.ERROR, "result1", "-->" + result1);
                WebServiceHelper.log(Log.ERROR, "NotificationStatusUpdate", "**************");
                // A blank reply skips parsing; otherwise the reply must be a JSON object, and a
                // parse error lands in the catch below.
                if (result1.trim().length() > 0) {
                    Boolean isValid = false;
                    String AppMessage = "no message";
                    JSONObject jsonObject = new JSONObject(result1);
                    // Each entry of the "Status" array overwrites isValid and AppMessage, so only
                    // the last entry's values remain; a missing array leaves false and "no
                    // message".
                    JSONArray jsonArray = jsonObject.optJSONArray("Status");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            isValid = jsonObject1.optBoolean("isValid");
                            AppMessage = jsonObject1.optString("Message");
                        }
                        if (!isValid) {
                            AppMessage = AppMessage + "";
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure above, network or JSON, is logged at debug level and the method goes
                // on to post the notification.
                WebServiceHelper.logUntagged(Log.DEBUG, StringUtils2.builderOf("Service is not executed properly").append(e.toString()).toString());
            }
        } else {
            Intent intent = new Intent(this, NotificationStatusUpdate.class);
            intent.putExtra("PARAM0", url);
            intent.putExtra("PARAM1", payload);
            startService(intent);
        }
        int Notiid = 1;
        // nextInt(10) returns 0 to 9, so the id is 1 to 10; a message that draws an id already
        // shown replaces that notification instead of adding one.
        Notiid += new Random().nextInt(10);

        // Tapping opens Login with isFrom set to 1 and the notification id;
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing Login, and FLAG_ONE_SHOT
        // lets the pending intent fire only once.
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("isFrom", 1);
        intent.putExtra("notiID", Notiid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The collapsed text keeps the first 50 characters while the big-text style shows the
        // whole message; an 80-character message shows 50 collapsed and 80 expanded.
        String contentText = NotiMSG.toCharArray().length > 50 ? NotiMSG.substring(0, 50) : NotiMSG;
        // This channel id must match the channel created below, or the notification is not shown
        // on 8.0 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_ECP_01");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setSound(notificationSound);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentText(contentText);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(notificationBuilder);
        style.bigText(NotiMSG);
        style.setBigContentTitle(getString(R.string.app_name));
        style.setSummaryText("");
        // Attach the style to the builder and link it back to the builder
        notificationBuilder.setStyle(style);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every message; creating one whose id already exists leaves its
        // importance and light settings as they were, so edits here do not reach a channel already
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("channel_ECP_01", name, importance);
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.enableVibration(false);
            mChannel.setLightColor(Color.GRAY);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(Notiid /* ID of notification */, notificationBuilder.build());
    }


}
