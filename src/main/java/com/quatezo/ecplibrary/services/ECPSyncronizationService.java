/*
 * Runs a database round-trip sync as a bound Android service: startSync starts a worker thread
 * that posts the progress notification and calls runSyncProcess, which loads the user's identity
 * and FTP settings into shared preferences and then drives runUploadPipeline. That pipeline copies
 * the live SQLite database into a day-of-week upload folder, empties master tables in the copy,
 * zips it and posts it to a web method. handleUploadResponse then downloads the server's
 * replacement database, checks it is not empty, copies it over the live file and checks it again.
 * Progress and results flow through updateProgress and reportSyncError, which both need the
 * notification fields set by showSyncNotification and broadcast to bound screens. Step timings
 * gather in steplog through getTimeDelta, while status, ApiConstants.syncSuccess and
 * AppConstants.currentFilter carry the outcome between steps.
 */
package com.quatezo.ecplibrary.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StrictMode;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.VolleyLog;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.VolleyTickle;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import net.lingala.zip4j.core.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.SyncSuccessTask;
import unnamed.ParamStringRequest;
import org.joda.time.Seconds;
import unnamed.ByteArrayEncoder;
import org.joda.time.DateTime;
import unnamed.NetworkUtils;
import unnamed.StorageCleaner;
import org.apache.commons.net.ftp.FTPReply;
import unnamed.AppConstants;
import androidx.core.app.NotificationCompat;
import com.quatezo.ecp.R;
import unnamed.StorageHelper;
import org.joda.time.ReadablePeriod;
import unnamed.ApiConstants;
import com.google.gson.Gson;
import unnamed.StringResources;
import unnamed.LabelDatabase;
import org.apache.commons.net.ftp.FTPClient;
import org.joda.time.Period;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPCmd;
import org.joda.time.PeriodType;

public class ECPSyncronizationService extends Service
{

	/**
	 * Returned from onBind; its getService lets in-process clients call this instance directly.
	 * updateProgress and reportSyncError only broadcast while isBinderAlive reports true.
	 */
	public final IBinder binder = new LocalBinder();

	/**
	 * Read only by updateProgress at 100 percent: when false, a second notification with id 1013
	 * and a dashboard intent is posted after the sync finishes. Set through setActivityVisible.
	 */
	public boolean isBackGround = true;

	/**
	 * Both names share the timestamp_user prefix built in runUploadPipeline; the same zip name is
	 * used for the upload, the server download and the local downloaded copy, and dbFileName is
	 * the entry extracted from that downloaded zip.
	 */
	public String zipFileName = "";
	public String downloadDir = "";
	public String dbFileName = "";
	/**
	 * Base file name of the live database; the extracted download is renamed to this inside
	 * downloadDir before it is copied over dbPath.
	 */
	public String dbName = "";
	/**
	 * Sent as chrStatus by reportStatusJson. runSyncProcess resets it to P and each failure branch
	 * sets F; no other value is assigned in this class.
	 */
	public String status = "P"; // P for pending, F for fail
	/**
	 * Maps a step key to a timing or detail text. Keys carry a numeric prefix so the TreeMap in
	 * reportStatusJson orders them, but as strings, so 10_ and 11_ sort before 2_.
	 */
	public Map<String, String> steplog = new HashMap<String, String>();
	/**
	 * _lastTimer moves forward on each getTimeDelta call, so each logged value is the time since
	 * the previous step; startTimer stays at the pipeline start and feeds the 13_END total in
	 * seconds.
	 */
	public DateTime _lastTimer;
	public DateTime startTimer;
	/**
	 * Read from preferences in startSync before runSyncProcess, which hands it to
	 * StorageCleaner.cleanOldApk.
	 */
	public String newAppVersion;

	public String userName = "";
	public String clientName = "";
	public String imei = "";
	public int empGlCode = 0;
	public String appVersion = "";
	public String dbPath = "";
	public NotificationCompat.Builder notificationBuilder;
	public NotificationManager mNotificationManager;
	public String backupDir = "";
	public String packageName = "";
	/**
	 * Reset to 0 at the start of each run and sent back as ID by sendSyncLog, so the second log
	 * call in a run carries the ID returned by the first.
	 */
	public String syncId = "0";
	/**
	 * Overwritten from preferences at each run with a default of 0, so the initial 1 only holds
	 * before the first run.
	 */
	public int languageCode = 1;
	/**
	 * Loaded from the local database in runSyncProcess and copied into preferences, where
	 * downloadFromFtp reads them back; the path is expected as host:port.
	 */
	public String ftpPath;
	public String ftpUser;
	public String ftpPassword;

	/**
	 * Static entry point that forwards to reportSyncError on the given instance; flag values below
	 * 3 are shown as failures.
	 */
	public static void dispatchSyncError(ECPSyncronizationService service, String msg, int flag)
	{
		service.reportSyncError(msg, flag);
	}

	/**
	 * Inclusive range: nextInt((max - min) + 1) yields 0 to max - min, so randomBetween(7, 10)
	 * draws from nextInt(4) and gives 7, 8, 9 or 10. Used to vary the progress bar within each
	 * step's band; a new Random is created per call.
	 */
	public static int randomBetween(int min, int max)
	{
		Random r = new Random();
		return r.nextInt((max - min) + 1) + min;
	}

