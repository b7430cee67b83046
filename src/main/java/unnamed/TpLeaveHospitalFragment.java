/*
 * Shows the leave reasons for one chosen day of a plan period and lets the user save or delete the
 * selected leave through a web service. Fragment arguments supply the period bounds, week text,
 * plan status and plan key. The calendar button opens a picker limited to the period's days; its
 * result sets planDate and starts LoadLeaveTask, which fills leaveItems for the adapter's
 * single-choice radio list. Picking a row writes selectedLeaveId, which SaveDeleteLeaveTask then
 * sends with planDate. The tasks and adapter share these fields, and each task clears and refills
 * the static WebServiceHelper.params map before calling the service.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TpLeaveHospitalFragment extends Fragment implements View.OnClickListener {

	public ListView listView;
	public EditText dateEditText;
	public DBAdapter adb;
	public LeaveDayAdapter adapter;
	public ArrayList<LeaveItem> leaveItems = new ArrayList<LeaveItem>();
	public Activity context;
	public TextView noDataView, txt;

	public String dateText = "";
	public String WeekList = "";
	public String dtFromDate = "", dtToDate = "";
	public String varStatus = "";
	public int fk_DGTPSGlCode = 0;
	public String planDate = "";

	/**
	 * -1 means nothing is selected; the save and delete buttons only act when this is greater than
	 * zero.
	 */
	public int selectedLeaveId = -1;

	public static int REQUEST_DATE = 1;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is kept only when the host is an Activity; dialogs, tasks and the adapter
		// all use it.
		if (context instanceof Activity) {
			this.context = (Activity) context;
		}
	}

	@Override
	public void onActivityResult(int MenuNo, int Result, Intent data) {
		super.onActivityResult(MenuNo, Result, data);
		// Only a date picked through the calendar launched below, with an OK result and extras, is
		// handled.
		if (MenuNo == REQUEST_DATE && Result == Activity.RESULT_OK && data != null) {
			Bundle b = data.getExtras();
			planDate = b.getString("SelectedDate");
			dateEditText.setText(planDate);

			// The picked date is shown as-is, but planDate is rebuilt for the server with the
			// dash-separated parts reversed and the middle part passed through convertMonth:
			// "a-b-c" becomes "c-convertMonth(b)-a".
			String[] planDates = planDate.split("-");
			planDate = planDates[2] + "-"
					+ WebServiceHelper.convertMonth(planDates[1]) + "-"
					+ planDates[0];

			// Clear the previous date's selection before loading the new date
			selectedLeaveId = -1;
			new LoadLeaveTask().execute();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_display_tp_leave_hospital, container, false);
		adb = new DBAdapter(getActivity());

		LinearLayout remarksLayout = v.findViewById(R.id.remarksLayout);
		// Remarks are never entered on this screen, so their row is always hidden.
		remarksLayout.setVisibility(View.GONE);

		txt = v.findViewById(R.id.txtDate);

		dateEditText = v.findViewById(R.id.date_values);


		ImageButton btnDelete = v.findViewById(R.id.imgbtnYes);
		btnDelete.setOnClickListener(v1 -> {

				dateText = StringUtils2.textOf(dateEditText);

				// The short status codes AR and AA are turned into the full words so one check
				// below covers both spellings; varStatus keeps the long form afterwards.
				if (varStatus.equalsIgnoreCase("AR"))
					varStatus = "Approved";

				if (varStatus.equalsIgnoreCase("AA"))
					varStatus = "Auto Approved";

				// Approved plans are read-only; otherwise saving needs loaded items, a chosen
				// leave and a non-empty date, and nothing happens if any is missing.
				if (varStatus.equalsIgnoreCase("Approved")|| varStatus.equalsIgnoreCase("Auto Approved"))
					StringUtils2.showMessage(context, "View only", MessageType.INFO);
				else if (leaveItems.size() > 0 && selectedLeaveId > 0 && !dateText.equalsIgnoreCase("")) {

						// "save" makes the task call the insert/update endpoint instead of delete.
						new SaveDeleteLeaveTask().execute("save");

				}

		});

			ImageButton btnCancelSubmit=v.findViewById(R.id.imgbtnNo);
			btnCancelSubmit.setOnClickListener(v12 -> {

				dateText = StringUtils2.textOf(dateEditText);

				if (varStatus.equalsIgnoreCase("AR"))
					varStatus = "Approved";

				if (varStatus.equalsIgnoreCase("AA"))
					varStatus = "Auto Approved";

					if (varStatus.equalsIgnoreCase("Approved")|| varStatus.equalsIgnoreCase("Auto Approved"))
						StringUtils2.showMessage(context, "View only", MessageType.INFO);
					else if (leaveItems.size() > 0 && selectedLeaveId > 0 && !dateText.equalsIgnoreCase("")) {

						// Deletion needs an explicit Yes; the dialog cannot be dismissed by
						// tapping outside it.
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
						String title = getResources().getString(R.string.app_name);
						alertBuilder.setTitle(title);
						alertBuilder.setMessage("Are you sure, want to delete?");
						alertBuilder.setPositiveButton("Yes", (dialog, id) -> {
							boolean isProcess = false;

							// If the connectivity check throws, isProcess stays false and the user
							// only sees the Wi-Fi warning.
							try {
								if (WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.isConnected()) {
									isProcess = true;
								} else {
									isProcess = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							StringUtils2.logValue("--->", isProcess, 5, "isProcess internet");

							if (isProcess) {

								try {
									dateText = dateEditText.getText().toString();
									new SaveDeleteLeaveTask().execute("delete");
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								StringUtils2.showMessage(context, getString(R.string.MsgWiFi), MessageType.WARNING);

							}

						});
						alertBuilder.setNegativeButton("No", null);
						alertBuilder.setCancelable(false);
						alertBuilder.show();
					}

			});

			ImageButton calImageButton=v.findViewById(R.id.imgbtnCal);
			calImageButton.setOnClickListener(v13 -> {


				// Both period bounds must be three dash-separated integers; they are parsed and
				// passed in that order with two zero values, and a non-numeric or short value
				// throws here.
				String[] splitFrom = dtFromDate.split("-");
				String[] splitTo = dtToDate.split("-");

				CalendarDate mStartDate = new CalendarDate(Integer.parseInt(splitFrom[0]), Integer.parseInt(splitFrom[1]), Integer.parseInt(splitFrom[2]), 00, 00);
				CalendarDate mEndDate = new CalendarDate(Integer.parseInt(splitTo[0]), Integer.parseInt(splitTo[1]), Integer.parseInt(splitTo[2]), 00, 00);

				int mntDays = DateDiff.between(mStartDate.toDate(), mEndDate.toDate()).getDays();

				DateFormatter d = DateFormats.ofPattern("YYYY-MM-dd");

				// Builds a "$"-separated list of every day from the start to the end of the
				// period: with mntDays 2 the result is start$start+1$start+2, and only these days
				// are unlocked in the picker.
				StringBuilder all = new StringBuilder(WebServiceHelper.formatDate(d.format(mStartDate)));
				all.append("$");

				for (int i = 1; i <= mntDays; i++) {
					all.append(WebServiceHelper.formatDate(d.format(mStartDate.plusDays(i))));

					if (i < mntDays)
						all.append("$");
				}

				// The list goes into DoctorListActivity's static field as well as into the intent
				// extra.
				DoctorListActivity.unlockDates = all.toString();

				Intent p = new Intent(context, CalendarPicker.class);
				p.putExtra("intNextDays", 0);
				p.putExtra("intPrevDays", 0);
				p.putExtra("isUnlockDates", true);
				p.putExtra("isFrom", "TPV");
				p.putExtra("UnlockDates", DoctorListActivity.unlockDates);
				startActivityForResult(p, REQUEST_DATE);

			});


			listView = v.findViewById(R.id.listView);

			noDataView = v.findViewById(R.id.noData);

			// Arguments replace the empty defaults; the period bounds set here are what the
			// calendar button parses.
			if (getArguments() != null) {

				WeekList = getArguments().getString("VarWeekList");
				dtFromDate = getArguments().getString("dtFromDate");
				dtToDate = getArguments().getString("dtToDate");
				varStatus = getArguments().getString("varStatus");
				fk_DGTPSGlCode = getArguments().getInt("fk_DGTPSGlCode");

			}

			txt.setText(WeekList);

			// The first load runs only when the network checks pass and the date field already has
			// text; otherwise the list stays empty until a date is picked.
			boolean isProcess = false;

			try {
				if (WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.isConnected()) {
					isProcess = true;
				} else {
					isProcess = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isProcess = false;
			}
			StringUtils2.logValue("--->", isProcess, 5, "isProcess internet");

			if (isProcess) {

				try {
					if (dateEditText.getText().toString().length() > 0) {
						noDataView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						loadLeaves();
					} else {
						noDataView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				StringUtils2.showMessage(context, getString(R.string.MsgWiFi), MessageType.WARNING);
			}

			return v;

	}

	/**
	 * A freshly created task is always PENDING, so in practice this just executes it; FINISHED and
	 * RUNNING would need a task kept from an earlier call.
	 */
	public final void loadLeaves() {

		AsyncTask<String, Void, Object> p = new LoadLeaveTask();

		switch (p.getStatus()) {

			case FINISHED:
				new LoadLeaveTask().execute();
				break;
			case PENDING:
				p.execute();
				break;
			case RUNNING:
				p.cancel(true);
				p.execute();
				break;
		}

	}

	public class LoadLeaveTask extends AsyncTask<String, Void, Object> {

		public ProgressDialog dialog;
		/**
		 * Results are collected here on the background thread and only copied into the shared
		 * leaveItems in onPostExecute on the UI thread.
		 */
		private final ArrayList<LeaveItem> loadedItems = new ArrayList<LeaveItem>();
		private boolean loadedValid = false;

		@Override
		public void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage("Loading data...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		public Object doInBackground(String... params) {

			String result;
			String checkValidation = "ERROR";

			// The database is opened only long enough to read the logged-in employee code and the
			// client name.
			adb.open();
			int fk_EmpGlCode_Login = adb.getFkEmpGlCode();
			String clientName = adb.getClientName();
			adb.close();

			String path = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
					+ "/" + "DGTP_PlanNWLeaveGetNWLeaveDetail";

			// The same values are built twice, once as a query string for logging and callService
			// and once in the shared params map.
			String request = "fk_EmpGLCode_Login="
					+ fk_EmpGlCode_Login
					+ "&chrStatus="
					+ "L"
					+ "&dtFromDate=" + getFromDate(TpLeaveHospitalFragment.this) + "&dtToDate="
					+ getToDate(TpLeaveHospitalFragment.this) + "&dtPlanDate=" + planDate
					+ "&varClientName=" + clientName;

			// The static map is cleared first so keys from an earlier call, such as the save
			// endpoint's remarks, are not sent with this one.
			WebServiceHelper.params.clear();
			WebServiceHelper.params.put("fk_EmpGLCode_Login", fk_EmpGlCode_Login + "");
			WebServiceHelper.params
					.put("chrStatus", "L");
			WebServiceHelper.params.put("dtFromDate", getFromDate(TpLeaveHospitalFragment.this) + "");
			WebServiceHelper.params.put("dtToDate", getToDate(TpLeaveHospitalFragment.this) + "");
			WebServiceHelper.params.put("dtPlanDate", planDate + "");
			WebServiceHelper.params.put("varClientName", clientName + "");

			WebServiceHelper.log(Log.WARN, "param0", "*****" + path);
			WebServiceHelper.log(Log.WARN, "param1", "*****" + request);

			result = WebServiceHelper.callService(context, path, request);

			WebServiceHelper.log(Log.WARN, "result", "*****" + result);

			if (!"".equalsIgnoreCase(result)) {

				try {
					JSONObject obj = new JSONObject(result);

					// Each status entry overwrites isValid, so only the last entry decides: a
					// status of [true, false] counts as invalid.
					JSONArray arr = obj.optJSONArray("Status");
					boolean isValid = false;
					if (arr != null) {
						for (int i = 0; i < arr.length(); i++) {
							JSONObject object = arr.optJSONObject(i);

							isValid = object.optBoolean("isValid");

						}
					}
					if (isValid) {
						// The list is replaced only when the response is valid, so a failed load
						// leaves the previous items in memory while the list view is hidden.
						loadedValid = true;
						JSONArray array = obj.optJSONArray("lstDGTPNWDayLeave");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.optJSONObject(i);

								int intGlCode = 0;
								// Null fields fall back to 0 or an empty string, so every item has
								// a non-null code and planned flag for the adapter.
								if (!object.isNull("intGlCode"))
									intGlCode = object.getInt("intGlCode");

								String varSMSReasonCode = "";
								if (!object.isNull("varSMSReasonCode"))
									varSMSReasonCode = object.getString("varSMSReasonCode");

								String chrPlanned = "";
								if (!object.isNull("chrPlanned"))
									chrPlanned = object.getString("chrPlanned");

								LeaveItem item = new LeaveItem();
								item.id = intGlCode;
								item.leaveCode = varSMSReasonCode;
								item.chrPlanned = chrPlanned;

								loadedItems.add(item);
							}
							// DONE means a valid response with a list array, even an empty one; an
							// invalid response, a missing array or a parse error leaves ERROR.
							checkValidation = "DONE";
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return checkValidation;
		}

		@Override
		public void onPostExecute(Object result) {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (loadedValid) {
				leaveItems.clear();
				leaveItems.addAll(loadedItems);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			// The case-insensitive compare matches the DONE set above. A valid but empty result
			// leaves the list and no-data views as they were.
			if (((String) result).equalsIgnoreCase("Done")) {

				if (leaveItems != null && leaveItems.size() > 0) {

					// A new adapter is created on each successful load, which also resets
					// isFirstAutoCheck to true.
					adapter = new LeaveDayAdapter(context, leaveItems);
					listView.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setAdapter(adapter);
				}

			} else {

				listView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);

			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageDialog.dismissAll();
	}

	@Override
	public void onClick(View v) {
	}

	public class LeaveDayAdapter extends BaseAdapter {

		public final LayoutInflater inflater;
		public final ArrayList<LeaveItem> items;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are not used; selection is tracked through selectedLeaveId instead.
			return 0;
		}

		public LeaveDayAdapter(Activity context, ArrayList<LeaveItem> items) {
			this.inflater = LayoutInflater.from(context);
			this.items = items;
		}

		/**
		 * While true, rows whose chrPlanned is "Y" are forced checked and become the selection;
		 * the first user click turns this off.
		 */
		public boolean isFirstAutoCheck = true;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final LeaveDayHolder h;

			if (convertView == null) {
				h = new LeaveDayHolder();
				convertView = inflater.inflate(
						R.layout.activity_listlvday, parent,
						false);
				h.leaveDayRadioButton = convertView
						.findViewById(R.id.rbListLeaveItem);
				convertView.setTag(h);
			} else
				h = (LeaveDayHolder) convertView.getTag();

			final LeaveItem item = items.get(position);

			if (item != null) {

				h.leaveDayRadioButton.setText(item.leaveCode);
				h.leaveDayRadioButton.setTag(item.id);

				// Rows are recycled, so the checked state is recomputed from selectedLeaveId on
				// every bind rather than kept in the view.
				boolean isChecked = selectedLeaveId == item.id ? true : false;

				if (isChecked) {
					h.leaveDayRadioButton.setChecked(isChecked);
					selectedLeaveId = item.id;
				} else
					h.leaveDayRadioButton.setChecked(false);

				// If several items are planned "Y", the last one bound ends up as selectedLeaveId.
				if (isFirstAutoCheck && item.chrPlanned.equalsIgnoreCase("Y")) {
                    h.leaveDayRadioButton.setChecked(true);
					selectedLeaveId = item.id;
				}

				h.leaveDayRadioButton.setOnClickListener(v -> {
                    if (h.leaveDayRadioButton.isChecked()) {

                        selectedLeaveId = (int) h.leaveDayRadioButton.getTag();

                        new StringBuilder("").append(selectedLeaveId).toString();

                        // The selection always ends as the clicked item's id, the same value
                        // stored in the button's tag.
                        selectedLeaveId = item.id;

                        // Redrawing every row lets the previously checked radio button clear
                        // itself from selectedLeaveId.
                        listView.invalidateViews();
						isFirstAutoCheck = false;

                    }
                });

			}

			return convertView;

		}

		public class LeaveDayHolder {

			public RadioButton leaveDayRadioButton;

		}

	}

	/**
	 * Static accessors that the inner tasks use to read the fragment's fields.
	 */
	public static TextView getNoDataView(TpLeaveHospitalFragment fragment) {
		return fragment.noDataView;
	}
	
	public static int getSelectedLeaveId(TpLeaveHospitalFragment fragment) {
		return fragment.selectedLeaveId;
	}
	
	public static String getFromDate(TpLeaveHospitalFragment fragment) {
		return fragment.dtFromDate;
	}
	
	public static String getToDate(TpLeaveHospitalFragment fragment) {
		return fragment.dtToDate;
	}

	/**
	 * Shows a modal message titled with the app name; the Ok button only closes it.
	 */
	public static void showMessage(TpLeaveHospitalFragment fragment, String message) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.context, R.style.AppCompatAlertDialogStyle);
		alertBuilder.setTitle(fragment.context.getResources().getString(R.string.app_name));
		message = "" + message;
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton("Ok", (dialog, id) -> {

                        });
		alertBuilder.setCancelable(false);
		alertBuilder.show();

	}


	/**
	 * The first execute argument picks the action: "save" inserts or updates the leave, and any
	 * other value deletes it.
	 */
	public class SaveDeleteLeaveTask extends AsyncTask<String, Void, Object> {


		public ProgressDialog dialog;

		public String message = "";

		public String check = "";

		@Override
		public void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage("Loading data...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		public Object doInBackground(String... arg0) {

			// Kept in a field so onPostExecute knows which action finished.
			check = arg0[0];

			String result;
			String checkValidation = "ERROR";

			String path;
			String request;

			adb.open();
			int _EmpLoginId = adb.getFkEmpGlCode();
			String clientName = adb.getClientName();
			adb.close();

			// The selected leave id is the intGlCode of the chosen item, sent as the reason code.
			int reasonCode = getSelectedLeaveId(TpLeaveHospitalFragment.this);

			// Save sends ref_SMSReasonGlCode, leave type L and empty remarks; delete sends
			// SMSReasonGlCode and the plan date under dtPlanDate.
			if (check.equalsIgnoreCase("save")) {
				path = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                        + "/"
                        + "DGTP_PlanNWLeaveInsertUpdate_DoctorPlanLeaveNW";

				request = "fk_EmpGLCode_Login=" + _EmpLoginId + "&fk_DGTPSGlCode="
						+ fk_DGTPSGlCode + "&ref_SMSReasonGlCode="
						+ reasonCode + "&varPlannedDate=" + planDate
						+ "&chrTPType=L" + "&varRemarks=" + "" + "&varAppType="
						+ "ANDROID" + "&varClientName="
						+ clientName;

				WebServiceHelper.params.clear();
				WebServiceHelper.params.put("fk_EmpGLCode_Login", _EmpLoginId + "");
				WebServiceHelper.params.put("fk_DGTPSGlCode", fk_DGTPSGlCode + "");
				WebServiceHelper.params
						.put("ref_SMSReasonGlCode", reasonCode + "");
				WebServiceHelper.params.put("varPlannedDate", planDate + "");
				WebServiceHelper.params.put("chrTPType", "L");
				WebServiceHelper.params.put("varRemarks", "");
				WebServiceHelper.params.put("varClientName", clientName + "");
				WebServiceHelper.params.put("varAppType", "ANDROID");

				WebServiceHelper.log(Log.WARN, "param0", "*****" + path);
				WebServiceHelper.log(Log.WARN, "param1", "*****" + request);

			} else {

				path = "https://webservice.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                        + "/"
                        + "DGTP_PlanNWLeaveDeleteLeaveNW";

				request = "fk_EmpGLCode_Login=" + _EmpLoginId + "&fk_DGTPSGlCode="
						+ fk_DGTPSGlCode + "&SMSReasonGlCode="
						+ reasonCode + "&dtPlanDate=" + planDate + "&varAppType="
						+ "ANDROID" + "&varClientName="
						+ clientName;

				WebServiceHelper.params.clear();
				WebServiceHelper.params.put("fk_EmpGLCode_Login", _EmpLoginId + "");
				WebServiceHelper.params.put("fk_DGTPSGlCode", fk_DGTPSGlCode + "");
				WebServiceHelper.params.put("SMSReasonGlCode", reasonCode + "");
				WebServiceHelper.params.put("dtPlanDate", planDate + "");
				WebServiceHelper.params.put("varClientName", clientName + "");
				WebServiceHelper.params.put("varAppType", "ANDROID");

				WebServiceHelper.log(Log.WARN, "param0", "*****" + path);
				WebServiceHelper.log(Log.WARN, "param1", "*****" + request);

			}

			result = WebServiceHelper.callService(context, path, request);

			WebServiceHelper.log(Log.WARN, "result", "*****" + result);

			if (!"".equalsIgnoreCase(result)) {

				try {
					JSONObject object = new JSONObject(result);

					JSONArray array = object.optJSONArray("Status");
					boolean isValid = false;

					if (array != null) {
						
						// As in the load task, the last status entry decides validity, and its
						// message is kept for showing on failure.
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.optJSONObject(i);

							isValid = obj.optBoolean("isValid");
							message = obj.optString("Message");

						}

						if (isValid) {
							// Uses "Done" where the load task uses "DONE"; both are compared
							// case-insensitively.
							checkValidation = "Done";

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return checkValidation;
		}

		@Override
		public void onPostExecute(Object result) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			if (((String) result).equalsIgnoreCase("Done")) {

				if (check.equalsIgnoreCase("save")) {

					showMessage(TpLeaveHospitalFragment.this,"Data saved successfully");

					// After a save the list is reloaded so the server's planned flag is shown.
					new LoadLeaveTask().execute();

				}

			else if (check.equalsIgnoreCase("delete")) {

					// After a delete the date, selection and list view are cleared, but leaveItems
					// keeps its items until the next load.
					dateEditText.setText("");
					adapter.notifyDataSetChanged();
					selectedLeaveId = -1;
					noDataView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					showMessage(TpLeaveHospitalFragment.this,"Data deleted successfully");

				}

			} else {
				// A failed call shows the server's message only when it is non-empty; otherwise it
				// fails silently.
				if (message != null && !message.equalsIgnoreCase(""))
					StringUtils2.showMessage(context, message, MessageType.WARNING);

			}

		}

	}

}
