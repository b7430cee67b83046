/*
 * Runs a sequence of server syncs inside a bound Android service. Each sync posts local database
 * data for one sync type and stores the server's reply back into the local database. loadSyncList
 * parses a JSON list of (url, sync type) pairs on a background thread, shows the progress
 * notification and calls startSync, which queues one SyncThread per pair and starts only the
 * first. Each thread, when it finishes, either starts the next queued thread or, on any failure,
 * clears the queue and stops the service, so the syncs run one after another and never overlap.
 * syncQueue, currentThread, syncItems, context, dbAdapter and the notification fields are shared
 * by these threads, and showNotification must run before updateProgress, which reads the builder
 * and manager it sets.
 */
package com.quatezo.ecp.sync;

import com.google.gson.Gson;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.VolleyTickle;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SyncProcessor;
import unnamed.AlertHelper;
import unnamed.SyncPayloadManager;
import unnamed.WebServiceHelper;
import unnamed.StringUtils2;
import com.google.gson.internal.Primitives;
import unnamed.AppConstants;
import androidx.core.app.NotificationCompat;
import unnamed.TextPair;
import unnamed.DateUtils;
import unnamed.ServiceStopTask;

public class InternalSyncService extends Service {

    /**
     * Pending threads in start order, created on first use in startSync; its size against
     * syncItems.size() drives the progress percent, and it is cleared on any failure.
     */
    public Queue<SyncThread> syncQueue;
    /**
     * The thread now running, or null when none is; startSync starts a thread only when this is
     * null, so a call during a running sync just appends to the queue.
     */
    public SyncThread currentThread;
    /**
     * Set only by showNotification and reused by every updateProgress call, which dereferences it
     * without a null check.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public DBAdapter dbAdapter;
    /**
     * Set by startSync; SyncThread.run and buildRequestParams read it, so they depend on startSync
     * having run first.
     */
    public Context context;
    public final IBinder binder = new LocalBinder();
    /**
     * Each pair's firstText is the request URL and secondText the sync type; the list is replaced
     * on each loadSyncList and is the denominator of the progress percent.
     */
    public List<TextPair> syncItems = new ArrayList<>();
    /**
     * When false, the completion path also posts notification 1013 that opens the main screen; it
     * is changed through setActivityVisible.
     */
    public boolean isForeground = true;
    /**
     * The real percent reached at the previous progress update, kept as the lower bound for the
     * next randomised value; startSync resets it to 0.
     */
    public int lastPercent = 0;

    /**
     * Returned from onBind so a client bound in the same process can reach this instance and call
     * loadSyncList or setActivityVisible directly.
     */
    public class LocalBinder extends Binder {
        public InternalSyncService getService() {
            return InternalSyncService.this;
        }
    }

    /**
     * Every bind gets the same binder instance, so all clients share one service and one sync
     * queue.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebServiceHelper.log(12, "onDestroy", "InternalSyncService");
    }

    /**
     * Needs syncItems filled first; with an empty list it does nothing, reports no progress and
     * starts no thread. A new DBAdapter is made on each call and shared by all threads of this
     * run.
     */
    public final void startSync() {
        context = getApplicationContext();
        dbAdapter = new DBAdapter(context);
        lastPercent = 0;

        if (syncItems.size() > 0) {
            if (syncQueue == null) {
                syncQueue = new LinkedList<>();
            }

            for (int i = 0; i < syncItems.size(); i++) {
                SyncThread thread = new SyncThread(syncItems.get(i).firstText, syncItems.get(i).secondText);
                syncQueue.add(thread);
            }

            // Reported before the head is polled, so with three items and an empty queue the
            // percent is (3 - 3) * 100 / 3 = 0, and randomBetween(0, 0) raises both ends to 1,
            // showing 1/100.
            updateProgress(1, "Done");
            if (currentThread == null) {
                // poll removes the head, so the queue now holds the remaining n - 1 threads that
                // the percent is computed against.
                currentThread = syncQueue.poll();
                currentThread.start();
            }
        }
    }

