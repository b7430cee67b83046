/*
 * Shows a month's list of support rows for one employee and category, fetched from a web service,
 * and lets the user send the chosen values back. onCreate reads the month, employee, category,
 * origin screen and date string from the intent, checks the local lock for the "Support" module,
 * and reads the login employee and client name from DBAdapter. It then runs LoadSupportTask when
 * the network is up. LoadSupportTask fills the shared supports list; onClick turns that list into
 * supportValue and starts SaveSupportTask, whose result dialog closes the screen with RESULT_OK.
 * Both tasks read the activity's fields through a weak reference and reset WebServiceHelper.params
 * before each call.
 */
package com.quatezo.ecp.suportonline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.doa.Support;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import androidx.appcompat.app.AlertDialog;
import unnamed.DataList;
import unnamed.RelationMap;

@SuppressLint("Registered")
public class SupportInformationOnline extends AppCompatActivity implements View.OnClickListener {

	/**
	 * supportValue is built by onClick and sent by SaveSupportTask. screenFrom picks the service
	 * method, title and button. dateFormat is sent as dtMonth while month is only displayed.
	 * allowToUpload stays "" unless the lock module supplies a flag.
	 */
	public String supportValue = "", screenFrom, month, dateFormat = "", allowToUpload = "", clientName = "";
	/**
	 * requestQueue and its holder are created together in onCreate and recreated together after a
	 * successful return with request code 99; the holder is released before the list is cleared
	 * and disposed.
	 */
	public DataList<String> requestQueue = null;
	public RelationMap<String> requestQueueHolder = null;
	/**
	 * Filled by LoadSupportTask in doInBackground and read by onClick and onPostExecute; it is
	 * cleared only when a load reports isValid, so a reload without a valid status keeps the
	 * previous rows.
	 */
	public ArrayList<Support> supports = new ArrayList<>();
	public TextView noDataView;
	public ImageButton yesButton;
	public DBAdapter dbAdapter;
	/**
	 * loginEmpCode comes from the local database, while empCode and categoryId come from the
	 * intent extras "empCodeWith" and "catid", which read as 0 when the key is absent.
	 */
	public int loginEmpCode = 0, empCode, categoryId;

