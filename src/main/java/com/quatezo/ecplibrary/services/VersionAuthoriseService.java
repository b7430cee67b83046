/*
 * Checks whether the user is still authorised and refreshes the mail inbox count, but only when
 * the device is online and the server is reachable. With PARAM2 set to true it posts the employee,
 * device, client and token details to the URL extra; a non-empty reply other than a quoted Y marks
 * the user unauthorised locally and broadcasts Kill. With flagMAILAvailable set to Y it then posts
 * to a fixed inbox-count endpoint, stores the count in the ECP preferences and broadcasts
 * UPDATE_COUNT.
 */
package com.quatezo.ecplibrary.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.LabelDatabase;

public class VersionAuthoriseService extends IntentService {

    public VersionAuthoriseService() {
        super("eCubixFFR");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String isAuthNeeded = intent.getStringExtra("PARAM2");
                String fk_EmpGLCode = intent.getStringExtra("fk_EmpGLCode");
                String varIMEInumber = intent.getStringExtra("varIMEInumber");
                String varClientName = intent.getStringExtra("varClientName");
                String strNotificationToken = intent.getStringExtra("strNotificationToken");
                String flagMAILAvailable = intent.getStringExtra("flagMAILAvailable");
                String authoriseurl = intent.getStringExtra("URL");
                String fromEcp = intent.getStringExtra("isFROMECP");
                // Both flags stay false if the checks throw, and then all network work is skipped.
                boolean isConnected = false;
                boolean isReachable = false;
                try {
                    if (NetworkUtils.isOnline(this)) {
                        isReachable = NetworkUtils.isServerReachable();
                        if (isReachable) {
                            isConnected = true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    if (isConnected) {
                        Map<String, String> authoriseParams = new HashMap<>();
                        authoriseParams.clear();
                        // Concatenating with an empty string turns a missing extra into the text
                        // null, so the request still carries every key.
                        authoriseParams.put("fk_EmpGLCode", "" + fk_EmpGLCode);
                        authoriseParams.put("varIMEInumber", "" + varIMEInumber);
                        authoriseParams.put("varClientName", "" + varClientName);
                        authoriseParams.put("strNotificationToken", "" + strNotificationToken);
                        // The com.quatezo.ecp package sends a language id; other packages send the
                        // app type CDM_ANDROID instead.
                        if (getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
                            authoriseParams.put("fk_LanguageGlCode", NetworkUtils.getLanguageId(getApplicationContext()));
                        } else {
                            authoriseParams.put("varAppType", "CDM_ANDROID");
                        }
                        // PARAM2, isFROMECP and flagMAILAvailable must be present: a null one
                        // throws, the outer catch prints it, and every later step, the mail count
                        // included, is skipped.
                        if (isAuthNeeded.equalsIgnoreCase("true")) {
                            String ans = NetworkUtils.postRequest(getApplicationContext(), authoriseurl, authoriseParams);
                            String str = "-->" + ans;
                            // A blank reply changes nothing, and a quoted Y in any case means
                            // authorised; any other text, such as a quoted N, revokes.
                            if (ans.trim().length() > 0 && !ans.equalsIgnoreCase("\"Y\"")) {
                                if (fromEcp.equalsIgnoreCase("true")) {
                                    // While ECPSyncronizeActivity.syncRunning is true the flag is
                                    // left alone, yet Kill is still broadcast below.
                                    if (!ECPSyncronizeActivity.syncRunning) {
                                        DBAdapter db = new DBAdapter(getApplicationContext());
                                        db.open();
                                        db.updateAuthoriseFlag();
                                        db.close();
                                    }
                                } else {
                                    LabelDatabase labelDatabase = new LabelDatabase(getApplicationContext());
                                    labelDatabase.openWritableDatabase();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("IsAuthorised", "N");
                                    // A null where clause updates every Login row.
                                    labelDatabase.database.update("Login", contentValues, null, null);
                                    labelDatabase.dbHelper.close();
                                }
                                sendBroadcast(new Intent("Kill"));
                            }
                        }
                        if (flagMAILAvailable.equalsIgnoreCase("Y")) {
                            String fetchMailInboxCountURL = "https://services.example/MobileWebService/MobileToWebSync.asmx" + "/" + "MB_MailInboxCount";
                            Map<String, String> fetchMailInboxCountparams = new HashMap<>();
                            fetchMailInboxCountparams.clear();
                            fetchMailInboxCountparams.put("fk_EmpGLCode", "" + fk_EmpGLCode);
                            fetchMailInboxCountparams.put("varClientName", "" + varClientName);
                            String response = NetworkUtils.postRequest(getApplicationContext(), fetchMailInboxCountURL, fetchMailInboxCountparams);
                            String ansurl = "" + response;
                            if (!response.equalsIgnoreCase("")) {
                                try {
                                    // Expects a body like
                                    // {"objMailInboxCount":{"intMailInboxCount":3}}, which stores
                                    // 3; a missing key or bad JSON throws JSONException, leaving
                                    // the stored count as it was and skipping the broadcast.
                                    int intMailInboxCount = new JSONObject(response).getJSONObject("objMailInboxCount").getInt("intMailInboxCount");
                                    // The preferences file here is always ECP, unlike the
                                    // package-based choice in the download classes.
                                    getSharedPreferences("ECP", Context.MODE_PRIVATE).edit().putInt(AppConstants.MAIL_INBOX_COUNT_KEY, intMailInboxCount).apply();
                                    Intent intentUpdateCount = new Intent("UPDATE_COUNT");
                                    sendBroadcast(intentUpdateCount);
                                } catch (JSONException e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }
}