	/**
	 * Stores the flag that updateProgress reads when it reaches 100.
	 */
	public void setActivityVisible(boolean isBackGround)
	{
		try
		{
			this.isBackGround = isBackGround;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Method for clients: sets the progress of a notification
	 * 
	 * @param progress
	 *            : a number between 0 and 100
	 */
	public final void updateProgress(int progress)
	{
		// Precondition: showSyncNotification must have set notificationBuilder and
		// mNotificationManager, or this line throws NullPointerException. Notification id 1012 is
		// shared with reportSyncError so both update the same entry.
		notificationBuilder.setContentText(getString(StringResources.json_wait_msg) + " (" + progress + "/100)");
		notificationBuilder.setProgress(100, progress, false);

		mNotificationManager.notify(1012, notificationBuilder.build());

		// FLAG 1 marks a progress update and the percent extra carries the value; reportSyncError
		// uses the same action with other flag values.
		if(binder.isBinderAlive())
		{
			Intent intent = new Intent(AppConstants.updateSyncCountKey);
			intent.putExtra("FLAG", 1);
			intent.putExtra("percent", progress);
			sendBroadcast(intent);
		}
		
		// Only the exact value 100 finishes the run; handleUploadResponse calls it once after a
		// successful restore.
		if(progress == 100)
		{
			// Sends the final step log before the notification is torn down.
			reportStatusJson("changePercent");

			notificationBuilder.setContentTitle(getString(StringResources.sync_done));
			notificationBuilder.setContentText(getString(StringResources.sync_cmplt));
			notificationBuilder.setProgress(0, 0, false);
			mNotificationManager.notify(1012, notificationBuilder.build());
			// Posted and then cancelled at once, so the ongoing entry is removed rather than left
			// showing the completion text.
			mNotificationManager.cancel(1012);

			if(!isBackGround)
			{
				Intent i = null;
				try
				{
					// The target activity is chosen by package name and loaded by reflection; a
					// ClassNotFoundException is only printed, and then no notification is posted.
					if(this.getPackageName().equalsIgnoreCase("com.quatezo.ecp"))
					{
						i = new Intent(this, Class.forName("com.quatezo.ecp.SlideNewActivity"));
					}
					else
					{
						i = new Intent(this, Class.forName("com.quatezo.ecp.cdr.activities.Dashboard"));
					}
					i.putExtra("isLogin", true);
					i.putExtra("MOCKLOCATION", "false");
					i.putExtra("isFrom", "");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// FLAG_ONE_SHOT lets the intent fire once; FLAG_UPDATE_CURRENT replaces the
					// extras of a matching existing PendingIntent.
					PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

					NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_ECP_01");

					builder.setSmallIcon(R.drawable.ic_stat_loop);
					builder.setContentTitle(getString(StringResources.app_name));
					builder.setContentText(getString(StringResources.Sync_Success));
					builder.setAutoCancel(true);
					builder.setSound((Uri) null);
					builder.setVibrate(new long[] { 0L });
					builder.setPriority(Notification.PRIORITY_MAX);
					builder.setContentIntent(resultPendingIntent);

					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					// Channels exist only from Android O onward; registering an existing channel
					// id again does not fail, so repeating this on each run keeps working.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					{
						CharSequence name = getString(StringResources.app_name);
						NotificationChannel mChannel = new NotificationChannel("channel_ECP_01", name, NotificationManager.IMPORTANCE_DEFAULT);
						mChannel.setSound(null, null);
						mChannel.enableLights(true);
						mChannel.enableVibration(false);
						mChannel.setVibrationPattern(new long[] { 0L });
						mChannel.setLightColor(Color.GRAY);
						mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
						notificationManager.createNotificationChannel(mChannel);
					}
					notificationManager.notify(1013, builder.build());
				}
				catch(ClassNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each bind returns the same binder instance.
	 */
	@Override
	public IBinder onBind(Intent arg0)
	{
		return binder;
	}

	/**
	 * Binder handed to clients that bind to this service.
	 */
	public class LocalBinder extends Binder
	{
		/**
		 * Returns the enclosing service so a client bound in the same process can call startSync,
		 * setActivityVisible and the other methods directly.
		 */
		public ECPSyncronizationService getService()
		{
			return ECPSyncronizationService.this;
		}
	}

	/**
	 * Serializes steplog and hands it, with status, client name, employee code and app version, to
	 * SyncStatusUpdateService; also appends the JSON to the local sync log. Called on failure by
	 * reportSyncError and on completion by updateProgress(100).
	 */
	public final void reportStatusJson(String msg)
	{
		try
		{
			// Copying into a TreeMap sorts the keys in string order, giving the JSON a stable
			// order; putAll re-adds the same entries.
			Map<String, String> treeMap = new TreeMap<String, String>(steplog);
			treeMap.putAll(steplog);

			Gson jsonSerializer = new Gson();
			final String statusJson = jsonSerializer.toJson(treeMap);

			final String PackageName = getPackageName();
			String URL = ApiConstants.syncStatusUrl;

			// The status URL comes from ApiConstants unless the package is the base app package,
			// which uses a fixed web-service method instead.
			if(PackageName.equalsIgnoreCase("com.quatezo.ecp"))
			{
				URL = "https://sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "InsertAppSynceDetail";
			}
			final String packageName = getPackageName();
			SharedPreferences pref = null;
			// The cdr package keeps preferences in a file named after the package and every other
			// package uses the ECP file; the same choice is repeated throughout so reads match
			// what runSyncProcess wrote.
			if(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
			{
				pref = getSharedPreferences(packageName, Context.MODE_PRIVATE);
			}
			else
			{
				pref = getSharedPreferences("ECP", Context.MODE_PRIVATE);
			}
			// Identity values come from preferences written earlier by runSyncProcess; before any
			// run they default to 0 and the empty string.
			String fK_EmpGlCode = String.valueOf(pref.getInt("varfk_EmpGlCodePref", 0));
			String varClientName = pref.getString("varClientNamePref", "");
			String appVersionName = ECPSyncronizationService.getAppVersionName(this);
			String strLog = "\n\n" + " JSON::" + statusJson + " \n\n\n END " + NetworkUtils.formatNow("yyyy-MM-dd HH:mm:ss");

			NetworkUtils.appendSyncLog(strLog, getPackageName(), appVersionName, this);

			String varURL = URL;

			// Delivery is handed to SyncStatusUpdateService as an intent, so this method returns
			// without waiting on the network; any exception while building it is only printed.
			Intent intents = new Intent(this, SyncStatusUpdateService.class);
			intents.putExtra("chrStatus", "" + status);
			intents.putExtra("statusJson", statusJson);
			intents.putExtra("varClientName", varClientName);
			intents.putExtra("URL", varURL);
			intents.putExtra("fk_EmpGLCode_Login", fK_EmpGlCode);
			intents.putExtra("varAppVersion", appVersionName);
			if(PackageName.equalsIgnoreCase("com.quatezo.ecp"))
			{
				intents.putExtra("varAppType", "ANDROID");
			}
			else
			{
				intents.putExtra("varAppType", "CDM_ANDROID");
			}
			startService(intents);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the installed versionName, or the empty string when the package lookup fails.
	 */
	public static String getAppVersionName(Context context)
	{
		String versionName = "";
		try
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		}
		catch(PackageManager.NameNotFoundException e1)
		{
			e1.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Main body of a sync, called on the worker thread from startSync; showSyncNotification must
	 * already have run.
	 */
	public final void runSyncProcess()
	{
		// Per-run state is reset first because the service instance outlives a single sync;
		// otherwise old steplog entries or an F status would carry into this run's report.
		this.syncId = "0";
		this.status = "P";
		this.steplog.clear();
		Context cv = getApplicationContext();
		SharedPreferences sharpref = null;
		String packageName = getPackageName();

		if(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
		{
			sharpref = cv.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		}
		else
		{
			sharpref = cv.getSharedPreferences("ECP", Context.MODE_PRIVATE);
		}

		// Defaults to 0 when no language preference is stored; sent as fk_LanguageGlCode by
		// sendSyncLog and callWebApi.
		languageCode = sharpref.getInt(AppConstants.prefLangCodeKey, 0);

		try
		{
			this.packageName = getPackageName();

			// The base app package reads the login row through DBAdapter and every other package
			// uses LabelDatabase; only the LabelDatabase branch substitutes FTP settings when the
			// user ID is empty.
			if(this.packageName.equalsIgnoreCase("com.quatezo.ecp"))
			{
				DBAdapter dbHelper = new DBAdapter(cv);
				dbHelper.open();
				Cursor C1 = dbHelper.getLoginData();
				// With no login row, the identity fields keep the values from the previous run or
				// their initial defaults.
				if(C1.moveToFirst())
				{
					userName = C1.getString(C1.getColumnIndex("varUsername"));
					empGlCode = C1.getInt(C1.getColumnIndex("fk_EmpGlCode"));
					clientName = C1.getString(C1.getColumnIndex("varClientName"));
					imei = C1.getString(C1.getColumnIndex("Imei"));

				}
				C1.close();

				ftpPath = dbHelper.getTAGName("varCorpDrAPIFTPPath");
				ftpUser = dbHelper.getTAGName("varCorpDrAPIFTPUserID");
				ftpPassword = dbHelper.getTAGName("varCorpDrAPIFTPPassword");
				dbHelper.close();
			}
			else
			{
				LabelDatabase mDbHelper = new LabelDatabase(cv);
				mDbHelper.openWritableDatabase();

				userName = mDbHelper.getUsername();
				empGlCode = mDbHelper.getEmpGlCode();
				clientName = mDbHelper.getClientName();
				imei = mDbHelper.getImei();

				ftpPath = mDbHelper.getLabelDisplayName("varCorpDrAPIFTPPath");
				ftpUser = mDbHelper.getLabelDisplayName("varCorpDrAPIFTPUserID");
				ftpPassword = mDbHelper.getLabelDisplayName("varCorpDrAPIFTPPassword");

				// fall back to the default FTP account when none is configured
				if(ftpUser == null || ftpUser.equalsIgnoreCase(""))
				{
					ftpPath = "sync-ftp.example:21";
					ftpUser = "FTP_USER_PLACEHOLDER";
					ftpPassword = "FTP_PASSWORD_PLACEHOLDER";
				}

			}

			String real_MobNum = clientName + "";
			String versionName = empGlCode + "";

			// These seven values go to preferences because later steps read them back from there:
			// downloadDBAndExtract uses client and user name for the FTP folder, downloadFromFtp
			// the three FTP values, reportStatusJson client and employee code. apply() writes to
			// disk later but updates the in-memory preferences at once, so those reads see the new
			// values.
			SharedPreferences.Editor preffEditor = sharpref.edit();
			preffEditor.putString("varClientNamePref", clientName);
			preffEditor.apply();

			SharedPreferences.Editor preffEditor2 = sharpref.edit();
			preffEditor2.putString("varUserNamePref", userName);
			preffEditor2.apply();

			SharedPreferences.Editor preffEditor3 = sharpref.edit();
			preffEditor3.putInt("varfk_EmpGlCodePref", empGlCode);
			preffEditor3.apply();

			SharedPreferences.Editor preffEditor4 = sharpref.edit();
			preffEditor4.putString("varImeiPref", imei);
			preffEditor4.apply();

			SharedPreferences.Editor preffEditor5 = sharpref.edit();
			preffEditor5.putString("varFTPServerSync", ftpPath);
			preffEditor5.apply();

			SharedPreferences.Editor preffEditor6 = sharpref.edit();
			preffEditor6.putString("varFTPServerUserSync", ftpUser);
			preffEditor6.apply();

			SharedPreferences.Editor preffEditor7 = sharpref.edit();
			preffEditor7.putString("varFTPServerPassSync", ftpPassword);
			preffEditor7.apply();

			// First visible progress mark; later steps move the bar through bands such as 1 to 7,
			// 7 to 10 and 10 to 15 on the way to 100.
			updateProgress(5);
			NetworkUtils.writeLog("at changePercent(5)", cv);
			try
			{
				// Storage cleanup runs only for the base app package, and a failure in it is
				// logged and ignored so the sync still goes ahead.
				if(this.packageName.equalsIgnoreCase("com.quatezo.ecp"))
				{

					StorageCleaner storageCleaner = new StorageCleaner();

					storageCleaner.cleanTempFiles(cv);

					storageCleaner.cleanDownloadFiles(cv);

					storageCleaner.cleanUploadFiles(cv);

					storageCleaner.cleanLogFiles(cv);

					storageCleaner.cleanBackupFiles(cv);

					storageCleaner.cleanOldApk(newAppVersion, cv);
					
					storageCleaner.cleanCacheFiles(cv);
				}
			}
			catch(Exception ex)
			{
				NetworkUtils.writeLog("at EX1: " + ex.getMessage(), cv);
				ex.printStackTrace();
			}
			
			appVersion = getAppVersionName(cv);

			// Blocks this worker thread through upload, download and restore; the outcome is
			// reported from inside through reportSyncError and updateProgress, not returned.
			runUploadPipeline(userName, empGlCode, clientName, imei, appVersion, cv);

			// Second sync-log call for the base app package; it carries the syncId returned by the
			// call made on success, or 0 if none was stored.
			if(this.packageName.equalsIgnoreCase("com.quatezo.ecp"))
			{
				sendSyncLog(empGlCode, clientName, imei, appVersion);
			}
		}
		catch(Exception ex)
		{
			// Any exception escaping the steps above marks the run failed and posts the generic
			// failure text with flag 2.
			NetworkUtils.writeLog("at EX100: " + ex.getMessage(), cv);
			ex.printStackTrace();
			status = "F";
			ApiConstants.syncSuccess = false;
			reportSyncError(getString(StringResources.Sync_Fail), 2);
		}
	}

	/**
	 * Posts a sync-log record to the server synchronously and keeps the returned ID in syncId;
	 * exceptions are printed and leave syncId as it was.
	 */
	public final void sendSyncLog(int pEmpGlCode, String pClientName, String pIMEI, String pVersion)
	{
		// The request below runs synchronously on the calling thread; the thread policy is relaxed
		// so StrictMode does not flag that network access.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		try
		{
			final String URL = "https://sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "Android_MainSyncLogCapture";
			final HashMap<String, String> params = new HashMap<>();
			params.put("fk_EmpGLCode", String.valueOf(pEmpGlCode));
			params.put("varClientName", pClientName);
			params.put("varModuleCode", "");
			params.put("ID", this.syncId);
			params.put("varExtra1", "");
			params.put("varIMEInumber", pIMEI);
			params.put("varVersion", pVersion);
			params.put("varAppType", "ANDROID");
			params.put("chrSyncType", "M");
			params.put("fk_LanguageGlCode", String.valueOf(languageCode));	

			// VolleyTickle runs the request synchronously, so start() returns the NetworkResponse
			// once the call completes. The retry policy gives a 720000 ms timeout, twelve minutes,
			// with zero retries.
			RequestTickle tickle = VolleyTickle.newRequestTickle(this);
			StringRequest jsonRequestClass = new StringRequest(Request.Method.POST, URL, null, null)
			{

				@Override
				public Map<String, String> getParams()
				{
					// Returning null when empty makes Volley send no body parameters; here the map
					// always holds ten entries.
					return params.size() > 0 ? params : null;
				}
			};

			jsonRequestClass.setRetryPolicy(new DefaultRetryPolicy(720000, 0, 1.0f));
			tickle.add(jsonRequestClass);
			NetworkResponse networkResponse = tickle.start();

			String responseCodeStr = "" + "-->" + networkResponse.statusCode;
			String headerStr = "" + "-->" + networkResponse.headers.toString();

			String response = VolleyTickle.parseResponse(networkResponse);

			String responseUploadDownloadDB = "jsonUploadDownloadDB : " + response;

			JSONObject result = new JSONObject(response);
			
			// Only the first Status entry is read, and when its isValid is True its ID replaces
			// syncId. A reply without a Status array leaves syncId unchanged, as does a non-JSON
			// reply through the catch below.
			JSONArray jsonArray = result.optJSONArray("Status");
			if(jsonArray != null)
			{
				JSONObject reader = jsonArray.getJSONObject(0);

				if(reader != null)
				{
					String isValid = reader.optString("isValid");
					if(isValid.equalsIgnoreCase("True"))
					{
						String messageStr = reader.optString("ID");
						this.syncId = messageStr;
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Must run before any updateProgress or reportSyncError call, since it creates the builder and
	 * manager they use. Tapping the entry opens ECPSyncronizeActivity, and auto-cancel is off so
	 * the entry stays while the sync runs.
	 */
	public final void showSyncNotification()
	{
		Intent openIntent = new Intent(this, ECPSyncronizeActivity.class);
		openIntent.putExtra("isLogin", false);
		openIntent.putExtra("isFromSync", false);
		openIntent.putExtra("isProgressComplate", false);

		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_ECP_01");

		builder.setSmallIcon(R.drawable.notification_animation);
		builder.setContentTitle(getString(StringResources.sync_data));
		builder.setContentText(getString(StringResources.sync_data));
		builder.setAutoCancel(false);
		builder.setSound((Uri) null);
		builder.setVibrate(new long[] { 0L });
		builder.setPriority(Notification.PRIORITY_MAX);
		builder.setContentIntent(resultPendingIntent);
		// Kept in a field so later progress updates change this same builder and repost it under
		// id 1012.
		notificationBuilder = builder;

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			CharSequence name = getString(StringResources.app_name);
			NotificationChannel mChannel = new NotificationChannel("channel_ECP_01", name, NotificationManager.IMPORTANCE_DEFAULT);
			mChannel.setSound(null, null);
			mChannel.enableLights(true);
			mChannel.enableVibration(false);
			mChannel.setLightColor(Color.GRAY);
			mChannel.setVibrationPattern(new long[] { 0L });
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

			mNotificationManager.createNotificationChannel(mChannel);
		}
		mNotificationManager.notify(1012, notificationBuilder.build());
	} // end of showSyncNotification

	/**
	 * File.length returns 0 for a missing file, so the logged size is then whatever
	 * NetworkUtils.formatFileSize gives for zero.
	 */
	public final String getFileSizeText(String filePath)
	{
		File file = new File(filePath);
		long length = file.length();
		String fileSize = NetworkUtils.formatFileSize(length);
		return fileSize;
	}

	/**
	 * The work runs on a new plain thread because runSyncProcess makes blocking file, database and
	 * network calls. Each call starts another thread that works on the same instance fields.
	 */
	public void startSync()
	{
		Runnable myRunnable = new Runnable()
		{
			public void run()
			{
				try
				{
					// Short delay before posting the notification; an interrupt here skips the
					// whole run, since the catch only prints.
					Thread.sleep(500);
					showSyncNotification();

					String packageName = getPackageName();
					SharedPreferences pref = null;

					if(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
					{
						pref = getSharedPreferences(packageName, Context.MODE_PRIVATE);
					}
					else
					{
						pref = getSharedPreferences("ECP", Context.MODE_PRIVATE);
					}
					// Loaded before runSyncProcess because that method passes newAppVersion to the
					// old APK cleanup.
					newAppVersion = pref.getString("NEW_APP_VERSION_SYNC", "");

					runSyncProcess();
				}
				catch(InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
		};
		new Thread(myRunnable).start();
	}

	/**
	 * In this class flag 2 is passed for failures and 3 for success; with 3 only the broadcast
	 * below runs, carrying the message to any bound screen.
	 */
	public final void reportSyncError(String Msg, int i)
	{
		// flags below 3 are failures and update the notification
		if(i < 3)
		{
			notificationBuilder.setContentTitle(getString(StringResources.failed));
			notificationBuilder.setContentText(Msg);
			notificationBuilder.setProgress(0, 0, false);
			mNotificationManager.notify(1012, notificationBuilder.build());

			reportStatusJson("syncErrorBroadCast");
		}

		if(binder.isBinderAlive())
		{
			Intent intent = new Intent(AppConstants.updateSyncCountKey);
			intent.putExtra("FLAG", i);
			intent.putExtra("Message", Msg);
			sendBroadcast(intent);
		}
	}

	/**
	 * Returns the time elapsed since the previous step and starts the next one.
	 */
	public final int getTimeDelta(DateTime objCalendarDate3)
	{
		// A Period in PeriodType.millis() has a single millis field, so getValue(0) is the whole
		// gap in milliseconds: _lastTimer at 10:00:00.000 and a new time of 10:00:02.500 give
		// 2500. _lastTimer must be set first, which runUploadPipeline does.
		ReadablePeriod objTimespan = new Period(_lastTimer, objCalendarDate3, PeriodType.millis());
		_lastTimer = objCalendarDate3;
		return objTimespan.getValue(0);
	}

	public final void runUploadPipeline(final String userName, final int empGLCode, final String clientName, final String imei, final String versionName, final Context context)
	{

		try
		{
			// A leftover file at the backup path is removed; a directory there is kept.
			File backupFile = new File("" + AppConstants.getSyncBackupPath(context));
			if(backupFile.exists() && !backupFile.isDirectory())
			{
				backupFile.delete();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// Names share one timestamp and user, shaped like ddMMyyyy_HHmmss_user_ecp_mobile.db and
		// the matching .zip, so the zip's entry and the downloaded zip match these names.
		String timeStamp = NetworkUtils.formatNow("ddMMyyyy_HHmmss");
		String userTimeStamp = timeStamp + "_" + userName;
		dbFileName = userTimeStamp + "_ecp_mobile.db";
		zipFileName = userTimeStamp + "_ecp_mobile.zip";

		String syncToPath = "";

		Calendar cal = Calendar.getInstance();
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so uploads rotate through
		// seven subfolders: a Wednesday run writes into the folder named 4.
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

		NetworkUtils.writeLog("at changePercent(randInt(1, 7))", context);
		updateProgress(randomBetween(1, 7));

		StorageHelper obj = new StorageHelper();
		String result = "";

		String downloadDatabasePhpMeth = "";

		String domain = "";
		try
		{
			this.steplog.put("1_START", "SYNC START");
			NetworkUtils.appendSyncLog("\n\n" + " START " + NetworkUtils.formatNow("yyyy-MM-dd HH:mm:ss"), getPackageName(), versionName, context);

			// Both timers start here; getTimeDelta needs _lastTimer set before the first delta
			// below.
			_lastTimer = new DateTime();
			startTimer = new DateTime();

			this.packageName = getPackageName();

			// Paths and the upload endpoint differ by package: the cdr package builds fixed paths
			// under StorageHelper.dataDir, while the others take them from AppConstants and the
			// app's database path.
			if(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
			{
				this.dbName = "corona_ecp_mobile";
				this.dbPath = Environment.getDataDirectory() + "/data/" + packageName + "/databases/corona_ecp_mobile";

				syncToPath = StorageHelper.dataDir;

				syncToPath = syncToPath + packageName + "/SyncBackup/Upload";
				this.downloadDir = StorageHelper.dataDir + packageName + "/Download";
				this.backupDir = StorageHelper.dataDir + packageName + "/SyncBackup";

				domain = "http://172.16.9.18/ECPCorpDrMobileAPI/";
			}
			else
			{
				this.dbPath = context.getDatabasePath("ecp_mobile").getPath();
				syncToPath = AppConstants.getUploadPath(context);
				this.downloadDir = AppConstants.getDownloadPath(context);
				dbName = "ecp_mobile";
				this.backupDir = AppConstants.getSyncBackupPath(context);

				domain = "https://sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
			}
			downloadDatabasePhpMeth = "SynchroniseDatabase";
		}
		catch(Exception ex)
		{
			// If path setup throws, progress is set to 1 and the upload URL parts are blanked, so
			// callWebApi would build the URL from the separator alone.
			NetworkUtils.writeLog("at EX2:" + ex.getMessage(), context);
			ex.printStackTrace();
			updateProgress(1);
			domain = "";
			downloadDatabasePhpMeth = "";
		}
		NetworkUtils.writeLog("at start exportSyncDbNew", context);
		// The pipeline is a chain of gated steps: export, empty master tables, zip, upload. Each
		// failure stores a _FAIL steplog key and sets status F; the master-table and zip failures
		// also set AppConstants.currentFilter to a code and isSyncRunning to true.
		boolean isDBDataExported = exportSyncDb(this.dbPath, syncToPath, dbFileName, dayOfWeek);
		if(isDBDataExported)
		{
			NetworkUtils.writeLog("at changePercent(randInt(7, 10))", context);
			updateProgress(randomBetween(7, 10));
			this.steplog.put("2_EXPORT_DB", "" + getTimeDelta(new DateTime()));

			boolean masterTableDelete = deleteMasterFromBackupDB(dbFileName, packageName, versionName, context, dayOfWeek, obj);
			if(masterTableDelete)
			{
				NetworkUtils.writeLog("at DeleteMasterFromBackupDB done", context);

				updateProgress(randomBetween(10, 15));
				this.steplog.put("3_DELETE_MASTER", "" + getTimeDelta(new DateTime()));

				// The export and the zip both sit in the day folder, for example upload/4/name.db
				// and upload/4/name.zip.
				String filePath = syncToPath + "/" + dayOfWeek + "/" + dbFileName;
				String fileZipPath = syncToPath + "/" + dayOfWeek + "/" + zipFileName;
				File f = new File(filePath);
				String sourcePath = "";
				if(f.exists())
				{
					sourcePath = NetworkUtils.createZipFile(f, fileZipPath);
				}

				// createZipFile returns the zip path and an empty string counts as failure; the
				// zip is only tried when the stripped copy exists.
				if(!sourcePath.equalsIgnoreCase(""))
				{
					NetworkUtils.writeLog("at CreateZipFile done", context);

					this.steplog.put("4_CREATE_ZIP", "" + getTimeDelta(new DateTime()));

					updateProgress(randomBetween(15, 20));

					String sizeAfterZipp = getFileSizeText(syncToPath + "/" + dayOfWeek + "/" + this.zipFileName);

					this.steplog.put("5_UPLOAD_FILE_SIZE", "" + sizeAfterZipp);

					this.steplog.put("5_UPLOAD_START", "" + getTimeDelta(new DateTime()));

					// Upload runs only for the two listed packages; for any other package nothing
					// further happens in this method.
					if(packageName.equalsIgnoreCase("com.quatezo.ecp") || packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
					{
						String setStartTime = NetworkUtils.formatNow("yyyy-MM-dd HH:mm:ss");
						String strLog = "\n\n" + " callWebApi::" + setStartTime;
						NetworkUtils.appendSyncLog(strLog, packageName, versionName, context);

						result = callWebApi(obj, empGLCode, clientName, imei, syncToPath, zipFileName, context, dayOfWeek, domain, downloadDatabasePhpMeth, userName, versionName);
						// handleUploadResponse continues only on Done, case ignored; any other
						// string from callWebApi becomes part of a 101 failure code.
						handleUploadResponse(result);
					}
				}
				else
				{
					status = "F";

					this.steplog.put("4_CREATE_ZIP_FAIL", "ERROR : 105 : " + getTimeDelta(new DateTime()));
					AppConstants.isSyncRunning = true;
					AppConstants.currentFilter = "105:";
					ApiConstants.syncSuccess = false;
				}
			}
			else
			{
				status = "F";

				this.steplog.put("3_DELETE_MASTER_FAIL", "ERROR : 105:2");
				AppConstants.isSyncRunning = true;
				AppConstants.currentFilter = "105:";
				ApiConstants.syncSuccess = false;
			}

		}
		else
		{
			status = "F";
			this.steplog.put("2_EXPORT_DB_FAIL", "" + getTimeDelta(new DateTime()));
			ApiConstants.syncSuccess = false;
		}

	}

	/**
	 * Copies the app database into the day-of-week folder under the upload path.
	 */
	private boolean exportSyncDb(String dbPath, String syncToPath, String dbFileName, int dayOfWeek)
	{
		if(!StorageHelper.isExternalStorageMounted())
		{
			return false;
		}
		// A missing live database records code 101 and sets isSyncRunning.
		if(!new File(dbPath).exists())
		{
			AppConstants.isSyncRunning = true;
			AppConstants.currentFilter = "101";
			return false;
		}

		File dayFolder = new File(syncToPath + "/" + dayOfWeek);
		if(!dayFolder.exists())
		{
			boolean isCreated = dayFolder.mkdirs();
			String mkdirsResult = ":" + isCreated;
			if(!isCreated)
			{
				return false;
			}
		}

		File backupDb = new File(dayFolder, dbFileName);
		try
		{
			// An existing file of the same name counts as failure rather than being overwritten;
			// names include seconds and the user, so this only happens when two runs start in the
			// same second.
			if(backupDb.exists())
			{
				return false;
			}
			backupDb.createNewFile();
			FileChannel source = new FileInputStream(new File(dbPath)).getChannel();
			FileChannel destination = new FileOutputStream(backupDb).getChannel();
			try
			{
				// transferTo copies the bytes between the two channels, and the finally closes
				// both whether or not the copy throws.
				source.transferTo(0L, source.size(), destination);
			}
			finally
			{
				if(source != null)
				{
					source.close();
				}
				destination.close();
			}
			return true;
		}
		catch(IOException ex)
		{
			AppConstants.isSyncRunning = true;
			AppConstants.currentFilter = "101: " + NetworkUtils.sanitizeMessage(NetworkUtils.getStackTrace(ex));
			return false;
		}
	}

	/**
	 * Second half of the pipeline, given the callWebApi result: download, extract, validate,
	 * replace the live database, validate again, then report once at the end. Every path falls
	 * through to the single report block after the five-second pause.
	 */
	public final void handleUploadResponse(String result)
	{

		String sizeAfterZipp;
		updateProgress(randomBetween(20, 25));

		StorageHelper obj = new StorageHelper();
		String urlDownloadUpdatedDb = "";
		// Done from callWebApi also means it stored the download URL in
		// ApiConstants.downloadDbUrl.
		if(result.equalsIgnoreCase("Done"))
		{
			this.steplog.put("6_UPLOAD_END", "" + getTimeDelta(new DateTime()));

			updateProgress(randomBetween(40, 45));

			urlDownloadUpdatedDb = ApiConstants.downloadDbUrl;

			// A blank download URL fails with 106:3 and no download is tried.
			if(urlDownloadUpdatedDb.trim().length() > 0)
			{
				this.steplog.put("7_DOWNLOAD_URL", "" + urlDownloadUpdatedDb);

				String downloadStatus = "Done";

				updateProgress(randomBetween(45, 50));

				this.steplog.put("8_DOWNLOAD_START", "" + getTimeDelta(new DateTime()));

				// Returns Done, NotDone or a 104 message; the file is saved as
				// downloadDir/zipFileName, the same name that was uploaded.
				downloadStatus = downloadDBAndExtract(urlDownloadUpdatedDb, this.downloadDir, this.zipFileName);

				updateProgress(randomBetween(74, 77));

				if(downloadStatus.equals("Done"))
				{
					String zipFilePath = this.downloadDir + "/" + this.zipFileName;

					sizeAfterZipp = getFileSizeText(zipFilePath);

					this.steplog.put("9_DOWNLOAD_FILE_SIZE", "" + sizeAfterZipp);

					Object storageDirectory = StorageHelper.externalStorageDir;
					String extractFileToPath = "" + this.downloadDir + "/";
					String extractStatus = "done";
					try
					{

						// Only the entry named dbFileName is extracted into downloadDir, so the
						// server's zip must hold that exact file name. extractStatus starts as
						// done and only an exception clears it; when the zip is absent, extraction
						// is skipped and the status stays done.
						File zipFile = new File(zipFilePath);

						if(zipFile.exists())
						{
							String strLog1 = "Path:: " + zipFilePath;

							ZipFile zip = new ZipFile(zipFilePath);
							String pass = "ZIP_PASSWORD_PLACEHOLDER";
							// The fixed password is applied only when zip4j reports the archive as
							// encrypted.
							if(zip.isEncrypted())
							{
								zip.setPassword(pass);
							}
							zip.extractFile(this.dbFileName, extractFileToPath);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
						extractStatus = "";
					}

					if(extractStatus.equalsIgnoreCase("Done"))
					{
						try
						{
							updateProgress(randomBetween(78, 82));

							String pathDownloadDb = this.downloadDir + "/" + this.dbFileName;
							File fromFile = new File(pathDownloadDb);

							String newDb = this.downloadDir + "/" + this.dbName;
							File toFile = new File(newDb);

							// The extracted timestamped file is renamed to dbName after deleting
							// any earlier copy; the restore step below looks for
							// downloadDir/dbName.
							if(fromFile.exists())
							{
								if(toFile.exists())
								{
									toFile.delete();
								}

								fromFile.renameTo(toFile);
							}
						}
						catch(Exception ex)
						{
							downloadStatus = "104: " + NetworkUtils.sanitizeMessage(ex.getMessage());
						}
					}
					else
					{
						// An extraction failure turns the download result into 105:, which then
						// takes the 106 failure branch below.
						downloadStatus = "105:";
					}
				}

				if(downloadStatus.equals("Done"))
				{
					this.steplog.put("9_DOWNLOAD_END", "" + getTimeDelta(new DateTime()));

					updateProgress(randomBetween(82, 90));

					try
					{
						Thread.sleep(1000);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}

					this.steplog.put("10_RESTORE_DB_START", "" + getTimeDelta(new DateTime()));

					// 0 = ready to restore, 1 = storage or downloaded file missing, 5 = downloaded database is empty
					int isOpen = 0;
					// isOpen starts at 0: unmounted storage or a missing download gives 1, an
					// empty download gives 5, and the copy step then stores 1, 2 or 3.
					if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						isOpen = 1;
					}

					File f = new File(dbPath);

					File fDownload = new File(downloadDir, dbName);
					if(!fDownload.exists())
					{
						isOpen = 1;
					}

					boolean isblank = false;

					String str = fDownload.getAbsolutePath();

					File file = new File(str);

					if(file.exists())
					{
						// The downloaded database is opened directly to reject an empty payload
						// before the live file is touched: a MAX(intGlCode) in Login of 0 or less,
						// or an Employee_Mst count of 0, marks it blank.
						SQLiteDatabase temDB = SQLiteDatabase.openDatabase(str, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

						Cursor cur = temDB.rawQuery("SELECT MAX(intGlCode) AS intGlCode FROM Login", null);
						if(cur != null && cur.getCount() > 0)
						{
							cur.moveToFirst();
							int count12 = cur.getInt(cur.getColumnIndex("intGlCode"));
							if(count12 <= 0)
							{
								isblank = true;
							}
						}
						if(cur != null)
						{
							cur.close();
						}

						cur = temDB.rawQuery("SELECT count(*) AS count FROM " + "Employee_Mst", null);
						if(cur != null && cur.getCount() > 0)
						{
							cur.moveToFirst();
							int count12 = cur.getInt(cur.getColumnIndex("count"));
							isblank = isblank || count12 <= 0;
						}
						if(cur != null)
						{
							cur.close();
						}
						temDB.close();
					}

					if(isblank)
					{
						isOpen = 5;
					}

					// Restore order matters: the live file at dbPath is deleted, recreated empty,
					// then filled from the download. Sleeps separate the file operations, and the
					// delete is tried a second time if the first attempt throws.
					if(isOpen == 0)
					{
						try
						{
							Thread.sleep(1000);
							obj.deleteFile(f);
							Thread.sleep(3000);
						}
						catch(Exception ex)
						{
							String errorMsg = "delete file 1:" + ex.getMessage();

							ex.printStackTrace();
							try
							{
								Thread.sleep(1000);
								obj.deleteFile(f);
								Thread.sleep(3000);
							}
							catch(Exception ex1)
							{
								errorMsg = "delete file 2:" + ex.getMessage();
								ex1.printStackTrace();
							}
						}

						// 3 = copied, 2 = copy failed, 1 = copy threw on every attempt
						int step = 0;
						// A copy that returns false ends with step 2 and is not retried; only an
						// exception leads to another attempt, up to three in all.
						try
						{
							Thread.sleep(1000);
							boolean isFileCreated = false;
							try
							{
								isFileCreated = f.createNewFile();
							}
							catch(IOException ex)
							{
								ex.printStackTrace();
							}

							Thread.sleep(2000);
							boolean isCopied = obj.copyFile(fDownload, f);
							Thread.sleep(3000);

							if(isCopied)
							{
								step = 3;
							}
							else
							{
								step = 2;
							}

						}
						catch(Exception ex)
						{
							String copyError = "copy file 1:" + ex.getMessage();
							ex.printStackTrace();
							try
							{
								Thread.sleep(2000);
								boolean isCopied = obj.copyFile(fDownload, f);
								Thread.sleep(3000);

								if(isCopied)
								{
									step = 3;
								}
								else
								{
									step = 2;
								}
							}
							catch(Exception ex1)
							{
								copyError = "copy file 2:" + ex.getMessage();
								ex1.printStackTrace();
								try
								{
									Thread.sleep(2000);
									boolean isCopied = obj.copyFile(fDownload, f);
									Thread.sleep(3000);

									if(isCopied)
									{
										step = 3;
									}
									else
									{
										step = 2;
									}
								}
								catch(Exception ex2)
								{
									copyError = "copy file 2:" + ex.getMessage();
									ex2.printStackTrace();
									step = 1;
								}
							}
						}

						// isOpen now holds the copy result: 3 goes on to verification, while 1 and
						// 2 go to the failure branches below.
						isOpen = step;

						try
						{
							Thread.sleep(3000);
						}
						catch(Exception ex1)
						{
							ex1.printStackTrace();
						}
					}

					// Success is provisional: syncSuccess is set true here, then the restored live
					// database is queried with the same Login and Employee_Mst checks, and an
					// empty result reverses it with code 222.
					if(isOpen == 3)
					{
						this.steplog.put("11_RESTORE_DB_END1", "" + getTimeDelta(new DateTime()));

						updateProgress(randomBetween(90, 96));

						ApiConstants.syncSuccess = true;

						try
						{
							Thread.sleep(1000);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}

						this.steplog.put("12_CHECK_DB_CURRUPT_START", "" + getTimeDelta(new DateTime()));

						boolean iscurrupt = false;

						// The cdr package reads through LabelDatabase and the others through
						// DBAdapter opened with a true flag; both run the same two queries.
						if(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
						{
							LabelDatabase mDbHelper = new LabelDatabase(this);
							mDbHelper.openWritableDatabase();

							SQLiteDatabase db = mDbHelper.openDatabase();

							Cursor cur = db.rawQuery("SELECT MAX(intGlCode) AS intGlCode FROM Login", null);
							if(cur != null && cur.getCount() > 0)
							{
								cur.moveToFirst();
								int count12 = cur.getInt(cur.getColumnIndex("intGlCode"));
								if(count12 <= 0)
								{
									iscurrupt = true;
								}
							}
							if(cur != null)
							{
								cur.close();
							}

							db = mDbHelper.openDatabase();
							cur = db.rawQuery("SELECT count(*) AS count FROM " + "Employee_Mst", null);
							if(cur != null && cur.getCount() > 0)
							{
								cur.moveToFirst();
								int count12 = cur.getInt(cur.getColumnIndex("count"));
								iscurrupt = iscurrupt || count12 <= 0;
							}
							if(cur != null)
							{
								cur.close();
							}
							mDbHelper.dbHelper.close();
						}
						else
						{
							DBAdapter dbHelper = new DBAdapter(this, true);

							SQLiteDatabase db = dbHelper.getDBObj();

							Cursor cur = db.rawQuery("SELECT MAX(intGlCode) AS intGlCode FROM Login", null);
							if(cur != null && cur.getCount() > 0)
							{
								cur.moveToFirst();
								int count = cur.getInt(cur.getColumnIndex("intGlCode"));

								if(count <= 0)
								{
									iscurrupt = true;
								}
							}
							if(cur != null)
							{
								cur.close();
							}

							db = dbHelper.getDBObj();
							cur = db.rawQuery("SELECT count(*) AS count FROM " + "Employee_Mst", null);
							if(cur != null && cur.getCount() > 0)
							{
								cur.moveToFirst();
								int count12 = cur.getInt(cur.getColumnIndex("count"));

								iscurrupt = iscurrupt || count12 <= 0;
							}
							if(cur != null)
							{
								cur.close();
							}
							dbHelper.close();
						}

						try
						{
							Thread.sleep(2000);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
						String dsprslt = "is:" + iscurrupt;

						if(iscurrupt)
						{
							ApiConstants.syncSuccess = false;
							AppConstants.isSyncRunning = true;
							AppConstants.currentFilter = "222";
							ApiConstants.syncSuccess = false;

							this.status = "F";

							this.steplog.put("12_CHECK_DB_CURRUPT_END_FAIL", "ERROR : 222" + getTimeDelta(new DateTime()));
						}
						else
						{
							// 13_END stores total seconds since startTimer rather than a delta, so
							// _lastTimer stays where the previous step left it.
							this.steplog.put("13_END", "" + Seconds.secondsBetween(startTimer, new DateTime()).getSeconds());

							try
							{
								Thread.sleep(2000);
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
							if(ApiConstants.syncSuccess)
							{
								// The base app package logs the sync to the server here, storing
								// the returned ID in syncId before runSyncProcess makes its second
								// log call.
								if(packageName.equalsIgnoreCase("com.quatezo.ecp"))
								{
									sendSyncLog(empGlCode, clientName, imei, appVersion);
								}

								// The backup folder is first renamed to a sibling named by its
								// absolute path with the millisecond count appended without a
								// separator, like SyncBackup1234, then deleted recursively, so the
								// original path is free as soon as the rename succeeds.
								File backupPath = new File(backupDir);

								File to = new File(backupPath.getAbsolutePath() + System.currentTimeMillis());
								backupPath.renameTo(to);

								if(to.exists())
								{
									obj.deleteRecursive(to);
								}

								// Reaching 100 sends the step log and ends the progress
								// notification through updateProgress.
								updateProgress(100);

							}

						}
					}
					else
					{
						// Failure codes by isOpen: 2 gives 107, 4 gives 223, 5 gives 225, and any
						// other value, including 1, gives 106.
						if(isOpen == 2)
						{
							status = "F";

							this.steplog.put("10_RESTORE_DB_END_FAIL", "ERROR : 107" + getTimeDelta(new DateTime()));
							ApiConstants.syncSuccess = false;
							AppConstants.isSyncRunning = true;
							AppConstants.currentFilter = "107";
							ApiConstants.syncSuccess = false;
						}

						else if(isOpen == 4)
						{
							status = "F";

							this.steplog.put("10_RESTORE_DB_END_FAIL", "ERROR : 223" + getTimeDelta(new DateTime()));
							ApiConstants.syncSuccess = false;
							AppConstants.isSyncRunning = true;
							AppConstants.currentFilter = "223";
							ApiConstants.syncSuccess = false;
						}
						else if(isOpen == 5)
						{
							status = "F";

							this.steplog.put("10_RESTORE_DB_END_FAIL", "ERROR : 225" + getTimeDelta(new DateTime()));
							ApiConstants.syncSuccess = false;
							AppConstants.isSyncRunning = true;
							AppConstants.currentFilter = "225";
							ApiConstants.syncSuccess = false;
						}
						else
						{
							status = "F";

							this.steplog.put("10_RESTORE_DB_END_FAIL", "ERROR : 106" + getTimeDelta(new DateTime()));
							ApiConstants.syncSuccess = false;
							AppConstants.isSyncRunning = true;
							AppConstants.currentFilter = "106";
							ApiConstants.syncSuccess = false;
						}
					}
				}
				else
				{
					status = "F";

					// The sanitized download status is appended to code 106, so an extraction
					// failure is reported as 106 followed by the 105 text.
					this.steplog.put("9_DOWNLOAD_END_FAIL", "ERROR : 106:2 :" + NetworkUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
					AppConstants.isSyncRunning = true;
					AppConstants.currentFilter = "106: " + NetworkUtils.sanitizeMessage(downloadStatus);

					ApiConstants.syncSuccess = false;
				}
			}
			else
			{
				status = "F";

				this.steplog.put("6_DOWNLOAD_END_FAIL", "ERROR : 106:3 :" + getTimeDelta(new DateTime()));
				ApiConstants.syncSuccess = false;
			}
		}
		else
		{
			status = "F";

			// The upload result text, such as 102, 103, a 104 message or the server's own message,
			// becomes part of the 101 code shown to the user.
			this.steplog.put("5_UPLOAD_END_FAIL", "ERROR : 101 : " + getTimeDelta(new DateTime()));

			AppConstants.isSyncRunning = true;
			AppConstants.currentFilter = "101: " + NetworkUtils.sanitizeMessage(result);
			ApiConstants.syncSuccess = false;
		}

		try
		{
			// Fixed five-second pause before the final report.
			Thread.sleep(5000);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// On success the sync time is saved under autoSyncDateKey, a flag 3 broadcast announces
		// success and SyncSuccessTask runs 4000 ms later on a Timer thread. On failure the
		// recorded code is shown and isSyncRunning cleared when that flag was set; otherwise the
		// generic failure text is used.
		if(ApiConstants.syncSuccess)
		{
			String nowString = NetworkUtils.formatNow("yyyy-MM-dd HH:mm:ss");
			String packageName = getPackageName();
			SharedPreferences pref = null;
			if(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
			{
				pref = getSharedPreferences(packageName, Context.MODE_PRIVATE);
			}
			else
			{
				pref = getSharedPreferences("ECP", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor preferencesEditor = pref.edit();

			preferencesEditor.putString(AppConstants.autoSyncDateKey, nowString);
			preferencesEditor.apply();

			reportSyncError(getApplicationContext().getResources().getString(StringResources.Sync_Success), 3);

			Timer timer = new Timer();
			TimerTask task = new SyncSuccessTask(this);
			timer.schedule(task, 4000);
		}
		else
		{
			if(AppConstants.isSyncRunning)
			{
				AppConstants.isSyncRunning = false;
				String msg = AppConstants.currentFilter;
				reportSyncError(msg, 2);
			}
			else
			{
				reportSyncError(getString(StringResources.Sync_Fail), 2);
			}

		}
	}

	/**
	 * Uploads the zipped export and returns a status string rather than throwing; the caller
	 * compares it to Done.
	 */
	private String callWebApi(StorageHelper parObj, int mEmployeeGlobalCode, String mClientName, String mIMEINumber, String parSyncToPath, String parZipFileName, Context context, int dayOfWeek, String domain, String downloadDatabasePhpMeth, String userName, String versionName)
	{

		String responseUploadDownloadDB = "";

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		try
		{
			// The zip is read back as bytes and turned into a string by ByteArrayEncoder; the
			// whole archive travels as the FileArray form field of one POST, so memory use grows
			// with the zip size.
			byte[] data = parObj.readDatabaseBytes(parSyncToPath, parZipFileName, context, dayOfWeek);
			final String fileArray;

			if(data != null)
			{
				fileArray = ByteArrayEncoder.encode(data);
			}
			else
			{
				fileArray = "";
			}
			updateProgress(randomBetween(25, 27));

			// Result codes: 103 when the zip could not be read or encodes to empty, 102 for a
			// non-200 status or a JSON reply without Status, 104 plus the message on any
			// exception, otherwise Done or the server's message.
			if(data != null && !fileArray.equalsIgnoreCase(""))
			{
				updateProgress(randomBetween(27, 30));

				VolleyLog.DEBUG = true;
				final String URL = domain + "/" + downloadDatabasePhpMeth;
				final HashMap<String, String> params = new HashMap<String, String>();

				params.clear();
				params.put("FileArray", fileArray);
				params.put("Filename", parZipFileName);
				params.put("UserName", userName);
				params.put("fk_EmpGLCode", String.valueOf(mEmployeeGlobalCode));
				params.put("varClientName", mClientName);
				params.put("varIMEINumber", mIMEINumber);
				params.put("strVersion", versionName);
				params.put("varAppType", "ANDROID");
				params.put("fk_LanguageGlCode", String.valueOf(languageCode));

				RequestTickle tickle = VolleyTickle.newRequestTickle(this);
				ParamStringRequest volleyStringRequest = new ParamStringRequest(this, Request.Method.POST, URL, null, null, params);
				volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(720000, 0, 1.0f));
				tickle.add(volleyStringRequest);
				NetworkResponse networkResponse = tickle.start();

				String responseCodeStr = "" + "-->" + networkResponse.statusCode;
				String headerStr = "" + "-->" + networkResponse.headers.toString();

				if(networkResponse.statusCode == 200)
				{
					String response = VolleyTickle.parseResponse(networkResponse);

					responseUploadDownloadDB = "jsonUploadDownloadDB : " + response;

					updateProgress(randomBetween(30, 35));

					String msg = "link : " + response;

					JSONObject result = new JSONObject(response);
					String messageStr = "";

					// Every Status entry is scanned: a True isValid stores its Message as the
					// download URL, any other value replaces the result with its Message. Example:
					// a single True entry with Message u returns Done and sets downloadDbUrl to u;
					// adding a False entry with Message m returns m, which handleUploadResponse
					// reports as failure.
					JSONArray jsonArray = result.optJSONArray("Status");
					if(jsonArray != null)
					{
						messageStr = "Done";
						for(int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject reader = jsonArray.getJSONObject(i);

							if(reader != null)
							{
								String isValid = reader.optString("isValid");

								updateProgress(randomBetween(35, 40));

								if(isValid.equalsIgnoreCase("True"))
								{
									ApiConstants.downloadDbUrl = reader.optString("Message");
								}
								else
								{
									messageStr = reader.optString("Message");
									this.steplog.put("5_SYNC_RESPONCE_FAIL", "" + messageStr);
								}
							}
						}
					}
					else
					{
						messageStr = "102";
					}
					responseUploadDownloadDB = messageStr;
				}
				else
				{
					responseUploadDownloadDB = "102";
				}
			}
			else
			{
				responseUploadDownloadDB = "103";
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			responseUploadDownloadDB = "104: " + NetworkUtils.sanitizeMessage(ex.getMessage());
		}
		return responseUploadDownloadDB;
	}

	/**
	 * The cdr package uploads its copy unchanged; for the others the exported copy in the day
	 * folder has its listed master tables emptied before zipping, so their rows are not uploaded.
	 * The live database is not changed.
	 */
	private boolean deleteMasterFromBackupDB(String dbFileName, String PackageName, String mVersion, Context context, int dayOfWeek, StorageHelper storageHelper)
	{
		boolean result = true;

		try
		{
			if(PackageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
			{
				result = true;
			}
			else
			{
				SQLiteDatabase sqLiteDB;
				String syncDatabaseFilePath = AppConstants.getUploadPath(context);
				String sDbfullPath = syncDatabaseFilePath + "/" + dayOfWeek + "/" + dbFileName;
				File db = new File(sDbfullPath);
				// A missing export returns false, which runUploadPipeline records as
				// 3_DELETE_MASTER_FAIL.
				if(db.exists())
				{
					sqLiteDB = SQLiteDatabase.openOrCreateDatabase(db, null);
					sqLiteDB.delete("Doctor_Details", null, null);
					sqLiteDB.delete("TourPlan_Doctor", null, null);
					sqLiteDB.delete("City_Mst", null, null);
					sqLiteDB.delete("Employee_Mst", null, null);
					sqLiteDB.delete("Division_Mst", null, null);
					sqLiteDB.delete("Geo_Mst", null, null);
					sqLiteDB.delete("Dr_Category", null, null);
					sqLiteDB.delete("Medical_Speciality", null, null);
					sqLiteDB.delete("Product_Mst", null, null);
					sqLiteDB.delete("Gift_Mst", null, null);
					sqLiteDB.delete("SMS_ReasonCode", null, null);
					sqLiteDB.delete("Designation_Mst", null, null);
					sqLiteDB.delete("Stockist_Mst", null, null);
					sqLiteDB.delete("Chemist_Category", null, null);
					sqLiteDB.delete("Chemist_Mst", null, null);
					sqLiteDB.delete("Visit_Date_Setting", null, null);
					sqLiteDB.delete("Doctor_Visit", null, null);
					sqLiteDB.delete("Visual_Aids_Mst", null, null);
					sqLiteDB.delete("State_Mst", null, null);
					sqLiteDB.delete("Label_Mst", null, null);
					sqLiteDB.delete("Campaign_Mst", null, null);
					sqLiteDB.delete("Dr_Group_Mst", null, null);
					sqLiteDB.delete("Dr_Group_Visit_Purpose_Mst", null, null);
					sqLiteDB.delete("Holiday_Mst", null, null);
					sqLiteDB.delete("Input_Required_Mst", null, null);
					sqLiteDB.delete("Product_Line_Mst", null, null);
					sqLiteDB.delete("Stage_Mst", null, null);
					sqLiteDB.delete("Various_Type_Mst", null, null);
					sqLiteDB.delete("Visual_Aids_Type_Mst", null, null);
					sqLiteDB.close();
				}
				else
				{
					result = false;
					storageHelper.logError("Sync Database", "", "Dashboard", "exported file not found, so how delete mater tables", "", "");
				}

			}
		}
		catch(Exception ex)
		{
			// Any SQLite error also returns false and logs the stack trace through
			// StorageHelper.logError.
			result = false;
			ex.printStackTrace();
			storageHelper.logError("Sync Database", "", "Dashboard", "Delete Master tables", NetworkUtils.getStackTrace(ex), "");
		}
		return result;
	}

	/**
	 * Closes a non-null stream and prints rather than throws an IOException; used in finally
	 * blocks where an exception from close must not replace the method's result.
	 */
	private static void closeQuietly(Closeable c)
	{
		if(c != null)
		{
			try
			{
				c.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only downloads, writing the zip to downloadDir/zipFileName; handleUploadResponse extracts
	 * it. The result is Done, NotDone for a failed FTP transfer, or 104 with the exception
	 * message.
	 */
	private String downloadDBAndExtract(String urlDownloadUpdatedDb, String downloadDir, String zipFileName)
	{
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		String result = "";
		URLConnection conn = null;
		try
		{
			File downloadDirectory = new File(downloadDir);
			if(!downloadDirectory.exists())
			{
				downloadDirectory.mkdirs();
			}

			updateProgress(randomBetween(50, 60));

			File fDownload = new File(downloadDir, zipFileName);

			// The base app package fetches the server URL through ServerConfig.resolve and
			// URLConnection; other packages fetch from the FTP server under
			// /DownloadDB/client/user/, built from preferences saved in runSyncProcess.
			if(this.packageName.equalsIgnoreCase("com.quatezo.ecp"))
			{
				URL url = new URL(unnamed.ServerConfig.resolve(urlDownloadUpdatedDb));
				conn = url.openConnection();
				// Only the connect timeout is set, 120 seconds; reads use the URLConnection
				// default.
				conn.setConnectTimeout(120000);
				inputStream = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(inputStream, 3072);

				fileOutputStream = new FileOutputStream(fDownload);
				byte data[] = new byte[3072];
				int byteCount = 0;
				updateProgress(randomBetween(65, 70));
				// Copies in 3072-byte chunks until read returns -1; the streams are closed here
				// and again by closeQuietly in the finally.
				while((byteCount = bis.read(data, 0, 3072)) != -1)
				{
					fileOutputStream.write(data, 0, byteCount);
				}
				fileOutputStream.flush();
				fileOutputStream.close();
				inputStream.close();
				result = "Done";
			}
			else
			{
				SharedPreferences pref = null;
				String packageName = this.packageName;
				if(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
				{
					pref = getSharedPreferences(packageName, Context.MODE_PRIVATE);
				}
				else
				{
					pref = getSharedPreferences("ECP", Context.MODE_PRIVATE);
				}
				String strClientName = pref.getString("varClientNamePref", "");
				String strUserName = pref.getString("varUserNamePref", "");

				String ftpFolderPath = "/DownloadDB/" + strClientName + "/" + strUserName + "/";

				String string = "FTP = " + ftpFolderPath;

				// downloadFromFtp throws on connection or I/O errors, and the outer catch turns
				// those into a 104 result.
				Boolean statusDone = downloadFromFtp(zipFileName, fDownload, new File(downloadDir), ftpFolderPath);

				if(statusDone == false)
				{
					result = "NotDone";
				}
				else
				{
					result = "Done";
				}

				try
				{
					Thread.sleep(1000);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}

				if(result.equalsIgnoreCase("done"))
				{
					new File(downloadDir, zipFileName).exists();
				}
			}

			updateProgress(randomBetween(71, 73));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			result = "104: " + NetworkUtils.sanitizeMessage(ex.getMessage());
		}
		finally
		{
			closeQuietly(fileOutputStream);
			closeQuietly(inputStream);
		}

		return result;
	}

	/**
	 * Downloads a file from the FTP server stored in the preferences into the given local file.
	 */
	public final Boolean downloadFromFtp(String fileName, File localFile, File localDir, String ftpFolderPath) throws IOException
	{
		String packageName = this.packageName;
		boolean downloaded = false;
		SharedPreferences pref = null;
		if(packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
		{
			pref = getSharedPreferences(packageName, Context.MODE_PRIVATE);
		}
		else
		{
			pref = getSharedPreferences("ECP", Context.MODE_PRIVATE);
		}

		// Settings come from preferences written by runSyncProcess; an empty server value returns
		// false without connecting.
		String ftpServer = pref.getString("varFTPServerSync", "");
		String ftpUser = pref.getString("varFTPServerUserSync", "");
		String ftpPassword = pref.getString("varFTPServerPassSync", "");
		if(!ftpServer.equalsIgnoreCase(""))
		{
			// The server value must be host:port, so host:21 splits into host and port 21.
			String[] ftpServerData = ftpServer.split(":");
			String ftpHost = ftpServerData[0];
			String ftpPort = ftpServerData[1];
			FTPClient client = null;
			Boolean status;
			try
			{
				client = new FTPClient();
				client.setConnectTimeout(300000);
				int port = Integer.parseInt(ftpPort);
				client.connect(InetAddress.getByName(ftpHost), port);
				String connectReply = "Connected. Reply: " + client.getReplyString();
				// Login is sent as raw commands: USER first, then PASS only when the USER reply is
				// not a positive 2xx completion.
				client.sendCommand(FTPCmd.USER, ftpUser);
				if(!FTPReply.isPositiveCompletion(client.getReplyCode()))
				{
					int replyCode = client.getReplyCode();
					// a 3xx reply to USER asks for the password
					if(replyCode >= 300 && replyCode < 400)
					{
						client.sendCommand(FTPCmd.PASS, ftpPassword);
					}
				}
				// Binary type keeps the zip bytes intact; passive mode has the client open the
				// data connection.
				client.setFileType(FTP.BINARY_FILE_TYPE);
				client.enterLocalPassiveMode();
				String rootPath = "root = " + client.printWorkingDirectory();
				// An empty folder path keeps the login directory; otherwise the file name is read
				// relative to ftpFolderPath.
				if(!ftpFolderPath.equalsIgnoreCase(""))
				{
					client.changeWorkingDirectory(ftpFolderPath);
					String folderPath = "root = " + client.printWorkingDirectory();
				}
				if(!localDir.exists())
				{
					localDir.mkdirs();
				}
				if(localDir.exists())
				{
					// The local file is created and truncated before retrieval, and retrieveFile's
					// boolean becomes the result, so a failed transfer yields false and leaves the
					// local file empty.
					localFile.createNewFile();
					FileOutputStream outputStream = new FileOutputStream(localFile);
					try
					{
						downloaded = client.retrieveFile(fileName, outputStream);
					}
					finally
					{
						outputStream.close();
					}
				}
				status = downloaded;
			}
			finally
			{
				// QUIT and disconnect run even when a step above throws, and that exception still
				// reaches the caller.
				if(client != null)
				{
					client.sendCommand(FTPCmd.QUIT);
					client.disconnect();
				}
			}
			return status;
		}
		return false;
	}

}