	public ECPApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_information);
		app = (ECPApplication) getApplicationContext();
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		
		dbAdapter = new DBAdapter(this);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			month = extras.getString("month");
			// Every space is removed from the month text before it is shown in txtDate; an empty
			// or null month is left as it is.
			if (month != null && !month.equalsIgnoreCase(""))
            {
                if (month.contains(" "))
                    month = month.replace(" ", "");
            }

            empCode = extras.getInt("empCodeWith");
			categoryId = extras.getInt("catid");
			screenFrom = extras.getString("screenfrom");
			dateFormat = extras.getString("dateFormatStr");
		}
		
		requestQueue = new DataList<>();
		requestQueueHolder = new RelationMap<>(requestQueue);
		
		int[] colors = { 0xffe8e8e8, 0xffe8e8e8 };
		
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		grad.setCornerRadius(0f);
		grad.setDither(true);
		
		noDataView = (TextView) findViewById(R.id.noData);
		TextView dateTxt = (TextView) findViewById(R.id.txtDate);
		dateTxt.setText(month);
		
		// Any screenFrom other than "Support" (compared case-insensitively) is treated as product
		// support: it gets its own title, no save button, and LoadSupportTask calls the product
		// method.
		if (screenFrom.equalsIgnoreCase("Support")) {
			actionBar.setTitle("Support");
		} else {
			actionBar.setTitle("Product Support");
		}
		
		yesButton = (ImageButton) findViewById(R.id.imgbtnyes);

		if (screenFrom.equalsIgnoreCase("Support")) {
			yesButton.setVisibility(View.VISIBLE);
			yesButton.setOnClickListener(this);
		} else {
			yesButton.setVisibility(View.GONE);
		}

		// Only the support screen reaches the lock check. An "N" flag hides the button with
		// INVISIBLE, which keeps its layout space, and warns that the month's update deadline has
		// passed; any other flag, or no lock row, leaves the button visible.
		if (yesButton.getVisibility() == View.VISIBLE) {
			dbAdapter.open();
			LockModule lockData = dbAdapter.lockModule("Support");
			if (lockData != null && lockData.getChrAllowToUpload() != null)
            {
                allowToUpload = lockData.getChrAllowToUpload();
            }
            dbAdapter.close();
			if (allowToUpload.equalsIgnoreCase("N")) {
				yesButton.setVisibility(View.INVISIBLE);
				String toastText = "Last date to update support is over for selected month.";
				new MessageDialog(this, toastText, MessageType.WARNING).show();
			} else {
				yesButton.setVisibility(View.VISIBLE);
			}
		}

		// These values are read before the load task starts because both tasks put them into the
		// request body.
		dbAdapter.open();
		loginEmpCode = dbAdapter.getFkEmpGlCode();
		clientName = dbAdapter.getClientName();
		dbAdapter.close();

		// Without a network the list is never requested, and only the info dialog is shown.
		if (isNetworkAvailable()) {
			new LoadSupportTask(this).execute();
		} else {
			String text = this.getString(R.string.MsgWiFi);
			new MessageDialog(this, text, MessageType.INFO).show();
		}
	}
	/**
	 * Returns true only when WebServiceHelper reports the service reachable and NetworkUtils
	 * reports the device online; any exception from either check counts as offline.
	 */
	public final boolean isNetworkAvailable() {
		try {
			return WebServiceHelper.isReachable(this) && NetworkUtils.isOnline();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 99 with RESULT_OK is handled: the request queue and its holder are
		// torn down and rebuilt, then the list is loaded again from the service if the network is
		// up.
		switch (requestCode) {
		case 99: 
			if (resultCode == Activity.RESULT_OK) {
				requestQueueHolder.release();
				requestQueue.clear();
				requestQueue.dispose();
				requestQueue = new DataList<>();
				requestQueueHolder = new RelationMap<>(requestQueue);
				
				if (isNetworkAvailable()) {
					new LoadSupportTask(SupportInformationOnline.this).execute();
				} else {
					String toastText = this.getString(R.string.MsgWiFi);
					new MessageDialog(this, toastText, MessageType.INFO).show();
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageDialog.dismissAll();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow finishes with RESULT_OK just like onBackPressed, so the caller gets the
		// same result whichever way the user leaves.
		switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK, new Intent());
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check guards the pause and resume notifications to the application object set
		// in onCreate.
		if (app != null) {
			app.onActivityPaused();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (app != null) {
			app.onActivityResumed();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Every back press reports RESULT_OK, including the one triggered by the OK button of
		// showMessageDialog.
		setResult(RESULT_OK, new Intent());
		finish();
	}
	
	/**
	 * Loads the rows for the current month into the activity's supports list. The returned value
	 * is not used; onPostExecute only switches noDataView by whether any row is present.
	 */
	public static class LoadSupportTask extends AsyncTask<Void, Void, Object> {
		
		public ProgressDialog progressDialog;
		/**
		 * The activity is held weakly so that a running task does not keep it alive. Only
		 * onPostExecute checks get() for null.
		 */
		public WeakReference<SupportInformationOnline> activityRef;

		public LoadSupportTask(SupportInformationOnline activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		@Override
		public Object doInBackground(Void... params) {
			boolean isValid = false;
			String strResult;

			// Both branches send the same five fields and differ only in the service method named
			// in the action, chosen by screenFrom.
			if (activityRef.get().screenFrom.equalsIgnoreCase("Support")) {
				String url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
				String str = "Support_GetCategoryWiseDrList";

				// The action is the service URL plus "/" and the method name. The same fields go
				// into a body of key=value pairs joined by "&" and into WebServiceHelper.params,
				// which is cleared first so no earlier call's keys remain.
				String strSoapAction = url + "/" + str;
				String strBody = "fk_EmpGLCode_Login=" + activityRef.get().loginEmpCode + "&" +
						"fk_EmpGlCode_BE=" + activityRef.get().empCode + "&" +
						"dtMonth=" + activityRef.get().dateFormat + "&" +
						"fk_DCGlCode=" + activityRef.get().categoryId + "&" +
						"varClientName=" + activityRef.get().clientName;

				WebServiceHelper.params.clear();
				WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().loginEmpCode);
				WebServiceHelper.params.put("fk_EmpGlCode_BE", "" + activityRef.get().empCode);
				WebServiceHelper.params.put("dtMonth", "" + activityRef.get().dateFormat);
				WebServiceHelper.params.put("fk_DCGlCode", "" + activityRef.get().categoryId);
				WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);

				// Logs the action and the body at warning level, each prefixed with the "*****"
				// marker.
				WebServiceHelper.logParams(Log.WARN, "param0", "*****" + strSoapAction);
				WebServiceHelper.logParams(Log.WARN, "param1", "*****" + strBody);

				strResult = WebServiceHelper.call(activityRef.get(), strSoapAction, strBody);
			} else {
				String url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
				String str = "ProuductSupport_GetCategoryWiseDrList";

				String strSoapAction = url + "/" + str;
				String strBody = "fk_EmpGLCode_Login=" + activityRef.get().loginEmpCode + "&" +
						"fk_EmpGlCode_BE=" + activityRef.get().empCode + "&" +
						"dtMonth=" + activityRef.get().dateFormat + "&" +
						"fk_DCGlCode=" + activityRef.get().categoryId + "&" +
						"varClientName=" + activityRef.get().clientName;

				WebServiceHelper.params.clear();
				WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().loginEmpCode);
				WebServiceHelper.params.put("fk_EmpGlCode_BE", "" + activityRef.get().empCode);
				WebServiceHelper.params.put("dtMonth", "" + activityRef.get().dateFormat);
				WebServiceHelper.params.put("fk_DCGlCode", "" + activityRef.get().categoryId);
				WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);

				WebServiceHelper.logParams(Log.WARN, "param0", "*****" + strSoapAction);
				WebServiceHelper.logParams(Log.WARN, "param1", "*****" + strBody);

				strResult = WebServiceHelper.call(activityRef.get(), strSoapAction, strBody);
			}
			// The response is parsed only when StringUtils.hasError reports no error. A parse
			// failure is caught and logged, leaving whatever rows were added before it.
			if (!StringUtils.hasError("*****", strResult, 5, "result", "")) {
				try {

					JSONObject dataObj = new JSONObject(strResult);
					JSONArray statusArr = dataObj.optJSONArray("Status");
					if (statusArr != null) {
						// Each status entry overwrites isValid, so the last entry in the Status
						// array decides whether rows are taken.
						for (int i = 0; i < statusArr.length(); i++) {
							JSONObject statusObj = statusArr.optJSONObject(i);

								isValid = statusObj.optBoolean("isValid");

						}

						if (isValid) {
							// The list is cleared only after a valid status, so the new rows
							// replace the old ones rather than adding to them.
							activityRef.get().supports.clear();
							JSONArray array = dataObj.optJSONArray("lstSupportCategoryWiseDrList");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObj = array.optJSONObject(i);

									int fk_DrGlCode = 0;

									// isNull is true both for a JSON null and for a missing key,
									// so absent fields fall back to 0 or "" instead of throwing.
									if (!jsonObj.isNull("fk_DrGlCode"))
                                    {
                                        fk_DrGlCode = jsonObj.getInt("fk_DrGlCode");
                                    }

                                    String varDrName = "";

									if (!jsonObj.isNull("varDrName"))
                                    {
                                        varDrName = jsonObj.getString("varDrName");
                                    }

                                    String varDrCode = "";

									if (!jsonObj.isNull("varDrCode"))
                                    {
                                        varDrCode = jsonObj.getString("varDrCode");
                                    }

                                    String varSpeciality = "";

									if (!jsonObj.isNull("varSpeciality"))
                                    {
                                        varSpeciality = jsonObj.getString("varSpeciality");
                                    }

                                    String varCityName = "";

									if (!jsonObj.isNull("varCityName"))
                                    {
                                        varCityName = jsonObj.getString("varCityName");
                                    }

                                    String varCategory = "";

									if (!jsonObj.isNull("varCategory"))
                                    {
                                        varCategory = jsonObj.getString("varCategory");
                                    }

                                    String dec = "";

									if (!jsonObj.isNull("decCurrentBilling"))
                                    {
                                        dec = jsonObj.getString("decCurrentBilling");
                                    }

                                    String varHQ = "";

									if (!jsonObj.isNull("varHQ"))
                                    {
                                        varHQ = jsonObj.getString("varHQ");
                                    }

                                    String chrIsSelected = "";
									
									if (!jsonObj.isNull("chrIsSelected"))
                                    {
                                        chrIsSelected = jsonObj.getString("chrIsSelected");
                                    }

									Support supportClass = new Support();
									supportClass.setCode(fk_DrGlCode);
									supportClass.setDrname(varDrName);
									supportClass.setVarDrCode(varDrCode);
									supportClass.setVarSpeciality(varSpeciality);
									supportClass.setCityname(varCityName);
									supportClass.setVarCategory(varCategory);
									
									// Drop trailing zeros and a dangling decimal point
									if (dec.contains(".")) {
										// With a point present, "125.500" becomes "125.5" and
										// "100.00" becomes "100." and then "100". A value without
										// a point, such as "100", is left alone, since stripping
										// its zeros would change the number.
										dec = dec.replaceAll("0*$", "").replaceAll("\\.$", "");
									}

									supportClass.setDecCurrentBilling(dec);
									supportClass.setVarHQ(varHQ);
									supportClass.setChrIsSelected(chrIsSelected);
									
									activityRef.get().supports.add(supportClass);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The only return gives "ERROR", and onPostExecute does not read it.
			return "ERROR";
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			SupportInformationOnline activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// An empty list shows noDataView; any loaded row hides it.
			if (activity.supports != null && activity.supports.size() > 0) {
				activity.noDataView.setVisibility(View.GONE);
			}else{
				activity.noDataView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.imgbtnyes) {
            if (isNetworkAvailable()) {
                // The loaded rows are joined as code$value with ",": a row flagged "Y" always, any
                // other only with a value, so codes 7 and 9 with 100 and 250 give "7$100,9$250".
                StringBuilder sbArray = new StringBuilder();
                for (Support support : supports) {
                    if (support.getChrIsSelected().equalsIgnoreCase("Y") || support.getDecCurrentBilling().length() > 0) {
                        sbArray.append(support.getCode()).append("$").append(support.getDecCurrentBilling()).append(",");
                    }
                }
                // The last character is the "," appended after the final row, so it is cut off;
                // when no row qualifies, supportValue is empty.
                supportValue = sbArray.length() > 0 ? sbArray.substring(0, sbArray.length() - 1) : "";
                // An empty supportValue stops the save and prompts the user to enter a value.
                if (supportValue.equalsIgnoreCase("") && supportValue.length() <= 0) {
                    AlertHelper.show("", "Please enter support value", this);
                } else {
                    // A newly constructed AsyncTask starts in PENDING, so the first case runs it.
                    AsyncTask<String, Void, String> task = new SaveSupportTask(SupportInformationOnline.this);
                    switch (task.getStatus()) {
                        case PENDING:
                            task.execute();
                            break;
                        case RUNNING:
                            task.cancel(true);
                            task.execute();
                            break;
                        case FINISHED:
                            new SaveSupportTask(SupportInformationOnline.this).execute();
                            break;
                    }
                }
            } else {
                String toastText = this.getString(R.string.MsgWiFi);
                new MessageDialog(this, toastText, MessageType.INFO).show();
            }
        }
	}


	/**
	 * Sends supportValue for the employee and month, then reports the outcome in a dialog whose OK
	 * button closes the screen through onBackPressed.
	 */
	public static class SaveSupportTask extends AsyncTask<String, Void, String> {

		public ProgressDialog progressDialog;
		/**
		 * Holds the message from the last status entry, shown by onPostExecute whenever the save
		 * is not confirmed; it stays "" when no status is parsed.
		 */
		public String message = "";
		public WeakReference<SupportInformationOnline> activityRef;

		public SaveSupportTask(SupportInformationOnline activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage("Saving data...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			boolean isValid = false;
			boolean varReturnFlag = false;
			String result = "ERROR", strResult = "";

			String url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
			String str = "Support_InsertUpdateSupport";
			
			String strSoapAction = url + "/" + str;
			// The body carries supportValue as varDrSupport in place of the category, and the same
			// five fields are mirrored into the cleared WebServiceHelper.params.
			String strBody = "fk_EmpGLCode_Login=" + activityRef.get().loginEmpCode + "&" +
					"fk_EmpGlCode_BE=" + activityRef.get().empCode + "&" +
					"varDrSupport=" + activityRef.get().supportValue + "&" +
					"dtMonth=" + activityRef.get().dateFormat + "&" +
					"varClientName=" + activityRef.get().clientName;

			WebServiceHelper.params.clear();
			WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().loginEmpCode);
			WebServiceHelper.params.put("fk_EmpGlCode_BE", "" + activityRef.get().empCode);
			WebServiceHelper.params.put("varDrSupport", "" + activityRef.get().supportValue);
			WebServiceHelper.params.put("dtMonth", "" + activityRef.get().dateFormat);
			WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);

			strResult = WebServiceHelper.call(activityRef.get(), strSoapAction, strBody);
			if (!StringUtils.hasError("*****", strResult, 5, "result", "")) {
				try {
					JSONObject dataObj = new JSONObject(strResult);
					JSONArray statusArr = dataObj.optJSONArray("Status");
					if (statusArr != null) {
						// As with loading, the last Status entry supplies isValid, Message and
						// varReturnFlag.
						for (int i = 0; i < statusArr.length(); i++) {
							JSONObject attrObj = statusArr.optJSONObject(i);

								isValid = attrObj.optBoolean("isValid");
								message = attrObj.optString("Message");
								varReturnFlag = attrObj.optBoolean("varReturnFlag");

						}

						// "DONE" needs both isValid and varReturnFlag to be true. Every other
						// path, including an error response or a parse failure, returns "ERROR".
						if (isValid) {
							if (varReturnFlag) {

								result = "DONE";
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 

			return result;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// On "DONE" a fixed success text is shown; otherwise the service's message, which may
			// be empty.
			if(result.equalsIgnoreCase("DONE")){
				showMessage(activityRef.get(),"Data Save Successfully", activityRef.get());
			}else{
				showMessage(activityRef.get(),message, activityRef.get());
			}

		}

	}

	/**
	 * Static bridge that lets the nested task open the dialog through an activity instance; the
	 * dialog itself is built on actv.
	 */
	public static void showMessage(SupportInformationOnline activity,String message, Activity actv) {
		activity.showMessageDialog(message, actv);
	}

	/**
	 * The dialog has an empty title and cannot be cancelled, so OK is the only way to close it. OK
	 * calls actv.onBackPressed, which for this activity sets RESULT_OK and finishes.
	 */
	public final void showMessageDialog(String message, final Activity actv) {

		AlertDialog.Builder builder = new AlertDialog.Builder(actv, R.style.AppCompatAlertDialogStyle);

		builder.setTitle("");
		builder.setMessage(message);

		DialogInterface.OnClickListener listener = (dialog, which) -> actv.onBackPressed();
		builder.setPositiveButton("OK", listener);
		builder.setCancelable(false);
		builder.show();
	}

}
