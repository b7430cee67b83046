/*
 * Drives the login screen and routes the user onward after a successful login. onCreate prefills
 * the form from shared preferences and the local Login table. onLoginClick validates the inputs
 * and either accepts them against the stored Login row or posts them through callLoginApi.
 * handleResponse (request id 1) stores the login row, refills the Visit_Date_Setting and Label_Mst
 * tables, then runs saveLoginDetails and onLoginSuccess, which writes preferences and opens the
 * sync or home screen. dbHelper is opened in onCreate, shared by every database step and closed in
 * onDestroy. Most button handlers first call checkPermissions and stop when it returns false.
 */
package com.quatezo.ecplibrary.activitys;

import com.quatezo.ecp.R;
import androidx.databinding.DataBindingUtil;
import androidx.core.app.ActivityCompat;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quatezo.ecplibrary.doa.clsLoginDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.ApiConstants;
import unnamed.BitmapUtils;
import unnamed.LabelDatabase;
import unnamed.LoginActivityBinding;
import unnamed.LoginParams;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringResources;
import unnamed.StringUtils2;
import unnamed.TourPlanLeaveModel;
import unnamed.AlertHelper;

/**
 * Extends the web-API base activity, which supplies sendPost, isNetworkAvailable and
 * showWifiMessage; this class overrides its handleResponse, showProgress, hideProgress and
 * showError hooks.
 */
public class ECPLoginActivity extends BaseWebAPICallActivity {

	/**
	 * Replaced by each showProgress call, so hideProgress can dismiss only the most recently
	 * created dialog.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Opened once in onCreate and closed in onDestroy; every handler in between reads and writes
	 * the database through it.
	 */
	public LabelDatabase dbHelper;
	public LoginActivityBinding loginBinding;
	/**
	 * Counts permitted taps in showDialog and goes back to zero on the fifth one.
	 */
	public int clickCount = 0;
	/**
	 * Set in onCreate from the device SDK level and only ever shown, as the "M" line of the info
	 * dialog.
	 */
	public long sdkVersionKey = 0L;
	
