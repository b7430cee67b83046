/*
 * Runs the login screen: it applies the stored language, restores remembered credentials, asks for
 * runtime permissions, checks Google Play services and then validates what the user typed. Typed
 * credentials are first compared with the stored login row. An authorised match logs in locally,
 * while an unauthorised row or an empty table sends the input to a web service through
 * DataSyncTask, which reports back through onResult or onError. A successful login writes a
 * login-details row and preferences, and proceedAfterLogin then picks the next screen, sometimes
 * after MigrationTask has copied data folders. Multi-division users also get a database swapped in
 * by SwitchUserDbTask; the dbAdapter field, the app preferences and the static
 * BitmapUtils.databaseFile are shared by all of these steps.
 */
package com.quatezo.ecp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.common.GoogleApiAvailability;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quatezo.ecp.locservice.AppIdentifyService;
import com.quatezo.ecp.sync.InternalSyncActivity;
import com.quatezo.ecp.views.HelpScreenActivity;
import com.quatezo.ecp.views.MultiDevisionActivity;
import com.quatezo.ecplibrary.activitys.ChangePasswordActivity;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.activitys.ForgotPasswordActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsLoginDetails;
import com.quatezo.ecplibrary.models.DynamicModuleName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.BitmapUtils;
import unnamed.DataSyncTask;
import unnamed.LocationTracker;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.RegistrationReceiver;
import unnamed.DataSyncCallback;
import unnamed.ServerConfig;
import unnamed.StorageCleaner;
import unnamed.StorageHelper;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.TaskCallback;
import com.google.firebase.iid.InstanceIdResult;
import unnamed.WebServiceHelper;

/**
 * The activity passes itself to DataSyncTask, so the login web call reports back through the
 * onResult and onError methods it implements. MigrationTask and SwitchUserDbTask call back into it
 * through the static helpers near the end of the class.
 */