    /**
     * Returns at once; the work runs on a new thread that waits one second, shows the
     * notification, parses the JSON array into TextPair objects and starts the sync.
     */
    public void loadSyncList(String syncJson) {
        final String mSyncJson = syncJson;
        Runnable runnable = () -> {
            try {
                // If the sleep is interrupted the runnable returns before parsing, so no sync
                // starts and no notification is shown.
                Thread.sleep(1000);
                showNotification();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            try {
                syncItems.clear();
                // Gson turns the JSON array into TextPair[]; Primitives.wrap returns a
                // non-primitive class unchanged, so the cast only checks the array type. Malformed
                // JSON throws here and lands in the catch below, leaving syncItems empty and
                // nothing started.
                syncItems.addAll(Arrays.asList(Primitives.wrap(TextPair[].class).cast(new Gson().fromJson(mSyncJson, (Type) TextPair[].class))));
                startSync();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Performs one POST for one sync type and then decides the chain's next step; each instance is
     * started exactly once, either by startSync or by the thread before it.
     */
    public class SyncThread extends Thread {
        public final String url;
        public final String syncType;

        public SyncThread(String url, String syncType) {
            this.url = url;
            this.syncType = syncType;
        }

        /**
         * Runs on its own thread because the request call below waits for the network response.
         */
        @Override
        public void run() {
            // RequestTickle.start returns the NetworkResponse directly instead of calling
            // listeners, which is why the request is built with null listeners.
            RequestTickle requestTickle = VolleyTickle.newRequestTickle(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, null, null) {
                // Volley asks for the form fields when it encodes the body, so the database reads
                // in buildRequestParams happen on this worker thread during the request.
                @Override
                public Map<String, String> getParams() {
                    return buildRequestParams(syncType);
                }
            };

            requestTickle.add(stringRequest);
            NetworkResponse response = requestTickle.start();
            String resultString = null;

            // Any status other than 200 leaves resultString null, which takes the failure branch
            // below with the generic failure text.
            if (response.statusCode == 200) {
                String responseString = VolleyTickle.parseResponse(response);
                WebServiceHelper.log(12, StringUtils2.newBuilder("Response---> ").append(syncType).toString(), "************ " + responseString);
                // The reply must report Done before anything is stored; any other status text
                // becomes the error message shown to the user.
                String status = BaseActivityVolleyCall.getResponseStatus(responseString);

                if (status.equalsIgnoreCase("Done")) {
                    // Maps each sync type to the handler that saves its reply; each handler
                    // returns Done, an error text, or null when it throws. The string switch is
                    // case sensitive, unlike the equalsIgnoreCase checks in buildRequestParams.
                    switch (syncType) {
                        case "CustomerList":
                            resultString = new SyncProcessor().syncDoctor(responseString, dbAdapter);
                            break;

                        case "DoctorList":
                            resultString = new SyncProcessor().syncDoctorJointVisit(responseString, dbAdapter);
                            break;

                        case "ChemistList":
                            resultString = new SyncProcessor().syncChemist(responseString, dbAdapter);
                            break;

                        case "StockistList":
                            resultString = new SyncProcessor().syncStockist(responseString, dbAdapter);
                            break;

                        case "HospitalList":
                            resultString = new SyncProcessor().syncDoctorGroup(responseString, dbAdapter);
                            break;

                        case "LeaveDay":
                        case "NWDay":
                            resultString = new SyncProcessor().syncBasic(responseString, dbAdapter);
                            break;

                        case "ExtraCustomerVisit":
                            resultString = saveExtraDrVisit(responseString, dbAdapter);
                            break;

                        case "Configuration":
                            resultString = checkConfiguration(responseString);
                            break;

                        // The reply body is not read; the whole Emp_LocationTrack table is
                        // emptied, the table whose rows buildRequestParams put into the OTHER
                        // payload.
                        case "OTHER":
                            resultString = clearLocationTrackRecords();
                            break;

                        // Types with no case here, such as SECONDARY, pass the raw reply on, so
                        // the check below treats them as success only when the whole reply reads
                        // Done.
                        default:
                            resultString = responseString;
                            break;
                    }
                } else {
                    resultString = status;
                }
            }

            // A null result means the HTTP call failed or a handler threw. Clearing the queue and
            // nulling currentThread drop the remaining types, so a later startSync begins a fresh
            // chain.
            if (resultString == null) {
                String message = getString(R.string.Sync_Fail);
                // The percent is computed before the queue is cleared; if this was the last thread
                // the queue is already empty, and flag 2 keeps updateProgress off its completion
                // path.
                updateProgress(2, message);
                syncQueue.clear();
                currentThread = null;
                stopSelf();
            } else if (resultString.equalsIgnoreCase("Done")) {
                // After the first of three items the queue holds 2, so the real percent is (3 - 2)
                // * 100 / 3 = 33 and the shown value is random in 1..33; after the second it is
                // 66, shown in 33..66.
                updateProgress(1, resultString);
                currentThread = syncQueue.poll();
                if (currentThread != null) {
                    // The next thread is started from this one, so it begins while this run method
                    // is still finishing.
                    currentThread.start();
                } else {
                    // Save the time the sync completed
                    ((ECPApplication) getApplicationContext()).openPrefsEditor().putString(
                            AppConstants.autoSyncDateKey,
                            AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss")
                    ).commit();

                    // The queue is empty here, so the percent stays at 100 and updateProgress
                    // takes its completion path again with flag 3.
                    updateProgress(3, "Done");
                    Timer timer = new Timer();
                    TimerTask task = new ServiceStopTask(InternalSyncService.this);
                    // The Timer runs ServiceStopTask once, after 4000 ms, on its own background
                    // thread, giving bound screens time to receive the final broadcast.
                    timer.schedule(task, 4000);
                }
            } else {
                // A non-null text other than Done is the server's status or a handler's message,
                // and it is shown as the failure reason.
                updateProgress(2, resultString);
                syncQueue.clear();
                currentThread = null;
                stopSelf();
            }
        }
    }

    /**
     * Returns a random int from fromVal to toVal inclusive, with any end of 0 or below raised to
     * 1, so the result is at least 1. Example: (33, 66) gives nextInt(34), which is 0..33, plus
     * 33, which is 33..66. It requires fromVal <= toVal after that raising, or nextInt gets a
     * bound of 0 or less and throws IllegalArgumentException.
     */
    public static int randomBetween(int fromVal, int toVal) {
        int difference;
        Random random = new Random();

        if (fromVal > 0 && toVal > 0) {
            difference = random.nextInt(toVal - fromVal + 1);
        } else {
            // Example: (0, 33) becomes (1, 33), giving nextInt(33) + 1, which is 1..33.
            fromVal = fromVal > 0 ? fromVal : 1;
            toVal = toVal > 0 ? toVal : 1;
            difference = random.nextInt(toVal - fromVal + 1);
        }

        int result = difference + fromVal;

        return result > 0 ? result : randomBetween(fromVal, toVal);
    }

    /**
     * Flag 1 marks a finished step, 2 a failure and 3 the end of the whole run; the flag, message
     * and percent are broadcast and mirrored in notification 1012.
     */
    public final void updateProgress(int flag, String msg) {
        Intent filterIntent = new Intent(AppConstants.ACTION_SYNC_STATUS);
        filterIntent.putExtra("Message", msg);
        filterIntent.putExtra("FLAG", flag);
        // Stays at 100 when the queue is null or empty, which is what makes the completion block
        // below reachable.
        int percent = 100;

        if (syncQueue != null && syncItems != null && syncQueue.size() > 0) {
            // Integer division gives the real share done; the value shown is random between the
            // previous real percent and this one, while lastPercent keeps the real value, so the
            // bar never goes backwards across steps.
            percent = ((syncItems.size() - syncQueue.size()) * 100) / syncItems.size();
            int randomP = randomBetween(lastPercent, percent);
            lastPercent = percent;
            percent = randomP;
        }

        filterIntent.putExtra("percent", percent);
        sendBroadcast(filterIntent);

        // Uses the context set in startSync and the builder from showNotification; calling this
        // before both have run would fail on null.
        notificationBuilder.setContentText(context.getString(R.string.json_wait_msg) + " (" + percent + "/100)");
        notificationBuilder.setProgress(100, percent, false);
        notificationManager.notify(1012, notificationBuilder.build());

        // 100 is reached only when the queue is empty or null, so this block runs at most at the
        // end of the sync. A failure never runs it.
        if (percent == 100 && flag != 2) {
            notificationBuilder.setContentTitle("Done.");
            notificationBuilder.setContentText("Sync complete");
            notificationBuilder.setProgress(0, 0, false);
            notificationManager.notify(1012, notificationBuilder.build());

            // The notification is re-posted as Done and then cancelled at once, so the ongoing
            // progress notification is removed.
            notificationManager.cancel(1012);

            // Only when no screen has reported itself visible does the user get a separate
            // tappable success notification.
            if (!isForeground) {
                try {
                    Intent notIntent;
                    // The target is looked up by name at run time; if the class is absent,
                    // ClassNotFoundException is printed and no success notification is posted.
                    notIntent = new Intent(InternalSyncService.this, Class.forName("com.quatezo.ecp.SlideNewActivity"));
                    notIntent.putExtra("isLogin", true);
                    notIntent.putExtra("MOCKLOCATION", "false");
                    notIntent.putExtra("isFrom", "");
                    // NEW_TASK with CLEAR_TASK makes the opened screen replace any existing task,
                    // since it is launched from outside an activity.
                    notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // FLAG_ONE_SHOT lets the pending intent fire once; FLAG_UPDATE_CURRENT
                    // replaces the extras of a matching pending intent that already exists.
                    PendingIntent pIntent = PendingIntent.getActivity(
                            InternalSyncService.this, 0, notIntent,
                            PendingIntent.FLAG_ONE_SHOT
                                    | PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(InternalSyncService.this, "channel_ECP_01");
                    builder.setSmallIcon(R.drawable.ic_stat_loop);
                    builder.setContentTitle(getString(R.string.app_name));
                    builder.setContentText(getString(R.string.Sync_Success));
                    builder.setAutoCancel(true);
                    builder.setPriority(Notification.PRIORITY_MAX);
                    builder.setContentIntent(pIntent);
                    // This local shadows the field of the same name, but both come from the same
                    // system service.
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                    // Notification channels exist only on API 26 and up; on older versions the
                    // channel ID given to the builder is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String appname = getString(R.string.app_name);
                        NotificationChannel mChannel = new NotificationChannel("channel_ECP_01", appname, NotificationManager.IMPORTANCE_DEFAULT);
                        mChannel.setSound(null, null);
                        mChannel.enableLights(true);
                        mChannel.enableVibration(false);
                        mChannel.setLightColor(Color.GRAY);
                        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        long[] vibrationPattern = {0};
                        mChannel.setVibrationPattern(vibrationPattern);
                        notificationManager.createNotificationChannel(mChannel);
                    }
                    notificationManager.notify(1013, builder.build());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the progress notification that updateProgress keeps updating under ID 1012, and
     * stores its builder and manager in the fields. Tapping it opens ECPSyncronizeActivity, and
     * autoCancel is false so a tap does not remove it mid-sync.
     */
    public final void showNotification() {
        Intent notIntent;

        notIntent = new Intent(InternalSyncService.this, ECPSyncronizeActivity.class);
        notIntent.putExtra("isLogin", false);
        notIntent.putExtra("isFromSync", false);
        notIntent.putExtra("isProgressComplate", false);
        PendingIntent pIntent = PendingIntent.getActivity(
                InternalSyncService.this, 0, notIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(InternalSyncService.this, "channel_ECP_01");
        notificationBuilder.setSmallIcon(R.drawable.notification_animation);
        notificationBuilder.setContentTitle("Sync Data");
        notificationBuilder.setContentText("Sync Data");
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setContentIntent(pIntent);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the same channel ID and settings as the success notification, so either path can be
        // the first to create the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String appname = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("channel_ECP_01", appname, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setSound(null, null);
            mChannel.enableLights(true);
            mChannel.enableVibration(false);
            mChannel.setLightColor(Color.GRAY);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            long[] vibrationPattern = {0};
            mChannel.setVibrationPattern(vibrationPattern);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(1012, notificationBuilder.build());
    }

    /**
     * Builds the form fields for one sync type: common identity fields, an activity name, and a
     * JSON payload read from the local database and sent as JsonDataString. The adapter is opened
     * here and closed before returning.
     */
    public final Map<String, String> buildRequestParams(String syncType) {
        Map<String, String> params = new HashMap<>();
        params.put("strVersion", ECPApplication.getAppVersionName(context));
        params.put(AppConstants.KEY_REQUEST_PARAM, AlertHelper.getParamValue(context));
        dbAdapter.open();
        params.put("fk_EmpGlCode", dbAdapter.getFkEmpGlCode() + "");
        params.put("varClientName", dbAdapter.getClientName());
        params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

        JSONArray empLocationTrackJA, secondaryDataJA, secondaryDataPreApprovedJA,
                secondaryDataApprovalDetailsJA, smsSystemJA, extraDrVisitJA, dayPunchLocationJA, empVisitedCityJA;

        // Each array stays null unless its own branch fills it, and a null array is simply left
        // out of the payload.
        empLocationTrackJA = secondaryDataJA = secondaryDataPreApprovedJA
                = secondaryDataApprovalDetailsJA = smsSystemJA = extraDrVisitJA = dayPunchLocationJA = empVisitedCityJA = null;

        JSONObject jsonObject = new JSONObject();

        // This day punch entry survives only for SECONDARY, Configuration, OTHER and unmatched
        // types; the other branches replace jsonObject and so discard it.
        dayPunchLocationJA = dbAdapter.getDayPunchData();
        if (dayPunchLocationJA != null) {
            try {
                jsonObject.put("DayPunch_Location", dayPunchLocationJA);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sync type checks here ignore case.
        if (syncType.equalsIgnoreCase("DoctorList")) {
            params.put("varActivityName", "DRVISIT");

            // For the five list types the payload comes whole from SyncPayloadManager, so the day
            // punch data added above is not sent.
            jsonObject = new SyncPayloadManager().buildDrJointSyncJson(dbAdapter);
        } else if (syncType.equalsIgnoreCase("CustomerList")) {
            params.put("varActivityName", "DRVISIT");

            jsonObject = new SyncPayloadManager().buildDrSyncJson(dbAdapter);
        } else if (syncType.equalsIgnoreCase("ChemistList")) {
            params.put("varActivityName", "CHKVISIT");

            jsonObject = new SyncPayloadManager().buildChemistSyncJson(dbAdapter);
        } else if (syncType.equalsIgnoreCase("StockistList")) {
            params.put("varActivityName", "STKVISIT");

            jsonObject = new SyncPayloadManager().buildStockistSyncJson(dbAdapter);
        } else if (syncType.equalsIgnoreCase("HospitalList")) {
            params.put("varActivityName", "HPVISIT");

            jsonObject = new SyncPayloadManager().buildDrGroupSyncJson(dbAdapter);
        } else if (syncType.equalsIgnoreCase("SECONDARY")) {
            params.put("varActivityName", "SECONDARY");

            // The three secondary arrays are added independently, so any subset of them can end up
            // in the payload.
            secondaryDataJA = dbAdapter.getSecondaryDataJsonRecords();
            secondaryDataPreApprovedJA = dbAdapter.getSecondaryDataPreApprovedJsonRecords();
            secondaryDataApprovalDetailsJA = dbAdapter.getSecondaryDataApprovalDetailsJsonRecords();

            if (secondaryDataJA != null) {
                try {
                    jsonObject.put("Secondary_Data", secondaryDataJA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (secondaryDataPreApprovedJA != null) {
                try {
                    jsonObject.put("Secondary_Data_PreApproved", secondaryDataPreApprovedJA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (secondaryDataApprovalDetailsJA != null) {
                try {
                    jsonObject.put("Secondary_Data_Approval_Details", secondaryDataApprovalDetailsJA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (syncType.equalsIgnoreCase("LeaveDay") || syncType.equalsIgnoreCase("NWDay")) {
            if (syncType.equalsIgnoreCase("LeaveDay")) {
                params.put("varActivityName", "LEAVE");
            } else if (syncType.equalsIgnoreCase("NWDay")) {
                params.put("varActivityName", "NW");
            }

            // A fresh object drops the earlier entry, and day punch data is read again and added
            // with SMS_System and Emp_Visited_City.
            jsonObject = new JSONObject();
            smsSystemJA = dbAdapter.getSMSSystemJsonRecords();
            dayPunchLocationJA = dbAdapter.getDayPunchData();
            empVisitedCityJA = dbAdapter.getEmp_Visited_CityData();

            if (smsSystemJA != null) {
                try {
                    jsonObject.put("SMS_System", smsSystemJA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (dayPunchLocationJA != null) {
                try {
                    jsonObject.put("DayPunch_Location", dayPunchLocationJA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (empVisitedCityJA != null) {
                try {
                    jsonObject.put("Emp_Visited_City", empVisitedCityJA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (syncType.equalsIgnoreCase("ExtraCustomerVisit")) {
            params.put("varActivityName", "EXTRADRVISIT");

            // Same pattern as the leave branch: a fresh object holding the extra visit records
            // plus a new read of the day punch data.
            jsonObject = new JSONObject();
            extraDrVisitJA = dbAdapter.getExtraVisitDoctor();
            dayPunchLocationJA = dbAdapter.getDayPunchData();

            if (extraDrVisitJA != null) {
                try {
                    jsonObject.put("SMS_Extra_Dr_Visit", extraDrVisitJA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (dayPunchLocationJA != null) {
                try {
                    jsonObject.put("DayPunch_Location", dayPunchLocationJA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (syncType.equalsIgnoreCase("Configuration")) {
            // Configuration sends no data of its own, only the common fields plus the day punch
            // entry added before the branches.
            params.put("varActivityName", "CONFIGURATION");
        } else if (syncType.equalsIgnoreCase("OTHER")) {
            params.put("varActivityName", "OTHER");

            empLocationTrackJA = dbAdapter.getEmp_LocationTrackRecords();

            if (empLocationTrackJA != null) {
                try {
                    jsonObject.put("Emp_LocationTrack", empLocationTrackJA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // For a sync type none of the branches match, varActivityName is absent and the payload
        // holds at most the day punch array, or "{}" when that is null.
        params.put("JsonDataString", jsonObject.toString());
        params.put("varAppType", "ANDROID");
        WebServiceHelper.log(12, StringUtils2.join(new StringBuilder(), "Params: ", syncType), StringUtils2.newBuilder("############### ").append(params.toString()).toString());

        dbAdapter.close();
        return params;
    }

    /**
     * Parses the Configuration reply and passes each named array to its SyncPayloadManager save
     * method; optJSONArray gives null for a missing or non-array key. All eleven saves run even
     * after one returns false, because each is assigned before the combined test. A reply that is
     * not a JSON object throws, and the method returns null, which SyncThread reports as the
     * generic sync failure.
     */
    public final String checkConfiguration(String json) {
        String result = null;
        try {
            JSONObject object;
            object = new JSONObject(json);

            boolean tourPlanSubmitEmpConfigBoolean, secondaryDays_LimitBoolean,
                    uploadDisplayColumnConfigBoolean, labelMstBoolean,
                    lockingDays_LimitBoolean, tourPlanSubmitEmpListBoolean,
                    reportingDatesWithCriteriaBoolean, variousTypeMstBoolean,
                    drCatRestrictionDayTypeWiseBoolean, drCatRestrictionBoolean, drRequestParameterConfigBoolean;

            SyncPayloadManager configurationUtilities = new SyncPayloadManager();

            tourPlanSubmitEmpConfigBoolean =
                    configurationUtilities.saveTourPlanSubmitEmpConfig(
                            dbAdapter,
                            object.optJSONArray("TourPlan_SubmitEmpConfig")
                    );

            secondaryDays_LimitBoolean =
                    configurationUtilities.saveSecondaryDaysLimit(
                            dbAdapter,
                            object.optJSONArray("SecondaryDaysLimit")
                    );

            uploadDisplayColumnConfigBoolean =
                    configurationUtilities.saveUploadDisplayColumnConfig(
                            dbAdapter,
                            object.optJSONArray("Upload_DisplayColumn_Config")
                    );

            labelMstBoolean =
                    configurationUtilities.saveLabelMst(
                            dbAdapter,
                            object.optJSONArray("Label_Mst")
                    );

            lockingDays_LimitBoolean =
                    configurationUtilities.saveLockingDaysLimit(
                            dbAdapter,
                            object.optJSONArray("LockingDaysLimit")
                    );

            tourPlanSubmitEmpListBoolean =
                    configurationUtilities.saveTourPlanSubmitEmpList(
                            dbAdapter,
                            object.optJSONArray("TourPlan_SubmitEmpList")
                    );

            reportingDatesWithCriteriaBoolean =
                    configurationUtilities.saveReportingDatesWithCriteria(
                            dbAdapter,
                            object.optJSONArray("ReportingDatesWithCriteria")
                    );

            variousTypeMstBoolean =
                    configurationUtilities.saveVariousTypeMst(
                            dbAdapter,
                            object.optJSONArray("Various_Type_Mst")
                    );

            drCatRestrictionBoolean =
                    configurationUtilities.saveDrCatRestriction(
                            dbAdapter,
                            object.optJSONArray("Dr_Cat_Restriction")
                    );

            drCatRestrictionDayTypeWiseBoolean =
                    configurationUtilities.saveDrCatRestrictionDayTypeWise(
                            dbAdapter,
                            object.optJSONArray("Dr_Cat_Restriction_DayTypeWise")
                    );

            drRequestParameterConfigBoolean =
                    configurationUtilities.saveDrRequestParameterConfig(
                            dbAdapter,
                            object.optJSONArray("Dr_Request_Parameter_Config")
                    );

            // Done only when all eleven saves succeed; otherwise the whole reply text is returned
            // and shown by SyncThread as the failure message.
            if (tourPlanSubmitEmpConfigBoolean &&
                    secondaryDays_LimitBoolean &&
                    uploadDisplayColumnConfigBoolean &&
                    labelMstBoolean &&
                    lockingDays_LimitBoolean &&
                    tourPlanSubmitEmpListBoolean &&
                    reportingDatesWithCriteriaBoolean &&
                    variousTypeMstBoolean &&
                    drCatRestrictionDayTypeWiseBoolean &&
                    drCatRestrictionBoolean &&
                    drRequestParameterConfigBoolean)
                result = "Done";
            else if (json.equalsIgnoreCase(""))
                result = "Try again later";
            else
                result = json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Stores the ExtraCustomerVisit reply's extra visit and day punch arrays; both must save for
     * Done, otherwise the reply is returned as the message. The dbAdapter parameter shadows the
     * field, but SyncThread passes the field itself.
     */
    private String saveExtraDrVisit(String json, DBAdapter dbAdapter) {
        String result = null;
        try {
            JSONObject jObjGetJSON;
            jObjGetJSON = new JSONObject(json);
            boolean boolExtraCustomerVisit = new SyncPayloadManager().saveSmsExtraDrVisit(dbAdapter, jObjGetJSON.optJSONArray("SMS_Extra_Dr_Visit"));
            boolean boolDayPunchLocation = new SyncProcessor().insertDayPunchLocation(dbAdapter, jObjGetJSON.optJSONArray("DayPunch_Location"));

            if (boolExtraCustomerVisit &&
                    boolDayPunchLocation)
                result = "Done";
            else if (json.equalsIgnoreCase(""))
                result = "Try again later";
            else
                result = json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Empties the Emp_LocationTrack table after a successful OTHER sync; the finally block closes
     * the adapter even when the delete throws, in which case null is returned and the sync fails.
     */
    public final String clearLocationTrackRecords() {
        String result = null;
        try {
            dbAdapter.open();
            dbAdapter.DeleteTableRecords("Emp_LocationTrack");
            result = "Done";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbAdapter.close();
        }

        return result;
    }

    /**
     * Called by a bound screen to report whether it is visible; updateProgress reads the flag only
     * when the whole sync completes.
     */
    public void setActivityVisible(boolean isForeground) {
        try {
            this.isForeground = isForeground;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