	/**
	 * Returns an empty string when the package lookup fails, so callers then send or display ""
	 * (for example "app_name v" in saveLoginDetails).
	 */
	public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Builds a multi-line diagnostic message from the first Login row, the package version and the
     * device, and shows it in a modal dialog. It uses its own LabelDatabase instance and closes
     * it, leaving dbHelper open. showDownloadURL is true only from the five-tap path in
     * showDialog; the title long-press passes false.
     */
    public final void showAppInfoDialog(boolean showDownloadURL) {
        String username = "";
        String userMobileNo = "";
        String isAuthorized = "";
        LabelDatabase mydb = new LabelDatabase(ECPLoginActivity.this);
        mydb.openWritableDatabase();

        String selectQuery = "Select intGLCode as _id, * from Login";
        Cursor cusr = mydb.database.rawQuery(selectQuery,null);
        // With zero rows the three fields stay "", and only the first row is ever read.
        cusr.moveToFirst();
        if(cusr.getCount()> 0){
            username = cusr.getString(cusr.getColumnIndex("varUsername"));
            isAuthorized = cusr.getString(cusr.getColumnIndex("IsAuthorised"));
            userMobileNo = cusr.getString(cusr.getColumnIndex("varMobileNumber"));
        }
        cusr.close();
        mydb.database.close();

        StringBuilder infoMsg =  new StringBuilder("");
        infoMsg.append("\nVersion: ").append(getAppVersionName(ECPLoginActivity.this)).append(" (").append("DemoFlavor").append(") ");
        String versionCode = "";
        try{
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // getLongVersionCode exists from API 28 up, which is the first level above O_MR1 (27);
            // older devices fall back to the int versionCode field.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                versionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        infoMsg.append("\nVersion Code: ").append(versionCode).append(" ");
        infoMsg.append("\nAndroid API: ").append(Build.VERSION.SDK_INT).append(" ").append("\nServer: ").append("CQA").append(" ");
        infoMsg.append("\nUserName: ").append(username).append(" ").append("(").append(userMobileNo).append(")").append(" ").append("\nisAuthorized: ").append(isAuthorized).append(" ");
        infoMsg.append("\nM: ").append(sdkVersionKey).append(" ");
        infoMsg.append("\nIMEI : ").append(AlertHelper.getDeviceId(ECPLoginActivity.this)).append(" ");
        infoMsg.append("\nMODEL : ").append(Build.MODEL);
        if(showDownloadURL)
            infoMsg.append(StringUtils2.joinStrings("\n\n  URL:", "http://203.0.113.10/api/"," \n\n UPDATE:","http://updates.example/WebServices/DeviceAutoUpdateService.asmx"));

        AlertDialog.Builder AlertBuilder = new AlertDialog.Builder(ECPLoginActivity.this, R.style.AppCompatAlertDialogStyle);
        AlertBuilder.setTitle(getResources().getString(StringResources.app_name));
        AlertBuilder.setMessage(StringUtils2.concat("", infoMsg.toString()));
        // The listener is empty because the positive button already closes the dialog; with
        // setCancelable(false) that button is the only way out.
        AlertBuilder.setPositiveButton("Dismiss", (dialog, which) -> {

        });
        AlertBuilder.setCancelable(false);
        AlertBuilder.show();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the action bar title with a custom view; the findViewById below finds
		// actionbarTitle only because setCustomView has already inflated it.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView( R.layout.action_bar_title);

		TextView textviewTitle = (TextView) findViewById(R.id.actionbarTitle);
        textviewTitle.setText( getResources().getString(StringResources.app_name));
        // The long-press is consumed either way. When a permission is missing, it only triggers
        // the permission request, and the user must long-press again after granting.
        textviewTitle.setOnLongClickListener(view -> {
            if (!checkPermissions())
                return true;
            showAppInfoDialog(false);
            return true;
        });

        // Every string in the model starts as "" so the length checks in onLoginClick and
        // callLoginApi never see null. The model's editable flag later acts as the remember-me
        // choice.
        loginBinding = DataBindingUtil.setContentView(this, R.layout.loginscreen_new);
        TourPlanLeaveModel mModel = new TourPlanLeaveModel();
        mModel.dateValues = "";
        mModel.notifyPropertyChanged(40);
        mModel.cityName = "";
        mModel.notifyPropertyChanged(25);
        mModel.remarks = "";
        mModel.notifyPropertyChanged(80);
        mModel.setEditable(false);
        mModel.setEnabled(true);
        loginBinding.bindActivity(this);
        loginBinding.setViewModel(mModel);

		dbHelper = new LabelDatabase(this);
		dbHelper.openWritableDatabase();

		// Picks the preferences file: the package's own name for one specific package, otherwise
		// "ECP". onResetClick and onLoginSuccess repeat the same choice, and all three must match
		// or the saved values will not be found.
		String ECP_PREF = getPackageName();
		SharedPreferences sharedPref;
		if (ECP_PREF.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
			sharedPref = getSharedPreferences(ECP_PREF, Context.MODE_PRIVATE);
		} else {
			sharedPref = getSharedPreferences("ECP", Context.MODE_PRIVATE);
		}

		boolean isRememberMe = sharedPref.getBoolean("BASFRememberMe", false);

		// Restores the three remembered values and sets enabled and editable from the saved
		// valid-login flag.
		if(isRememberMe){
			boolean isValidLogin = sharedPref.getBoolean("PREF_Valid_Login", false);

			loginBinding.viewModel.setDateValues(sharedPref.getString("BASFMobile",""));
					loginBinding.viewModel.setRemarks(sharedPref.getString("BASFPass",""));
							loginBinding.viewModel.setCityName(sharedPref.getString("BASFUser",""));
							loginBinding.viewModel.setEnabled(isValidLogin);
									loginBinding.viewModel.setEditable(isValidLogin);
		}

		// Overrides the enabled value set above. With a local Login row (count 1), enabled becomes
		// false, and the mobile field is hidden and refilled from the database, so the stored
		// number wins over a remembered one.
		int loginCount = dbHelper.getLoginCount();
		loginBinding.viewModel.setEnabled(loginCount <= 0);
		if (loginCount > 0) {
			String mobileNumber = dbHelper.getMobileNumber();
			loginBinding.userIdInput.setVisibility(View.GONE);
			loginBinding.userIdInput.setText(mobileNumber);
			loginBinding.viewModel.setDateValues(mobileNumber);

		} else {
			loginBinding.userIdInput.setVisibility(View.VISIBLE);
		}

		// The key is kept only for the info dialog.
		sdkVersionKey = BitmapUtils.toSdkKey(android.os.Build.VERSION.SDK_INT);
	}

	/**
	 * The three inputs are copied into the model, and the checkbox state goes into editable for
	 * onLoginSuccess. A matching local row marked IsAuthorised "Y" logs in with no network call. A
	 * match without that mark, or no usable stored credentials, goes to the server.
	 */
	public void onLoginClick(View v) {
		if(!checkPermissions())
			return;

		StringUtils2.newBuilder("").append(loginBinding.companyInput.getText().toString()).toString();
		String remarks = "";
		remarks += loginBinding.passwordInput.getText().toString();
		String dateTo = ":: " + loginBinding.userIdInput.getText().toString();

		loginBinding.viewModel.setCityName(loginBinding.companyInput.getText().toString());
				loginBinding.viewModel.setRemarks(loginBinding.passwordInput.getText().toString());
						loginBinding.viewModel.setDateValues(loginBinding.userIdInput.getText().toString());
						loginBinding.viewModel.setEditable(loginBinding.rememberCheckBox.isChecked());

		new StringBuilder().append("").append(loginBinding.viewModel.cityName).append("")
				.append(loginBinding.viewModel.remarks).append(":: ").append(loginBinding.viewModel.dateValues).toString();

		// All three values must be non-empty. Otherwise the else-branches report the first empty
		// one, in the order username, password, mobile; the mobile message appears only while that
		// field is visible.
		if (loginBinding.viewModel.cityName.length() > 0 && loginBinding.viewModel.remarks.length() > 0 && loginBinding.viewModel.dateValues.length() > 0) {

			String PREF_Username = "";
			String PREF_Password = "";

			// Username and password come from the first Login row. A null password column is
			// turned into "" so the length test below cannot throw.
			if (dbHelper.getLoginCount() > 0) {
				PREF_Username = dbHelper.getUsername();

				String sqlQuery = "SELECT varPassword FROM Login";
				Cursor c = dbHelper.database.rawQuery(sqlQuery, null);
				if (c != null && c.moveToFirst()) {
					PREF_Password = c.getString(c.getColumnIndex("varPassword"));
				}
				if (c != null) {
					c.close();
				}
				if (PREF_Password == null)
					PREF_Password = "";
			}

			// The username is compared case-insensitively and the password exactly. For example,
			// stored "Rep1" with typed "rep1" and the same password counts as a match.
			if (PREF_Username.length() > 0 && PREF_Password.length() > 0) {
				if (loginBinding.viewModel.cityName.equalsIgnoreCase(PREF_Username)
						&& loginBinding.viewModel.remarks.equals(PREF_Password)) {

					String isAuthorisedValue = "";

					String selectQuery = "Select IsAuthorised from Login";
					Cursor cursor_auth = dbHelper.database.rawQuery(selectQuery, null);
					// With no row, isAuthorisedValue stays "", and the login falls through to
					// callLoginApi.
					if (cursor_auth != null && cursor_auth.getCount() > 0) {
						cursor_auth.moveToFirst();
						isAuthorisedValue = cursor_auth.getString(cursor_auth.getColumnIndex("IsAuthorised"));
						cursor_auth.close();
					}

					if (isAuthorisedValue.equalsIgnoreCase("Y")) {
						onLoginSuccess();
					} else {
						callLoginApi();
					}
				} else if (!loginBinding.viewModel.cityName.equalsIgnoreCase(PREF_Username)) {
					new MessageDialog(this, "Invalid username", MessageType.ERROR).show();
				} else if (!loginBinding.viewModel.remarks.equals(PREF_Password)) {
					new MessageDialog(this, "Invalid password", MessageType.ERROR).show();
				} else if (!loginBinding.viewModel.cityName.equalsIgnoreCase("") && !loginBinding.viewModel.remarks.equalsIgnoreCase(PREF_Password)) {
					new MessageDialog(this, "Invalid username and password", MessageType.ERROR).show();
				}
			} else {
				callLoginApi();
			}

		} else if (loginBinding.viewModel.cityName.length() == 0) {
			new MessageDialog(this, "Please enter valid Username.", MessageType.ERROR).show();
		} else if (loginBinding.viewModel.remarks.length() == 0) {
			new MessageDialog(this, "Please enter valid Password.", MessageType.ERROR).show();
		} else if (loginBinding.userIdInput.getVisibility() == View.VISIBLE && loginBinding.viewModel.dateValues.length() == 0) {
			new MessageDialog(this, "Please enter valid Mobile number.", MessageType.ERROR).show();
		}
	}
	
	

	/**
	 * On API 23 and up, gathers whichever of the four runtime permissions are not yet granted and
	 * asks for them in one request with code 1. It returns false so the caller abandons its
	 * action. For example, with only CAMERA denied it requests [CAMERA] and returns false. Below
	 * API 23 it always returns true.
	 */
	public final boolean checkPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int write_ex = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int camera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
			int phone_state = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
			int audio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);

