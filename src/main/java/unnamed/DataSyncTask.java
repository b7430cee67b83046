/*
 * Turns one server response into replacement contents for local tables. doInBackground fetches the
 * body with a blocking Volley tickle and picks a branch by request type; most branches call save
 * methods that delete a table and refill it with one INSERT ... SELECT ... UNION ALL statement.
 * The outcome travels as a String: null for any failure, "Done" when the branch's saves succeed,
 * otherwise a server message or the raw body. The POST fields come from the static
 * WebServiceHelper.requestParams map, so callers fill it before execute. The Login branch also
 * writes label names into the application object, multi-division values into shared preferences,
 * and per-employee database copies under the files directory.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.VolleyTickle;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsLogin;
import com.quatezo.ecplibrary.models.DynamicModuleName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one POST to a web service on a background thread and, depending on the request type in
 * params[2], writes the response into local SQLite tables. The context passed in must be an
 * Activity that implements DataSyncCallback, and its application context must be an ECPApplication.
 * Otherwise the constructor throws ClassCastException.
 */
public class DataSyncTask extends AsyncTask<String, Void, Object> {

    /**
     * The activity doing the work: it supplies the dialog's context, string resources, the files
     * directory for per-employee databases, and the request key added to the POST fields.
     */
    public Activity activity;
    /**
     * Receives onResult or onError from onPostExecute, which then sets this field to null.
     */
    public DataSyncCallback callback;
    /**
     * One adapter serves every save method and the SyncProcessor calls. Each writer opens it
     * before its own table work and closes it afterwards, so no method may assume it is open on
     * entry.
     */
    public DBAdapter dbAdapter;
    /**
     * Holds the label names parsed at login and gives access to the shared preferences that store
     * the multi-division values.
     */
    public ECPApplication app;

    /**
     * Created in onPreExecute and dismissed in onPostExecute; it stays null if the task is built
     * but never executed.
     */
    public ProgressDialog progressDialog;

    /**
     * Cleared at the start of each large batched Secondary_Data save and set by
     * insertSecondaryData when any batch throws. saveSecondaryDataBatched returns its negation, so
     * one failed batch makes the whole save report false.
     */
    private boolean secondaryBatchFailed;

    /**
     * The same object is kept as the activity, as the callback and as the adapter's context. The
     * adapter is only constructed here; it is not opened.
     */
    public DataSyncTask(Context activity) {

        this.activity = (Activity) activity;
        this.app = (ECPApplication) activity.getApplicationContext();
        this.callback = (DataSyncCallback) activity;
        this.dbAdapter = new DBAdapter(activity);
    }

