/*
 * Screen that lets a user change their login password. It prefills the username from the launching
 * intent, and the mobile number and client name from a local database. On save it validates the
 * form, and when Wi-Fi with internet access is available it posts the change in
 * ChangePasswordTask. The task reads the form values from the activity's public fields, turns the
 * server reply into a result string with parseResponse, and reports back on the main thread. On
 * success, clearSavedPassword wipes the locally stored password and leaves the screen. The
 * database, endpoint and reply format all depend on whether the app's package name equals one
 * fixed package name.
 */
package com.quatezo.ecplibrary.activitys;

import com.quatezo.ecp.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecplibrary.doa.DBAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.ApiConstants;
import unnamed.DeviceUtils;
import unnamed.LabelDatabase;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringResources;
import unnamed.StringUtils2;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Compiled in onCreate, and isInvalidPassword relies on it being set before any check runs.
     */
    public Pattern passwordPattern;
    /**
     * Holds the last values read from the form. ChangePasswordTask reads them through its weak
     * reference, so they must be filled before the task executes.
     */
    public String oldPassword = "", newPassword = "", reenteredPassword = "", mobileNumber = "", clientName = "", userId = "";
    public EditText mobileNumberField;

    /**
     * matches() must consume the whole string, so the length bound in passwordPattern applies to
     * the entire password.
     */
    public final boolean isInvalidPassword(String password) {
        return !passwordPattern.matcher(password).matches();
    }

    public EditText usernameField, passwordField, newPasswordField, rePasswordField;
    /**
     * Static, so it outlives this activity. Only clearSavedPassword sets it (to true), and nothing
     * in this class resets it.
     */
    public static Boolean passwordChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getResources().getString(StringResources.change_password_new));

        // This is null when the intent carries no "savedUser" extra.
        userId = getIntent().getStringExtra("savedUser");
        StringUtils2.startLog("--->>").append(userId).toString();

        usernameField = (EditText) findViewById(R.id.etUsername);
        passwordField = (EditText) findViewById(R.id.etPassword);
        newPasswordField = (EditText) findViewById(R.id.etNewPassword);
        rePasswordField = (EditText) findViewById(R.id.etRePassword);
        mobileNumberField = (EditText) findViewById(R.id.etMobileNumber);

        Button btnOk = (Button) findViewById(R.id.btnSave);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(v -> {

            // All five values are re-read on every tap, so any edits to the prefilled username or
            // mobile number are what gets sent.
            userId = usernameField.getText().toString();
            oldPassword = passwordField.getText().toString();
            newPassword = newPasswordField.getText().toString();
            reenteredPassword = rePasswordField.getText().toString();
            mobileNumber = mobileNumberField.getText().toString();
            try {
                // Every later check is guarded by isValid, so only the first failing rule shows a
                // dialog. The order below decides which message the user sees.
                Boolean isValid = true;
                if (userId.replaceAll(" ", "").equalsIgnoreCase("")) {
                    String msg = getString(StringResources.usernamevalid);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }

                // Spaces are stripped before sending; a username of only spaces fails the
                // emptiness check above.
                if (userId.contains(" ")) {
                    userId = userId.replaceAll(" ", "");

                }

                // Unlike the username, the mobile number is not stripped of spaces, so a value
                // made only of spaces passes this check.
                if (isValid && mobileNumber.equalsIgnoreCase("")) {
                    String msg = getString(StringResources.entermobilenumber);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }
                if (isValid && oldPassword.equalsIgnoreCase("")) {
                    String msg = getString(StringResources.enterpass);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }

                // Example: "abcdefg1" fails the pattern because it has no uppercase letter, while
                // "Abcdefg1" passes.
                if (isValid && isInvalidPassword(oldPassword)) {
                    String msg = getString(StringResources.entervalidpass);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }
                if (isValid && newPassword.equalsIgnoreCase("")) {
                    String msg = getString(StringResources.enternewpass);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }
                if (isValid && isInvalidPassword(newPassword)) {
                    String msg = getString(StringResources.entervalidpassnewpass);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }
                if (isValid && reenteredPassword.equalsIgnoreCase("")) {
                    String msg = getString(StringResources.enternewrepass);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }
                if (isValid && isInvalidPassword(reenteredPassword)) {
                    String msg = getString(StringResources.entervalidpassnewrepass);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }
                if (isValid && isInvalidPassword(reenteredPassword)) {
                    String msg = getString(StringResources.entervalidpassnewrepass);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }

                // This comparison is case-sensitive, unlike the emptiness checks above.
                if (isValid && !newPassword.equals(reenteredPassword)) {
                    String msg = getString(StringResources.new_pas);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }
                // Rejects reusing the current password as the new one.
                if (isValid && newPassword.equals(oldPassword)) {
                    String msg = getString(StringResources.old_new_pas);
                    MessageType style = MessageType.ERROR;
                    new MessageDialog(this, msg, style).show();
                    isValid = false;
                }

                if (isValid) {
                    // Counts as online only when Wi-Fi is connected and the internet is reachable.
                    // A connection without Wi-Fi, or any exception from the checks, shows the
                    // Wi-Fi message instead.
                    boolean isOnline = false;
                    try {
                        boolean wifiConnected = NetworkUtils.isWifiConnected(ChangePasswordActivity.this);
                        if (wifiConnected) {
                            if (NetworkUtils.isInternetAvailable()) {
                                isOnline = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isOnline) {
                        // A new task is created on each tap because an AsyncTask can execute only
                        // once.
                        new ChangePasswordTask(ChangePasswordActivity.this).execute();
                    } else {
                        String msg = getString(StringResources.MsgWiFi);
                        MessageType style = MessageType.ERROR;
                        new MessageDialog(this, msg, style).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        btnCancel.setOnClickListener(view -> {
            onBackPressed();

        });

        // Requires at least one digit, one lowercase letter and one uppercase letter, with 8 to 20
        // characters in total.
        passwordPattern = Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,20})");

        // Picks the local store by package: DBAdapter for the fixed package name, LabelDatabase
        // otherwise. Both supply the mobile number and client name that are sent with the request.
        if (getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
            DBAdapter mDb = new DBAdapter(ChangePasswordActivity.this);
            mDb.open();
            mobileNumber = mDb.getMobileNum();
            clientName = mDb.getClientName();
        } else {
            LabelDatabase labelDatabase = new LabelDatabase(ChangePasswordActivity.this);
            labelDatabase.openWritableDatabase();
            mobileNumber = labelDatabase.getMobileNumber();
            clientName = labelDatabase.getClientName();


        }

        usernameField.setText(userId);
        // Prefills the form. The click handler later overwrites mobileNumber with whatever the
        // field holds.
        mobileNumberField.setText(mobileNumber);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the Cancel button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns "done" or "Done" on success and the server's message otherwise. doInBackground
     * compares case-insensitively, so both spellings count as success.
     */
    public final String parseResponse(String result) {
        String ans = null;
        try {
            if (getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
                try {
                    // The fixed package expects a JSON array whose first object carries the flags.
                    // Both isValid and varReturnFlag must be true, and a missing flag reads as
                    // false.
                    JSONArray response = new JSONArray(result);
                    JSONObject jsonObject = response.optJSONObject(0);
                    Boolean returnFlag = jsonObject.optBoolean("varReturnFlag");
                    Boolean isValid = jsonObject.optBoolean("isValid");
                    String message = jsonObject.optString("Message");
                    if (isValid && returnFlag) {
                        ans = "done";
                    } else {
                        ans = message;
                    }
                } catch (Exception e) {
                    // Any failure here yields an empty string, including a reply that is not an
                    // array or an empty array whose first object is null. onPostExecute replaces
                    // an empty result with the generic failure text.
                    ans = "";
                }


            } else {
                // Other packages expect an object holding a Status array. A parse failure here is
                // caught below and leaves ans null.
                JSONObject getLabelObj = new JSONObject(result);
                JSONArray jArray = getLabelObj.optJSONArray("Status");
                // Without status entries the raw response is handed back unchanged
                ans = result;

                if (jArray != null && jArray.length() > 0) {
                    // Every entry overwrites ans, so the last one decides. For entries [valid,
                    // invalid with Message "X"] the result is "X".
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json = jArray.optJSONObject(i);
                        if (json.optBoolean("isValid") && json.optBoolean("varReturnFlag")) {
                            ans = "Done";
                        } else {
                            ans = json.optString("Message");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null only when a non-array reply fails to parse as an object.
        return ans;
    }

    // Activity supplied as WeakReference
    public static class ChangePasswordTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute. It cannot be cancelled, so the
         * user waits for the request to finish.
         */
        public ProgressDialog progressDialog;
        /**
         * Nothing in this class assigns it, so with its initial empty value the "message" branch
         * falls back to the generic failure text.
         */
        public String message = "";
        /**
         * The weak reference lets the activity be collected if the screen closes mid-request;
         * onPostExecute checks for that case.
         */
        public WeakReference<ChangePasswordActivity> activityRef;

        public ChangePasswordTask(ChangePasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(StringResources.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... dummies) {
            String url = "";
            // The fixed package posts to the LoginChangePassword method of its web service. Other
            // packages use ApiConstants.LOGIN_URL.
            if (activityRef.get().getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
                url = StringUtils2.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "LoginChangePassword");
            } else {
                url = ApiConstants.LOGIN_URL;
            }

            // Keys are the server's parameter names. Values come from the fields set in the click
            // handler, plus the device identifier and the app's language code.
            Map<String, String> params = new HashMap<>();
            params.put("varClientName", activityRef.get().clientName);
            params.put("varUserID", activityRef.get().userId);
            params.put("varPassword", activityRef.get().oldPassword);
            params.put("varNewPassword", activityRef.get().newPassword);
            params.put("varReEnterPassword", activityRef.get().reenteredPassword);
            params.put("varIMEInumber", DeviceUtils.getDeviceImei(activityRef.get()));
            params.put("varMobile", activityRef.get().mobileNumber);
            params.put("fk_LanguageGlCode", NetworkUtils.getLanguageCode(activityRef.get().getApplicationContext()));
            String logMessage = "-->" + url;
            String result = NetworkUtils.postRequest(activityRef.get(), url, params);
            // Only a reply that isEmptyString does not reject is parsed. Otherwise the task goes
            // straight to the "message" result.
            if (!StringUtils2.isEmptyString("-->", result, "")) {
                try {
                    String done = activityRef.get().parseResponse(result);
                    // Normalises either success spelling to "Done". A null from parseResponse
                    // makes this call throw, and the exception is caught below.
                    if (done.equalsIgnoreCase("Done")) {
                        return "Done";
                    } else return done;

                } catch (Exception e) {
                    // falls through to the generic failure result
                }
            }
            // A marker telling onPostExecute to show the generic failure text instead of a server
            // message.
            return "message";
        }


        @Override
        public void onPostExecute(String result) {
            ChangePasswordActivity activity = activityRef.get();
            // Skips all UI work if the activity was collected or destroyed while the request ran.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // The dialog is dismissed before the finishing check, so it is closed whenever its
            // window still exists.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (activity.isFinishing()) {
                return;
            }
            // Success shows a dialog that cannot be cancelled. Only its OK button clears the saved
            // password and leaves the screen.
            if (result.equalsIgnoreCase("done")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get(), R.style.AppCompatAlertDialogStyle);
                builder.setTitle(activityRef.get().getResources().getString(StringResources.app_name));
                builder.setMessage(activityRef.get().getString(StringResources.pass_change_success_msg));
                builder.setPositiveButton(activityRef.get().getString(StringResources.ok), (dialog, id) -> {
                    clearSavedPassword(activityRef.get());
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                if (result.equalsIgnoreCase("message")) {
                    if (message.equalsIgnoreCase("")) {
                        message = activityRef.get().getString(StringResources.visit_insert_success_not);
                    }

                    StringUtils2.showAlert(activityRef.get(), message, MessageType.ERROR);
                } else {
                    // An empty server message, such as one from a failed array parse, falls back
                    // to the generic failure text.
                    if (result.equalsIgnoreCase("")) {
                        result = activityRef.get().getString(StringResources.visit_insert_success_not);
                    }
                    StringUtils2.showAlert(activityRef.get(), result, MessageType.ERROR);
                }
            }
        }
    }


    /**
     * Runs after a successful change. It deletes the stored password from the same database chosen
     * in onCreate, removes the "BASFPass" preference, raises passwordChanged and navigates back.
     */
    public static void clearSavedPassword(ChangePasswordActivity changePasswordActivity) {
        if (changePasswordActivity.getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
            DBAdapter db = new DBAdapter(changePasswordActivity);
            db.open();
            db.DeletePassword();
        } else {
            LabelDatabase labelDatabase = new LabelDatabase(changePasswordActivity);
            labelDatabase.openWritableDatabase();
            labelDatabase.clearPasswords();
        }


        String PREFS_NAME;
        // Only the "com.quatezo.ecp.cdr" package uses its own name as the preferences file; every
        // other package shares the "ECP" file.
        if (changePasswordActivity.getPackageName().equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            PREFS_NAME = changePasswordActivity.getPackageName();
        } else {
            PREFS_NAME = "ECP";
        }

        SharedPreferences preferences = changePasswordActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() writes to disk asynchronously, but the removal is visible in memory at once.
        editor.remove("BASFPass");
        editor.apply();
        passwordChanged = true;
        // Called last, so the screen closes only after the stored password is gone.
        changePasswordActivity.onBackPressed();

    }


    @Override
    public void onClick(View v) {

    }
}