			List<String> listPermissionsNeeded = new ArrayList<>();
			if (write_ex != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}

			if (camera != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
			}
			
			if (phone_state != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(android.Manifest.permission.READ_PHONE_STATE);
			}

			if (audio != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(android.Manifest.permission.RECORD_AUDIO);
			}

			if (!listPermissionsNeeded.isEmpty()) {
				ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
						1);
				return false;
			}
		}
		return true;
	}

	/**
	 * Handles only request code 1, the code used by checkPermissions. An empty grantResults, as
	 * from an interrupted request, does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1: {
			Map<String, Integer> perms = new HashMap<>();
			// Initial
			perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
			// Entries the request did not include keep this GRANTED default. READ_EXTERNAL_STORAGE
			// is never requested by checkPermissions, so it always passes the check below.
			perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
			perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
			perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
			perms.put(android.Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
			// Fill with results
			if (grantResults.length > 0) {
				for (int i = 0; i < permissions.length; i++) {
					perms.put(permissions[i], grantResults[i]);
				}
				if (perms.get(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
						|| perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
						|| perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
						|| perms.get(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
						|| perms.get(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				) {
					// The settings dialog appears only when a permission is denied and none of the
					// five calls for a rationale, which is typically when the user chose not to be
					// asked again.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RECORD_AUDIO)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)
					) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
						alertDialog.setTitle( getResources().getString(StringResources.app_name));

						alertDialog.setMessage("Some permissions needed. Please allow in App Settings for additional functionality.");
						alertDialog.setPositiveButton("OK", (dialog, which) -> {

							// Opens this app's own details page in system settings, where the user
							// can grant the permissions by hand.
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						});
						alertDialog.setCancelable(false);
						alertDialog.show();

					}
				}
			}

		}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void onChangePSClick(View v) {
		if (!checkPermissions())
			return;
		// Passes the model's username, which is set only by onLoginClick or the remember-me
		// restore, so text typed but never submitted is not sent.
		Intent loginIntent = new Intent(this, ChangePasswordActivity.class);
		loginIntent.putExtra("savedUser", loginBinding.viewModel.cityName);
		startActivity(loginIntent);
	}

	public void onForgetPSClick(View v) {

		if (!checkPermissions())
			return;
		// Same hand-off as onChangePSClick, with the same limit on which username is passed.
		Intent loginIntent = new Intent(this, ForgotPasswordActivity.class);
		loginIntent.putExtra("savedUser", loginBinding.viewModel.cityName);
		startActivity(loginIntent);
	}

	// Dismiss any open message dialogs
	@Override
	public void onDestroy() {
		MessageDialog.dismissAll();
		// Closes the database opened in onCreate, so no handler may touch dbHelper after this
		// point.
		dbHelper.database.close();
		super.onDestroy();
	}

	/**
	 * Asks first. "Yes" clears stored passwords in the database, drops only the remembered
	 * password preference and empties the field; the remembered username and mobile stay. "No"
	 * just closes the dialog.
	 */
	public void onResetClick(View v) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		alertDialog.setTitle( getResources().getString(StringResources.app_name));

		alertDialog.setMessage("Do you want to proceed to clear Password History?");
		alertDialog.setPositiveButton("Yes", (dialog, which) -> {

			dbHelper.clearPasswords();
			String ECP_PREF = getPackageName();
			SharedPreferences sharedPref;
			if (ECP_PREF.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
				sharedPref = getSharedPreferences(ECP_PREF, Context.MODE_PRIVATE);
			} else {
				sharedPref = getSharedPreferences("ECP", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.remove("BASFPass");
			editor.apply();
			loginBinding.passwordInput.setText("");
			NetworkUtils.showToast("" , "Password History clear, Now you can enter your new password", ECPLoginActivity.this);
		}).setNegativeButton("No", null);
		alertDialog.setCancelable(false);
		alertDialog.show();

	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		// Both flags are static fields of the other two activities and are only read here. When
		// either is set, the old password is cleared on return.
		if (ForgotPasswordActivity.passwordReset) {
			loginBinding.passwordInput.setText("");

		} else if (ChangePasswordActivity.passwordChanged) {
			loginBinding.passwordInput.setText("");

		}
	}

	@Override
	public void handleResponse(String loginResponse, int requestId) {
		StringUtils2.logDebug("", loginResponse);

		if (requestId == 1) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(loginResponse);
				// Check Login Status
				JSONArray jsonArray = jsonObject.optJSONArray("Login");

				// Get object mapper for deserialization
				Gson objectMapper = new GsonBuilder().create();

				// Gson maps the "Login" array onto LoginParams. If that key is missing, jsonArray
				// is null and toString() throws into the catch.
				List<LoginParams> objLoginDetails = new ArrayList<LoginParams>(
						Arrays.asList(objectMapper.fromJson(jsonArray.toString(), LoginParams[].class)));

				// Success needs the first entry to have status 1 and authorised "Y". Otherwise the
				// first entry's message is shown, or the generic text if the array is empty.
				if (objLoginDetails.size() > 0 && objLoginDetails.get(0).status == 1
						&& objLoginDetails.get(0).authorised.equalsIgnoreCase("Y")) {
					// With an existing local row, only the password and authorised value are
					// updated; otherwise a full row is inserted with the typed values and device
					// id.
					if (dbHelper.getLoginCount() > 0) {
						dbHelper.updateLogin(1, loginBinding.viewModel.remarks,
								objLoginDetails.get(0).authorised);
					} else {
						dbHelper.insertLogin(objLoginDetails.get(0),
								loginBinding.viewModel.cityName,
								loginBinding.viewModel.remarks,
								loginBinding.viewModel.dateValues,
								AlertHelper.getDeviceId(this));
					}

					// getJSONArray throws when the key is absent, so a missing section jumps to
					// the catch after the Login row is already saved.
					JSONArray visitSettingArray = jsonObject.getJSONArray("Visit_Date_Setting");

					if (visitSettingArray != null && visitSettingArray.length() > 0) {
						// Builds one INSERT ... SELECT ... UNION ALL SELECT ... statement so every
						// row goes in with a single execSQL. Two entries give INSERT INTO
						// Visit_Date_Setting ( ... ) SELECT 3, 'A', 2, 5, 'Y' UNION ALL SELECT 4,
						// 'B', 0, 1, 'N'.
						StringBuilder insertVisitDateSetting = new StringBuilder();
						insertVisitDateSetting.append("INSERT INTO ");
						insertVisitDateSetting.append("Visit_Date_Setting").append(" ").append("( ");
						insertVisitDateSetting.append("intGlCode").append(", ");
						insertVisitDateSetting.append("varVisitType").append(", ");
						insertVisitDateSetting.append("intPrevDays").append(", ");
						insertVisitDateSetting.append("intNextDays").append(", ");
						insertVisitDateSetting.append("chrVisible").append(" ");
						insertVisitDateSetting.append(") ");

						int lenRes = visitSettingArray.length();

						for (int i = 0; i < lenRes; i++) {
							insertVisitDateSetting.append(" SELECT ");
							// A non-object element yields null here and ends in the catch. Missing
							// numbers become 0 and missing strings become "".
							JSONObject jo = visitSettingArray.optJSONObject(i);

							// Quotes are doubled so server text stays a SQL literal
							insertVisitDateSetting.append(jo.optInt("intGlCode")).append(", ")
									.append("'").append(jo.optString("varVisitType").replace("'", "''")).append("', ")
									.append(jo.optInt("intPrevDays")).append(", ")
									.append(jo.optInt("intNextDays")).append(", ")
									.append("'").append(jo.optString("chrVisible").replace("'", "''")).append("' ");

							// The separator goes only between rows, never after the last one.
							if (i < lenRes - 1) {
								insertVisitDateSetting.append(" UNION ALL ");

							}
						}

						// Old rows are deleted before the insert so the table matches the server
						// list. If the insert fails, the table stays empty, and an empty server
						// array leaves the old rows untouched.
						dbHelper.database.delete("Visit_Date_Setting",null,null);
						dbHelper.database.execSQL(insertVisitDateSetting.toString());
					}

					JSONArray jsonArrayLabelMst = jsonObject.getJSONArray("Label_Mst");

					if (jsonArrayLabelMst != null && jsonArrayLabelMst.length() > 0) {

						// Uses the same single-statement pattern as Visit_Date_Setting, here with
						// three quoted text columns per row.
						StringBuilder insertLabelMst = new StringBuilder();
						insertLabelMst.append("INSERT INTO ");
						insertLabelMst.append("Label_Mst").append(" ").append("( ");
						insertLabelMst.append("varType").append(", ");
						insertLabelMst.append("varShortName").append(", ");
						insertLabelMst.append("varDisplayName").append(" ");
						insertLabelMst.append(") ");

						int lenRes = jsonArrayLabelMst.length();

						for (int i = 0; i < lenRes; i++) {
							insertLabelMst.append(" SELECT ");
							JSONObject jo = jsonArrayLabelMst.optJSONObject(i);

							// Quotes are doubled so server text stays a SQL literal
							String varType = jo.optString("varType").replace("'", "''");
							String varShortName = jo.optString("varShortName").replace("'", "''");
							String varDisplayName = jo.optString("varDisplayName").replace("'", "''");

							insertLabelMst.append("'").append(varType).append("', ")
									.append("'").append(varShortName).append("', ")
									.append("'").append(varDisplayName).append("' ");

							if (i < lenRes - 1) {
								insertLabelMst.append(" UNION ALL ");
							}
						}
						// Replaces the table completely, as for Visit_Date_Setting.
						dbHelper.database.delete("Label_Mst",null,null);
						dbHelper.database.execSQL(insertLabelMst.toString());
					}
					// The dialog is hidden and the login event recorded before onLoginSuccess,
					// which may finish this activity.
					hideProgress();
					saveLoginDetails();
					onLoginSuccess();
				} else {
					hideProgress();
					showError(objLoginDetails.isEmpty() ? "Login failed. Please try again." : objLoginDetails.get(0).message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				hideProgress();
				showError("Login failed. Please try again.");
			}
		}
	}
	
	@Override
	public void showProgress() {
		// Not cancelable, so it stays until hideProgress dismisses it.
		progressDialog = new ProgressDialog(ECPLoginActivity.this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	public void hideProgress() {
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	 
	
	@Override
	public void showError(String error) {
		// Logs the text, then shows it in an error-type message dialog.
		StringUtils2.logDebug("", error);
		new MessageDialog(this, error, MessageType.ERROR).show();
	}

	/**
	 * Records one login event with the current timestamp, an empty second field, the employee code
	 * from the database and "app_name vversion". It runs after handleResponse has written the
	 * Login row.
	 */
	public final void saveLoginDetails() {

		int empGLCode = dbHelper.getEmpGlCode();
		String currentDate = NetworkUtils.currentDateTime("yyyy-MM-dd HH:mm:ss");
		String appVersion = getString(StringResources.app_name) + " v" + ECPLoginActivity.getAppVersionName(ECPLoginActivity.this);
		clsLoginDetails objLoginDetails = new clsLoginDetails(currentDate, "", empGLCode, appVersion);

		dbHelper.insertLoginDetails(objLoginDetails);
	}

	/**
	 * Offline, it only shows the Wi-Fi message. Online, a mobile value shorter than 10 characters
	 * is rejected before any request; for example "98765" has length 5. The content is not
	 * checked, only the length.
	 */
	public final void callLoginApi() {

		if (isNetworkAvailable()) {
			if (loginBinding.viewModel.dateValues.length() < 10) {
				new MessageDialog(this, "Please enter valid Mobile number.", MessageType.ERROR).show();
				return;
			}

			Map<String, String> params = new HashMap<>();
			params.put("varUserId", loginBinding.viewModel.cityName);
			params.put("varPassword", loginBinding.viewModel.remarks);
			params.put("varMobileNumber", loginBinding.viewModel.dateValues);
			params.put("varIMEInumber", AlertHelper.getDeviceId(ECPLoginActivity.this));
			params.put("varVersion", ECPLoginActivity.getAppVersionName(ECPLoginActivity.this));
			params.put("varAppType", "CDM_ANDROID");
			String deviceDetail = ", Android Version: " + Build.VERSION.SDK_INT + ", Device build: " + Build.DEVICE + ", Device Model: " + Build.MODEL + ", Product:" + Build.PRODUCT;
			params.put("varDeviceDetail", deviceDetail);

			// Request id 1 is what routes the reply to the login branch of handleResponse.
			sendPost(ApiConstants.LOGIN_ENDPOINT, params, 1, "login_call");

		} else {
			showWifiMessage();
		}

	}
	
	/**
	 * Hidden info trigger. Taps count only while all permissions are granted; taps one to four do
	 * nothing, and the fifth resets the count and shows the info dialog with the URL lines.
	 */
	public void showDialog(View v) {

		if (checkPermissions()) {
			clickCount++;
			if (clickCount == 5) {
				clickCount = 0;

				showAppInfoDialog(true);

			}
		}

		StringUtils2.newBuilder("").append(clickCount).toString();
	}

	public final void openHomeScreen() {
		try {
			// Loads the home activity by class name. If that class is absent, the exception is
			// only printed and the user stays on the login screen.
			Intent i = new Intent(ECPLoginActivity.this, Class.forName("com.quatezo.ecp.cdr.activities.HomeScreenActivity"));
			i.putExtra("isLogin", true);
			i.putExtra("MOCKLOCATION", "false");
			i.putExtra("isFrom", "");
			startActivity(i);
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the client name, employee code and valid-login flag. It then saves or removes the
	 * remember-me values according to editable, and chooses the next screen. Each edit/apply pair
	 * writes asynchronously to the same preferences file.
	 */
	public final void onLoginSuccess() {

		//Pref_Client_Name
		String ECP_PREF = getPackageName();
		SharedPreferences sharedPref;
		if (ECP_PREF.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
			sharedPref = getSharedPreferences(ECP_PREF, Context.MODE_PRIVATE);
		} else {
			sharedPref = getSharedPreferences("ECP", Context.MODE_PRIVATE);
		}

		String PREF_clientName = dbHelper.getClientName();

		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("PREF_clientName", PREF_clientName);
		editor.apply();

		//Pref_Employee_GL_Code
		int empGLCode = dbHelper.getEmpGlCode();

		editor = sharedPref.edit();
		editor.putInt("empGlCode", empGLCode);
		editor.apply();

		editor = sharedPref.edit();
		editor.putBoolean("PREF_Valid_Login", true);
		editor.apply();

		// editable holds the checkbox state copied in onLoginClick. When true, the username,
		// password and mobile are stored with the remember-me flag set; when false, they are
		// removed and the flag is cleared.
		if(loginBinding.viewModel.editable){

			String basfUser = loginBinding.viewModel.cityName;
			editor = sharedPref.edit();
			editor.putString("BASFUser", basfUser);
			editor.apply();

			String basfPass = loginBinding.viewModel.remarks;
			editor = sharedPref.edit();
			editor.putString("BASFPass", basfPass);
			editor.apply();

			String basfMobile = loginBinding.viewModel.dateValues;
			editor = sharedPref.edit();
			editor.putString("BASFMobile", basfMobile);
			editor.apply();

			editor = sharedPref.edit();
			editor.putBoolean("BASFRememberMe", true);
			editor.apply();
		}else{
			editor = sharedPref.edit();
			editor.remove("BASFUser");
			editor.remove("BASFPass");
			editor.remove("BASFMobile");
			editor.putBoolean("BASFRememberMe", false);
			editor.apply();
		}

		// With no employees stored, a full sync is forced. Otherwise, a device match between the
		// saved IMEI preference and the label value leads to the conditional sync path, and a
		// mismatch goes straight home.
		if (dbHelper.hasEmployees()) {
			String imei = sharedPref.getString(AppConstants.PREF_IMEI,"");
			String labelImeiNo = dbHelper.getLabelDisplayName(AppConstants.DEVICE_IMEI_KEY);

			if(NetworkUtils.isSameDevice(ECPLoginActivity.this, imei,labelImeiNo)) {
				openSyncScreen(false);
			}else{
				openHomeScreen();
			}
		} else {
			openSyncScreen(true);
		}
	}

	/**
	 * Despite its name, false means a conditional sync: when online, the sync screen opens only if
	 * no doctor rows are pending upload, clearing the task stack; with pending rows or no network
	 * it goes home. true always opens the sync screen, and the extra passed is the opposite of the
	 * parameter.
	 */
	public final void openSyncScreen(boolean isFromSync) {
		if(!isFromSync) {

			if (isNetworkAvailable()) {
				LabelDatabase mydb = new LabelDatabase(ECPLoginActivity.this);
				mydb.openWritableDatabase();

				// Counts doctor rows marked for upload and not deleted, through a separate
				// database instance that is closed right after.
				String doctorcntQuery = "SELECT count(*) as count\n" +
						"  FROM Corp_Doctor_Details\n" +
						" WHERE chrUpload = 'Y' \n" +
						"       AND\n" +
						"       chrDeleteFlag = 'N';";

				Cursor cusr = mydb.database.rawQuery(doctorcntQuery, null);
				int doctorcnt = StringUtils2.readCount(cusr,"count");
				cusr.close();
				mydb.database.close();

				if (doctorcnt <= 0) {
					Intent syncroIntent = new Intent(ECPLoginActivity.this, ECPSyncronizeActivity.class);
					syncroIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					syncroIntent.putExtra("isLogin", true);
					syncroIntent.putExtra("isFromSync", true);
					syncroIntent.putExtra("isProgressComplate", false);
					startActivity(syncroIntent);
					finish();
				} else {
					openHomeScreen();
				}
			} else {
				openHomeScreen();
			}
		}else {
			Intent syncroIntent = new Intent(ECPLoginActivity.this, ECPSyncronizeActivity.class);
			syncroIntent.putExtra("isLogin", true);
			syncroIntent.putExtra("isFromSync", false);
			syncroIntent.putExtra("isProgressComplate", false);
			startActivity(syncroIntent);
			finish();
		}
	}


}
