/*
 * Records or clears a leave entry for one chosen date. The user picks a single leave reason from a
 * list and may add remarks. Dates come from a calendar picker. Reasons and any leave already saved
 * for the date are read from the local database and shown through the inner adapter, whose radio
 * buttons write the shared selectedReasonGlCode. When visits are online, saving checks report
 * locks and remarks, may go through a map screen for location, and then posts to a web service; on
 * success the local copy is written. Otherwise the save is local only, and it is refused when the
 * day already has a non-working entry or any visit. The options menu syncs pending records, or
 * offers an SMS fallback when there is no network. While a request runs, syncInProgress blocks
 * most input.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsSMS_ReasonCode;
import com.quatezo.ecplibrary.doa.clsSMS_Systems;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SyncProcessor;
import unnamed.AlertHelper;
import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import androidx.appcompat.app.AlertDialog;
import unnamed.DateUtils;

/**
 * Leave Day screen for the day
 */
public class LeaveDay extends BaseActivityVolleyCall implements View.OnClickListener {
	/**
	 * Static, so every instance of the screen shares it. onCreate sets it from the database flag
	 * and turns it back to false when the unlock-date list is empty. It only chooses the
	 * isUnlockDates extra sent to the calendar picker.
	 */
	public static boolean unlockDatesEnabled = false;
	public static String unlockDates = "";
	/**
	 * Stored as yyyy-MM-dd and used as the key for every database query and web request on this
	 * screen. The date text on screen uses dd-MMM-yyyy instead. It is set by setCurrentDate and by
	 * the calendar picker result.
	 */
	public static String selectedDate;
	public DBAdapter dbAdapter = null;
	public LeaveReasonAdapter reasonAdapter;
	/**
	 * -1 means no reason is selected. loadSavedLeave sets it from the saved row, a radio click
	 * sets it, and clearLeave or any failed check in saveLeave puts it back to -1.
	 */
	public int selectedReasonGlCode = -1;
	/**
	 * Guards against registering smsSentReceiver twice, and tells onDestroy whether it has to
	 * unregister it.
	 */
	public boolean receiverRegistered = false;
	/**
	 * loadSavedLeave refreshes this for each date. "Y" blocks save and clear and shows
	 * dateReportMessage; "K" blocks them with a fixed message. Any other value, including the
	 * initial "N", lets the action go ahead.
	 */
	public String dateReportFlag = "N", dateReportMessage = "";
	/**
	 * Set by showProgress and cleared by hideProgress. Clicks, menu actions and back navigation
	 * are ignored while it is true, and the adapter shows no radio as checked.
	 */
	public boolean syncInProgress = false;
	public final BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only RESULT_OK is handled: the text from the "send" extra is written as an SMS sent
			// row. Every other result code is ignored.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				final ContentValues values = new ContentValues();

				values.put("address", "+915550100199");

				values.put("body", intent.getStringExtra("send"));

