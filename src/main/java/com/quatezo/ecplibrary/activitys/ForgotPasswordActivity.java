/*
 * Lets a user ask the server to resend their password by SMS or email, then clears the locally
 * stored password. onCreate fills in the username from the intent and the mobile number and client
 * name from a local store chosen by package name. The save button checks the input and network
 * access, then starts ForgotPasswordTask, which reads sentType, strUserName, strMobileNo and
 * strClientName straight from this activity, so they must be current before execute. The task
 * posts them, turns the reply into a status string through parseResponse, and on "Done" shows a
 * dialog whose OK button runs resetPassword.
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
import android.widget.RadioButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecplibrary.doa.DBAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.ApiConstants;
import unnamed.LabelDatabase;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringResources;
import unnamed.StringUtils2;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText etmobilenumber;
    public RadioButton rbSms, rbEmail;
    /**
     * sentType holds "S" or "E" while the form is in use; only after a successful request is it
     * replaced by "SMS" or "Email" for the confirmation text.
     */
    public String sentType = "", strUserName = "", strMobileNo="", strClientName="";
    /**
     * Static, so its value outlives this activity instance; the shown code sets it true only after
     * a completed reset and false on cancel.
     */
    public static Boolean passwordReset = false;

    /**
     * Runs from the OK button of the success dialog, and clears the password in the store onCreate
     * read from: DBAdapter for the package tested first, LabelDatabase for every other package.
     */
    public static void resetPassword(ForgotPasswordActivity forgotPasswordActivity) {
        if (forgotPasswordActivity.getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
            DBAdapter dbAdapter = new DBAdapter(forgotPasswordActivity);
            dbAdapter.open();
            dbAdapter.DeletePassword();
        } else {
            LabelDatabase labelDatabase = new LabelDatabase(forgotPasswordActivity);
            labelDatabase.openWritableDatabase();
            labelDatabase.clearPasswords();
        }

        // The preferences file is picked by a different package test than the database above: one
        // package uses a file named after itself and all others share "ECP", whatever store they
        // use.
        SharedPreferences spPrefs;
        String packageName = forgotPasswordActivity.getPackageName();
        if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            spPrefs = forgotPasswordActivity.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        } else {
            spPrefs = forgotPasswordActivity.getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = spPrefs.edit();
        editor.remove("BASFPass");
        editor.apply();
        // The flag is set before onBackPressed, so it is already true when the screen closes.
        passwordReset = true;
        forgotPasswordActivity.onBackPressed();
    }

    /**
     * Returns the stored value so it can be assigned and used in one expression; the task uses it
     * to turn the one-letter code into a word.
     */
    public static String setSentType(ForgotPasswordActivity forgotPasswordActivity, String str) {
        forgotPasswordActivity.sentType = str;
        return str;
    }

    // Returns "Done" when the response reports success, otherwise its message.
    public final String parseResponse(String resultString) {
        // message starts empty, so a JSONException thrown before it is reassigned makes the method
        // return "".
        String message = "";
        try {
            String packageName = getPackageName();
            if (packageName.equalsIgnoreCase("com.quatezo.ecp")) {
                // For the first package an empty reply maps to "message", which onPostExecute
                // shows as a generic failure.
                if (resultString.equalsIgnoreCase("")) {
                    return "message";
                }
                // Only the first array element is read, and optBoolean yields false for missing
                // keys. For example, [{"isValid":true,"varReturnFlag":true}] gives "Done", and
                // [{"isValid":true,"varReturnFlag":false,"Message":"x"}] gives "x". Any parse
                // problem, including a missing first element, returns "".
                try {
                    JSONArray jsonArray = new JSONArray(resultString);
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    boolean varReturnFlag = jsonObject.optBoolean("varReturnFlag");
                    boolean isValid = jsonObject.optBoolean("isValid");
                    String optString = jsonObject.optString("Message");
                    if (isValid && varReturnFlag) {
                        return "Done";
                    } else {
                        return optString;
                    }
                } catch (Exception e) {
                    return "";
                }
            } else {
                // Other packages expect an object with a "Status" array; a reply that is not a
                // JSON object, "" included, throws and returns "".
                JSONObject jsonobject = new JSONObject(resultString);
                JSONArray jsonArray = jsonobject.optJSONArray("Status");
                // The raw reply is the default, so a missing or empty Status array returns the
                // whole response text, which onPostExecute shows as an error.
                message = resultString;
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Each element overwrites message, so the last one decides: with a valid first
                    // entry and an invalid second one, the second entry's Message is returned.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        boolean isValid = jsonObject.optBoolean("isValid");
                        boolean varReturnFlag=jsonObject.optBoolean("varReturnFlag");
                        if (isValid&&varReturnFlag) {
                            message = "Done";
                        } else {
                            message = jsonObject.optString("Message");
                        }
                    }
                }
                return message;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        supportActionBar.setTitle(getResources().getString(StringResources.forgot_pass));
        strUserName = getIntent().getStringExtra("savedUser");
        StringUtils2.newBuilder("--->>").append(strUserName).toString();
        EditText etUsername = findViewById(R.id.etUsername);
        etmobilenumber = findViewById(R.id.etMobileNumber);
        rbSms = findViewById(R.id.rdoBtnSms);
        rbEmail = findViewById(R.id.rdoBtnEmail);
        Button butSave = findViewById(R.id.btnSave);
        Button btnCancel = findViewById(R.id.btnCancel);
        etUsername.setText(strUserName);
        // SMS is preselected and sentType matches it; the save handler works sentType out again
        // from the buttons.
        rbSms.setChecked(true);
        this.sentType = "S";
        // Same package test as resetPassword. The mobile number is prefilled but editable, and the
        // edited value is what gets sent; the client name comes only from the store.
        if (getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
            DBAdapter openHelper = new DBAdapter(this);
            openHelper.open();
            this.strMobileNo = openHelper.getMobileNum();
            this.strClientName = openHelper.getClientName();
        } else {
            LabelDatabase labelDatabase=new LabelDatabase(this);
            labelDatabase.openWritableDatabase();
            this.strMobileNo = labelDatabase.getMobileNumber();
            this.strClientName = labelDatabase.getClientName();
        }
        this.etmobilenumber.setText(this.strMobileNo);
        butSave.setOnClickListener(view -> {
            // isChecked tracks whether the request may go ahead, not a radio button state.
            boolean isChecked;
            if (rbSms.isChecked()) {
                rbEmail.setSelected(false);
                sentType = "S";
            } else {
                sentType = "E";
            }
            // This second test overrides the first, so sentType ends as "E" exactly when rbEmail
            // is checked, and "S" otherwise.
            if (rbEmail.isChecked()) {
                rbSms.setSelected(false);
                sentType = "E";
            } else {
                sentType = "S";
            }
            // The fields are refreshed from the views here because the task reads them from the
            // activity, not from arguments.
            strUserName = etUsername.getText().toString();
            strMobileNo = etmobilenumber.getText().toString();
            if (strUserName.replaceAll(" ", "").equalsIgnoreCase("")) {
                String strUserNameEmpty = getString(StringResources.usernamevalid);
                isChecked = false;
                new MessageDialog(this, strUserNameEmpty, MessageType.redStyle).show();
            } else {
                isChecked = true;
            }
            // Spaces anywhere in the name are stripped before sending, e.g. "ab c" becomes "abc".
            if (strUserName.contains(" ")) {
                strUserName = strUserName.replaceAll(" ", "");
            }
            // Only checked when the username passed, so at most one error dialog appears per tap.
            if (isChecked && strMobileNo.equalsIgnoreCase("")) {
                String strmobileEmpty = getString(StringResources.entermobilenumber);
                isChecked = false;
                new MessageDialog(this, strmobileEmpty , MessageType.redStyle).show();
            }
            if (isChecked) {
                try {
                    // Both checks must pass; an exception from either counts as no connection and
                    // leads to the Wi-Fi message.
                    isChecked = NetworkUtils.isNetworkAvailable(this) && NetworkUtils.hasInternetAccess();
                } catch (Exception e) {
                    isChecked = false;
                    e.printStackTrace();
                }
                if (isChecked) {
                    try {
                        new ForgotPasswordTask(this).execute(new String[0]);
                        // Returning skips the message below, which is reached only when a
                        // connectivity check failed.
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                String str4 = getString(StringResources.MsgWiFi);
                new MessageDialog(this, str4, MessageType.redStyle).show();
            }
        });
        btnCancel.setOnClickListener(view -> {
            // Cancel clears the flag and leaves without contacting the server.
            passwordReset = false;
            ForgotPasswordActivity.this.onBackPressed();
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the up arrow is handled here, treated as back; other items go to the superclass.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    public void onRadioButtonClicked(View view) {
        // Keeps the two buttons exclusive: checking one unchecks the other, and unchecking changes
        // nothing.
        boolean isChecked = ((RadioButton) view).isChecked();
        if (view.getId() == R.id.rdoBtnSms) {
            if (isChecked) {
                rbEmail.setChecked(false);
            }
        } else if (view.getId() == R.id.rdoBtnEmail) {
            if (isChecked) {
                rbSms.setChecked(false);
            }
        }
    }

    /**
     * onPreExecute shows a blocking progress dialog, doInBackground makes the network call and
     * returns a status string, and onPostExecute dismisses the dialog and branches on that string.
     * The activity is held through a WeakReference and fetched again with get() at each use.
     */
    public static class ForgotPasswordTask extends AsyncTask {
        public WeakReference<ForgotPasswordActivity> forgotPasswordActivityWeakReference;
        public ProgressDialog progressDialog;
        /**
         * Starts empty and is filled with the default failure text the first time the "message"
         * branch runs.
         */
        public String strMessage = "";

        public ForgotPasswordTask(ForgotPasswordActivity mFrogotPasswordActivity) {
            this.forgotPasswordActivityWeakReference = new WeakReference<>(mFrogotPasswordActivity);
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            // The passed array plays no part in the request; everything sent comes from the
            // activity's fields.
            String[] strArr = (String[]) objArr;
            String strURL;
            // The endpoint follows the same package test used to choose the local store.
            if (forgotPasswordActivityWeakReference.get().getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
                strURL = StringUtils2.concat("https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "LoginForgetPassword");
            } else {
                strURL = ApiConstants.FORGOT_PASSWORD_URL;
            }
            // sentType is still the one-letter code here, because the change to "SMS" or "Email"
            // happens only after success.
            Map<String, String> map = new HashMap<>();
            map.put("varClientName", forgotPasswordActivityWeakReference.get().strClientName);
            map.put("varUserID", forgotPasswordActivityWeakReference.get().strUserName);
            map.put("chrSentType", forgotPasswordActivityWeakReference.get().sentType);
            map.put("varIMEInumber", AlertHelper.getDeviceId(forgotPasswordActivityWeakReference.get()));
            map.put("varMobile", forgotPasswordActivityWeakReference.get().strMobileNo);
            map.put("fk_LanguageGlCode", NetworkUtils.getLanguageCode(forgotPasswordActivityWeakReference.get().getApplicationContext()));

            String logUrl = "-->" + strURL;
            String result = NetworkUtils.postRequest(forgotPasswordActivityWeakReference.get(), strURL, map);
            if (StringUtils2.matchesIgnoreCase("-->", result, "")) {
                return "message";
            }
            try {
                // Any exception while parsing becomes "message", the generic failure.
                String response = forgotPasswordActivityWeakReference.get().parseResponse(result);
                if (response.equalsIgnoreCase("Done")) {
                    return "Done";
                }
                return response;
            } catch (Exception e) {
                return "message";
            }
        }

        @Override
        public void onPostExecute(Object obj) {
            // The result is "done" in any case, "message", an empty string, or a server or raw
            // reply text; each maps to one branch below.
            String str = (String) obj;
            ForgotPasswordActivity activity = forgotPasswordActivityWeakReference.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (activity.isFinishing()) {
                return;
            }
            if (str.equalsIgnoreCase("done")) {
                // The code becomes a word that fills the placeholder in ur_pwd_send_via: "S" gives
                // "SMS", "E" gives "Email".
                if (forgotPasswordActivityWeakReference.get().sentType.equalsIgnoreCase("S")) {
                    ForgotPasswordActivity.setSentType(this.forgotPasswordActivityWeakReference.get(), "SMS");
                } else {
                    if (forgotPasswordActivityWeakReference.get().sentType.equalsIgnoreCase("E")) {
                        ForgotPasswordActivity.setSentType(this.forgotPasswordActivityWeakReference.get(), "Email");
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(forgotPasswordActivityWeakReference.get(), R.style.AppCompatAlertDialogStyle);
                String string = this.forgotPasswordActivityWeakReference.get().getResources().getString(StringResources.app_name);
                builder.setTitle(string);
                String string2 = this.forgotPasswordActivityWeakReference.get().getString(StringResources.ur_pwd_send_via, this.forgotPasswordActivityWeakReference.get().sentType);
                builder.setMessage(string2);
                String string3 = this.forgotPasswordActivityWeakReference.get().getString(StringResources.ok);

                builder.setPositiveButton(string3, (dialogInterface, i) -> {
                    ForgotPasswordActivity.resetPassword(forgotPasswordActivityWeakReference.get());
                });
                // Not cancelable, so OK is the only way out, and it always runs resetPassword.
                builder.setCancelable(false);
                builder.show();
            } else if (str.equalsIgnoreCase("message")) {
                // Falls back to the default failure text when no message has been stored.
                if (this.strMessage.equalsIgnoreCase("")) {
                    this.strMessage = this.forgotPasswordActivityWeakReference.get().getString(StringResources.visit_insert_success_not);
                }
                StringUtils2.showMessage(this.forgotPasswordActivityWeakReference.get(), this.strMessage, MessageType.redStyle);
            } else {
                // An empty result, which comes from a parse failure, shows the default failure
                // text; any other text is the server's message or the raw reply and is shown as
                // is.
                String string3 = this.forgotPasswordActivityWeakReference.get().getString(StringResources.visit_insert_success_not);
                if (!str.equalsIgnoreCase("")) {
                    string3 = str;
                }
                StringUtils2.showMessage(this.forgotPasswordActivityWeakReference.get(), string3, MessageType.redStyle);
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(this.forgotPasswordActivityWeakReference.get());
            progressDialog.setMessage(forgotPasswordActivityWeakReference.get().getString(StringResources.json_wait_msg));
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