public class Login extends AppCompatActivity implements DataSyncCallback, TaskCallback {
    public ECPApplication app;
    public DBAdapter dbAdapter;
    /**
     * Counts taps on the view wired to showDialog; it only grows while permissions are granted and
     * drops back to 0 on the fifth tap.
     */
    public int tapCount = 0;
    public EditText usernameInput = null;
    public EditText passwordInput = null;
    public EditText mobileInput = null;
    public LinearLayout mobileBar;
    public CheckBox rememberCheck;
    public String savedUser = "";
    /**
     * Copied from the checkbox when doLogin starts and read later in proceedAfterLogin, which may
     * run after the server replies. The checkbox state at the moment of the tap is what decides
     * whether credentials are kept.
     */
    public boolean rememberMe = false;
    public BroadcastReceiver registrationReceiver;
    /**
     * Set only by the long-press handler on the action bar title and printed as the "M" line of
     * the info dialog; it stays 0 until the first long press.
     */
    public long lastLongPressValue = 0;
    /**
     * Taken from the "isFrom" extra of the launching intent and passed unchanged to
     * SlideNewActivity; it becomes null when the intent has extras but not this key.
     */
    public String fromSource = "";
    /**
     * Number of stored logins; above zero means the device has been set up, which hides the mobile
     * field and allows the live-tracking service to start.
     */
    public int loginCount;
    /**
     * Clears the username only after the shake animation ends, so the wrong value stays visible
     * while the field shakes.
     */
    public Animation.AnimationListener usernameShakeListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}
        @Override
        public void onAnimationRepeat(Animation animation) {}
        @Override
        public void onAnimationEnd(Animation animation) { usernameInput.setText(""); }
    };
    /**
     * Same as usernameShakeListener but clears the password field once its shake animation
     * finishes.
     */
    public Animation.AnimationListener passwordShakeListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}
        @Override
        public void onAnimationRepeat(Animation animation) {}
        @Override
        public void onAnimationEnd(Animation animation) { passwordInput.setText(""); }
    };

    /**
     * Startup order matters: the locale is set before the layout is inflated, the database is
     * opened before any field is filled from it, and the receiver is created here so onResume can
     * register it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply locale
        SharedPreferences prefs;
        // The preference file holding the language code depends on the package name: one package
        // id reads a file named after itself, and every other build reads the "ECP" file.
        String pkg = getPackageName();
        if (pkg.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            prefs = getSharedPreferences(pkg, Context.MODE_PRIVATE);
        } else {
            prefs = getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }
        // A code of 0 means no language has been chosen yet, so 1 (English) is written back and
        // used from then on. A stored 2 switches to French, and any other value leaves the locale
        // unchanged.
        int langCode = prefs.getInt(AppConstants.prefLangCodeKey, 0);
        if (langCode == 0) {
            String key = AppConstants.prefLangCodeKey;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(key, 1);
            edit.apply();
            langCode = 1;
        }
        if (langCode == 1) {
            ECPApplication.setEnglishLocale(getResources());
        } else if (langCode == 2) {
            ECPApplication.setFrenchLocale(getResources());
        }

        setContentView(R.layout.loginscreen);

        // Setup action bar
        ActionBar actionBar = getSupportActionBar();
        // Hides the default title, home and logo and shows the custom title layout, whose
        // actionbarTitle TextView later gets the screen name and the long-press handler.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.action_bar_title);
        actionBar.setIcon(R.mipmap.menu_dark);

        app = (ECPApplication) getApplicationContext();
        // The adapter is opened once here and stays open for the whole activity; saveLoginDetails
        // later replaces it with a newly opened instance.
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // Points the shared static database file at the default "ecp_mobile" database;
        // prepareMultiDivDb and SwitchUserDbTask set this same field again.
        BitmapUtils.databaseFile = new File(getDatabasePath("ecp_mobile").getPath());

        // UI references
        TextView tvChangePass = (TextView) findViewById(R.id.ChangePass);
        TextView tvForgetPass = (TextView) findViewById(R.id.forgetPass);
        usernameInput = (EditText) findViewById(R.id.etUsername);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        mobileInput = (EditText) findViewById(R.id.etMobileNumber);
        mobileBar = (LinearLayout) findViewById(R.id.login_mobbar);
        rememberCheck = (CheckBox) findViewById(R.id.login_chk_remember);

        TextView versionTv = (TextView) findViewById(R.id.tvVersion);
        versionTv.setText(ECPApplication.getAppVersionName(this));

        // Show/hide mobile number based on login count
        loginCount = dbAdapter.getCountLogin();
        StringUtils2.startBuilder("setMobileNumberVisibility:loginCount").append(loginCount).toString();
        // After a previous login the mobile field and its bar are hidden and filled from the
        // database, so doLogin's non-empty check still passes without the user typing a number.
        // The number is also written to preferences.
        if (loginCount > 0) {
            mobileBar.setVisibility(View.GONE);
            String existingMobile = dbAdapter.getMobileNum();
            mobileInput.setVisibility(View.GONE);
            mobileInput.setText(existingMobile);
            // Save to shared prefs
            SharedPreferences.Editor ed = app.openPrefsEditor();
            ed.putString("BASFMobile", existingMobile).apply();
        } else {
            // On a device with no login yet, the migration flag is set at once, so
            // proceedAfterLogin will not start the folder-copy MigrationTask for a fresh install.
            app.getPrefs().edit().putBoolean("PREF_isMigrated29", true).apply();
            mobileInput.setVisibility(View.VISIBLE);
            mobileBar.setVisibility(View.VISIBLE);
        }
        // Load dynamic module names from DB
        Cursor labelCursor = dbAdapter.dynamicLabel();
        // Each label row is stored in the application under a short key chosen by its varType; for
        // example a row with varType "Chemist" is stored under "Ch". Rows with a blank or unlisted
        // type are skipped, and the loop steps through exactly getCount rows.
        if (labelCursor != null && labelCursor.getCount() > 0) {
            if (labelCursor.moveToFirst()) {
                for (int ci = 0; ci < labelCursor.getCount(); ci++) {
                    String type = labelCursor.getString(labelCursor.getColumnIndex("varType"));
                    String shortName = labelCursor.getString(labelCursor.getColumnIndex("varShortName"));
                    String displayName = labelCursor.getString(labelCursor.getColumnIndex("varDisplayName"));
                    DynamicModuleName dmn = new DynamicModuleName();
                    dmn.setType(type);
                    dmn.setShortName(shortName);
                    dmn.setDisplayName(displayName);
                    if (type != null && !type.trim().isEmpty() && type.equals("Doctor")) {
                        app.putDynamicModule("Dr", dmn);
                    } else if (type != null && !type.trim().isEmpty() && type.equals("Chemist")) {
                        app.putDynamicModule("Ch", dmn);
                    } else if (type != null && !type.trim().isEmpty() && type.equals("Stockist")) {
                        app.putDynamicModule("St", dmn);
                    } else if (type != null && !type.trim().isEmpty() && type.equals("TourPlan")) {
                        app.putDynamicModule("Tp", dmn);
                    } else if (type != null && !type.trim().isEmpty() && type.equals("Speciality")) {
                        app.putDynamicModule("Sp", dmn);
                    }
                    labelCursor.moveToNext();
                }
            }
            labelCursor.close();
        }
        // Restore remember me state
        if (app.getPrefs().getBoolean("BASFRememberMe", false)) {
            // With remember-me on, the saved user, password and mobile are put back into the
            // fields. savedUser is also the value handed to the change-password and
            // forgot-password screens; it stays empty otherwise.
            savedUser = app.getPrefs().getString("BASFUser", "");
            String savedPass = app.getPrefs().getString("BASFPass", "");
            String savedMobile = app.getPrefs().getString("BASFMobile", "");
            rememberCheck.setChecked(true);
            usernameInput.setText(savedUser);
            passwordInput.setText(savedPass);
            mobileInput.setText(savedMobile);
            String userInfo = dbAdapter.getUserName() + "_" + dbAdapter.getClientName() + "_" + savedMobile;
            buildDebugInfo();
        }
        TextView actionbarTitle = (TextView) findViewById(R.id.actionbarTitle);
        actionbarTitle.setText(getResources().getString(R.string.Login_Screen_name));
        // Long press for app info
        actionbarTitle.setOnLongClickListener(v -> {
            // A long press stores a value derived from the SDK version and opens the info dialog
            // without the URL section. If a permission is still missing, the request is shown
            // instead and the dialog waits for the next long press.
            lastLongPressValue = BitmapUtils.getLongPressValue(app.getSdkVersion());
            if (checkPermissions()) {
                showAppInfoDialog(false);
            }
            return true;
        });
        // Created once per activity; onResume registers it for "registrationComplete" and onPause
        // unregisters it, so the two calls stay paired.
        registrationReceiver = new RegistrationReceiver(this);
        // Start the location service when the flag is set
        if (loginCount > 0 && dbAdapter.checkFlagLableMst(AppConstants.liveTrackingKey)) {
            // The tracking service starts only after an earlier login and when the live-tracking
            // flag is present in the label master. From Android O on, a background app must use
            // startForegroundService to start it.
            Intent serviceIntent = new Intent(this, AppIdentifyService.class);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, serviceIntent);
            } else {
                this.startService(serviceIntent);
            }
        }
        // Multi-division migration
        if (app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false)) {
            // If the label master carries the multi-division flag and the preference still reads
            // "N", the preference is switched to "Y" and the flag row is deleted, so the copy runs
            // only once. MigrationTask then runs with "1" to copy the multi-division folder;
            // otherwise prepareMultiDivDb(true) swaps the database only if the close-home flag is
            // set.
            if (app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false)
                    && dbAdapter.checkFlagLableMst(AppConstants.multiDivKey)
                    && Objects.requireNonNull(app.getPrefs().getString(AppConstants.multiDivKey, "N")).equalsIgnoreCase("N")) {
                app.getPrefs().edit().putString(AppConstants.multiDivKey, "Y").apply();
                dbAdapter.deleteLableMstDetails(AppConstants.multiDivKey);
                new MigrationTask(this).execute("1");
            } else {
                prepareMultiDivDb(true);
            }
        }
        StorageHelper.createMultiDir(this);
        // Both links first check permissions; when a request has to be shown, the screen does not
        // open and the user must tap again.
        tvChangePass.setOnClickListener((v) -> {
            if (checkPermissions()) openChangePassword();
        });
        tvForgetPass.setOnClickListener((v) -> {
            if (checkPermissions()) openForgotPassword();
        });
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            fromSource = intent.getStringExtra("isFrom");
            // A positive notiID means the screen was opened from a notification, which is
            // cancelled by that id; 0 or a missing extra leaves notifications alone.
            int notiID = intent.getIntExtra("notiID", 0);
            if (notiID > 0) {
                try {
                    NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notifyManager.cancel(notiID);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        // Store the FCM token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, (OnSuccessListener<InstanceIdResult>) tokenData -> {
                    // The Firebase token is written to the default shared preferences together
                    // with the sentTokenToServer flag. The listener is bound to this activity, so
                    // it is dropped if the activity stops before the token arrives.
                    String token = tokenData.getToken();
                    String msg = "Refreshed token: " + token;
                    String msg2 = "Refreshed Version: " + ECPApplication.getAppVersionName(this);
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                    sp.edit().putString("DeviceTocken", token).apply();
                    sp.edit().putBoolean("sentTokenToServer", true).apply();
                });
        // Copies the employee code and client name from the database into static AppConstants
        // fields each time the screen is created.
        AppConstants.rangeCount = dbAdapter.getFkEmpGlCode();
        AppConstants.emptyText = dbAdapter.getClientName();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        // Inflates the login menu, whose help item is handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Closes any MessageDialog still open before the activity is torn down.
        MessageDialog.dismissAll();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_help) {
            // Help opens only when every permission is granted; the slide-up transition is applied
            // on HONEYCOMB and later.
            if (checkPermissions()) {
                startActivity(new Intent(getApplicationContext(), HelpScreenActivity.class));
                if (app.getSdkVersion() >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Unregisters the receiver that onResume registered, so no broadcast reaches a paused
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one checkPermissions uses. The map starts with every permission
        // marked granted, so any permission left out of this request counts as granted and cannot
        // trigger the dialog on its own.
        if (requestCode == 1) {
            Map<String, Integer> permResults = new HashMap<>();
            permResults.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            permResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            permResults.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            permResults.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            permResults.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                permResults.put(Manifest.permission.ACTIVITY_RECOGNITION, PackageManager.PERMISSION_GRANTED);
            }
            // An empty grantResults array means the request was interrupted, and nothing is
            // checked. Otherwise each reported result replaces the default in the map.
            if (grantResults.length > 0) {
                for (int pi = 0; pi < permissions.length; pi++) {
                    permResults.put(permissions[pi], grantResults[pi]);
                }
                // The settings dialog appears only when at least one permission is denied and the
                // system would not show a rationale for any of them. For example, location denied
                // with "don't ask again" gives DENIED with no rationale, so code 2 sends the user
                // to the app settings page. A plain denial still has a rationale, so no dialog is
                // shown and the next action asks again.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    if ((permResults.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACTIVITY_RECOGNITION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        showPermissionDialog(2, getString(R.string.permission_reauired_msg));
                    }
                } else {
                    if ((permResults.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
                            || permResults.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        showPermissionDialog(2, getString(R.string.permission_reauired_msg));
                    }
                }
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from the forgot-password or change-password screen with its static flag set
        // clears the typed password, because the old one may no longer match.
        if (ForgotPasswordActivity.passwordReset) {
            passwordInput.setText("");
        } else if (ChangePasswordActivity.passwordChanged) {
            passwordInput.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for the "registrationComplete" local broadcast while the screen is in front;
        // it is removed again in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleApiAvailability playUtils = GoogleApiAvailability.getInstance();
        // A result of 0 means Play services are present at the required version. A user-resolvable
        // error opens Google's own fix-up dialog, and any other error shows a red message instead.
        int errorCode = playUtils.isGooglePlayServicesAvailable(this, 12451000);
        if (errorCode != 0) {
            if (playUtils.isUserResolvableError(errorCode)) {
                playUtils.getErrorDialog((Activity) this, errorCode, 9000, (DialogInterface.OnCancelListener) null).show();
            } else {
                String msg = getString(R.string.google_play_not_updated);
                MessageType errorType = MessageType.redStyle;
                new MessageDialog(this, msg, errorType).show();
            }
        }
    }

    /**
     * Handles the login button. It reads and trims the three fields, then either logs in against
     * the stored login row or sends the input to the server when the row is unauthorised or no row
     * exists yet. Empty fields get a red message instead. Nothing happens until every permission
     * is granted.
     */
    public void doLogin(View v) {
        try {
            if (checkPermissions()) {
                // Captured here because proceedAfterLogin may run later from onResult, after the
                // server reply.
                rememberMe = rememberCheck.isChecked();
                String inputUser = usernameInput.getText().toString().trim();
                String inputPass = passwordInput.getText().toString().trim();
                String inputMobile = mobileInput.getText().toString().trim();
                // All three values are required. When the mobile field is hidden it was already
                // filled from the database in onCreate.
                if (inputUser.length() > 0 && inputPass.length() > 0 && inputMobile.length() > 0) {
                    // The strings stay empty when there is no login row, which sends control to
                    // the first-login server path below.
                    Cursor loginCursor = dbAdapter.getLoginData();
                    String dbUser = "", dbPass = "", isAuthorized = "";
                    if (loginCursor != null && loginCursor.getCount() > 0) {
                        dbUser = loginCursor.getString(loginCursor.getColumnIndex("varUsername"));
                        dbPass = loginCursor.getString(loginCursor.getColumnIndex("varPassword"));
                        isAuthorized = loginCursor.getString(loginCursor.getColumnIndex("IsAuthorised"));
                    }
                    if (loginCursor != null) loginCursor.close();
                    if (dbUser.trim().length() > 0 && dbPass.trim().length() > 0) {
                        // The username is compared case-insensitively and the password exactly.
                        // The password is only compared when the row is authorised ("Y"). For
                        // example, an authorised row with password "abc" and input "ABC" fails and
                        // falls to the invalid-password branch.
                        if (inputUser.equalsIgnoreCase(dbUser)
                                && (inputPass.equals(dbPass) || !isAuthorized.equalsIgnoreCase("Y"))) {
                            // An authorised row logs in with no network call, so saving details
                            // and routing happen at once.
                            if (isAuthorized.equalsIgnoreCase("Y")) {
                                saveLoginDetails();
                                proceedAfterLogin();
                            } else if (isAuthorized.equalsIgnoreCase("N")) {
                                // Not yet authorized -> call web service
                                boolean online = WebServiceHelper.isOnline(this) && NetworkUtils.isConnected();
                                // An unauthorised ("N") row is checked by the server; both the
                                // device's online state and the NetworkUtils connection check must
                                // hold.
                                if (online) {
                                    String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                                            + "/" + "IsValidLoginForecpMobileDrActivity";
                                    // The same values go into a query string, passed to the task,
                                    // and into the shared WebServiceHelper.params map, which is
                                    // cleared first so no older values remain.
                                    String params = "varUserId=" + inputUser + "&varPassword=" + inputPass
                                            + "&varMobileNumber=" + inputMobile + "&varIMEInumber=" + AlertHelper.getDeviceId(this)
                                            + "&varVersion=" + ECPApplication.getAppVersionName(this)
                                            + "&varAppType=ANDROID&fk_LanguageGlCode=" + NetworkUtils.getLanguageCode((Context) this)
                                            + "&varDeviceDetail=" + deviceDetails();
                                    try {
                                        String debugUrl = "" + url;
                                        String debugParams = "" + params;
                                    } catch (Exception e) {}
                                    WebServiceHelper.params.clear();
                                    WebServiceHelper.params.put("varUserId", inputUser);
                                    WebServiceHelper.params.put("varPassword", inputPass);
                                    WebServiceHelper.params.put("varMobileNumber", inputMobile);
                                    WebServiceHelper.params.put("varIMEInumber", AlertHelper.getDeviceId(this));
                                    WebServiceHelper.params.put("varVersion", ECPApplication.getAppVersionName(this));
                                    WebServiceHelper.params.put("varAppType", "ANDROID");
                                    WebServiceHelper.params.put("varDeviceDetail", deviceDetails());
                                    WebServiceHelper.params.put("fk_LanguageGlCode", NetworkUtils.getLanguageCode((Context) this));
                                    // The password is masked before the parameters are logged
                                    WebServiceHelper.log(Log.WARN, "jsonTask login 1....", "............"
                                            + params.replace("&varPassword=" + inputPass, "&varPassword=****"));
                                    // A newly built task is PENDING, so the first case runs it
                                    // with the URL, the parameters, the "Login" tag, the user,
                                    // password, mobile and device id. The reply comes back through
                                    // onResult, or onError on failure.
                                    DataSyncTask task = new DataSyncTask(this);
                                    switch (task.getStatus()) {
                                        case PENDING:
                                            task.execute(url, params, "Login", inputUser, inputPass, inputMobile, AlertHelper.getDeviceId(this));
                                            break;
                                        case FINISHED:
                                            new DataSyncTask(this).execute(url, params, "Login", inputUser, inputPass, inputMobile, AlertHelper.getDeviceId(this));
                                            break;
                                        case RUNNING:
                                            task.cancel(true);
                                            task.execute(url, params, "Login", inputUser, inputPass, inputMobile, AlertHelper.getDeviceId(this));
                                            break;
                                    }
                                } else {
                                    // When offline, no request is made and the connection dialog
                                    // is shown instead.
                                    AlertHelper.showDialog(getString(R.string.sel_internet_conn), getString(R.string.MsgWiFi), this);
                                }
                            }
                        } else if (!inputUser.equalsIgnoreCase(dbUser)) {
                            // A wrong username shows a red message and shakes the username field;
                            // the listener clears the field when the shake ends.
                            String errMsg = getString(R.string.invalid_unm);
                            MessageType errorType = MessageType.redStyle;
                            new MessageDialog(this, errMsg, errorType).show();
                            Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
                            shakeAnim.setAnimationListener(usernameShakeListener);
                            usernameInput.startAnimation(shakeAnim);
                        } else if (!inputPass.equals(dbPass)) {
                            // A matching username with a wrong password shakes and then clears
                            // only the password field.
                            String errMsg = getString(R.string.invalid_pwd);
                            MessageType errorType = MessageType.redStyle;
                            new MessageDialog(this, errMsg, errorType).show();
                            Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
                            shakeAnim.setAnimationListener(passwordShakeListener);
                            passwordInput.startAnimation(shakeAnim);
                        } else if (!inputUser.equalsIgnoreCase(dbUser) && !inputPass.equalsIgnoreCase(dbPass)) {
                            String errMsg = getString(R.string.invalid_unm_password);
                            MessageType errorType = MessageType.redStyle;
                            new MessageDialog(this, errMsg, errorType).show();
                            Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
                            shakeAnim.setAnimationListener(usernameShakeListener);
                            usernameInput.startAnimation(shakeAnim);
                            Animation shakeAnim2 = AnimationUtils.loadAnimation(this, R.anim.shake);
                            shakeAnim2.setAnimationListener(passwordShakeListener);
                            passwordInput.startAnimation(shakeAnim2);
                        }
                    } else {
                        // No stored credentials yet - call web service
                        boolean online;
                        // No usable stored credentials means a first login on this device, so the
                        // server must validate it. Any exception from the connectivity checks
                        // counts as offline.
                        try {
                            online = WebServiceHelper.isOnline(this) && NetworkUtils.isConnected();
                        } catch (Exception e) {
                            online = false;
                        }
                        if (online) {
                            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                                    + "/" + "IsValidLoginForecpMobileDrActivity";
                            String params = "varUserId=" + inputUser + "&varPassword=" + inputPass
                                    + "&varMobileNumber=" + inputMobile + "&varIMEInumber=" + AlertHelper.getDeviceId(this)
                                    + "&varVersion=" + ECPApplication.getAppVersionName(this)
                                    + "&varAppType=ANDROID&fk_LanguageGlCode=" + NetworkUtils.getLanguageCode((Context) this)
                                    + "&varDeviceDetail=" + deviceDetails();
                            try {
                                String debugUrl = "" + url;
                                String debugParams = "" + params;
                            } catch (Exception e) {}
                            WebServiceHelper.params.clear();
                            WebServiceHelper.params.put("varUserId", inputUser);
                            WebServiceHelper.params.put("varPassword", inputPass);
                            WebServiceHelper.params.put("varMobileNumber", inputMobile);
                            WebServiceHelper.params.put("varIMEInumber", AlertHelper.getDeviceId(this));
                            WebServiceHelper.params.put("varVersion", ECPApplication.getAppVersionName(this));
                            WebServiceHelper.params.put("varAppType", "ANDROID");
                            WebServiceHelper.params.put("varDeviceDetail", deviceDetails());
                            WebServiceHelper.params.put("fk_LanguageGlCode", NetworkUtils.getLanguageCode((Context) this));
                            // This builds the same request as the unauthorised-row path above; the
                            // reply again arrives in onResult or onError.
                            DataSyncTask task = new DataSyncTask(this);
                            switch (task.getStatus()) {
                                case PENDING:
                                    task.execute(url, params, "Login", inputUser, inputPass, inputMobile, AlertHelper.getDeviceId(this));
                                    break;
                                case FINISHED:
                                    new DataSyncTask(this).execute(url, params, "Login", inputUser, inputPass, inputMobile, AlertHelper.getDeviceId(this));
                                    break;
                                case RUNNING:
                                    task.cancel(true);
                                    task.execute(url, params, "Login", inputUser, inputPass, inputMobile, AlertHelper.getDeviceId(this));
                                    break;
                            }
                        } else {
                            AlertHelper.showDialog(getString(R.string.sel_internet_conn), getString(R.string.MsgWiFi), this);
                        }
                    }
                } else if (inputUser.length() == 0) {
                    // Messages are checked in order, so the first empty field decides the message:
                    // username, then password, then mobile. The mobile message appears only while
                    // that field is visible.
                    String errMsg = getString(R.string.enter_valid_unm);
                    MessageType errorType = MessageType.redStyle;
                    new MessageDialog(this, errMsg, errorType).show();
                } else if (inputPass.length() == 0) {
                    String errMsg = getString(R.string.enter_valid_pwd);
                    MessageType errorType = MessageType.redStyle;
                    new MessageDialog(this, errMsg, errorType).show();
                } else if (mobileInput.getVisibility() == View.VISIBLE) {
                    // Only reached when username and password are filled but the visible mobile
                    // field is empty.
                    String errMsg = getString(R.string.enter_valid_mob);
                    MessageType errorType = MessageType.redStyle;
                    new MessageDialog(this, errMsg, errorType).show();
                }
            }
        } catch (Exception ex) {
            // Any exception during login is printed and the screen stays as it was.
            ex.printStackTrace();
        }
    }

    public void doResetPassword(View v) {
        // Asks for confirmation before clearing the stored password. "Yes" deletes it from the
        // database and from the remembered preferences and empties the field; "No" just closes the
        // dialog, and the dialog cannot be dismissed any other way.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getResources().getString(R.string.app_name);
        builder.setTitle(title);
        String message = getString(R.string.clear_password_alert);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            try {
                dbAdapter.DeletePassword();
                app.getPrefs().edit().remove("BASFPass").apply();
                passwordInput.setText("");
                AlertHelper.showDialog("", getString(R.string.clear_password_success_alert), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        String noText = getString(R.string.no);
        DialogInterface.OnClickListener noListener = null;
        builder.setNegativeButton(noText, noListener);
        builder.setCancelable(false);
        builder.show();
    }

    public final void openChangePassword() {
        // Hands the remembered username to the change-password screen; it is empty unless
        // remember-me was restored in onCreate.
        if (checkPermissions()) {
            Intent intent = new Intent(this, ChangePasswordActivity.class);
            intent.putExtra("savedUser", savedUser);
            String debugMsg = "--->>" + savedUser;
            startActivity(intent);
        }
    }

    public final void openForgotPassword() {
        // Same as openChangePassword but opens the forgot-password screen.
        if (checkPermissions()) {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            intent.putExtra("savedUser", savedUser);
            startActivity(intent);
        }
    }

    @Override
    public void onResult(Object result) {
        // The hash-code switch only selects a candidate, and each case confirms it with equals, so
        // any other string keeps resultType at -1. "Done" saves the login and routes on.
        // "NotAutho" and every other reply are shown word for word in a red dialog.
        String resultStr = result.toString();
        int resultType = -1;
        switch (resultStr.hashCode()) {
            case 2135970:
                if (resultStr.equals("Done")) {
                    resultType = 0;
                    break;
                }
                break;
            case 1613524180:
                if (resultStr.equals("NotAutho")) {
                    resultType = 1;
                    break;
                }
                break;
        }
        switch (resultType) {
            case 0:
                saveLoginDetails();
                proceedAfterLogin();
                break;
            case 1: {
                String msg = result.toString();
                MessageType errorType = MessageType.redStyle;
                new MessageDialog(this, msg, errorType).show();
                break;
            }
            default: {
                String msg = result.toString();
                MessageType errorType = MessageType.redStyle;
                new MessageDialog(this, msg, errorType).show();
                break;
            }
        }
    }

    @Override
    public void onError() {
        // Any failure of the login task is shown as a generic try-again message; the fields keep
        // their values so the user can retry.
        String errMsg = getString(R.string.please_try_again);
        MessageType errorType = MessageType.redStyle;
        new MessageDialog(this, errMsg, errorType).show();
    }

    public final void saveLoginDetails() {
        // Writes one login-details row with the employee code (0 when there is no login row), the
        // current time in "yyyy-MM-dd HH:mm:ss" form, an empty logout time and a label of the form
        // "<app name> v<version>".
        Cursor loginCursor = dbAdapter.getLoginData();
        int empCode = 0;
        if (loginCursor != null && loginCursor.moveToFirst()) {
            int colIdx = loginCursor.getColumnIndex("fk_EmpGlCode");
            empCode = loginCursor.getInt(colIdx);
        }
        if (loginCursor != null) loginCursor.close();
        String loginTime = AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss");
        String logoutTime = "";
        String appVersionStr = getString(R.string.app_name) + " v" + ECPApplication.getAppVersionName(this);
        clsLoginDetails loginDetails = new clsLoginDetails(loginTime, logoutTime, empCode, appVersionStr);
        // Replaces the shared dbAdapter with a newly opened one before inserting;
        // proceedAfterLogin, which runs next, uses this new instance.
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        dbAdapter.InsertLoginDetails(loginDetails);
    }

    public final void proceedAfterLogin() {
        // Decides where a successful login goes. It first saves the employee code, client name and
        // remember-me choice, then routes on the multi-division flag, the migration state and
        // whether the employee master has data.
        dbAdapter.open();
        SharedPreferences.Editor editor = app.openPrefsEditor();
        // All three stored values must be present. Otherwise an alert is shown and every key in
        // the app preferences is cleared, so the user stays on this screen.
        if (dbAdapter.getFkEmpGlCode() != 0 && !dbAdapter.getClientName().isEmpty() && !dbAdapter.getUserName().isEmpty()) {
            editor.putInt("empGlCode", dbAdapter.getFkEmpGlCode());
            editor.putString("PREF_clientName", dbAdapter.getClientName());
            // With remember-me unchecked, the username and password are removed but the mobile key
            // is kept, because onCreate also refreshes it from the database.
            if (rememberMe) {
                editor.putBoolean("BASFRememberMe", true);
                editor.putString("BASFUser", usernameInput.getText().toString().trim());
                editor.putString("BASFPass", passwordInput.getText().toString().trim());
                editor.putString("BASFMobile", mobileInput.getText().toString().trim());
            } else {
                editor.putBoolean("BASFRememberMe", false);
                editor.remove("BASFUser");
                editor.remove("BASFPass");
            }
            // Applied before any routing so the next screen already sees the employee code and
            // client name.
            app.applyEditor(editor);
            LocationTracker.clearAllGmapLocations(app);
            // For multi-division users, data not yet in app storage is copied by MigrationTask "2"
            // unless the migration flag is already set, in which case routeAfterMigration(1) runs.
            // When the data is already there, MultiDevisionActivity opens and this screen stays in
            // the back stack.
            if (app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false)) {
                if (!AppConstants.isMigratedToAppStorage(this)) {
                    if (!app.getPrefs().getBoolean("PREF_isMigrated29", false)) {
                        new MigrationTask(this).execute("2");
                    } else {
                        routeAfterMigration(1);
                    }
                } else {
                    Intent intent = new Intent(this, MultiDevisionActivity.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                }
            } else {
                // With employee master data, the single-division path mirrors the branch above:
                // MigrationTask "3" or routeAfterMigration(1) when not yet migrated, else internal
                // sync or the slide screen. Without that data, the full sync screen opens and this
                // activity finishes.
                if (dbAdapter.checkEmpMst()) {
                    StringUtils2.startBuilder("Return:").append(AppConstants.isMigratedToAppStorage(Login.this)).toString();
                    if (!AppConstants.isMigratedToAppStorage(Login.this)) {
                        if (!app.getPrefs().getBoolean("PREF_isMigrated29", false)) {
                            new MigrationTask(Login.this).execute("3");
                        } else {
                            routeAfterMigration(1);
                        }
                    } else {
                        if (WebServiceHelper.shouldUseInternalSync(app)) {
                            openInternalSync();
                        } else {
                            openSlideNewScreen();
                        }
                    }
                } else {
                    Intent intent = new Intent(this, ECPSyncronizeActivity.class);
                    intent.putExtra("isLogin", true);
                    intent.putExtra("isFromSync", false);
                    intent.putExtra("isProgressComplate", false);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            BitmapUtils.showAlert("ECP", "Something went wrong, so kindly contact to our support team.", this);
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Returns true straight away below Android M. From M on, it collects every dangerous
     * permission not yet granted (activity recognition only on Q and later) and requests them with
     * code 1. It then returns false, so the caller skips its action and the user has to repeat it
     * after answering.
     */
    @SuppressLint("MissingPermission")
    public final boolean checkPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int locationPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int accountsPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
            int phonePerm = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int writePerm = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissionList = new ArrayList<>();
            if (locationPerm != PackageManager.PERMISSION_GRANTED) permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (writePerm != PackageManager.PERMISSION_GRANTED) permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (accountsPerm != PackageManager.PERMISSION_GRANTED) permissionList.add(Manifest.permission.GET_ACCOUNTS);
            if (phonePerm != PackageManager.PERMISSION_GRANTED) permissionList.add(Manifest.permission.READ_PHONE_STATE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                int activityPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION);
                if (activityPerm != PackageManager.PERMISSION_GRANTED) permissionList.add(Manifest.permission.ACTIVITY_RECOGNITION);
            }
            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Thin entry point used by MigrationTask; the work is done by copyRecursive.
     */
    public static void copyDataFolder(File srcDir, File destDir) throws IOException {
        copyRecursive(srcDir, destDir);
    }

    public final String deviceDetails() {
        // Builds the device text sent with the login request from the display size and build
        // fields, for example "Height: 1920, Width: 1080, Android Version: 29, Device build: ...,
        // Device Model: ..., Product:...".
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return "Height: " + dm.heightPixels + ", Width: " + dm.widthPixels
                + ", Android Version: " + android.os.Build.VERSION.SDK_INT
                + ", Device build: " + android.os.Build.DEVICE
                + ", Device Model: " + android.os.Build.MODEL
                + ", Product:" + android.os.Build.PRODUCT;
    }

    public final void openSlideNewScreen() {
        // Marks the next screen as a first run, passes on where this screen was launched from, and
        // finishes Login so Back does not return to it.
        AppConstants.isFirstRun = true;
        Intent intent = new Intent(this, SlideNewActivity.class);
        intent.putExtra("isLogin", true);
        intent.putExtra("MOCKLOCATION", "false");
        intent.putExtra("isFrom", fromSource);
        startActivity(intent);
        finish();
    }

    // Five taps open the app info dialog including the service URL
    public void showDialog(View v) {
        // Taps only count while every permission is granted. Taps one to four do nothing, and the
        // fifth resets the counter and opens the info dialog with the URL section included.
        if (checkPermissions()) {
            tapCount++;
            if (tapCount == 5) {
                tapCount = 0;
                showAppInfoDialog(true);
            }
        }
        StringUtils2.startBuilder("").append(tapCount).toString();
    }

    public final void openInternalSync() {
        // Opens the internal sync screen as part of a login and finishes this activity.
        Intent intent = new Intent(this, InternalSyncActivity.class);
        intent.putExtra("isLogin", true);
        intent.putExtra("isFromSync", false);
        intent.putExtra("isProgressComplate", false);
        startActivity(intent);
        finish();
    }

    public final void buildDebugInfo() {
        // Reads the same login fields as showAppInfoDialog into a local text; any exception from
        // the database or device queries is printed and ignored.
        try {
            Cursor loginCursor = dbAdapter.getLoginData();
            String dbUser = "", isAuthorized = "", dbMobile = "";
            if (loginCursor != null && loginCursor.getCount() > 0) {
                dbUser = loginCursor.getString(loginCursor.getColumnIndex("varUsername"));
                isAuthorized = loginCursor.getString(loginCursor.getColumnIndex("IsAuthorised"));
                dbMobile = loginCursor.getString(loginCursor.getColumnIndex("varMobileNumber"));
                loginCursor.close();
            }
            String debugInfo = "\nVersion: " + ECPApplication.getAppVersionName(this) + " (DemoFFR) "
                    + "\nVersion Code: " + ECPApplication.getAppVersionCode(this)
                    + " \nAndroid API: " + android.os.Build.VERSION.SDK_INT
                    + " \nServer: LIVE"
                    + " \nUserName: " + dbUser + " (" + dbMobile + ") "
                    + "\nisAuthorized: " + isAuthorized
                    + " \nM: " + lastLongPressValue
                    + " \nIMEI : " + AlertHelper.getDeviceId(this)
                    + " \nIMEI1 : " + AlertHelper.getSimInfo(this)
                    + " \nMODEL : " + android.os.Build.MODEL;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void resetAppData() {
        // Shown when a migration fails. Its only button wipes the app preferences, the data folder
        // and the database file, then restarts this screen in a new task.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getResources().getString(R.string.app_name);
        builder.setTitle(title);
        String message = StringUtils2.startBuilder("").append(getString(R.string.multi_div_error2)).toString();
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            // Uses commit rather than apply so the preferences are already empty on disk before
            // the restarted Login reads them.
            app.openPrefsEditor().clear().commit();
            new StorageCleaner().clearDataFolder(Login.this);
            if (BitmapUtils.databaseFile.exists()) {
                BitmapUtils.databaseFile.delete();
                WebServiceHelper.log(Log.WARN, "delete db", "delete db");
            } else {
                WebServiceHelper.log(Log.WARN, "not delete db", "not delete db");
            }
            Intent intent = new Intent(this, Login.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the old task, so the new Login
            // starts alone on empty state.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Copies a file or a whole directory tree. Directories are created one level at a time while
     * recursing, so each parent exists before its children are copied into it.
     */
    public static void copyRecursive(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            if (!dest.exists()) {
                dest.mkdir();
            }
            String[] children = src.list();
            // Each child is copied recursively under the same name in the destination.
            for (int i2 = 0; i2 < src.listFiles().length; i2++) {
                copyRecursive(new File(src, children[i2]), new File(dest, children[i2]));
            }
            return;
        }
        StringUtils2.startBuilder("").append(src.toString()).toString();
        String debugDst = "" + dest.toString();
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dest);
        // Copies in 1024-byte chunks until read returns -1 at end of file, then closes both
        // streams.
        byte[] buf = new byte[1024];
        while (true) {
            int bytesRead = in.read(buf);
            if (bytesRead > 0) {
                out.write(buf, 0, bytesRead);
            } else {
                in.close();
                out.close();
                return;
            }
        }
    }

    /**
     * Copies stored data in the background behind a blocking progress dialog, then routes on a
     * status string. "Done" leads to the multi-division database swap, "NewDone" to
     * routeAfterMigration(2), and anything else to resetAppData.
     */
    public class MigrationTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public WeakReference<Login> activityRef;

        public MigrationTask(Login activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, so the user cannot act on the screen until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            String result = "";
            // Only "1" copies the multi-division folder from the root path into the app's files
            // directory. "2", "3" and any other value take the base-path branch.
            boolean isMultiDiv = params[0].equalsIgnoreCase("1");
            if (isMultiDiv) {
                try {
                    File sourceDir = new File(AppConstants.getRootPath(activityRef.get()), "com.quatezo.ecp_multi");
                    File destDir = new File(activityRef.get().getFilesDir(), "ecp_multi");
                    Login.copyDataFolder(sourceDir, destDir);
                    result = "Done";
                } catch (Exception e) {
                    result = "notDone";
                    e.printStackTrace();
                }
            } else {
                // Copies base path 2 into base path 1 and then deletes the source tree. If the
                // source does not exist, nothing is copied but the result is still "NewDone"; a
                // failed copy returns "notDone" before anything is deleted.
                File sourceDir = new File(AppConstants.getBasePath(activityRef.get(), 2));
                try {
                    File destDir = new File(AppConstants.getBasePath(activityRef.get(), 1));
                    if (sourceDir.exists()) {
                        Login.copyDataFolder(sourceDir, destDir);
                    }
                } catch (Exception e) {
                    result = "notDone";
                    e.printStackTrace();
                    return result;
                }
                if (sourceDir.exists()) {
                    new StorageCleaner().deleteRecursively(sourceDir);
                }
                result = "NewDone";
            }
            return result;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Routes through the static helpers on the outer activity: "Done" runs
            // prepareMultiDivDb(false), "NewDone" runs routeAfterMigration(2), and any other
            // result, including null, runs resetAppData.
            if (result != null && result.equalsIgnoreCase("Done")) {
                Login.setupMultiDivFromTask(Login.this, false);
            } else if (result != null && result.equalsIgnoreCase("NewDone")) {
                Login.proceedFromTask(Login.this, 2);
            } else {
                Login.resetOnTaskError(Login.this);
            }
        }
    }

    public final void showAppInfoDialog(boolean forceUpdate) {
        // Shows app version, API level, stored user, mobile, authorisation flag and device ids in
        // a dialog that only its dismiss button closes. The "M" line shows the last long-press
        // value, which stays 0 if the dialog was opened by taps first.
        Cursor loginCursor = dbAdapter.getLoginData();
        String dbUser = "", isAuthorized = "", dbMobile = "";
        if (loginCursor != null && loginCursor.getCount() > 0) {
            dbUser = loginCursor.getString(loginCursor.getColumnIndex("varUsername"));
            isAuthorized = loginCursor.getString(loginCursor.getColumnIndex("IsAuthorised"));
            dbMobile = loginCursor.getString(loginCursor.getColumnIndex("varMobileNumber"));
        }
        if (loginCursor != null) loginCursor.close();
        // The URL section is appended only when forceUpdate is true (the five-tap path) and adds
        // both the service URL and ServerConfig.DEFAULT_SERVICE_URL; the long press passes false
        // and leaves it out.
        String info = StringUtils2.startBuilder("\nVersion: ").append(ECPApplication.getAppVersionName(this)).append(" (").append("DemoFFR").append(") \n")
                .append(getString(R.string.version_code)).append(": ").append(ECPApplication.getAppVersionCode(this)).append(" \n")
                .append(getString(R.string.android_api)).append(": ").append(android.os.Build.VERSION.SDK_INT).append(" \n")
                .append(getString(R.string.server)).append(": ").append("LIVE").append(" \n")
                .append(getString(R.string.username)).append(": ").append(dbUser).append(" (").append(dbMobile).append(") \n")
                .append(getString(R.string.isauthorized)).append(": ").append(isAuthorized)
                .append(" \nM: ").append(lastLongPressValue)
                .append(" \nIMEI : ").append(AlertHelper.getDeviceId(this))
                .append(" \nIMEI1 : ").append(AlertHelper.getSimInfo(this))
                .append(" \n").append(getString(R.string.model)).append(" : ").append(android.os.Build.MODEL)
                .append(forceUpdate
                        ? StringUtils2.wrapText("\n\n  URL:", "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", " \n\n ")
                        .append(getString(R.string.update)).append(":").append(ServerConfig.DEFAULT_SERVICE_URL).toString()
                        : "").toString();

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String dialogTitle = getResources().getString(R.string.app_name);
        alertBuilder.setTitle(dialogTitle);
        String dialogMsg = StringUtils2.concat("", info);
        alertBuilder.setMessage(dialogMsg);
        alertBuilder.setPositiveButton(getString(R.string.dismiss), (dialog, which) -> {});
        alertBuilder.setCancelable(false);
        alertBuilder.show();
    }

    public final void prepareMultiDivDb(boolean switchBack) {
        // With switchBack false the database swap always runs. With true it runs only when both
        // the multi-division flag and the close-home flag are set. Otherwise the shared database
        // file is pointed back at the default database.
        if (!switchBack) {
            new SwitchUserDbTask(this).execute();
        } else if (app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false)
                && app.getPrefs().getBoolean("IS_USER_MULTIDIV_CLOSE_HOME", false)) {
            WebServiceHelper.log(Log.WARN, "*************", StringUtils2.startBuilder("*************** close home --> ").append(app.getPrefs().getBoolean("IS_USER_MULTIDIV_CLOSE_HOME", false)).toString());
            WebServiceHelper.log(Log.WARN, "Multidiv user found", "Multidiv user found");
            WebServiceHelper.log(Log.WARN, "*************", "*************** multi div --> " + app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false));
            new SwitchUserDbTask(this).execute();
        } else {
            BitmapUtils.databaseFile = new File(getDatabasePath("ecp_mobile").getPath());
        }
    }

    public final void routeAfterMigration(int migrationType) {
        // A type of 2 or more marks the data as migrated so later logins skip the copy; type 1 is
        // used when that flag is already set. Multi-division users then go to
        // MultiDevisionActivity, and others to internal sync or the slide screen.
        if (migrationType >= 2) {
            app.getPrefs().edit().putBoolean("PREF_isMigrated29", true).apply();
        }
        if (app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false)) {
            Intent intent = new Intent(this, MultiDevisionActivity.class);
            intent.putExtra("isLogin", true);
            startActivity(intent);
        } else if (WebServiceHelper.shouldUseInternalSync(app)) {
            openInternalSync();
        } else {
            openSlideNewScreen();
        }
    }

    public final void showPermissionDialog(int requestCode, String message) {
        // With request code 1 the OK button asks for the permissions again. Any other code, such
        // as the 2 used after a permanent denial, opens this app's system settings page in a new
        // task.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getResources().getString(R.string.app_name);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            if (requestCode == 1) {
                checkPermissions();
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public static void proceedFromTask(Login activity, int migrationType) {
        // Lets MigrationTask reach the activity's routing through a static call.
        activity.routeAfterMigration(migrationType);
    }

    public static void resetOnTaskError(Login activity) {
        // Static bridge from MigrationTask to resetAppData after a failed migration.
        activity.resetAppData();
    }

    public static void setupMultiDivFromTask(Login activity, boolean switchBack) {
        // Static bridge from MigrationTask to prepareMultiDivDb once the multi-division folder has
        // been copied.
        activity.prepareMultiDivDb(switchBack);
    }

    /**
     * Static task that places a database copy into the current multi-division user's folder and
     * checks it against the primary user's folder. Only when both steps succeed is the primary
     * user made current again.
     */
    public static class SwitchUserDbTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public WeakReference<Login> activityRef;
        /**
         * Kept in a field because onPostExecute writes it back as the current user id.
         */
        public int primaryUserId = 0;

        public SwitchUserDbTask(Login activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // Same blocking, non-cancellable progress dialog as MigrationTask, dismissed in
            // onPostExecute.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // The status stays "notdone" unless a copy and its verification both succeed; a
            // current user id of 0 skips all the work.
            String status = "notdone";
            boolean success = false;
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
            primaryUserId = activityRef.get().app.getPrefs().getInt("IS_USER_MULTIDIV_PRIMARY_USERID", 0);
            int currentUserId = activityRef.get().app.getPrefs().getInt("IS_USER_MULTIDIV_CURRENT_USERID", 0);
            WebServiceHelper.log(Log.WARN, "Current User", "-->" + currentUserId);
            WebServiceHelper.log(Log.WARN, "primaryUser User", "-->" + primaryUserId);
            if (currentUserId != 0) {
                // The per-user folder path is built from the "ecp_multi/" prefix, the current user
                // id and "/db", relative to the app files directory.
                String dbPath = StringUtils2.buildPath("ecp_multi/", currentUserId, "/db");
                File targetDir = new File(activityRef.get().getFilesDir(), dbPath);
                boolean isNewUser = false;
                // A missing folder is created and treated as a new user, so nothing is deleted
                // before the copy.
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                    isNewUser = true;
                }
                // For an existing folder that already holds ecp_mobile.db, the whole folder is
                // deleted first so the copy starts from an empty place.
                if (!isNewUser) {
                    File existingDb = new File(activityRef.get().getFilesDir(), StringUtils2.joinPath(dbPath, "/", "ecp_mobile.db"));
                    File deleteDir = new File(activityRef.get().getFilesDir(), dbPath);
                    if (existingDb.exists()) {
                        new StorageCleaner().deleteRecursively(deleteDir);
                    }
                }
                // Only when this copy reports success is the database checked under the primary
                // user's path; success needs both to return true.
                boolean dbCopied = BitmapUtils.copyDatabase("ecp_mobile.db", dbPath, (Context) activityRef.get());
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The primary path uses the same "ecp_multi/<id>/db" pattern as dbPath, built with
                // primaryUserId.
                String primaryPath = StringUtils2.buildPath(StringUtils2.startBuilder("ecp_multi/"), primaryUserId, "/db");
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dbCopied) {
                    boolean dbVerified = BitmapUtils.verifyDatabase(primaryPath, "ecp_mobile.db", activityRef.get());
                    if (dbVerified) {
                        success = true;
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (success) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                status = "done";
            }
            return status;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String status) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On success, the primary user becomes the current user again, the close-home flag is
            // cleared so prepareMultiDivDb(true) will not swap again, and the shared database file
            // returns to the default path. On failure a red multi-division error is shown.
            if (status.equalsIgnoreCase("done")) {
                activityRef.get().app.openPrefsEditor()
                        .putInt("IS_USER_MULTIDIV_CURRENT_USERID", primaryUserId)
                        .putBoolean("IS_USER_MULTIDIV_CLOSE_HOME", false).commit();
                BitmapUtils.databaseFile = new File(activityRef.get().getDatabasePath("ecp_mobile").getPath());
            } else {
                String errorMsg = StringUtils2.startBuilder("").append(activityRef.get().getString(R.string.multi_div_error)).toString();
                StringUtils2.showMessage(activityRef.get(), errorMsg, MessageType.redStyle);
            }
        }
    }
}