				// Writes the message as a row in the system sent-SMS content provider, so it is
				// stored alongside messages sent the usual way.
				getContentResolver().insert(Uri.parse("content://sms/sent"), values);
				break;
			}
		}
	};
	/**
	 * Read once in onCreate. It sets both the remarks hint text and the rule that the remarks must
	 * not be empty before saving.
	 */
	public boolean remarksMandatory = false;
	/**
	 * latitude, longitude and locationType stay empty until submitLeave copies them from the base
	 * class. They are then sent in the web request and stored in the local record.
	 */
	public String latitude = "";
	public String longitude = "";
	public String locationType = "";

	@Override
	public void showProgress() {
		syncInProgress = true;
		EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);
		edtRemarks.setEnabled(false);
		((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
	}

	public final void openCalendarPicker() {
		// Reads the allowed window of days before and after for the "LV" screen. If no row exists,
		// both counts stay 0.
		Cursor cursor = dbAdapter.getDaysCalData("LV");
		int intPrevDays = 0, intNextDays = 0;
		if (cursor.moveToFirst()) {
			intPrevDays = cursor.getInt(cursor.getColumnIndex("intPrevDays"));
			intNextDays = cursor.getInt(cursor.getColumnIndex("intNextDays"));
		}
		cursor.close();

		Intent intent = new Intent(this, CalendarPicker.class);
		// The two branches send the same extras except isUnlockDates. The unlock-date list is sent
		// in both cases.
		if (unlockDatesEnabled) {
			intent.putExtra("intNextDays", intNextDays);
			intent.putExtra("intPrevDays", intPrevDays);
			intent.putExtra("isUnlockDates", true);
			intent.putExtra("isFrom", "other");
			intent.putExtra("UnlockDates", unlockDates);
		} else {
			intent.putExtra("intNextDays", intNextDays);
			intent.putExtra("intPrevDays", intPrevDays);
			intent.putExtra("isUnlockDates", false);
			intent.putExtra("isFrom", "other");
			intent.putExtra("UnlockDates", unlockDates);
		}
		// Request code 2 is picked up in onActivityResult, which reads the chosen date back.
		startActivityForResult(intent, 2);
	}

	/**
	 * clear leave
	 */
	public final void clearLeave() {
		// Empties the remarks field, deletes every leave row for selectedDate and resets the
		// selection, then rebuilds the list. onResponse calls it after the server confirms a
		// delete; when visits are not online, the clear dialog calls it directly.
		EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);
		edtRemarks.setText("");
		dbAdapter.Delete_All_Leave(selectedDate);
		selectedReasonGlCode = -1;
		AlertHelper.showAlert("", getString(R.string.del_success), this);
		refreshLeaveList();
	}

	public final void refreshLeaveList() {
		// The order matters: loadSavedLeave sets selectedReasonGlCode before the new adapter draws
		// its radios, and before updateClearButton reads it. A fresh adapter is built on every
		// call, so reasonAdapter always points to the list on screen.
		try {
			ArrayList<clsSMS_ReasonCode> reasonCodes = loadReasonCodes();
			loadSavedLeave();
			reasonAdapter = new LeaveReasonAdapter(LeaveDay.this, reasonCodes);
			ListView lv = (ListView) findViewById(R.id.lstLVDayList);
			lv.setAdapter(reasonAdapter);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			updateClearButton();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * save leave
	 */
	public final void saveLeave() {
		// Runs the checks for the day in order: non-working entry, then doctor, chemist, stockist,
		// joint and extra visits. The first non-zero count rejects the save, resets the selection
		// and redraws the list so no radio stays checked. Only when all six counts are 0 is the
		// leave record written. onResponse also calls this after a successful online save, and the
		// same checks then run again.
		try {
			if (selectedReasonGlCode == -1) {
				// Alert...... Plz select Leave reason
				AlertHelper.showAlert(
						getString(R.string.confirm),
						getString(R.string.plz_sel_leave_reason), this);
			} else {

				// get NW Count for current date.. if available..the n bypass
				int nwDayCount = dbAdapter.getNWDayCount(selectedDate);
				if (nwDayCount > 0) {
					selectedReasonGlCode = -1;
					reasonAdapter.notifyDataSetChanged();
					AlertHelper.showAlert(
							getString(R.string.Leave_alert_title),
							getString(R.string.Leave_alert_message_NW), this);
				} else {

					int visitCount = dbAdapter.getTotalVisitCountDoctor(selectedDate);
					if (visitCount > 0) {
						selectedReasonGlCode = -1;
						reasonAdapter.notifyDataSetChanged();
						AlertHelper.showAlert(
								getString(R.string.Leave_alert_title),
								getString(R.string.Leave_alert_message_Visit),
								this);
					} else {

						int visitCount_ = dbAdapter.getTotalVisitCountChemist(selectedDate);
						if (visitCount_ > 0) {
							selectedReasonGlCode = -1;
							reasonAdapter.notifyDataSetChanged();
							AlertHelper
									.showAlert(getString(R.string.Leave_alert_title),
											getString(R.string.Leave_alert_message_Visit),
											this);
						} else {

							int visitCount_s = dbAdapter.getTotalVisitCountStockist(selectedDate);
							if (visitCount_s > 0) {
								selectedReasonGlCode = -1;
								reasonAdapter.notifyDataSetChanged();
								AlertHelper
										.showAlert(getString(R.string.Leave_alert_title),
												getString(R.string.Leave_alert_message_Visit),
												this);
							} else {
								int jointCount = dbAdapter.getJointVisitCount(selectedDate);
								if (jointCount > 0) {
									selectedReasonGlCode = -1;
									reasonAdapter.notifyDataSetChanged();
									AlertHelper
											.showAlert(getString(R.string.Leave_alert_title),
													getString(R.string.Leave_alert_message_Visit),
													this);
								} else {

									// Asks for the count of extra visits on selectedDate for the
									// logged-in employee; the remaining arguments are passed as
									// shown.
									int extraCount = dbAdapter.GetExtraVisitCount(
											"",
											selectedDate,
											dbAdapter.getFkEmpGlCode(),
											"", true);

									if (extraCount > 0) {
										selectedReasonGlCode = -1;
										reasonAdapter.notifyDataSetChanged();
										AlertHelper
												.showAlert(getString(R.string.Leave_alert_title),
														getString(R.string.Leave_alert_message_Visit),
														this);
									} else {

										EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);

										clsSMS_Systems objSMS_Systems = new clsSMS_Systems();
										objSMS_Systems
												.setRef_SMSReasonGlCode(selectedReasonGlCode);
										objSMS_Systems.setDtMsgDate(selectedDate);
										// The record is stored with chrSyncFlag "Y" and a
										// timestamp taken now in yyyy-MM-dd HH:mm:ss.
										objSMS_Systems.setChrEntryFrom("A");
										objSMS_Systems
												.setDtEntryDate(AlertHelper
														.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
										objSMS_Systems.setChrDeleteFlag("N");
										objSMS_Systems.setChrSyncFlag("Y");
										objSMS_Systems
												.setVarRemarks(edtRemarks
														.getText().toString());
										objSMS_Systems
												.setRef_DesiGLCode(dbAdapter
														.getDesignationNameFromEmpMst(dbAdapter
																.getFkEmpGlCode()));
										objSMS_Systems
												.setRef_DivisionGLCode(dbAdapter
														.get_DivisionCode());
										objSMS_Systems.setVarLocationLatitude(latitude);
										objSMS_Systems.setVarLocationLongitude(longitude);
										objSMS_Systems.setChrLocationType(locationType);
										// The boolean passed to InsertNWDayData is true only when
										// no leave row exists yet for selectedDate, and false when
										// one or more rows exist.
										int cnt = dbAdapter
												.getLeaveDayCountNew(selectedDate);
										if (cnt == 0) {
											dbAdapter.InsertNWDayData(objSMS_Systems, true,
													"Leave");
										} else {
											dbAdapter.InsertNWDayData(objSMS_Systems, false,
													"Leave");
										}

										try {
											// Runs after the insert with the newly chosen reason
											// code. A failure here is only logged, and the success
											// alert still appears.
											dbAdapter.Delete_All_Anothers_Leave(
													selectedReasonGlCode, selectedDate);
										} catch (Exception e) {
											e.printStackTrace();
										}

										reasonAdapter.notifyDataSetChanged();

										AlertHelper
												.showAlert(getString(R.string.confirm),
														getString(R.string.data_save_success),
														this);
									}
								}
							}
						}
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * this method sets default current date
	 */
	public final void setCurrentDate() {
		try {
			// Formats today as dd-MMM-yyyy, parses that text back into a Date so the time of day
			// is dropped, and formats it again as yyyy-MM-dd. The first text is shown on screen
			// and the second goes into selectedDate.
			final Date date = new Date();

			final SimpleDateFormat format = new SimpleDateFormat(
					"dd-MMM-yyyy", Locale.US);

			final String formatedDate = format.format(date);

			Date localDate = null;

			try {
				localDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US)
						.parse(formatedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
					.format(localDate);

			// Resets a shared list position kept in AppConstants each time the date is set to
			// today.
			AppConstants.selectedPosition = -1;

			TextView txtLVDate = (TextView) findViewById(R.id.txtLVDate);
			txtLVDate.setText(formatedDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * this method load leave reason codes
	 */
	public final ArrayList<clsSMS_ReasonCode> loadReasonCodes() {
		// Builds one reason object per row of type 'L', in cursor order. It returns an empty list
		// when there are no rows. If an exception occurs, it returns the rows read up to that
		// point.
		ArrayList<clsSMS_ReasonCode> reasonCodes = new ArrayList<clsSMS_ReasonCode>();
		try {

			clsSMS_ReasonCode lvObj;
			Cursor smsReasonCodes = dbAdapter.getNWDayAndLeaveData('L');
			if (smsReasonCodes.moveToFirst()) {
				// loop through all rows and add to list
				do {
					lvObj = new clsSMS_ReasonCode();
					lvObj.setIntGlCode(smsReasonCodes.getInt(smsReasonCodes
							.getColumnIndex("intGlCode")));
					lvObj.setVarSMSReasonCode(smsReasonCodes
							.getString(smsReasonCodes
									.getColumnIndex("varSMSReasonCode")));
					lvObj.setVarRemarks(smsReasonCodes.getString(smsReasonCodes
							.getColumnIndex("varRemarks")));
					lvObj.setChrStatus(smsReasonCodes.getString(smsReasonCodes
							.getColumnIndex("chrStatus")));
					lvObj.setChrNWType(smsReasonCodes.getString(smsReasonCodes
							.getColumnIndex("chrNWType")));
					reasonCodes.add(lvObj);
				} while (smsReasonCodes.moveToNext());
			}
			smsReasonCodes.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return reasonCodes;
	}

	public final ListView getLeaveListView() {
		return (ListView) findViewById(R.id.lstLVDayList);
	}

	/**
	 * load saved leave data
	 */
	public final void loadSavedLeave() {
		// The selection is reset first, so a date with no saved leave ends up with nothing
		// selected and empty remarks.
		selectedReasonGlCode = -1;
		String remarks = "";
		try {
			if (dbAdapter != null) {
				// The report flag is read only when its label exists in the flag master. Otherwise
				// dateReportFlag keeps its earlier value, which starts as "N".
				if (dbAdapter.CheckFlagLabelMaster(AppConstants.dateReportFlagLabel)) {
					dateReportFlag = dbAdapter.checkDateReport(selectedDate);
					if (dateReportFlag.equalsIgnoreCase("Y")) {
						dateReportMessage = dbAdapter
								.checkDateReportMessage(selectedDate);
					}
				}
			}
			Cursor savedLeaveData = dbAdapter.getNWLeaveDay(selectedDate, 'L');

			if (savedLeaveData.moveToFirst()) {
				// loop through all rows and keep the last one
				do {
					selectedReasonGlCode = savedLeaveData
							.getInt(savedLeaveData
									.getColumnIndex("ref_SMSReasonGlCode"));
					remarks = savedLeaveData.getString(savedLeaveData
							.getColumnIndex("remarks"));
				} while (savedLeaveData.moveToNext());

			}
			// The cursor is closed whether or not it had any rows.
			savedLeaveData.close();

			EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);
			edtRemarks.setText(remarks);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final String getRemarksText() {
		EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);
		return edtRemarks.getText().toString();
	}

	/**
	 * Only a positive reason code enables the clear button with the light icon. Both -1 and 0
	 * leave it disabled with the dark icon.
	 */
	public final void updateClearButton() {
		ImageButton imgBtn = (ImageButton) findViewById(R.id.imgbtnNWClear);
		if (selectedReasonGlCode > 0) {
			imgBtn.setImageResource(R.mipmap.no_light);
			imgBtn.setEnabled(true);
			imgBtn.setClickable(true);
		} else {
			imgBtn.setImageResource(R.mipmap.no_dark);
			imgBtn.setEnabled(false);
			imgBtn.setClickable(false);
		}
	}

	@Override
	public void onResponse(String response, int callbackIdentifier) {

		String till_time = "" + callbackIdentifier;
		NetworkUtils.log(Log.WARN, "response", "" + response);

		// Callback 3 is the sync request sent from the options menu. Callbacks 1 (save) and 2
		// (delete) go to the Status parsing in the else branch.
		if (callbackIdentifier == 3) {
			String status = getSyncStatus(response);

			if (status.equalsIgnoreCase("Done")) {
				try {
					// The response is processed into dbAdapter only after getSyncStatus reports
					// "Done". A success refreshes the list so the local data is shown again.
					String result = new SyncProcessor().syncBasic(response,
							dbAdapter);

					// Loading stops before the result is checked, so the screen unlocks on both
					// outcomes. A sync status other than "Done" stops loading in its own branch.
					hideProgress();

					if (result.equalsIgnoreCase("Done")) {

						new MessageDialog(this,
								getString(R.string.Sync_Success),
								MessageType.SUCCESS).show();

						// refresh data...
						refreshLeaveList();

					} else {
						new MessageDialog(this, result, MessageType.ERROR).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					hideProgress();
				}

			} else {
				hideProgress();
				new MessageDialog(this, status, MessageType.ERROR).show();
			}
		} else {
			boolean isValid = false;
			String message = "", errorMsg = "";
			boolean varReturnFlag = false;

			try {
				JSONObject obj = new JSONObject(response);
				// Only the last element of the Status array counts, because each pass of the loop
				// overwrites the three values. If Status is missing or the JSON fails to parse,
				// isValid stays false and the generic retry error is shown.
				JSONArray resultJSONArray = obj.optJSONArray("Status");
				if (resultJSONArray != null) {
					JSONObject subObject;
					for (int i = 0; i < resultJSONArray.length(); i++) {
						subObject = resultJSONArray.optJSONObject(i);
						isValid = subObject.optBoolean("isValid");
						message = subObject.optString("Message");
						varReturnFlag = subObject.optBoolean("varReturnFlag");
					}
				}

				// Example: an element with isValid true and varReturnFlag true gives "MESSAGE".
				// With callback 1 this runs saveLeave; with callback 2 it runs clearLeave. An
				// element with isValid true and varReturnFlag false shows its Message text, or the
				// retry text when Message is empty.
				if (!isValid) {
					errorMsg = "ERROR";
				} else {
					if (varReturnFlag) {
						errorMsg = "MESSAGE";
					} else {
						errorMsg = message;
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				errorMsg = "ERROR";
			}

			hideProgress();

			if (errorMsg.equalsIgnoreCase("ERROR")) {
				new MessageDialog(this,
						getString(R.string.please_try_again),
						MessageType.ERROR).show();
			} else if (errorMsg.equalsIgnoreCase("MESSAGE")) {
				if (callbackIdentifier == 1) {
					saveLeave();
				} else if (callbackIdentifier == 2) {
					clearLeave();
				}
				updateClearButton();
			} else {

				if (errorMsg.equalsIgnoreCase(""))
					errorMsg = getString(R.string.please_try_again);

				new MessageDialog(this, errorMsg, MessageType.ERROR).show();
			}

		}



	}

	@Override
	public void onError(String error, int callbackIdentifier) {
		// Only shows the error text. syncInProgress and the spinner are not changed in this
		// method.
		new MessageDialog(this, error, MessageType.ERROR).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// The picker returns the date as dd-MMM-yyyy. It is shown as is and converted to
		// yyyy-MM-dd for selectedDate, and the list is then reloaded for that date.
		case 2: {
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				String s = extras.getString("SelectedDate");
				Date localDate = null;

				try {
					localDate = new SimpleDateFormat("dd-MMM-yyyy",
							Locale.US).parse(s);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				selectedDate = new SimpleDateFormat("yyyy-MM-dd",
						Locale.US).format(localDate);

				TextView txtLVDate = (TextView) findViewById(R.id.txtLVDate);
				txtLVDate.setText(s);

				refreshLeaveList();
			}
			break;
		}
		// Result of the map screen started from the save click. RESULT_OK continues to
		// submitLeave; any other result shows the map_fake_message error and nothing is saved.
		case 100: {
			if (resultCode == RESULT_OK) {
				submitLeave();
			} else {
				new MessageDialog(this,
						getString(R.string.map_fake_message),
						MessageType.ERROR).show();
			}

			break;
		}

		}

	}

	@Override
	public void onClick(View view) {
		// Every action is ignored while syncInProgress is true. The date text and the picker
		// button both open the calendar.
		switch (view.getId()) {
		case R.id.header_back:
			if (!syncInProgress)
				onBackPressed();
			break;
		case R.id.imgbtnLVQMenu: // Qmenu
			if (!syncInProgress) {
				openCalendarPicker();
			}
			break;
		case R.id.txtLVDate: // Qmenu
			if (!syncInProgress)
				openCalendarPicker();
			break;
		// Save runs its checks in this order: report flag "Y", report flag "K", remarks when they
		// are mandatory, and then the selected reason. Only after all of them pass is location
		// handled.
		case R.id.imgbtnLVSave: // Save Leave
			if (!syncInProgress) {
				if (dateReportFlag.equalsIgnoreCase("Y")) {
					new MessageDialog(this, dateReportMessage,
							MessageType.ERROR).show();
				} else if (dateReportFlag.equalsIgnoreCase("K")) {
					new MessageDialog(this,
							getString(R.string.visit_not_allow),
							MessageType.ERROR).show();
				} else {
					boolean isValid = true;
					if (isRemarksMandatory()
							&& getRemarksText().equalsIgnoreCase("")) {
						isValid = false;
						new MessageDialog(this,
								getString(R.string.DrVisit_Enter_Remarks_message),
								MessageType.ERROR).show();
					}
					if (isValid) {
						if (selectedReasonGlCode != -1) {
							// The map step runs only when the flag label exists and gpsFlag is "C"
							// or "F". Every other combination goes straight to submitLeave.
							if (dbAdapter.checkFlagLableMst("chrMapInitializeMode")) {
								if (gpsFlag.equalsIgnoreCase("C")
										|| gpsFlag.equalsIgnoreCase("F")) {
									boolean isWiFi = true;

									// When wifiCheckRequired is set, Wi-Fi must be both enabled
									// and connected. An exception during the check counts as not
									// connected, and the map screen is then not opened.
									if (AppConstants.wifiCheckRequired) {
										boolean wifiConnected;
										try {
											wifiConnected = WebServiceHelper.isWifiEnabled(this)
													&& NetworkUtils.isWifiConnected();
										} catch (Exception e) {
											e.printStackTrace();
											wifiConnected = false;
										}
										if (!wifiConnected) {
											new MessageDialog(this,
													getString(R.string.MsgWiFi),
													MessageType.ERROR).show();
											isWiFi = false;
										}
									}

									if (isWiFi) {
										Intent mapIntent = new Intent(this,
												MapLocationActivity.class);
										mapIntent
												.putExtra("GOTO", 3);
										mapIntent.putExtra("INNER", true);
										mapIntent.putExtra("type", 0);
										// Request code 100 brings the result back to
										// onActivityResult, which then calls submitLeave.
										startActivityForResult(
												mapIntent,
												100);
									}
								} else {
									submitLeave();
								}
							} else {
								submitLeave();
							}

						} else {
							// Alert...... Plz select Leave reason
							AlertHelper
									.showAlert(getString(R.string.confirm),
											getString(R.string.plz_sel_leave_reason),
											this);
						}
					}

				}
			}
			break;
		// Clear is blocked by the same report flags as save. After the user confirms, the online
		// path sends a delete with callback 2 and clears locally only when onResponse gets a
		// success. The offline path clears at once.
		case R.id.imgbtnNWClear:
			if (!syncInProgress) {
				if (dateReportFlag.equalsIgnoreCase("Y")) {
					new MessageDialog(this, dateReportMessage,
							MessageType.ERROR).show();
				} else if (dateReportFlag.equalsIgnoreCase("K")) {
					new MessageDialog(this,
							getString(R.string.visit_not_allow),
							MessageType.ERROR).show();
				} else {
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							this, R.style.AppCompatAlertDialogStyle);
					builder.setTitle(getResources().getString(
							R.string.app_name));
					builder.setMessage(getString(R.string.delete_alert_message));
					builder.setPositiveButton(getString(R.string.yes),
						(isDialog, id) -> {
						if (dbAdapter.isOnlineVisit()) {
							if (isNetworkAvailable()) {
								String strURL = StringUtils2
										.join("https://services85.mobileservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
												"OM_Delete_NW_Leave");
								// define and initialize the fields
								Map<String, String> dataSet = new HashMap<String, String>();
								// The delete request sends the currently selected reason code and
								// selectedDate with type "L". The tag is shared with the other
								// requests, so onDestroy can cancel it.
								dataSet.clear();
								dataSet.put("fk_EmpGLCode_Login", String
										.valueOf(dbAdapter
												.getFkEmpGlCode()));
								dataSet.put("varClientName",
										dbAdapter.getClientName());
								dataSet.put("fk_SMSReasonGlCode",
										String.valueOf(selectedReasonGlCode));
								dataSet.put("dtMsgDate", selectedDate);
								dataSet.put("chrType", "L");
								dataSet.put("fk_LanguageGlCode", DateUtils
										.getLanguageCode(getApplicationContext()));
								callWebService(strURL, dataSet, 2,
										"json_obj_req_leave_screen");
							} else {
								showNoNetworkAlert();
							}
						} else {
							clearLeave();
							updateClearButton();

						}

					});
					builder.setNegativeButton(getString(R.string.no), null);
					builder.setCancelable(false);
					builder.show();
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// dbAdapter must be opened before anything else on this screen uses it. An exception while
		// opening is only logged.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaveday);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		actionBar.setTitle(getResources().getString(R.string.Screen_Leave_Day));

		try {
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
			remarksMandatory = dbAdapter.checkFlagLableMst(AppConstants.remarksMandatoryFlagLabel);
			// Insert log
			((ECPApplication) getApplicationContext()).insertAccessLog(
					dbAdapter.getDBObj(), "LV", dbAdapter.getFkEmpGlCode());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unlock dates stay enabled only when the flag is set and the list of dates is not empty.
		unlockDatesEnabled = dbAdapter.checkUnlockDatesFlag();
		if (unlockDatesEnabled) {
			unlockDates = dbAdapter.gteUnlockDates();
			if (unlockDates.equalsIgnoreCase("")) {
				unlockDatesEnabled = false;
			}
		}

		try {
			final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
			swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.pink, R.color.indigo);
			// A pull to refresh loads nothing; it only stops the spinner after 2000 ms.
			swipeRefreshLayout.setOnRefreshListener(
					() -> new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 2000));
			TextView txtLVDate = (TextView) findViewById(R.id.txtLVDate);
			txtLVDate.setOnClickListener(this);
			setCurrentDate();
			ImageButton imgbtnLVSave = (ImageButton) findViewById(R.id.imgbtnLVSave);
			imgbtnLVSave.setOnClickListener(this);
			ImageButton imgbtnLVQMenu = (ImageButton) findViewById(R.id.imgbtnLVQMenu);
			imgbtnLVQMenu.setOnClickListener(this);
			ImageButton imgbtnNWClear = (ImageButton) findViewById(R.id.imgbtnNWClear);
			imgbtnNWClear.setOnClickListener(this);

			TextInputLayout hintTextInputLayout = (TextInputLayout) findViewById(R.id.username_text_input_layout);
			if (isRemarksMandatory()) {
				hintTextInputLayout.setHint(getString(R.string.DrVisit_Enter_Remarks_s));
			} else {
				hintTextInputLayout.setHint(getString(R.string.DrVisit_Enter_Remarks));
			}

			refreshLeaveList();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// setCurrentDate runs again after the list is built, which sets selectedDate and the date
		// text back to today.
		setCurrentDate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_doctor, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered only when the flag was set. The flag is set in
		// sendLeaveSms once a registration happens.
		if (receiverRegistered)
			unregisterReceiver(smsSentReceiver);
		MessageDialog.dismissActive();
		// Cancels every pending request tagged for this screen, which covers the save, delete and
		// sync calls.
		ECPApplication.getInstance().cancelRequests(
				(Object) "json_obj_req_leave_screen");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The sync body holds up to three JSON arrays, and each one is left out when the database
		// returns null. The response comes back as callback 3.
		case R.id.action_sync:
			if (!syncInProgress) {
				if (isNetworkAvailable()) {
					JSONObject tallyJsonObject = new JSONObject();
					JSONArray strJSON_SMSLeaveNW, strJSON_Day_Punch_Location, strJSON_Emp_Visited_City;

					strJSON_SMSLeaveNW = dbAdapter.getSMSSystemJsonRecords();
					strJSON_Day_Punch_Location = dbAdapter.getDayPunchData();
					strJSON_Emp_Visited_City = dbAdapter.getEmp_Visited_CityData();

					if (strJSON_SMSLeaveNW != null) {
						try {
							tallyJsonObject.put("SMS_System",
                                    strJSON_SMSLeaveNW);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (strJSON_Day_Punch_Location != null) {
						try {
							tallyJsonObject.put("DayPunch_Location",
									strJSON_Day_Punch_Location);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (strJSON_Emp_Visited_City != null) {

						try {
							tallyJsonObject.put("Emp_Visited_City",
									strJSON_Emp_Visited_City);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// web service url
					String strURL = StringUtils2.join("https://services85.mobileservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
							"/", "synChronizeData_OnFinalSave");

					// define and initialize the fields
					Map<String, String> dataSet = new HashMap<String, String>();
					dataSet.clear();
					dataSet.put("JsonDataString", tallyJsonObject.toString());
					dataSet.put("fk_EmpGlCode",
							String.valueOf(dbAdapter.getFkEmpGlCode()));
					dataSet.put("varClientName", dbAdapter.getClientName());
					dataSet.put("varAppType", "ANDROID");
					dataSet.put("varActivityName", "LEAVE");
					dataSet.put("strVersion", ECPApplication.getAppVersionName(this));
					dataSet.put("fk_LanguageGlCode", DateUtils
							.getLanguageCode(getApplicationContext()));
					callSyncWebService(strURL, dataSet, 3,
							"json_obj_req_leave_screen");
				} else {
					// Alert Sync
					showNoNetworkAlert();

					// check sms on/off
					Cursor cursor = null;
					try {
						cursor = dbAdapter.getLoginData();
						if (cursor.moveToFirst()) {
							String isSMSOn = cursor.getString(cursor.getColumnIndex("IsSMSOn"));
							// The SMS prompt appears only when the first login row has IsSMSOn "y"
							// (any case). The cursor is closed in every case.
							if (isSMSOn.equalsIgnoreCase("y")) {
								showSmsConfirmDialog(
										getString(R.string.leave_sms_alert),
										true);
							}
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						if (cursor != null)
							cursor.close();
					}

				}
			}
			
			return true;
		case android.R.id.home:
			if (!syncInProgress)
				onBackPressed();
			return true;
		case R.id.action_websearch:
			// The web search item does nothing here; onPrepareOptionsMenu hides it.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		((ECPApplication) getApplicationContext()).setMultiDivCloseHome();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_websearch);
		item.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		((ECPApplication) getApplicationContext()).clearMultiDivCloseHome();
	}

	@Override
	public void prepareLocation() {
		setStartDayRequired(false);
	}

	@Override
	public void hideProgress() {
		syncInProgress = false;
		EditText edtRemarks = (EditText) findViewById(R.id.edtRemarks);
		edtRemarks.setEnabled(true);
		((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);

	}

	public final boolean isRemarksMandatory() {
		return remarksMandatory;
	}

	/**
	 * Called either directly from the save click or after the map screen returns RESULT_OK.
	 * Location is captured first when required, then the leave is posted online or saved locally.
	 */
	public final void submitLeave() {
		// Location is needed only when both capture flags are on. Either the GPS provider or any
		// location provider is checked, depending on AppConstants.isGpsForced.
		if (AppConstants.gpsFlag)
			if (AppConstants.isGpsRequired) {
				boolean isGPS = false;

				if (AppConstants.isGpsForced) {
					isGPS = WebServiceHelper.isGpsEnabled(this);
				} else {
					isGPS = WebServiceHelper.isLocationEnabled(this);
				}

				if (isGPS) {
					// The coordinates are read right after logLocationType returns. If both are
					// still empty, the save stops with a message; if only one is empty, it goes
					// ahead.
					logLocationType("LEAVE");

					latitude = super.latitude;
					longitude = super.longitude;
					// provider comes from the base class and is stored as the location type.
					locationType = provider;

					if (latitude.equalsIgnoreCase("")
							&& longitude.equalsIgnoreCase("")) {
						new MessageDialog(this,
								getString(R.string.location_not_found),
								MessageType.ERROR).show();
						return;
					}
				} else {
					showLocationSettingsDialog(this);
					return;
				}

			}

		// Online visits send the leave to the server with callback 1, and onResponse writes the
		// local copy only after success. Offline visits save locally right away.
		if (dbAdapter.isOnlineVisit()) {
			if (isNetworkAvailable()) {
				String remarks = getRemarksText();
				try {
					// The remarks are URL-encoded only for the web request, for example "on leave"
					// becomes "on+leave". If encoding throws, the raw text is sent. saveLeave
					// stores the raw text from the field.
					remarks = URLEncoder.encode(remarks, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// web service url
				String strURL = StringUtils2.join("https://services85.mobileservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
						"/", "OM_InsertUpdate_NWLeave");

				// define and initialize the fields
				Map<String, String> dataSet = new HashMap<String, String>();
				dataSet.clear();
				dataSet.put("fk_EmpGLCode_Login",
						String.valueOf(dbAdapter.getFkEmpGlCode()));
				dataSet.put("varClientName", dbAdapter.getClientName());
				dataSet.put("varSMS_ReasoGlCode",
						String.valueOf(selectedReasonGlCode));
				dataSet.put("dtMsgDate", selectedDate);
				dataSet.put("chrType", "L");
				dataSet.put("varRemark", remarks);
				dataSet.put("varAppType", "ANDROID");
				dataSet.put("varLatitude", ""+latitude);
				dataSet.put("varLongitude", ""+longitude);
				dataSet.put("chrLocationType", ""+locationType);
				dataSet.put("fk_CityGlCode", "");
				dataSet.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
				callWebService(strURL, dataSet, 1,
						"json_obj_req_leave_screen");
			} else {
				// alert no network
				showNoNetworkAlert();
			}
		} else { // for offline
			saveLeave();
			updateClearButton();
		}
	}

	/**
	 * With isLeave true, Yes sends the leave codes by SMS and then opens this dialog again with
	 * the success text and isLeave false. In that second dialog, Yes only closes it.
	 */
	public final void showSmsConfirmDialog(String message, final boolean isLeave) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(getResources().getString(
				R.string.app_name));
		builder.setMessage(StringUtils2.concat("", message));

		builder.setPositiveButton(getString(R.string.yes),
				(isDialog, id) -> {
				if (isLeave) {
					showProgress();

					ArrayList<String> numbers;
					// The four calls cover every combination of the first two flags, and each pair
					// is passed on as isFullDay and isConfirmed. A null result skips that batch.
					numbers = dbAdapter.getLeaveNWSmsCode(true, true, true);
					if (numbers != null) {
						sendLeaveSms(numbers, true, true);
					}

					numbers = dbAdapter
							.getLeaveNWSmsCode(true, false, true);
					if (numbers != null) {
						sendLeaveSms(numbers, true, false);
					}

					numbers = dbAdapter
							.getLeaveNWSmsCode(false, true, true);
					if (numbers != null) {
						sendLeaveSms(numbers, false, true);
					}

					numbers = dbAdapter.getLeaveNWSmsCode(false, false, true);
					if (numbers != null) {
						sendLeaveSms(numbers, false, false);
					}

					hideProgress();

					/*
					 * Alert Dialog........
					 */
					showSmsConfirmDialog(
							getString(R.string.ur_leave_register_sms_success),
							false);

				}

			});
		builder.setNegativeButton(getString(R.string.no), null);
		builder.setCancelable(false);
		builder.show();
	}

	public final void showLocationSettingsDialog(Context context) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(getString(R.string.location_services_disabled));
		builder.setMessage(getResources()
				.getString(R.string.app_name)
				+ " " + getString(R.string.location_services_disabled_msg));

		builder.setPositiveButton(getString(R.string.action_settings),
				(dialog, id) -> {
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			});
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Each entry in numbers is a code that becomes the SMS body, not a phone number. Entries of
	 * 150 or more characters after trimming are skipped. An empty list sends nothing.
	 */
	public final void sendLeaveSms(ArrayList<String> numbers, boolean isFullDay,
			boolean isConfirmed) {

		String strMessage = "";
		int numberCount = numbers.size();
		if (numberCount > 0) {
			for (int cnt = 0; cnt < numberCount; cnt++) {
				strMessage = numbers.get(cnt).trim();
				boolean isValid = false;
				if (strMessage.trim().length() < 150)
					isValid = true;
				if (isValid) {
					String strFullDay = "", strConfirm = "";
					if (!isFullDay) {
						strFullDay = "-1";
					}
					if (!isConfirmed) {
						strConfirm = "XX";
					}
					// Example: the code "ABC" full-day and confirmed gives "NW ABC  " with two
					// trailing spaces. Part-day and unconfirmed gives "NW ABC -1 XX".
					strMessage = StringUtils2.newBuilder("NW ",
							strMessage, " ", strFullDay, " ").append(
							strConfirm).toString();

					Intent intent = new Intent();
					intent.putExtra("send", strMessage);
					intent.setAction("SMS_SENT");
					// This registers the sent-result receiver with the app only, not exported, for
					// the first valid number only.
					if (!receiverRegistered) {
						StringUtils2.registerAppReceiver(this, smsSentReceiver, new IntentFilter("SMS_SENT"));
					}
					receiverRegistered = true;
					// The PendingIntent request code is the message's hash. Distinct texts
					// therefore get their own broadcast, each carrying its own "send" extra, while
					// identical texts share one.
					SmsManager.getDefault().sendTextMessage("+915550100199", null, strMessage,
							PendingIntent.getBroadcast(this, strMessage.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE), null);
				}
			}

		}
	}

	/*
	 * Leave Reason Adapter
	 */
	public class LeaveReasonAdapter extends BaseAdapter {

		public LayoutInflater inflater;
		public ArrayList<clsSMS_ReasonCode> reasons;

		public LeaveReasonAdapter(Activity context,
				ArrayList<clsSMS_ReasonCode> leaveReasons) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			reasons = leaveReasons;

		}

		public int getCount() {
			return reasons.size();
		}

		/**
		 * Returns the position itself, not the reason object.
		 */
		public Object getItem(int item) {
			return item;
		}

		public long getItemId(int id) {
			return id;
		}

		public View getView(final int position, View view, ViewGroup parent) {

			// Recycled row views are reused, so the checked state is set again on every call.
			if (view == null)
				view = inflater.inflate(
						R.layout.activity_listlvday, parent, false);

			TextView txtLeaveListItemReasonRemarks = (TextView) view
					.findViewById(R.id.txtListLeaveReasonRemarks);
			final RadioButton rbListLeaveItem = (RadioButton) view
					.findViewById(R.id.rbListLeaveItem);

			clsSMS_ReasonCode smsReasonCode = reasons.get(position);
			txtLeaveListItemReasonRemarks.setText(smsReasonCode.getVarSMSReasonCode()
					+ " - " + smsReasonCode.getVarRemarks());

			rbListLeaveItem.setTag(smsReasonCode.getIntGlCode());

			int intGlCode = smsReasonCode.getIntGlCode();
			// While a sync runs, no row is drawn as checked.
			boolean isSelected = (!syncInProgress && selectedReasonGlCode == intGlCode);

			if (isSelected) {
				rbListLeaveItem.setChecked(true);
			} else {
				rbListLeaveItem.setChecked(false);
			}

			// A click that leaves the radio checked stores its tagged code and redraws every row,
			// which unchecks the previously selected one. The clear button is not updated here.
			rbListLeaveItem.setOnClickListener(view1 -> {
				if (!syncInProgress) {
					if (rbListLeaveItem.isChecked()) {
						selectedReasonGlCode = Integer
								.parseInt(String.valueOf(rbListLeaveItem.getTag()));
						getLeaveListView().invalidateViews();
					}
				}
			});

			return view;
		}
	}

}