    /**
     * Runs on the main thread before the background work starts. The dialog is not cancelable, so
     * the user cannot close it with back or an outside touch while the request runs; onPostExecute
     * dismisses it.
     */
    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * As the code uses them, params[0] is the URL, params[1] is only logged and params[2] selects
     * the branch. params[3] through params[6] are read only by the Login branch, so Login needs
     * seven entries and every other type needs at least three. Returns null on every failure path,
     * otherwise the text each branch settles on.
     */
    @Override
    public Object doInBackground(String... params) {

        WebServiceHelper.log(Log.WARN, "params[0]", "--->" + params[0]);
        WebServiceHelper.log(Log.WARN, "params[1]", "--->" + params[1]);
        WebServiceHelper.log(Log.WARN, "params[2]", "--->" + params[2]);

        // Stays null unless the status is 200. In that case the method falls through to its final
        // return, and onPostExecute calls onError.
        String result = null;
        try {
            // The tickle runs the request on the calling thread: start() returns the
            // NetworkResponse itself, so the whole exchange finishes inside this background call
            // rather than through listeners.
            RequestTickle requestTickle = VolleyTickle.newRequestTickle(activity);
            // No listeners are passed because the response is read from start() below and not
            // delivered through callbacks.
            requestTickle.add(new StringRequest(Request.Method.POST, params[0], null, null) {

                @Override
                public Map<String, String> getParams() {
                    // Reads the static shared map when the request is sent. A non-empty map gets
                    // the request key entry added on each call and is itself returned, so that key
                    // remains in the map afterwards. An empty map returns null, and the POST then
                    // carries no form fields.
                    if (WebServiceHelper.requestParams.size() > 0) {
                        WebServiceHelper.requestParams.put(AppConstants.REQUEST_KEY, AlertHelper.getRequestValue(activity));
                        return WebServiceHelper.requestParams;
                    }
                    WebServiceHelper.log(Log.WARN, "noperameters jsonTask....", "............" + WebServiceHelper.requestParams);
                    return null;
                }

            });

            // A thrown network or parsing error lands in the outer catch, and the task returns
            // null.
            NetworkResponse response = requestTickle.start();

            // Only exactly 200 counts. Any other status, such as 204 or 500, skips all parsing and
            // ends with null.
            if (response.statusCode == HttpsURLConnection.HTTP_OK) {
                // The decoded body is the String that each branch either parses or returns as is.
                result = VolleyTickle.parseResponse(response);

                WebServiceHelper.log(12, "json result--->", "-->" + result);
                WebServiceHelper.log(12, "result--->", "-->" + result);

                // A null params[2] makes the string switch throw NullPointerException; the outer
                // catch turns that into null. Unknown type names reach default and return the raw
                // body.
                switch (params[2]) {
                    case "Login":
                        try {
                            WebServiceHelper.log(11, "result decrypt --->", "-->" + result);
                            WebServiceHelper.log(Log.WARN, "result decrypt --->", "-->" + result);

                            // The whole body must be one JSON object. Otherwise JSONException goes
                            // to the catch below, and the branch returns null.
                            JSONObject jsonAll = new JSONObject(result);

                            JSONArray loginArray = null;
                            // optJSONArray yields null when "Login" is absent or not an array. The
                            // loop is then skipped and result keeps the raw body.
                            loginArray = jsonAll.optJSONArray("Login");

                            // These defaults keep the multi-division block off unless a valid
                            // login row provides both a "Y" flag and a positive count.
                            String isMultiDivisionAllow = "N";
                            int multiDivisionCount = 0;
                            if (loginArray != null) {
                                // Every row overwrites result, so with several rows the last one
                                // decides the returned text.
                                for (int i = 0; i < loginArray.length(); i++) {
                                    int validId;
                                    JSONObject loginObj = loginArray.optJSONObject(i);
                                    validId = loginObj
                                            .optInt("ValidCount");
                                    // Set first so that an invalid row returns the server's
                                    // message. An invalid row has a ValidCount other than 1, and a
                                    // missing key counts because optInt reads it as 0.
                                    result = loginObj.optString("varMessage");

                                    if (validId == 1) {
                                        String isAuthorised = loginObj.optString("IsAuthorised");
                                        String isSmsOn = loginObj.optString("IsSMSOn");
                                        String fullName = loginObj.optString("varFullName");
                                        String client = loginObj.optString("Client");
                                        int fk_PersonGLCode = loginObj
                                                .optInt("fk_PersonGlCode");
                                        int fk_EmpGLCode = loginObj
                                                .optInt("fk_EmpGlCode");

                                        // Builds the login from the literal 1 and the caller's
                                        // params[3] to params[6] in the positions shown. The JSON
                                        // row supplies the name, the person and employee codes,
                                        // the client and the authorisation and SMS flags.
                                        clsLogin objLogin = new clsLogin(1,
                                                params[3], params[4], fullName,
                                                fk_PersonGLCode, fk_EmpGLCode,
                                                params[5], client, isAuthorised,
                                                isSmsOn, params[6]);

                                        isMultiDivisionAllow = loginObj.optString("chrMultiDivisionAllow");
                                        multiDivisionCount = loginObj.optInt("intMultiDivisionCount");

                                        // The row count decides between insert and update. With no
                                        // Login row yet, the whole object is inserted; otherwise
                                        // updatePassword gets the code 1, params[4] and the
                                        // authorisation flag. A flag other than "Y" writes
                                        // nothing, although the adapter is still opened and
                                        // closed.
                                        dbAdapter.open();
                                        int countLogin = dbAdapter.getCountLogin();
                                        if (isAuthorised.trim().equals("Y")) {
                                            if (countLogin <= 0)
                                                dbAdapter.InsertLogin(objLogin);
                                            else
                                                dbAdapter.updatePassword(
                                                        objLogin.getIntGLCode(),
                                                        params[4],
                                                        objLogin.getIsauthorise());
                                        }
                                        dbAdapter.close();

                                        // Because of trim(), " Y" still counts as authorised.
                                        // Anything else, including lower-case "y", returns the
                                        // server message instead of "Done".
                                        if (isAuthorised.trim().equals("Y"))
                                            result = "Done";
                                        else
                                            result = loginObj.optString("varMessage");
                                    }
                                }
                            }

                            // getJSONArray, unlike optJSONArray, throws when the key is missing.
                            // The login row saved above then stays, but the branch returns null
                            // and onError runs.
                            JSONArray jsArr = jsonAll.getJSONArray("Visit_Date_Setting");

                            // An empty array leaves the existing Visit_Date_Setting rows alone;
                            // the table is replaced only when at least one row arrives.
                            if (jsArr.length() > 0) {

                                // Builds one statement for all rows: INSERT INTO
                                // Visit_Date_Setting with its five columns, then SELECT row1 UNION
                                // ALL SELECT row2 and so on. Two rows give two SELECTs joined by
                                // one UNION ALL, inserted in a single call.
                                StringBuilder stmt = new StringBuilder();
                                stmt.append("INSERT INTO ").append("Visit_Date_Setting");
                                stmt.append(" ( ");
                                stmt.append("intGlCode").append(", ");
                                stmt.append("varVisitType").append(", ");
                                stmt.append("intPrevDays").append(", ");
                                stmt.append("intNextDays").append(", ");
                                stmt.append("chrVisible");
                                stmt.append(" ) ");
                                int size = jsArr.length();
                                for (int i = 0; i < size; i++) {
                                    stmt.append(" SELECT ");
                                    JSONObject tempJsonObj = jsArr
                                            .optJSONObject(i);
                                    // Numeric columns go in unquoted through optInt, which gives 0
                                    // when a key is missing. Text columns go through
                                    // sqlEscapeString, which wraps them in single quotes and
                                    // doubles inner quotes, so O'Neil becomes 'O''Neil'.
                                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("varVisitType"))).append(", ");
                                    stmt.append(tempJsonObj.optInt("intPrevDays")).append(", ");
                                    stmt.append(tempJsonObj.optInt("intNextDays")).append(", ");
                                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrVisible"))).append(" ");

                                    // The separator goes only between rows, so the statement never
                                    // ends with a dangling UNION ALL. For three rows, i = 0 and i
                                    // = 1 add it and i = 2 does not.
                                    if (i < size - 1) {
                                        stmt.append(" UNION ALL ");
                                    }
                                }

                                // Deletes, then inserts; finally closes the adapter even if either
                                // step throws. The exception then reaches the Login catch, so a
                                // failed insert leaves the table empty and the branch returns
                                // null.
                                dbAdapter.open();
                                try {
                                    dbAdapter.Delete_Table("Visit_Date_Setting");
                                    dbAdapter.InsertQuery(stmt.toString());
                                } finally {
                                    dbAdapter.close();
                                }
                            }

                            // Follows the same rule of replacing the table only when rows arrive.
                            // A missing key throws here too and ends the branch with null.
                            JSONArray lblArr = jsonAll.getJSONArray("Label_Mst");

                            if (lblArr.length() > 0) {

                                StringBuilder stmt = new StringBuilder();
                                stmt.append("INSERT INTO ").append("Label_Mst");
                                stmt.append(" ( ");
                                stmt.append("varType").append(", ");
                                stmt.append("varShortName").append(", ");
                                stmt.append("varDisplayName");
                                stmt.append(" ) ");
                                int size = lblArr.length();

                                for (int i = 0; i < size; i++) {
                                    stmt.append(" SELECT ");
                                    JSONObject tempJsonObj = lblArr.optJSONObject(i);
                                    // The raw values go into the table, while the in-memory copies
                                    // below use trimmed strings, so leading or trailing spaces
                                    // survive only in Label_Mst.
                                    String varType = tempJsonObj.optString("varType");
                                    String varShortName = tempJsonObj.optString("varShortName");
                                    String varDisplayName = tempJsonObj.optString("varDisplayName");
                                    stmt.append(DatabaseUtils.sqlEscapeString(varType)).append(", ");
                                    stmt.append(DatabaseUtils.sqlEscapeString(varShortName)).append(", ");
                                    stmt.append(DatabaseUtils.sqlEscapeString(varDisplayName)).append(" ");

                                    // Each row gets a fresh DynamicModuleName, stored in the
                                    // application object under a short key chosen from its type.
                                    DynamicModuleName dynamicModuleName = new DynamicModuleName();
                                    varType = varType.trim();
                                    dynamicModuleName.setType(varType);
                                    dynamicModuleName.setShortName(varShortName.trim());
                                    dynamicModuleName.setDisplayName(varDisplayName.trim());

                                    // Matching ignores case after trimming, so "doctor " maps to
                                    // "Dr". Types other than the six listed are kept only in the
                                    // table. A repeated type calls putDynamicModule again with the
                                    // same key.
                                    if (varType.length() > 0 && varType.equalsIgnoreCase("Doctor")) {
                                        app.putDynamicModule("Dr", dynamicModuleName);
                                    } else if (varType.length() > 0 && varType.equalsIgnoreCase("Chemist")) {
                                        app.putDynamicModule("Ch", dynamicModuleName);
                                    } else if (varType.length() > 0 && varType.equalsIgnoreCase("Stockist")) {
                                        app.putDynamicModule("St", dynamicModuleName);
                                    } else if (varType.length() > 0 && varType.equalsIgnoreCase("TourPlan")) {
                                        app.putDynamicModule("Tp", dynamicModuleName);
                                    } else if (varType.length() > 0 && varType.equalsIgnoreCase("Speciality")) {
                                        app.putDynamicModule("Sp", dynamicModuleName);
                                    } else if (varType.length() > 0 && varType.equalsIgnoreCase("Hospital")) {
                                        app.putDynamicModule("Hosp", dynamicModuleName);
                                    }

                                    if (i < size - 1) {
                                        stmt.append(" UNION ALL ");
                                    }
                                }
                                dbAdapter.open();
                                dbAdapter.Delete_Table("Label_Mst");
                                dbAdapter.InsertQuery(stmt.toString());
                                dbAdapter.close();
                            }

                            // Both values come from the last valid login row, and equalsIgnoreCase
                            // also accepts "y". A count of 0 skips the whole block, including the
                            // directory cleanup below.
                            if (isMultiDivisionAllow.equalsIgnoreCase("Y") && multiDivisionCount > 0) {
                                // apply() updates the preferences in memory at once and writes
                                // them to disk asynchronously.
                                app.getPrefs().edit().putBoolean("IS_USER_MULTIDIV_FLAG", true)
                                        .putInt("IS_USER_MULTIDIV_COUNT", multiDivisionCount)
                                        .apply();

                                try {
                                    // The storage path is turned into a String with + "" before
                                    // the File is built. A regular file at that path is deleted,
                                    // and a directory is removed through
                                    // DateUtils.deleteDirectory. Errors are only printed, so login
                                    // continues.
                                    File directory = new File(AppConstants.getStorageDirectory(activity) + "");
                                    if (directory.exists() && !directory.isDirectory()) {
                                        directory.delete();
                                    }
                                    if (directory.exists() && directory.isDirectory()) {
                                        DateUtils.deleteDirectory(directory);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Required once multi-division is on: a missing key throws and
                                // ends the branch with null. By then the preferences above have
                                // already been written.
                                JSONArray multiDivArray = jsonAll.getJSONArray("Emp_MultiDivision_Details");

                                if (multiDivArray.length() > 0) {
                                    int size = multiDivArray.length();

                                    StringBuilder userIdsStr = new StringBuilder();
                                    StringBuilder userIdDivNameStr = new StringBuilder();

                                    for (int i = 0; i < size; i++) {
                                        // getString and getInt throw on a missing key. A row
                                        // lacking chrPrimaryDivision, fk_EmpGlCode or
                                        // varDivisionName therefore ends the branch with null, and
                                        // the folders and files of earlier rows stay in place.
                                        JSONObject tempJsonObj = multiDivArray.optJSONObject(i);
                                        String primaryFlag = tempJsonObj.getString("chrPrimaryDivision");
                                        int empId = tempJsonObj.getInt("fk_EmpGlCode");
                                        String divisionName = tempJsonObj.getString("varDivisionName");

                                        // The primary row sets both the primary and the current
                                        // user id. If several rows say "Y", the last one wins.
                                        if(primaryFlag.equalsIgnoreCase("Y")) {
                                            app.getPrefs().edit()
                                                    .putInt("IS_USER_MULTIDIV_PRIMARY_USERID", empId)
                                                    .putInt("IS_USER_MULTIDIV_CURRENT_USERID", empId)
                                                    .putString("IS_USER_MULTIDIV_PRI_DIV", divisionName)
                                                    .apply();
                                        }

                                        // Builds two parallel comma lists in array order: ids 101
                                        // and 205 with divisions A and B give "101,205" and "A,B".
                                        // The first entry replaces the empty builder, and later
                                        // ones are appended after a comma.
                                        if(userIdsStr.toString().equalsIgnoreCase("")) {
                                            userIdsStr = new StringBuilder(empId + "");
                                            userIdDivNameStr = new StringBuilder(divisionName + "");
                                        }else{
                                            userIdsStr.append(",").append(empId);
                                            userIdDivNameStr.append(",").append(divisionName);
                                        }

                                        // Each employee gets its own database folder under the
                                        // files directory, with the id inside the path, e.g.
                                        // .../101/db. The folder and any missing parents are
                                        // created.
                                        String empDbFolder = "ecp_multi/" + empId + "/db";

                                        File folder = new File(activity.getFilesDir(), empDbFolder);
                                        if (!folder.exists()) {
                                            folder.mkdirs();
                                        }
                                        File empDb = new File(activity.getFilesDir(), empDbFolder + "/ecp_mobile.db");

                                        if(!empDb.exists()){
                                            empDb.delete();
                                        }

                                        boolean isZipCopiedFromAsset = false;

                                        // Whether the copy succeeded decides below whether the new
                                        // database gets a Login row.
                                        isZipCopiedFromAsset = BitmapUtils.copyFromAssets("ecp_mobile.db", empDbFolder, activity);

                                        // Each sleep blocks the background thread for 500 ms. With
                                        // two sleeps per division, three division rows add about
                                        // three seconds before the result returns.
                                        try {
                                            Thread.sleep(500);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The flags contain NO_LOCALIZED_COLLATORS but not
                                        // CREATE_IF_NECESSARY, so the file opens read-write and
                                        // must already exist. A missing file throws and ends the
                                        // branch with null.
                                        SQLiteDatabase empDB = SQLiteDatabase.openDatabase(empDb.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                                        try {
                                        // Write-ahead logging is switched on only for API levels
                                        // above O_MR1 (27), that is Android 9 and later.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                                            empDB.enableWriteAheadLogging();
                                        }

                                        try {
                                            Thread.sleep(500);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Only a freshly copied database has its Login table
                                        // emptied and refilled with one row for this division.
                                        // That row combines the caller's params[3] to params[6]
                                        // with the division row's own name, codes and flags.
                                        if(isZipCopiedFromAsset) {
                                            clsLogin objLogin = new clsLogin(1,
                                                    params[3], params[4], tempJsonObj.optString("varFullName"),
                                                    tempJsonObj.optInt("fk_PersonGlCode"), tempJsonObj.optInt("fk_EmpGlCode"),
                                                    params[5], tempJsonObj.optString("Client"), tempJsonObj.optString("IsAuthorised"),
                                                    tempJsonObj.optString("IsSMSOn"), params[6]);

                                            if(empDB!=null) {
                                                empDB.execSQL("delete from " + "Login");
                                                insertLogin(objLogin, empDB);
                                            }

                                        }
                                        } finally {
                                            // Closes each per-employee database even when the
                                            // Login insert throws.
                                            if(empDB!=null) {
                                                empDB.close();
                                            }
                                        }
                                    }
                                    // Written only when at least one division row was processed,
                                    // so an empty Emp_MultiDivision_Details array leaves the lists
                                    // already in preferences untouched.
                                    if(!userIdsStr.toString().equalsIgnoreCase("")){
                                        app.getPrefs().edit()
                                            .putString("IS_USER_MULTIDIV_USERID", userIdsStr.toString())
                                            .putString("IS_USER_MULTIDIV_USERID_DIV_NAME", userIdDivNameStr.toString())
                                                .apply();
                                    }
                                }
                            }

                            // Handled last: a missing key still throws and returns null, even
                            // though login, labels and divisions have already been saved.
                            JSONArray langArr = jsonAll.getJSONArray("Language_Master");

                            if (langArr.length() > 0) {

                                // Follows the Visit_Date_Setting pattern: the table is replaced
                                // only when rows arrive, numbers go in unquoted, and text is
                                // quoted with sqlEscapeString.
                                StringBuilder stmt = new StringBuilder();
                                stmt.append("INSERT INTO ").append("Language_Master");
                                stmt.append(" ( ");
                                stmt.append("intGlCode").append(", ");
                                stmt.append("varLanguageCode").append(", ");
                                stmt.append("varLanguageName").append(", ");
                                stmt.append("varDescription").append(", ");
                                stmt.append("intOrder");
                                stmt.append(" ) ");
                                int size = langArr.length();
                                for (int i = 0; i < size; i++) {
                                    stmt.append(" SELECT ");
                                    JSONObject tempJsonObj = langArr.optJSONObject(i);
                                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("varLanguageCode"))).append(", ");
                                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("varLanguageName"))).append(", ");
                                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("varDescription"))).append(", ");

                                    stmt.append("").append(tempJsonObj.optInt("intOrder")).append(" ");

                                    if (i < size - 1) {
                                        stmt.append(" UNION ALL ");
                                    }
                                }
                                dbAdapter.open();
                                dbAdapter.Delete_Table("Language_Master");
                                dbAdapter.InsertQuery(stmt.toString());
                                dbAdapter.close();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "JSONException--->", "-->" + e.getMessage());
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "Exception--->", "-->" + e.getMessage());
                            return null;
                        }

                        // Returns "Done" for an authorised user and the server message otherwise.
                        // When no Login array was present, it returns the raw body.
                        return result;

                    // The Status array decides the outcome row by row. A row whose isValid reads
                    // "True" in any case saves Weekly_ProductGroup_Secondary and sets "Done" if
                    // that save worked; any other row sets its Message. The last row wins, and a
                    // missing or empty Status returns the raw body.
                    case "HQWeekly":

                        try {
                            JSONObject jsonAll = new JSONObject(result);
                            JSONArray jsArr = jsonAll.optJSONArray("Status");

                            if (jsArr != null && jsArr.length() > 0) {
                                for (int i = 0; i < jsArr.length(); i++) {
                                    JSONObject tempJsonObj = jsArr.optJSONObject(i);

                                    if (tempJsonObj.optString("isValid").equalsIgnoreCase("True")) {

                                        // The weekly table is rewritten once per valid status row,
                                        // so two valid rows rewrite it twice from the same array.
                                        // If the save fails, result keeps its previous text.
                                        boolean isDataParsed = saveWeeklyProductGroupSecondary(jsonAll.optJSONArray("Weekly_ProductGroup_Secondary"));

                                        if (isDataParsed)
                                            result = "Done";
                                    } else {
                                        result = tempJsonObj.optString("Message");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Only JSON errors are caught here; other exceptions reach the outer
                            // catch, which also yields null.
                            e.printStackTrace();
                            return null;
                        }

                        return result;

                    // All three tables must save for "Done". On a partial failure result keeps its
                    // current text, normally the raw body. "Try again later" replaces it only when
                    // that text is empty, such as after an earlier status row with an empty
                    // Message.
                    case "SECONDARY":

                        try {
                            JSONObject jsonAll = new JSONObject(result);
                            JSONArray jsArr = jsonAll.optJSONArray("Status");

                            if (jsArr != null && jsArr.length() > 0) {
                                for (int i = 0; i < jsArr.length(); i++) {
                                    JSONObject tempJsonObj = jsArr.optJSONObject(i);

                                    if (tempJsonObj.optString("isValid").equalsIgnoreCase("True")) {

                                        // The three saves always run in this order, each replacing
                                        // its own table, so a failure in one does not stop the
                                        // others.
                                        boolean isDataParsed = saveSecondaryDataBatched(jsonAll.optJSONArray("Secondary_Data"));

                                        boolean isDataParsedPA = saveSecondaryDataPreApproved(jsonAll.optJSONArray("Secondary_Data_PreApproved"));

                                        boolean isDataParsedAp = saveSecondaryDataApprovalDetails(jsonAll.optJSONArray("Secondary_Data_Approval_Details"));
                                        if (isDataParsed && isDataParsedPA && isDataParsedAp) {
                                            result = "Done";
                                        } else if (result.equalsIgnoreCase("")) {
                                            result = "Try again later";
                                        }
                                    } else {
                                        result = tempJsonObj.optString("Message");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // This branch catches every exception, not only JSON errors, and
                            // returns null.
                            e.printStackTrace();
                            return null;
                        }

                        return result;

                    // The list types pass the raw body and the shared adapter to SyncProcessor and
                    // return its result unchanged, so a null from it becomes onError. The request
                    // names map as written: CustomerList to syncDoctor, DoctorList to
                    // syncDoctorJointVisit, HospitalList to syncDoctorGroup.
                    case "CustomerList":
                        return new SyncProcessor().syncDoctor(result, dbAdapter);
                    case "DoctorList":
                        return new SyncProcessor().syncDoctorJointVisit(result, dbAdapter);
                    case "ChemistList":
                        return new SyncProcessor().syncChemist(result, dbAdapter);
                    case "StockistList":
                        return new SyncProcessor().syncStockist(result, dbAdapter);
                    case "HospitalList":
                        return new SyncProcessor().syncDoctorGroup(result, dbAdapter);
                    // All three writes must succeed for "Done". Unlike the other branches, an
                    // invalid status row sets no message here, so the raw body is returned.
                    case "POB":
                        try {
                            JSONObject jsonAll = new JSONObject(result);
                            JSONArray jsArr = jsonAll.optJSONArray("Status");

                            if (jsArr != null && jsArr.length() > 0) {
                                for (int i = 0; i < jsArr.length(); i++) {
                                    JSONObject tempJsonObj = jsArr.optJSONObject(i);

                                    if (tempJsonObj.optString("isValid").equalsIgnoreCase("True")) {
                                        boolean isDataParsed = saveChemistPob(jsonAll.optJSONArray("Chemist_POB"));
                                        boolean isDataParsedDet = saveChemistPobDetails(jsonAll.optJSONArray("Chemist_POB_Details"));
                                        // Chemist_Visits goes through SyncProcessor with the
                                        // shared adapter, while the two POB tables use this
                                        // class's own save methods.
                                        boolean isDataParsedVis = new SyncProcessor().insertChemistVisits(jsonAll.optJSONArray("Chemist_Visits"), dbAdapter);

                                        if (isDataParsed && isDataParsedDet && isDataParsedVis) {
                                            result = "Done";
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }

                        return result;
                    // Any one of the six saves succeeding is enough for "Done". All six always
                    // run, because every call is made before the results are combined.
                    case "Claim":
                        try {
                            JSONObject jsonAll = new JSONObject(result);
                            JSONArray jsArr = jsonAll.optJSONArray("Status");

                            if (jsArr != null && jsArr.length() > 0) {
                                for (int i = 0; i < jsArr.length(); i++) {
                                    JSONObject tempJsonObj = jsArr.optJSONObject(i);

                                    if (tempJsonObj.optString("isValid").equalsIgnoreCase("True")) {
                                        boolean isDataParsedCPA = saveClaimPersonAllowance(jsonAll.optJSONArray("Claim_Person_Allowance"));
                                        boolean isDataParsedCAD = saveClaimApprovalDetails(jsonAll.optJSONArray("Claim_Approval_Details"));
                                        boolean isDataParsedCECD = saveClaimEmployeeClaimDaily(jsonAll.optJSONArray("Claim_EmployeeClaim_Daily"));
                                        boolean isDataParsedCECDSR = saveClaimEmployeeClaimDailySr(jsonAll.optJSONArray("Claim_EmployeeClaim_Daily_Sr"));
                                        boolean isDataParsedCECMM = saveClaimEmployeeClaimMonthly(jsonAll.optJSONArray("Claim_EmployeeClaim_Monthly"));
                                        boolean isDataParsedCECSRM = saveClaimEmployeeClaimMonthlySr(jsonAll.optJSONArray("Claim_EmployeeClaim_Monthly_Sr"));

                                        // With ||, one saved table out of six still reports
                                        // "Done". For example, if only Claim_Person_Allowance
                                        // saved and the other five failed, the callback still gets
                                        // "Done".
                                        if (isDataParsedCPA || isDataParsedCAD || isDataParsedCECD || isDataParsedCECDSR || isDataParsedCECMM || isDataParsedCECSRM) {
                                            result = "Done";
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }

                        return result;
                    // All four writes must succeed for "Done": two use this class's save methods
                    // and two go through SyncProcessor. Otherwise the raw body is returned.
                    case "Demo":
                        try {
                            JSONObject jsonAll = new JSONObject(result);
                            JSONArray jsArr = jsonAll.optJSONArray("Status");

                            if (jsArr != null && jsArr.length() > 0) {
                                for (int i = 0; i < jsArr.length(); i++) {
                                    JSONObject tempJsonObj = jsArr.optJSONObject(i);

                                    if (tempJsonObj.optString("isValid").equalsIgnoreCase("True")) {
                                        boolean isDataParsedDGHV = saveDrGroupHospVisit(jsonAll.optJSONArray("Dr_Group_Hosp_Visit"));
                                        boolean isDataParsedDGVBCD = saveDrGroupVisitBrandCampDetails(jsonAll.optJSONArray("Dr_Group_Visit_Brand_Camp_Details"));
                                        boolean isDataParsedSMS = new SyncProcessor().insertSmsSystem(jsonAll.optJSONArray("SMS_System"),
                                                dbAdapter);
                                        boolean isDataParsedDGS = new SyncProcessor().insertDrGiftSample(jsonAll.optJSONArray("Dr_GiftSample"),
                                                dbAdapter);

                                        if (isDataParsedDGVBCD && isDataParsedDGHV && isDataParsedSMS && isDataParsedDGS) {
                                            result = "Done";
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }

                        return result;

                    // Unrecognised types return the body unparsed, so the callback receives the
                    // raw text.
                    default:
                        return result;
                }

            }
        } catch (Exception e) {
            // Catches network failures and errors from branches that do not catch them, such as
            // the SyncProcessor calls; the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes one row into the Login table of a database that the caller opens and closes. The
     * columns mirror the clsLogin getters one for one. "intGlCode" is the null-column hack that
     * SQLiteDatabase.insert uses only when the values are empty.
     */
    public final void insertLogin(clsLogin objLogin, SQLiteDatabase empDb) {

        ContentValues values = new ContentValues();

        values.put("intGlCode", objLogin.getIntGLCode());
        values.put("varUsername", objLogin.getVarUsername());
        values.put("varPassword", objLogin.getVarPassword());
        values.put("varPersonName", objLogin.getVarPersonName());
        values.put("fk_PersonGlCode", objLogin.getFk_PersonGLCode());
        values.put("fk_EmpGlCode", objLogin.getFk_EmpGlCode());
        values.put("varMobileNumber", objLogin.getVarMobileNumber());
        values.put("varClientName", objLogin.getVarClientName());
        values.put("IsAuthorised", objLogin.getIsauthorise());
        values.put("IsSMSOn", objLogin.getIssmson());
        values.put("Imei", objLogin.getImei());

        empDb.insert("Login", "intGlCode", values);
    }

    /**
     * Runs one batch insert for Secondary_Data and clears the table first when asked. Errors are
     * logged and recorded, so a failed batch makes saveSecondaryDataBatched return false.
     * getCountSecondary is called for its effect inside the adapter, and its value is ignored.
     */
    public final void insertSecondaryData(boolean isDeleteTableFirst, StringBuilder stmt) {
        try {

            // Because the open sits inside the try, a failed open is also recorded as a failed
            // batch, and finally still calls close.
            dbAdapter.open();

            // Only the first batch passes true, so later batches add to the rows the first one
            // inserted.
            if (isDeleteTableFirst)
                dbAdapter.Delete_Table("Secondary_Data");

            dbAdapter.InsertQuery(stmt.toString());

            dbAdapter.getCountSecondary();

        }catch(Exception e){
            secondaryBatchFailed = true;
            WebServiceHelper.log(Log.WARN, "error insert Secondary_Data", "-->" + e.getMessage());
        }finally{
            dbAdapter.close();
        }
    }

    /**
     * isNull is true for both a missing key and a JSON null, so both cases return Java null.
     * StringBuilder.append writes that as the text null, which SQLite reads as NULL. Other values
     * come back quoted, e.g. a'b becomes 'a''b'.
     */
    public final String quoteJsonField(JSONObject tempJsonObj,String key){
        if(tempJsonObj.isNull(key)){
            return null;
        }else {
            return DatabaseUtils.sqlEscapeString(tempJsonObj.optString(key));
        }
    }

    // Large arrays are inserted in batches of 400 rows; the first batch clears the table.
    public final boolean saveSecondaryDataBatched(JSONArray jsArr) {
        // These stay 0 on the small path and are set only once batching is chosen.
        int size = 0;
        int end = 0;
        try {
            if (jsArr != null && jsArr.length() > 0) {

                // Arrays of 500 rows or fewer go through saveSecondaryData as a single statement;
                // from 501 rows on, batches of 400 are used. For example, 500 rows take the single
                // path, and 501 rows become batches of 400 and 101.
                boolean isJsonSmallInSize = jsArr.length() <= 500;
                if(isJsonSmallInSize){
                    return saveSecondaryData(jsArr);
                }

                size = jsArr.length();

                // end is the exclusive index where the current batch stops; the first batch always
                // covers rows 0 to 399.
                end = 400;

                // Reset before any batch runs, so a failure left from an earlier call does not
                // leak into this one.
                secondaryBatchFailed = false;

                // Inside the loop this flag only decides whether the INSERT header starts a new
                // batch. Whether the table is cleared is chosen when a batch is flushed.
                boolean isDeleteTableFirst = true;

                StringBuilder stmt = new StringBuilder();

                for (int i = 0; i < size; i++) {

                    if(isDeleteTableFirst) {
                        stmt.append("INSERT INTO ").append("Secondary_Data");
                        stmt.append(" ( ");
                        stmt.append("fk_ChannelGlCode_Stk").append(", ");
                        stmt.append("fk_ProductGlCode").append(", ");
                        stmt.append("decQuantity").append(", ");
                        stmt.append("decAmt").append(", ");
                        stmt.append("dtDate").append(", ");
                        stmt.append("decOpening").append(", ");
                        stmt.append("decClosing").append(", ");
                        stmt.append("dtLastupdatedDate").append(", ");
                        stmt.append("fk_PersonGlCode").append(", ");
                        stmt.append("chrEntryType").append(", ");
                        stmt.append("decPTS").append(", ");
                        stmt.append("fk_GMGlCode").append(", ");
                        stmt.append("decActualStockRcvdQty").append(", ");
                        stmt.append("decSITQty").append(", ");
                        stmt.append("decFreeQty").append(", ");
                        stmt.append("decReturnQty").append(", ");
                        stmt.append("chrSynch");
                        stmt.append(" ) ");
                    }

                    // Cleared right after the header, so the remaining rows of the batch add only
                    // SELECT parts.
                    isDeleteTableFirst = false;

                        stmt.append(" Select ");
                        JSONObject tempJsonObj = jsArr.optJSONObject(i);
                        // Ids are written as unquoted integers; optInt gives 0 when a key is
                        // missing.
                        stmt.append(tempJsonObj.optInt("fk_ChannelGlCode_Stk")).append(", ");
                        stmt.append(tempJsonObj.optInt("fk_ProductGlCode")).append(", ");

                        try {
                            // Zero is written as "0", and other values use Double's text form, so
                            // 12.5 stays 12.5 and 3 becomes 3.0. The same pattern repeats for each
                            // decimal column below.
                            double decQuantity = tempJsonObj.optDouble("decQuantity");
                            if (decQuantity == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decQuantity).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decQuantity");
                            stmt.append("0").append(", ");
                        }

                        try {
                            double decAmt = tempJsonObj.optDouble("decAmt");
                            if (decAmt == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decAmt).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decQuantity");
                            stmt.append("0").append(", ");
                        }

                        // Dates are stored as the server's text, quoted by sqlEscapeString; a
                        // missing key becomes ''.
                        stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtDate"))).append(", ");

                        try {
                            double decOpening = tempJsonObj.optDouble("decOpening");
                            if (decOpening == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decOpening).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decOpening");
                            stmt.append("0").append(", ");
                        }

                        try {
                            double decClosing = tempJsonObj.optDouble("decClosing");
                            if (decClosing == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decClosing).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decClosing");
                            stmt.append("0").append(", ");
                        }

                        stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtLastupdatedDate"))).append(", ");
                        // Unlike the other ids, fk_PersonGlCode is written inside quotes, e.g.
                        // '42'. fk_GMGlCode below is written the same way.
                        stmt.append("'").append(tempJsonObj.optInt("fk_PersonGlCode")).append("', ");
                        stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrEntryType"))).append(", ");

                        try {
                            double decPTS = tempJsonObj.optDouble("decPTS");
                            if (decPTS == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decPTS).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decPTS");
                            stmt.append("0").append(", ");
                        }

                        stmt.append("'").append(tempJsonObj.optInt("fk_GMGlCode")).append("', ");

                        try {
                            double decActualStockRcvdQty = tempJsonObj.optDouble("decActualStockRcvdQty");
                            if (decActualStockRcvdQty == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decActualStockRcvdQty).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decAmount");
                            stmt.append("0").append(", ");
                        }

                        try {
                            double decSITQty = tempJsonObj.optDouble("decSITQty");
                            if (decSITQty == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decSITQty).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decSITQty");
                            stmt.append("0").append(", ");
                        }

                        try {
                            double decFreeQty = tempJsonObj.optDouble("decFreeQty");
                            if (decFreeQty == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decFreeQty).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decFreeQty");
                            stmt.append("0").append(", ");
                        }

                        try {
                            double decReturnQty = tempJsonObj.optDouble("decReturnQty");
                            if (decReturnQty == 0) {
                                stmt.append("0").append(", ");
                            } else {
                                stmt.append(decReturnQty).append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebServiceHelper.log(Log.WARN, "error ", "decReturnQty");
                            stmt.append("0").append(", ");
                        }

                        stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrSynch"))).append(" ");


                        // Trace for 1000 rows: at i = 399 rows 0 to 399 are flushed and end
                        // becomes 800. At i = 799 the next 400 are flushed and end becomes 1000.
                        // At i = 999 the last 200 are flushed.
                        if(i == end-1){// last record of the current batch: flush it
                            // Only the first batch ends at 400. Later ends are at least 800 or
                            // equal to size, which exceeds 500 on this path, so only the first
                            // flush clears the table.
                            if(end == 400){
                                insertSecondaryData(true, stmt);
                            }else{
                                insertSecondaryData(false, stmt);
                            }
                            // The next batch takes another 400 rows if more than 400 remain,
                            // otherwise the rest. With 1000 rows, 600 remain after the first
                            // batch, so end becomes 800.
                            int diff = size - end;
                            if(diff > 400){
                                end+=400;
                            }else{
                                end=size;
                            }
                            // Emptying the builder and raising the flag makes the next row start
                            // with a fresh INSERT header.
                            stmt.setLength(0);
                            isDeleteTableFirst = true;
                        }
                        else if (i < size - 1) {
                            stmt.append(" UNION ALL ");
                        }


                }
            }else{
                // A null or empty array still clears Secondary_Data and counts as success.
                dbAdapter.open();
                dbAdapter.Delete_Table("Secondary_Data");
                dbAdapter.close();
                return true;
            }
        } catch (Exception e) {
            // A parse or other error outside insertSecondaryData returns false, and batches
            // already flushed stay in the table.
            e.printStackTrace();
            return false;
        }
        // True only if no batch threw. When a later batch fails, the rows of earlier batches
        // remain.
        return !secondaryBatchFailed;
    }
    /**
     * Writes all rows in one INSERT ... SELECT statement, using the same columns and value rules
     * as the batched path, then clears and refills the table. Returns false on any error and true
     * otherwise, including for null or empty input, which only clears the table.
     */
    public final boolean saveSecondaryData(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                int size = jsArr.length();
                stmt.append("INSERT INTO ").append("Secondary_Data");
                stmt.append(" ( ");
                stmt.append("fk_ChannelGlCode_Stk").append(", ");
                stmt.append("fk_ProductGlCode").append(", ");
                stmt.append("decQuantity").append(", ");
                stmt.append("decAmt").append(", ");
                stmt.append("dtDate").append(", ");
                stmt.append("decOpening").append(", ");
                stmt.append("decClosing").append(", ");
                stmt.append("dtLastupdatedDate").append(", ");
                stmt.append("fk_PersonGlCode").append(", ");
                stmt.append("chrEntryType").append(", ");
                stmt.append("decPTS").append(", ");
                stmt.append("fk_GMGlCode").append(", ");
                stmt.append("decActualStockRcvdQty").append(", ");
                stmt.append("decSITQty").append(", ");
                stmt.append("decFreeQty").append(", ");
                stmt.append("decReturnQty").append(", ");
                stmt.append("chrSynch");
                stmt.append(" ) ");
                for (int i = 0; i < size; i++) {

                    stmt.append(" Select ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("fk_ChannelGlCode_Stk")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_ProductGlCode")).append(", ");

                    try {
                        double decQuantity = tempJsonObj.optDouble("decQuantity");
                        if (decQuantity == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decQuantity).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decQuantity");
                        stmt.append("0").append(", ");
                    }

                    try {
                        double decAmt = tempJsonObj.optDouble("decAmt");
                        if (decAmt == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decAmt).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decQuantity");
                        stmt.append("0").append(", ");
                    }

                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtDate"))).append(", ");

                    try {
                        double decOpening = tempJsonObj.optDouble("decOpening");
                        if (decOpening == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decOpening).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decOpening");
                        stmt.append("0").append(", ");
                    }

                    try {
                        double decClosing = tempJsonObj.optDouble("decClosing");
                        if (decClosing == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decClosing).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decClosing");
                        stmt.append("0").append(", ");
                    }

                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtLastupdatedDate"))).append(", ");
                    stmt.append("'").append(tempJsonObj.optInt("fk_PersonGlCode")).append("', ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrEntryType"))).append(", ");

                    try {
                        double decPTS = tempJsonObj.optDouble("decPTS");
                        if (decPTS == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decPTS).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decPTS");
                        stmt.append("0").append(", ");
                    }

                    stmt.append("'").append(tempJsonObj.optInt("fk_GMGlCode")).append("', ");

                    try {
                        double decActualStockRcvdQty = tempJsonObj.optDouble("decActualStockRcvdQty");
                        if (decActualStockRcvdQty == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decActualStockRcvdQty).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decAmount");
                        stmt.append("0").append(", ");
                    }

                    try {
                        double decSITQty = tempJsonObj.optDouble("decSITQty");
                        if (decSITQty == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decSITQty).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decSITQty");
                        stmt.append("0").append(", ");
                    }

                    try {
                        double decFreeQty = tempJsonObj.optDouble("decFreeQty");
                        if (decFreeQty == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decFreeQty).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decFreeQty");
                        stmt.append("0").append(", ");
                    }

                    try {
                        double decReturnQty = tempJsonObj.optDouble("decReturnQty");
                        if (decReturnQty == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decReturnQty).append(", ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebServiceHelper.log(Log.WARN, "error ", "decReturnQty");
                        stmt.append("0").append(", ");
                    }

                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrSynch"))).append(" ");

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                // Delete and insert share one try, so a failed insert leaves Secondary_Data empty
                // and returns false.
                try {
                    dbAdapter.open();
                    dbAdapter.Delete_Table("Secondary_Data");
                    dbAdapter.InsertQuery(stmt.toString());
                    dbAdapter.close();
                } catch (Exception e) {
                    WebServiceHelper.log(Log.WARN, "error insert Secondary_Data", "-->" + e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            }else{
                // Missing or empty input empties the table, so no secondary rows from an earlier
                // sync remain.
                dbAdapter.open();
                dbAdapter.Delete_Table("Secondary_Data");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WebServiceHelper.log(Log.WARN, "error parse json", "TABLE_Secondary_Data");
            return false;
        }
        return true;
    }

    /**
     * Inserts rows one at a time through a statement with placeholders, instead of one UNION ALL
     * statement. It stops and returns false at the first row the adapter does not report as
     * inserted, keeping the rows already added.
     */
    public final boolean saveSecondaryDataPreApproved(JSONArray jsArr) {
        boolean isSuccess = true;

        // Opening and clearing happen outside the try and even for null or empty input. An error
        // here therefore propagates to the SECONDARY branch, which returns null.
        dbAdapter.open();

        dbAdapter.Delete_Table("Secondary_Data_PreApproved");

        if (jsArr != null && jsArr.length() > 0) {
            try {
                int arrLength = jsArr.length();

                ECPApplication.isLegacyApi();

                // Lists 21 columns matched by 21 placeholders; the column list and the number of ?
                // marks must stay equal.
                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Secondary_Data_PreApproved");
                stmt.append(" ( ");
                stmt.append("fk_ChannelGlCode_Stk").append(", ");
                stmt.append("fk_ProductGlCode").append(", ");
                stmt.append("decQuantity").append(", ");
                stmt.append("decAmt").append(", ");
                stmt.append("dtDate").append(", ");
                stmt.append("decOpening").append(", ");
                stmt.append("decClosing").append(", ");
                stmt.append("decPTS").append(", ");
                stmt.append("chrApproved").append(", ");
                stmt.append("fk_EmpGlCode_BE").append(", ");
                stmt.append("fk_PersonGlCode_EnterBy").append(", ");
                stmt.append("dtEntryDate").append(", ");
                stmt.append("fk_PersonGlCode_UpdateBy").append(", ");
                stmt.append("dtLastupdatedDate").append(", ");
                stmt.append("chrEntryType").append(", ");
                stmt.append("decActualStockRcvdQty").append(", ");
                stmt.append("decSITQty").append(", ");
                stmt.append("decFreeQty").append(", ");
                stmt.append("fk_GmGlCode").append(", ");
                stmt.append("decReturnQty").append(", ");
                stmt.append("chrSynch").append(") ");

                stmt.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                for (int i = 0; i < arrLength; i++) {

                    JSONObject tempJsonObj = jsArr.optJSONObject(i);

                    // Both the SQL text and the row object go to the adapter, and an id of 0 or
                    // below is treated as a failed insert.
                    long insertedId = dbAdapter.InsertQuerySecondary_Data_PreApproved(stmt.toString(), tempJsonObj);
                    if (insertedId > 0) {
                        continue;
                    } else {
                        // Thrown so the catch below ends the loop and records the failure; rows
                        // before this one remain.
                        throw new SQLException("Failed to insert row into TABLE_Secondary_Data_PreApproved");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }

        // Closed outside the try, so it also runs after a failed row.
        dbAdapter.close();

        return isSuccess;
    }

    /**
     * Replaces Secondary_Data_Approval_Details with one INSERT ... SELECT ... UNION ALL statement,
     * or only clears it for null or empty input. Any exception while building or writing returns
     * false.
     */
    public final boolean saveSecondaryDataApprovalDetails(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                int size = jsArr.length();
                stmt.append("INSERT INTO ").append("Secondary_Data_Approval_Details");
                stmt.append(" ( ");
                stmt.append("fk_EmpGlCode_BE").append(", ");
                stmt.append("fk_EmpGlcode_ApprovalBy").append(", ");
                stmt.append("fk_DesiGlCode_ApprovalBy").append(", ");
                stmt.append("dtDate").append(", ");
                stmt.append("chrStatus").append(", ");
                stmt.append("intDataCount").append(", ");
                stmt.append("dtEntryDate").append(", ");
                stmt.append("chrSynch").append(", ");
                stmt.append("intDesiOrder");
                stmt.append(" ) ");
                for (int i = 0; i < size; i++) {

                    stmt.append(" Select ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    // The three code columns are unquoted integers, with 0 for a missing key.
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode_BE")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EmpGlcode_ApprovalBy")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_DesiGlCode_ApprovalBy")).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrStatus"))).append(", ");
                    stmt.append(tempJsonObj.optInt("intDataCount")).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtEntryDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrSynch"))).append(", ");
                    // intDesiOrder may arrive in different forms. A number such as 3 is written as
                    // 3. A JSON null or missing key becomes SQL NULL through quoteJsonField, and a
                    // string such as "3" becomes '3'.
                    Object intDesiOrder = tempJsonObj.opt("intDesiOrder");
                    if (intDesiOrder instanceof Number) {
                        stmt.append(intDesiOrder).append(" ");
                    } else {
                        stmt.append(quoteJsonField(tempJsonObj, "intDesiOrder")).append(" ");
                    }

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                // Delete and insert run on the same opened adapter. If the insert throws, the
                // table stays empty and the method returns false.
                dbAdapter.open();
                dbAdapter.Delete_Table("Secondary_Data_Approval_Details");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Secondary_Data_Approval_Details");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WebServiceHelper.log(Log.WARN, "error parse json", "Secondary_Data_Approval_Details");
            return false;
        }

        return true;
    }

    /**
     * Replaces Weekly_ProductGroup_Secondary from the array in one statement, or clears it for
     * null or empty input. Its boolean decides whether the HQWeekly branch reports "Done".
     */
    public final boolean saveWeeklyProductGroupSecondary(JSONArray jsArr) {

        try {
            if (jsArr != null && jsArr.length() > 0) {
                StringBuilder stmt = new StringBuilder();
                int size = jsArr.length();
                stmt.append("INSERT INTO ").append("Weekly_ProductGroup_Secondary");
                stmt.append(" ( ");
                stmt.append("fk_DivisionGlCode").append(", ");
                stmt.append("fk_GMGlCode").append(", ");
                stmt.append("fk_PGGlCode").append(", ");
                stmt.append("dtDate").append(", ");
                stmt.append("dtWeekStartDate").append(", ");
                stmt.append("dtWeekEndDate").append(", ");
                stmt.append("intWeekNo").append(", ");
                stmt.append("decQuantity").append(", ");
                stmt.append("decAmount").append(", ");
                stmt.append("varDataType").append(", ");
                stmt.append("chrSyncFlag").append(", ");
                stmt.append("chrDeleteFlag").append(", ");
                stmt.append("fk_PersonGlCode").append(", ");
                stmt.append("fk_PersonGlCode_UpdateBy").append(", ");
                stmt.append("dtEntryDate").append(", ");
                stmt.append("dtLastUpdatedDate");
                stmt.append(" ) ");
                for (int i = 0; i < size; i++) {

                    stmt.append(" Select ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("fk_DivisionGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_GMGlCode")).append(", ");
                    try {
                        // optInt returns 0 for a missing or non-numeric key, and that is written
                        // as 0.
                        int fk_PGGlCode = tempJsonObj.optInt("fk_PGGlCode");
                        if(fk_PGGlCode==0){
                            stmt.append("0").append(", ");
                        }else{
                            stmt.append(fk_PGGlCode).append(", ");
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        stmt.append("0").append(", ");
                    }

                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtWeekStartDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtWeekEndDate"))).append(", ");
                    stmt.append(tempJsonObj.optInt("intWeekNo")).append(", ");

                    try {
                        double decQuantity = tempJsonObj.optDouble("decQuantity");
                        if (decQuantity == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decQuantity).append(", ");
                        }
                    } catch (Exception e) {
                        WebServiceHelper.log(Log.WARN, "error ", "decQuantity");
                        e.printStackTrace();
                        stmt.append("0").append(", ");
                    }

                    try {
                        // Here the JSON key decAmount fills the decAmount column, while
                        // Secondary_Data reads decAmt.
                        double decAmt = tempJsonObj.optDouble("decAmount");
                        if (decAmt == 0) {
                            stmt.append("0").append(", ");
                        } else {
                            stmt.append(decAmt).append(", ");
                        }
                    } catch (Exception e) {
                        WebServiceHelper.log(Log.WARN, "error ", "decAmount");
                        e.printStackTrace();
                        stmt.append("0").append(", ");
                    }
                    // The three text flags are quoted; missing keys become ''.
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("varDataType"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrSyncFlag"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrDeleteFlag"))).append(", ");
                    // The person codes are unquoted integers, with 0 when missing.
                    stmt.append(tempJsonObj.optInt("fk_PersonGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PersonGlCode_UpdateBy")).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtEntryDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtLastUpdatedDate"))).append(" ");

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Weekly_ProductGroup_Secondary");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Weekly_ProductGroup_Secondary");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Replaces Chemist_POB in one statement, or clears it for null or empty input. The POB branch
     * also needs the details table and the visits insert to succeed.
     */
    public final boolean saveChemistPob(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Chemist_POB");
                stmt.append(" ( ");
                stmt.append("intGlCode").append(", ");
                stmt.append("fk_ChemistGlCode").append(", ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("dtOrderDate").append(", ");
                stmt.append("dtExpDelDate").append(", ");
                stmt.append("varOrderNo").append(", ");
                stmt.append("varRemarks").append(", ");
                stmt.append("dtEntryDate").append(", ");
                stmt.append("chrDeleteFlag").append(", ");
                stmt.append("fk_StockistGlCode").append(", ");
                stmt.append("chrSyncFlag");
                stmt.append(" ) ");
                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" Select ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_ChemistGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode")).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtOrderDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtExpDelDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("varOrderNo"))).append(", ");

                    // A JSON null or missing remark is stored as an empty string rather than the
                    // text null.
                    String varRemarks = "";
                    if(!tempJsonObj.isNull("varRemarks")){
                        varRemarks = tempJsonObj.optString("varRemarks");
                    }

                    WebServiceHelper.checkText(varRemarks);
                    stmt.append(DatabaseUtils.sqlEscapeString(varRemarks)).append(", ");

                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtEntryDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrDeleteFlag"))).append(", ");
                    // fk_StockistGlCode is read as text and quoted, unlike the integer ids before
                    // it.
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("fk_StockistGlCode"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrSyncFlag"))).append(" ");

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Chemist_POB");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Chemist_POB");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds statements in chunks of at most 400 rows before touching the table, then clears
     * Chemist_POB_Details and runs the chunks in order. Null or empty input only clears the table.
     */
    public final boolean saveChemistPobDetails(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Chemist_POB_Details");
                stmt.append(" ( ");
                stmt.append("intGlCode").append(", ");
                stmt.append("fk_ChemistPOBGlCode").append(", ");
                stmt.append("fk_ProductGlCode").append(", ");
                stmt.append("decQty").append(", ");
                stmt.append("dtEntryDate").append(", ");
                stmt.append("chrDeleteFlag").append(", ");
                stmt.append("chrSyncFlag");
                stmt.append(" ) ");
                int size = jsArr.length();
                // The column header is kept so that each new chunk can start with it after the
                // builder is reset.
                String header = stmt.toString();
                List<String> statements = new ArrayList<String>();
                for (int i = 0; i < size; i++) {

                    stmt.append(" Select ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_ChemistPOBGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_ProductGlCode")).append(", ");
                    // decQty is stored as quoted text, e.g. '2.5', not as an unquoted number.
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("decQty"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("dtEntryDate"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrDeleteFlag"))).append(", ");
                    stmt.append(DatabaseUtils.sqlEscapeString(tempJsonObj.optString("chrSyncFlag"))).append(" ");

                    // A chunk ends after every 400th row or at the last row. So 401 rows give
                    // chunks of 400 and 1, 400 rows give one chunk, and 800 rows give two.
                    if (i < size - 1 && (i + 1) % 400 != 0) {
                        stmt.append(" UNION ALL ");
                    } else {
                        statements.add(stmt.toString());
                        stmt.setLength(0);
                        stmt.append(header);
                    }
                }

                // If a later chunk fails, earlier chunks stay inserted and the method returns
                // false.
                dbAdapter.open();
                dbAdapter.Delete_Table("Chemist_POB_Details");
                for (String statement : statements) {
                    dbAdapter.InsertQuery(statement);
                }
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Chemist_POB_Details");
                dbAdapter.close();
            }
        } catch (Exception e) {
            // Any failure, whether while reading the JSON or while inserting, returns false after
            // logging the message.
            WebServiceHelper.log(Log.WARN, "error insert ChemistPOBGlCode", "" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Replaces Claim_Approval_Details in one statement, or clears it for null or empty input. Text
     * fields that arrive as JSON null are stored as empty strings.
     */
    public final boolean saveClaimApprovalDetails(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Claim_Approval_Details");
                stmt.append(" ( ");
                stmt.append("intGlCode").append(", ");
                stmt.append("varClaimID").append(", ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("dtSubmitOn").append(", ");
                stmt.append("decAmount").append(", ");
                stmt.append("fk_EMPGlCode_sr").append(", ");
                stmt.append("decLatestAmount").append(", ");
                stmt.append("dtLatestDate").append(", ");
                stmt.append("dtEntryDate").append(", ");
                stmt.append("dtLastUpdateDate").append(", ");
                stmt.append("chrLatest").append(", ");
                stmt.append("chrStatus").append(", ");
                stmt.append("chrIs_SrHO").append(", ");
                stmt.append("chrSynch").append(", ");
                stmt.append("chrSyncFlag").append(", ");
                stmt.append("dtEntryMonth");
                stmt.append(" ) ");

                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" Select ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                    // optString returns "" for a missing key and the text "null" for a JSON null.
                    // The check turns the latter into "" as well, so neither is stored as the word
                    // null. The same rule repeats for each text field below.
                    String varClaimID = tempJsonObj.optString("varClaimID");
                    if (varClaimID == null || varClaimID.equals("null")) {
                        varClaimID = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varClaimID)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode")).append(", ");
                    String dtSubmitOn = tempJsonObj.optString("dtSubmitOn");
                    if (dtSubmitOn == null || dtSubmitOn.equals("null")) {
                        dtSubmitOn = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtSubmitOn)).append(", ");
                    // optDouble with a default of 0 writes 0.0 for a missing key instead of NaN;
                    // optInt with 0 behaves the same for the code.
                    stmt.append(tempJsonObj.optDouble("decAmount", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EMPGlCode_sr", 0)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decLatestAmount", 0)).append(", ");
                    String dtLatestDate = tempJsonObj.optString("dtLatestDate");
                    if (dtLatestDate == null || dtLatestDate.equals("null")) {
                        dtLatestDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtLatestDate)).append(", ");
                    String dtEntryDate = tempJsonObj.optString("dtEntryDate");
                    if (dtEntryDate == null || dtEntryDate.equals("null")) {
                        dtEntryDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtEntryDate)).append(", ");
                    String dtLastUpdateDate = tempJsonObj.optString("dtLastUpdateDate");
                    if (dtLastUpdateDate == null || dtLastUpdateDate.equals("null")) {
                        dtLastUpdateDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtLastUpdateDate)).append(", ");
                    String chrLatest = tempJsonObj.optString("chrLatest");
                    if (chrLatest == null || chrLatest.equals("null")) {
                        chrLatest = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrLatest)).append(", ");
                    String chrStatus = tempJsonObj.optString("chrStatus");
                    if (chrStatus == null || chrStatus.equals("null")) {
                        chrStatus = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrStatus)).append(", ");
                    String chrIs_SrHO = tempJsonObj.optString("chrIs_SrHO");
                    if (chrIs_SrHO == null || chrIs_SrHO.equals("null")) {
                        chrIs_SrHO = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrIs_SrHO)).append(", ");
                    String chrSynch = tempJsonObj.optString("chrSynch");
                    if (chrSynch == null || chrSynch.equals("null")) {
                        chrSynch = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrSynch)).append(", ");
                    String chrSyncFlag = tempJsonObj.optString("chrSyncFlag");
                    if (chrSyncFlag == null || chrSyncFlag.equals("null")) {
                        chrSyncFlag = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrSyncFlag)).append(", ");
                    String dtEntryMonth = tempJsonObj.optString("dtEntryMonth");
                    if (dtEntryMonth == null || dtEntryMonth.equals("null")) {
                        dtEntryMonth = "";
                    }
                    // No trailing space is needed here because UNION ALL carries its own spaces.
                    stmt.append(DatabaseUtils.sqlEscapeString(dtEntryMonth));

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_Approval_Details");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_Approval_Details");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Replaces Claim_EmployeeClaim_Daily in one statement, or clears it for null or empty input.
     * Text fields use the same rule that turns "null" into an empty string.
     */
    public final boolean saveClaimEmployeeClaimDaily(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Claim_EmployeeClaim_Daily");
                stmt.append(" ( ");
                stmt.append("intGlCode").append(", ");
                stmt.append("chrType").append(", ");
                stmt.append("dtClaimDate").append(", ");
                stmt.append("dtEntryMonth").append(", ");
                stmt.append("varRouteID").append(", ");
                stmt.append("fk_RouteGlCode").append(", ");
                stmt.append("decDailyAllownce").append(", ");
                stmt.append("decTotalKm").append(", ");
                stmt.append("decFare").append(", ");
                stmt.append("varClaimID").append(", ");
                stmt.append("ref_SMSReasonGlCode").append(", ");
                stmt.append("varRemarks").append(", ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("dtEntryDate").append(", ");
                stmt.append("fk_PersonGlCode").append(", ");
                stmt.append("dtLastUpdateDate").append(", ");
                stmt.append("chrSubmitStatus").append(", ");
                stmt.append("chrAllowanceType").append(", ");
                stmt.append("decOtherAllownce").append(", ");
                stmt.append("varAdditionalRemarks").append(", ");
                stmt.append("decDeductionAmt").append(", ");
                stmt.append("chrDeleted").append(", ");
                stmt.append("varDeductionRemarks").append(", ");
                stmt.append("chrSyncFlag").append(", ");
                stmt.append("fk_BaseCityGlCode");
                stmt.append(" ) ");

                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" SELECT ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                    String chrType = tempJsonObj.optString("chrType");
                    if (chrType == null || chrType.equals("null")) {
                        chrType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrType)).append(", ");
                    String dtClaimDate = tempJsonObj.optString("dtClaimDate");
                    if (dtClaimDate == null || dtClaimDate.equals("null")) {
                        dtClaimDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtClaimDate)).append(", ");
                    String dtEntryMonth = tempJsonObj.optString("dtEntryMonth");
                    if (dtEntryMonth == null || dtEntryMonth.equals("null")) {
                        dtEntryMonth = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtEntryMonth)).append(", ");
                    String varRouteID = tempJsonObj.optString("varRouteID");
                    if (varRouteID == null || varRouteID.equals("null")) {
                        varRouteID = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varRouteID)).append(", ");
                    // The route code defaults to 0, and allowance, distance and fare default to
                    // 0.0 when missing.
                    stmt.append(tempJsonObj.optInt("fk_RouteGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decDailyAllownce", 0)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decTotalKm", 0)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decFare", 0)).append(", ");
                    String varClaimID = tempJsonObj.optString("varClaimID");
                    if (varClaimID == null || varClaimID.equals("null")) {
                        varClaimID = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varClaimID)).append(", ");
                    stmt.append(tempJsonObj.optInt("ref_SMSReasonGlCode")).append(", ");
                    String varRemarks;
                    // Remarks use isNull, which covers both a missing key and a JSON null, instead
                    // of the "null" text check; both give the same empty string.
                    if (!tempJsonObj.isNull("varRemarks")) {
                        varRemarks = tempJsonObj.optString("varRemarks");
                    }else{
                        varRemarks = "";
                    }
                    WebServiceHelper.checkText(varRemarks);
                    stmt.append(DatabaseUtils.sqlEscapeString(varRemarks)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode")).append(", ");
                    String dtEntryDate = tempJsonObj.optString("dtEntryDate");
                    if (dtEntryDate == null || dtEntryDate.equals("null")) {
                        dtEntryDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtEntryDate)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PersonGlCode")).append(", ");
                    String dtLastUpdateDate = tempJsonObj.optString("dtLastUpdateDate");
                    if (dtLastUpdateDate == null || dtLastUpdateDate.equals("null")) {
                        dtLastUpdateDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtLastUpdateDate)).append(", ");
                    String chrSubmitStatus = tempJsonObj.optString("chrSubmitStatus");
                    if (chrSubmitStatus == null || chrSubmitStatus.equals("null")) {
                        chrSubmitStatus = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrSubmitStatus)).append(", ");
                    String chrAllowanceType = tempJsonObj.optString("chrAllowanceType");
                    if (chrAllowanceType == null || chrAllowanceType.equals("null")) {
                        chrAllowanceType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrAllowanceType)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decOtherAllownce", 0)).append(", ");
                    String varAdditionalRemarks = tempJsonObj.optString("varAdditionalRemarks");
                    if (varAdditionalRemarks == null || varAdditionalRemarks.equals("null")) {
                        varAdditionalRemarks = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varAdditionalRemarks)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decDeductionAmt", 0)).append(", ");
                    String chrDeleted = tempJsonObj.optString("chrDeleted");
                    if (chrDeleted == null || chrDeleted.equals("null")) {
                        chrDeleted = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrDeleted)).append(", ");
                    String varDeductionRemarks = tempJsonObj.optString("varDeductionRemarks");
                    if (varDeductionRemarks == null || varDeductionRemarks.equals("null")) {
                        varDeductionRemarks = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varDeductionRemarks)).append(", ");
                    String chrSyncFlag = tempJsonObj.optString("chrSyncFlag");
                    if (chrSyncFlag == null || chrSyncFlag.equals("null")) {
                        chrSyncFlag = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrSyncFlag)).append(", ");
                    // fk_BaseCityGlCode closes the row, so it is followed only by a space, not a
                    // comma.
                    stmt.append(tempJsonObj.optInt("fk_BaseCityGlCode")).append(" ");

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                // A failing insert after the delete leaves this table empty and returns false. The
                // Claim branch can still report "Done" if another claim table saved.
                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_EmployeeClaim_Daily");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_EmployeeClaim_Daily");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Replaces Claim_EmployeeClaim_Daily_Sr like the daily table, with two extra columns,
     * fk_EMPGlCode_sr and varReason, placed before chrSyncFlag.
     */
    public final boolean saveClaimEmployeeClaimDailySr(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Claim_EmployeeClaim_Daily_Sr");
                stmt.append(" ( ");
                stmt.append("intGlCode").append(", ");
                stmt.append("chrType").append(", ");
                stmt.append("dtClaimDate").append(", ");
                stmt.append("dtEntryMonth").append(", ");
                stmt.append("varRouteID").append(", ");
                stmt.append("fk_RouteGlCode").append(", ");
                stmt.append("decDailyAllownce").append(", ");
                stmt.append("decTotalKm").append(", ");
                stmt.append("decFare").append(", ");
                stmt.append("varClaimID").append(", ");
                stmt.append("ref_SMSReasonGlCode").append(", ");
                stmt.append("varRemarks").append(", ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("dtEntryDate").append(", ");
                stmt.append("fk_PersonGlCode").append(", ");
                stmt.append("dtLastUpdateDate").append(", ");
                stmt.append("chrSubmitStatus").append(", ");
                stmt.append("chrAllowanceType").append(", ");
                stmt.append("decOtherAllownce").append(", ");
                stmt.append("varAdditionalRemarks").append(", ");
                stmt.append("decDeductionAmt").append(", ");
                stmt.append("chrDeleted").append(", ");
                stmt.append("varDeductionRemarks").append(", ");
                stmt.append("fk_EMPGlCode_sr").append(", ");
                stmt.append("varReason").append(", ");
                stmt.append("chrSyncFlag").append(", ");
                stmt.append("fk_BaseCityGlCode");
                stmt.append(" ) ");

                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" SELECT ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                    String chrType = tempJsonObj.optString("chrType");
                    if (chrType == null || chrType.equals("null")) {
                        chrType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrType)).append(", ");
                    String dtClaimDate = tempJsonObj.optString("dtClaimDate");
                    if (dtClaimDate == null || dtClaimDate.equals("null")) {
                        dtClaimDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtClaimDate)).append(", ");
                    String dtEntryMonth = tempJsonObj.optString("dtEntryMonth");
                    if (dtEntryMonth == null || dtEntryMonth.equals("null")) {
                        dtEntryMonth = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtEntryMonth)).append(", ");
                    String varRouteID = tempJsonObj.optString("varRouteID");
                    if (varRouteID == null || varRouteID.equals("null")) {
                        varRouteID = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varRouteID)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_RouteGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decDailyAllownce", 0)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decTotalKm", 0)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decFare", 0)).append(", ");
                    String varClaimID = tempJsonObj.optString("varClaimID");
                    if (varClaimID == null || varClaimID.equals("null")) {
                        varClaimID = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varClaimID)).append(", ");
                    // Codes in this method read with an explicit default of 0, which matches
                    // optInt's own value for a missing key.
                    stmt.append(tempJsonObj.optInt("ref_SMSReasonGlCode", 0)).append(", ");
                    String varRemarks;
                    if (!tempJsonObj.isNull("varRemarks")) {
                        varRemarks = tempJsonObj.optString("varRemarks");
                    }else{
                        varRemarks = "";
                    }
                    WebServiceHelper.checkText(varRemarks);
                    stmt.append(DatabaseUtils.sqlEscapeString(varRemarks)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode", 0)).append(", ");
                    String dtEntryDate = tempJsonObj.optString("dtEntryDate");
                    if (dtEntryDate == null || dtEntryDate.equals("null")) {
                        dtEntryDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtEntryDate)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PersonGlCode", 0)).append(", ");
                    String dtLastUpdateDate = tempJsonObj.optString("dtLastUpdateDate");
                    if (dtLastUpdateDate == null || dtLastUpdateDate.equals("null")) {
                        dtLastUpdateDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtLastUpdateDate)).append(", ");
                    String chrSubmitStatus = tempJsonObj.optString("chrSubmitStatus");
                    if (chrSubmitStatus == null || chrSubmitStatus.equals("null")) {
                        chrSubmitStatus = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrSubmitStatus)).append(", ");
                    String chrAllowanceType = tempJsonObj.optString("chrAllowanceType");
                    if (chrAllowanceType == null || chrAllowanceType.equals("null")) {
                        chrAllowanceType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrAllowanceType)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decOtherAllownce", 0)).append(", ");
                    String varAdditionalRemarks = tempJsonObj.optString("varAdditionalRemarks");
                    if (varAdditionalRemarks == null || varAdditionalRemarks.equals("null")) {
                        varAdditionalRemarks = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varAdditionalRemarks)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decDeductionAmt", 0)).append(", ");
                    String chrDeleted = tempJsonObj.optString("chrDeleted");
                    if (chrDeleted == null || chrDeleted.equals("null")) {
                        chrDeleted = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrDeleted)).append(", ");
                    String varDeductionRemarks = tempJsonObj.optString("varDeductionRemarks");
                    if (varDeductionRemarks == null || varDeductionRemarks.equals("null")) {
                        varDeductionRemarks = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varDeductionRemarks)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EMPGlCode_sr", 0)).append(", ");
                    // A JSON null reason is stored as an empty string, like the other text fields.
                    String varReason = tempJsonObj.optString("varReason");
                    if (varReason == null || varReason.equals("null")) {
                        varReason = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varReason)).append(", ");
                    String chrSyncFlag = tempJsonObj.optString("chrSyncFlag");
                    if (chrSyncFlag == null || chrSyncFlag.equals("null")) {
                        chrSyncFlag = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrSyncFlag)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_BaseCityGlCode")).append(" ");

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_EmployeeClaim_Daily_Sr");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_EmployeeClaim_Daily_Sr");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Replaces Claim_EmployeeClaim_Monthly in one statement, or clears it for null or empty input.
     * The amount defaults to 0.0 and text fields turn "null" into ''.
     */
    public final boolean saveClaimEmployeeClaimMonthly(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Claim_EmployeeClaim_Monthly");
                stmt.append(" ( ");
                stmt.append("intGlCode").append(", ");
                stmt.append("chrType").append(", ");
                stmt.append("dtEntryMonth").append(", ");
                stmt.append("varClaimID").append(", ");
                stmt.append("decAmount_Monthly").append(", ");
                stmt.append("varRemarks").append(", ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("varFileName").append(", ");
                stmt.append("varFileContent").append(", ");
                stmt.append("fk_CMAHGlCode").append(", ");
                stmt.append("chrDeleted").append(", ");
                stmt.append("chrAddDeductType").append(", ");
                stmt.append("chrSyncFlag");
                stmt.append(" ) ");

                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" SELECT ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                    String chrType = tempJsonObj.optString("chrType");
                    if (chrType == null || chrType.equals("null")) {
                        chrType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrType)).append(", ");
                    String dtEntryMonth = tempJsonObj.optString("dtEntryMonth");
                    if (dtEntryMonth == null || dtEntryMonth.equals("null")) {
                        dtEntryMonth = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtEntryMonth)).append(", ");
                    String varClaimID = tempJsonObj.optString("varClaimID");
                    if (varClaimID == null || varClaimID.equals("null")) {
                        varClaimID = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varClaimID)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decAmount_Monthly", 0)).append(", ");
                    String varRemarks;
                    if (!tempJsonObj.isNull("varRemarks")) {
                        varRemarks = tempJsonObj.optString("varRemarks");
                    }else{
                        varRemarks = "";
                    }
                    WebServiceHelper.checkText(varRemarks);
                    stmt.append(DatabaseUtils.sqlEscapeString(varRemarks)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode")).append(", ");
                    String varFileName = tempJsonObj.optString("varFileName");
                    if (varFileName == null || varFileName.equals("null")) {
                        varFileName = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varFileName)).append(", ");
                    String varFileContent = tempJsonObj.optString("varFileContent");
                    if (varFileContent == null || varFileContent.equals("null")) {
                        varFileContent = "";
                    }
                    // The file content is stored as quoted text inside the single statement, so
                    // large contents make the statement long.
                    stmt.append(DatabaseUtils.sqlEscapeString(varFileContent)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_CMAHGlCode")).append(", ");
                    String chrDeleted = tempJsonObj.optString("chrDeleted");
                    if (chrDeleted == null || chrDeleted.equals("null")) {
                        chrDeleted = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrDeleted)).append(", ");
                    String chrAddDeductType = tempJsonObj.optString("chrAddDeductType");
                    if (chrAddDeductType == null || chrAddDeductType.equals("null")) {
                        chrAddDeductType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrAddDeductType)).append(", ");
                    String chrSyncFlag = tempJsonObj.optString("chrSyncFlag");
                    if (chrSyncFlag == null || chrSyncFlag.equals("null")) {
                        chrSyncFlag = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrSyncFlag)).append(" ");
                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_EmployeeClaim_Monthly");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_EmployeeClaim_Monthly");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Replaces Claim_EmployeeClaim_Monthly_Sr like the monthly table, with fk_EMPGlCode_sr added
     * after fk_EmpGlCode.
     */
    public final boolean saveClaimEmployeeClaimMonthlySr(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Claim_EmployeeClaim_Monthly_Sr");
                stmt.append(" ( ");
                stmt.append("intGlCode").append(", ");
                stmt.append("chrType").append(", ");
                stmt.append("dtEntryMonth").append(", ");
                stmt.append("varClaimID").append(", ");
                stmt.append("decAmount_Monthly").append(", ");
                stmt.append("varRemarks").append(", ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("fk_EMPGlCode_sr").append(", ");
                stmt.append("varFileName").append(", ");
                stmt.append("varFileContent").append(", ");
                stmt.append("fk_CMAHGlCode").append(", ");
                stmt.append("chrDeleted").append(", ");
                stmt.append("chrAddDeductType").append(", ");
                stmt.append("chrSyncFlag");
                stmt.append(" ) ");

                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" SELECT ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                    String chrType = tempJsonObj.optString("chrType");
                    if (chrType == null || chrType.equals("null")) {
                        chrType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrType)).append(", ");
                    String dtEntryMonth = tempJsonObj.optString("dtEntryMonth");
                    if (dtEntryMonth == null || dtEntryMonth.equals("null")) {
                        dtEntryMonth = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtEntryMonth)).append(", ");
                    String varClaimID = tempJsonObj.optString("varClaimID");
                    if (varClaimID == null || varClaimID.equals("null")) {
                        varClaimID = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varClaimID)).append(", ");
                    stmt.append(tempJsonObj.optDouble("decAmount_Monthly", 0)).append(", ");
                    String varRemarks;
                    if (!tempJsonObj.isNull("varRemarks")) {
                        varRemarks = tempJsonObj.optString("varRemarks");
                    }else{
                        varRemarks = "";
                    }
                    WebServiceHelper.checkText(varRemarks);
                    stmt.append(DatabaseUtils.sqlEscapeString(varRemarks)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EMPGlCode_sr")).append(", ");
                    String varFileName = tempJsonObj.optString("varFileName");
                    if (varFileName == null || varFileName.equals("null")) {
                        varFileName = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varFileName)).append(", ");
                    String varFileContent = tempJsonObj.optString("varFileContent");
                    if (varFileContent == null || varFileContent.equals("null")) {
                        varFileContent = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varFileContent)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_CMAHGlCode")).append(", ");
                    String chrDeleted = tempJsonObj.optString("chrDeleted");
                    if (chrDeleted == null || chrDeleted.equals("null")) {
                        chrDeleted = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrDeleted)).append(", ");
                    String chrAddDeductType = tempJsonObj.optString("chrAddDeductType");
                    if (chrAddDeductType == null || chrAddDeductType.equals("null")) {
                        chrAddDeductType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrAddDeductType)).append(", ");
                    String chrSyncFlag = tempJsonObj.optString("chrSyncFlag");
                    if (chrSyncFlag == null || chrSyncFlag.equals("null")) {
                        chrSyncFlag = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrSyncFlag)).append(" ");
                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_EmployeeClaim_Monthly_Sr");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_EmployeeClaim_Monthly_Sr");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Replaces Claim_Person_Allowance in one statement, or clears it for null or empty input. The
     * Claim branch counts it among its six writes.
     */
    public final boolean saveClaimPersonAllowance(JSONArray jsArr) {
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Claim_Person_Allowance");
                stmt.append(" ( ");
                stmt.append("intGlCode").append(", ");
                stmt.append("chrClaimType").append(", ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("fk_AllowanceTypeGlCode").append(", ");
                stmt.append("varCondition").append(", ");
                stmt.append("decOP1").append(", ");
                stmt.append("decOP2").append(", ");
                stmt.append("decAmount").append(", ");
                stmt.append("ref_SMSReasonGlCode").append(", ");
                stmt.append("chrHQType").append(", ");
                stmt.append("fk_CMAHGlCode").append(", ");
                stmt.append("dtFromDate").append(", ");
                stmt.append("dtToDate").append(", ");
                stmt.append("chrStatus").append(", ");
                stmt.append("chrDelete").append(", ");
                stmt.append("chrAllowanceType").append(", ");
                stmt.append("intOrder").append(" , ");
                stmt.append("decEveryKms").append(", ");
                stmt.append("decBaseValue").append(", ");
                stmt.append("fk_AllowanceTypeGlCode_TA").append(", ");
                stmt.append("charDr_Visit_Criteria").append(", ");
                stmt.append("intCriteria_Days");
                stmt.append(") ");
                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" Select ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    stmt.append(tempJsonObj.optInt("intGlCode")).append(", ");
                    String chrClaimType = tempJsonObj.optString("chrClaimType");
                    if (chrClaimType == null || chrClaimType.equals("null")) {
                        chrClaimType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrClaimType)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_AllowanceTypeGlCode")).append(", ");
                    String varCondition = tempJsonObj.optString("varCondition");
                    if (varCondition == null || varCondition.equals("null")) {
                        varCondition = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(varCondition)).append(", ");
                    // decOP1 and decOP2 are read with optInt, so a value such as 2.5 is written as
                    // 2.
                    stmt.append(tempJsonObj.optInt("decOP1")).append(", ");
                    stmt.append(tempJsonObj.optInt("decOP2")).append(", ");
                    stmt.append(tempJsonObj.optDouble("decAmount", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("ref_SMSReasonGlCode")).append(", ");
                    String chrHQType = tempJsonObj.optString("chrHQType");
                    if (chrHQType == null || chrHQType.equals("null")) {
                        chrHQType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrHQType)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_CMAHGlCode")).append(", ");
                    String dtFromDate = tempJsonObj.optString("dtFromDate");
                    if (dtFromDate == null || dtFromDate.equals("null")) {
                        dtFromDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtFromDate)).append(", ");
                    String dtToDate = tempJsonObj.optString("dtToDate");
                    if (dtToDate == null || dtToDate.equals("null")) {
                        dtToDate = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(dtToDate)).append(", ");
                    String chrStatus = tempJsonObj.optString("chrStatus");
                    if (chrStatus == null || chrStatus.equals("null")) {
                        chrStatus = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrStatus)).append(", ");
                    String chrDelete = tempJsonObj.optString("chrDelete");
                    if (chrDelete == null || chrDelete.equals("null")) {
                        chrDelete = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrDelete)).append(", ");
                    String chrAllowanceType = tempJsonObj.optString("chrAllowanceType");
                    if (chrAllowanceType == null || chrAllowanceType.equals("null")) {
                        chrAllowanceType = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(chrAllowanceType)).append(", ");
                    stmt.append(tempJsonObj.optInt("intOrder")).append(", ");
                    // These three values are written inside quotes. decEveryKms of 12.5 becomes
                    // '12.5', and a missing key gives optDouble's NaN, written as 'NaN'.
                    stmt.append("'").append(tempJsonObj.optDouble("decEveryKms")).append("', ");
                    stmt.append("'").append(tempJsonObj.optDouble("decBaseValue")).append("', ");
                    stmt.append("'").append(tempJsonObj.optInt("fk_AllowanceTypeGlCode_TA")).append("', ");
                    String charDr_Visit_Criteria = tempJsonObj.optString("charDr_Visit_Criteria");
                    if (charDr_Visit_Criteria == null || charDr_Visit_Criteria.equals("null")) {
                        charDr_Visit_Criteria = "";
                    }
                    stmt.append(DatabaseUtils.sqlEscapeString(charDr_Visit_Criteria)).append(", ");
                    // Ends the row with intCriteria_Days as quoted text, e.g. '7', with no
                    // trailing space before UNION ALL, which carries its own.
                    stmt.append("'").append(tempJsonObj.optInt("intCriteria_Days")).append("'");

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_Person_Allowance");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Claim_Person_Allowance");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Replaces Dr_Group_Hosp_Visit in one statement, or clears it for null or empty input. Text
     * fields go through quoteJsonField, so JSON nulls are stored as SQL NULL rather than ''.
     */
    public final boolean saveDrGroupHospVisit(JSONArray jsArr){
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Dr_Group_Hosp_Visit");
                stmt.append(" ( ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("fk_DrGlCode").append(", ");
                stmt.append("fk_DGMGlCode").append(", ");
                stmt.append("fk_InputRequiredGlCode").append(", ");
                stmt.append("fk_StageGlCode").append(", ");
                stmt.append("fk_PurposeGlCode").append(", ");
                stmt.append("fk_PersonGlCode_EnteredBy").append(" , ");
                stmt.append("fk_PersonGlCode_UpdatedBy").append(" , ");
                stmt.append("dtFollowupDate").append(", ");
                stmt.append("dtVisitDate").append(", ");
                stmt.append("varGeneralFeedback").append(", ");
                stmt.append("varParamedicalName").append(", ");
                stmt.append("varParaQualification").append(", ");
                stmt.append("dtEntryDate").append(" , ");
                stmt.append("dtLastupdatedDate").append(" , ");

                stmt.append("varLocationLatitude").append(", ");
                stmt.append("varLocationLongitude").append(", ");
                stmt.append("chrLocationType").append(", ");

                stmt.append("chrSyncFlag").append(" , ");
                stmt.append("chrDeleteFlag").append(" ) ");

                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" SELECT ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    // Every code column defaults to 0 when missing.
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_DrGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_DGMGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_InputRequiredGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_StageGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PurposeGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PersonGlCode_EnteredBy", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PersonGlCode_UpdatedBy", 0)).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"dtFollowupDate")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"dtVisitDate")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"varGeneralFeedback")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"varParamedicalName")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"varParaQualification")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"dtEntryDate")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"dtLastupdatedDate")).append(", ");

                    // Latitude and longitude are stored as quoted text, not as numbers.
                    stmt.append(quoteJsonField(tempJsonObj,"varLocationLatitude")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"varLocationLongitude")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"chrLocationType")).append(", ");

                    stmt.append(quoteJsonField(tempJsonObj,"chrSyncFlag")).append(", ");
                    stmt.append(quoteJsonField(tempJsonObj,"chrDeleteFlag"));

                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Dr_Group_Hosp_Visit");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Dr_Group_Hosp_Visit");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Replaces Dr_Group_Visit_Brand_Camp_Details in one statement, or clears it for null or empty
     * input. The Demo branch needs it to succeed for "Done".
     */
    public final boolean saveDrGroupVisitBrandCampDetails(JSONArray jsArr){
        try {
            if (jsArr != null && jsArr.length() > 0) {

                StringBuilder stmt = new StringBuilder();
                stmt.append("INSERT INTO ").append("Dr_Group_Visit_Brand_Camp_Details");
                stmt.append(" ( ");
                stmt.append("fk_EmpGlCode").append(", ");
                stmt.append("fk_DrGlCode").append(", ");
                stmt.append("fk_DGMGlCode").append(", ");
                stmt.append("fk_PGGlCode").append(", ");
                stmt.append("fk_ServiceGlCode_Camp").append(", ");
                stmt.append("intCompetitorOrder").append(", ");
                stmt.append("fk_DGHVGlCode").append(", ");
                stmt.append("fk_PersonGlCode_EnteredBy").append(" , ");
                stmt.append("fk_PersonGlCode_UpdatedBy").append(" , ");
                stmt.append("varCompetitor").append(", ");
                stmt.append("chrDataType").append(", ");
                stmt.append("varFeedback").append(", ");
                stmt.append("dtVisitDate").append(", ");
                stmt.append("chrDetailed").append(", ");
                stmt.append("dtEntryDate").append(" , ");
                stmt.append("dtLastupdatedDate").append(" , ");
                stmt.append("chrSyncFlag").append(" , ");
                stmt.append("chrDeleteFlag").append(" ) ");
                int size = jsArr.length();
                for (int i = 0; i < size; i++) {

                    stmt.append(" SELECT ");
                    JSONObject tempJsonObj = jsArr.optJSONObject(i);
                    // optInt without an explicit default also yields 0 when the key is missing.
                    stmt.append(tempJsonObj.optInt("fk_EmpGlCode")).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_DrGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_DGMGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PGGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_ServiceGlCode_Camp", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("intCompetitorOrder", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_DGHVGlCode", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PersonGlCode_EnteredBy", 0)).append(", ");
                    stmt.append(tempJsonObj.optInt("fk_PersonGlCode_UpdatedBy", 0)).append(", ");
                    // From here on each text column is NULL for a JSON null or missing key, and
                    // quoted text otherwise.
                    stmt.append(quoteJsonField(tempJsonObj,"varCompetitor")).append(",");
                    stmt.append(quoteJsonField(tempJsonObj,"chrDataType")).append(",");
                    stmt.append(quoteJsonField(tempJsonObj,"varFeedback")).append(",");
                    stmt.append(quoteJsonField(tempJsonObj,"dtVisitDate")).append(",");
                    stmt.append(quoteJsonField(tempJsonObj,"chrDetailed")).append(",");
                    stmt.append(quoteJsonField(tempJsonObj,"dtEntryDate")).append(",");
                    stmt.append(quoteJsonField(tempJsonObj,"dtLastupdatedDate")).append(",");
                    stmt.append(quoteJsonField(tempJsonObj,"chrSyncFlag")).append(",");
                    stmt.append(quoteJsonField(tempJsonObj,"chrDeleteFlag"));


                    if (i < size - 1) {
                        stmt.append(" UNION ALL ");
                    }
                }

                dbAdapter.open();
                dbAdapter.Delete_Table("Dr_Group_Visit_Brand_Camp_Details");
                dbAdapter.InsertQuery(stmt.toString());
                dbAdapter.close();
            }else{
                dbAdapter.open();
                dbAdapter.Delete_Table("Dr_Group_Visit_Brand_Camp_Details");
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Runs on the main thread with doInBackground's return value.
     */
    @Override
    public void onPostExecute(Object result) {
        try {
            // The dialog is dismissed only while the activity is not finishing. The callback below
            // still runs when it is finishing.
            if (!activity.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Any non-null value counts as success, so onResult receives server messages and raw
            // bodies as well as "Done".
            if (result != null) {
                callback.onResult(result);
            } else {
                callback.onError();
            }
            // Dropping these references lets the activity and the adapter be collected once the
            // task ends. AsyncTask already rejects a second execute on the same instance.
            if (callback != null)
                callback = null;
            if (this.dbAdapter != null)
                this.dbAdapter = null;
        } catch (Exception exception) {
            // An exception thrown by the callback is caught and printed, so it does not crash the
            // main thread.
            exception.printStackTrace();
        }
    }


}
