/*
 * Drives a screen where the user picks a month, a week period, a designation and an employee, then
 * opens HospitalTPVFinalPlanActivity. A month chosen in MonthPickerNew comes back through
 * onActivityResult, which builds selectedMonth and runs PeriodLoadTask; loadEmployees runs
 * EmployeeLoadTask for a designation code and mode. Both tasks read login data from DBAdapter and
 * post a request through WebServiceHelper on a background thread. They parse the JSON reply there,
 * then on the UI thread copy the rows into the shared periods or employees list and set the
 * matching spinner adapter. The Go button sends the selection fields onward only when periods is
 * non-empty.
 */
package unnamed;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hstourplan.HospitalTPVFinalPlanActivity;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalTourPlanFragment extends Fragment {

	/**
	 * Set only in onAttach when the context is an Activity; rows are inflated through it, and it
	 * is used to start intents, show messages and make the web calls.
	 */
	public Activity activity;
	public TreeViewList treeView;
	/**
	 * Created but not started in onCreateView; each month picked disposes the old pair and builds
	 * a fresh one, with the handler wrapping the queue.
	 */
	public DataList<String> requestQueue;
	public RelationMap<String> requestHandler;
	public TextView selectMonthView, noDataView;
	public Spinner periodSpinner, employeeSpinner, designationSpinner;

	/**
	 * fromDate, toDate and weekList, together with selectedEmpCode and selectedDesiName, are what
	 * the Go button sends as extras; their defaults go out as they are unless something assigns
	 * them first.
	 */
	public String fromDate = "";
	public String toDate = "";
	public String weekList = "";
	/**
	 * Month sent to the period service, joined as year, month key and 01 with dashes in
	 * onActivityResult; empty until a month is picked.
	 */
	public String selectedMonth = "";

	public ArrayList<clsDesignation> designations;
	/**
	 * Changed only on the UI thread in the tasks' onPostExecute, by clearing and refilling in
	 * place, so adapters built on these same lists see the new rows.
	 */
	public ArrayList<PeriodItem> periods = new ArrayList<PeriodItem>();
	public ArrayList<EmployeeItem> employees = new ArrayList<EmployeeItem>();

	public int reserved = 0;
    public int selectedEmpCode=0;
    public String selectedDesiName = "";
    public DBAdapter dbAdapter;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the request code the calendar button passes to startActivityForResult.
		if(requestCode == 1){
			// A cancelled picker or missing data leaves the current month and periods untouched.
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Missing extras fall back to month 1 and year 1970 instead of failing.
				int month = data.getIntExtra("month", 1);
				int year = data.getIntExtra("year", 1970);

				String sMonthName = StringUtils2.concat(WebServiceHelper.getMonthName(month), " - ", year);
				String sMonthKey = WebServiceHelper.getMonthNumber(month);

				selectMonthView.setText(sMonthName);
				selectedMonth = year + "-" + sMonthKey + "-" + "01";

				// The old queue and handler are disposed before the replacements are made, and
				// this is the only place in the class where the queue is started.
				requestHandler.dispose();
				requestQueue.dispose();

				requestQueue = new DataList<>();
				requestHandler = new RelationMap<>(requestQueue);

				requestQueue.start();

				if (selectMonthView.getText().toString().length() > 0) {
					// The String[] is passed as the varargs array itself, so doInBackground can
					// cast params straight to String[].
					new PeriodLoadTask().execute(new String[]{"Date", selectedMonth});
				} else {
					StringUtils2.showMessage(activity, "Please select month", MessageType.WARNING);
				}
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Any other context leaves activity unset.
		if(context instanceof Activity){
			this.activity = (Activity) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.hospital_tour_plan, container, false);
		// A new DBAdapter for this view; each use below opens and closes it around its reads.
		dbAdapter = new DBAdapter(getActivity());
		requestQueue = new DataList<>();
		requestHandler = new RelationMap<>(requestQueue);

		LinearLayout dateBar = (LinearLayout) view.findViewById(R.id.dateBar);
		LinearLayout submitBar = (LinearLayout) view.findViewById(R.id.submitBar);
		LinearLayout empBar = (LinearLayout) view.findViewById(R.id.empBar);
		LinearLayout empBarStatus = (LinearLayout) view.findViewById(R.id.empBarStatus);
		LinearLayout employeeLayout = (LinearLayout) view.findViewById(R.id.dateBarPeriod);
		LinearLayout showButtonLayout = (LinearLayout) view.findViewById(R.id.dateBarDesignation);
		selectMonthView = (TextView) view.findViewById(R.id.selectmonth);
		ImageView imgBtnCal = (ImageView) view.findViewById(R.id.imgbtnCal);

		selectMonthView = (TextView) view.findViewById(R.id.selectmonth);
		periodSpinner = (Spinner) view.findViewById(R.id.selectmonthperiod);
		employeeSpinner = (Spinner) view.findViewById(R.id.spnrEmpName);
		designationSpinner = (Spinner) view.findViewById(R.id.selectmonthDesignation);
		treeView = (TreeViewList) view.findViewById(R.id.mainTreeView);
		noDataView = (TextView) view.findViewById(R.id.noData);

		// Shows the date, employee, period and designation bars and hides the submit and
		// employee-status bars.
		dateBar.setVisibility(View.VISIBLE);
		submitBar.setVisibility(View.GONE);
		empBar.setVisibility(View.VISIBLE);
		empBarStatus.setVisibility(View.GONE);
		employeeLayout.setVisibility(View.VISIBLE);
		showButtonLayout.setVisibility(View.VISIBLE);

		imgBtnCal.setOnClickListener(v -> {
			// The result returns to onActivityResult under request code 1; the extras are handed
			// to the picker as they stand.
			Intent cal = new Intent(activity, MonthPickerNew.class);
			cal.putExtra("month", 2);
			cal.putExtra("year", 0);
			cal.putExtra("screenCome", "TP");
			startActivityForResult(cal, 1);
		});
		// Each listener gets this fragment so it can reach the shared fields and lists.
		periodSpinner.setOnItemSelectedListener(new PeriodSelectionListener(this));
		employeeSpinner.setOnItemSelectedListener(new EmployeeSelectionListener(this));
		designationSpinner.setOnItemSelectedListener(new DesignationSelectionListener(this));

		// Designations are read synchronously on the UI thread; with a null or empty list the
		// designation spinner gets no adapter.
		dbAdapter.open();
		designations = dbAdapter.getDesignations();
		dbAdapter.close();

		if (designations != null && designations.size() > 0) {
			designationSpinner.setAdapter(new DesignationSpinnerAdapter(designations));
		}

		view.findViewById(R.id.btnGo).setOnClickListener(v -> {
			// Needs at least one loaded period; the extras carry whatever values the fields hold
			// at the time of the click.
			if(periods.size() >0) {
				Intent iDashBoard = new Intent(activity, HospitalTPVFinalPlanActivity.class);
				iDashBoard.putExtra("selectEmpCode", selectedEmpCode);
				iDashBoard.putExtra("dtFromDate", fromDate);
				iDashBoard.putExtra("dtToDate", toDate);
				iDashBoard.putExtra("varWeekList", weekList);
				iDashBoard.putExtra("desiName", selectedDesiName);
				startActivity(iDashBoard);
			}else {
				new MessageDialog(activity, "No period available", MessageType.WARNING).show();
			}
		});
		return view;
	}

	/**
	 * Designation rows show each display name; getItem returns null and getItemId 0, so reading a
	 * selection means indexing designations by position.
	 */
	public class DesignationSpinnerAdapter extends BaseAdapter {

		public ArrayList<clsDesignation> designations;

		public DesignationSpinnerAdapter(ArrayList<clsDesignation> designations) {
			this.designations = designations;
		}

		@Override
		public int getCount() {
			return designations.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// Holder reuse: a row is inflated and tagged with a new holder only when no recycled
			// view is given, and a recycled row reads its holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.layout_spinner_textview, parent, false);
				holder.label = (TextView) convertView
						.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			clsDesignation designation = designations.get(position);
			holder.label.setText(designation.getVarDisplayName());
			return convertView;
		}

		public class ViewHolder {
			public TextView label;
		}
	}

	/**
	 * Period rows show each item's week list text; like the other adapters, getItem gives null, so
	 * callers index the list by position.
	 */
	public class PeriodSpinnerAdapter extends BaseAdapter {

		public ArrayList<PeriodItem> periods;

		public PeriodSpinnerAdapter(ArrayList<PeriodItem> periods) {
			this.periods = periods;
		}

		@Override
		public int getCount() {
			return periods.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.layout_spinner_textview_space, parent, false);
				holder.label = (TextView) convertView
						.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PeriodItem period = periods.get(position);
			holder.label.setText(period.weekList);
			return convertView;
		}

		public class ViewHolder {
			public TextView label;
		}
	}

	/**
	 * Every row shows the no_data string, and the row count follows the size of the list it was
	 * given.
	 */
	public class NoDataSpinnerAdapter extends BaseAdapter {

		public ArrayList<PeriodItem> periods;

		public NoDataSpinnerAdapter(ArrayList<PeriodItem> periods) {
			this.periods = periods;
		}

		@Override
		public int getCount() {
			return periods.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.layout_spinner_textview_space, parent, false);
				holder.label = (TextView) convertView
						.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.label.setText(R.string.no_data);
			return convertView;
		}

		public class ViewHolder {
			public TextView label;
		}
	}

	/**
	 * Always one row, holding the person name read from DBAdapter.
	 */
	public class PersonNameSpinnerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.layout_spinner_textview, parent, false);
				holder.label = (TextView) convertView
						.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The database is opened and closed around this single read on every getView call.
			dbAdapter.open();
			String personName = dbAdapter.getPersonName();

			dbAdapter.close();
			holder.label.setText(personName);
			return convertView;
	}

		public class ViewHolder {
			public TextView label;
		}
	}

	/**
	 * Employee rows show each empName from the list passed in, which is the fragment's employees
	 * list when EmployeeLoadTask sets it.
	 */
	public class EmployeeSpinnerAdapter extends BaseAdapter {

		public ArrayList<EmployeeItem> employees;

		public EmployeeSpinnerAdapter(ArrayList<EmployeeItem> employees) {
			this.employees = employees;
		}

		@Override
		public int getCount() {
			return employees.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.layout_spinner_textview, parent, false);
				holder.label = (TextView) convertView
						.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EmployeeItem employee = employees.get(position);
			holder.label.setText(employee.empName);
			return convertView;
		}

		public class ViewHolder {
			public TextView label;
		}
	}

	/**
	 * Runs EmployeeLoadTask only when both network checks pass; an exception in either check
	 * leaves isProcess false, so the MsgWiFi warning is shown instead.
	 */
	public final void loadEmployees(String designationCode, String designationMode) {
		boolean isProcess = false;
		try {
			if (WebServiceHelper.isNetworkAvailable(getActivity())){
				if (NetworkUtils.isInternetAvailable()) {
					isProcess = true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
		if (isProcess) {
			try {
				new EmployeeLoadTask().execute(new String[]{designationCode, designationMode});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.WARNING);
		}
	}

	/**
	 * Raw AsyncTask: parameters, progress and result are all Object, and the result is the string
	 * DONE or ERROR that onPostExecute branches on.
	 */
	public class PeriodLoadTask extends AsyncTask {

		public ProgressDialog progressDialog;

		/**
		 * Stays null unless the reply's status is valid; once created, onPostExecute copies it
		 * into periods whatever the result string.
		 */
		private ArrayList<PeriodItem> loadedPeriods;

		@Override
		public void onPreExecute() {
			// Non-cancelable dialog, shown on the UI thread before the background work and
			// dismissed in onPostExecute.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object...params) {

			String[] inputParams = ((String[]) params);

			dbAdapter.open();
			// Login code, client name and service url are all read under one open and close of the
			// database.
			int empGlCode = dbAdapter.getFkEmpGlCode();
			String clientName = dbAdapter.getClientName();
			String targetUrl = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTPAPR_GetWeekListDetails");
			dbAdapter.close();
			// Form-style body built from the literal keys fk_EmpGLCode_Login, dtMonth and
			// varClientName; selectedMonth is read here, on the background thread.
			String requestData = StringUtils2.appendAndBuild(StringUtils2.concatToBuilder("fk_EmpGLCode_Login=", empGlCode, "&dtMonth="), selectedMonth, "&varClientName=", clientName);
			// register the request parameters and log the masked url and request data
			WebServiceHelper.params.clear();
			// params is a static member of WebServiceHelper used by every request, which is why it
			// is cleared just before this task puts its own keys in.
			StringUtils2.putIntParam("", empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
			StringUtils2.putBuilderParam(StringUtils2.newBuilder(""), selectedMonth, WebServiceHelper.params, "dtMonth");
			WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logAndConcat(StringUtils2.putParamAndPrefix("", clientName, WebServiceHelper.params, "varClientName", "*****"), targetUrl, 5, "param0", "*****", requestData));
			String result = WebServiceHelper.callWebService(activity, targetUrl, requestData);
			// An empty reply skips parsing and falls through to ERROR.
			if (!StringUtils2.logAndEquals("*****", result, 5, "result", "")) {
				try {
					JSONObject jResponse = new JSONObject(result);

					boolean isValid = false;

					JSONArray jsonArray = jResponse.optJSONArray("Status");
					if (jsonArray != null) {

						// Only the last Status entry decides: for [{isValid:true},{isValid:false}]
						// isValid ends false, and an empty array leaves it false; both give ERROR.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject each = jsonArray.optJSONObject(i);
							isValid = each.optBoolean("isValid");
						}
						if (isValid) {

							loadedPeriods = new ArrayList<PeriodItem>();
							jsonArray = jResponse.optJSONArray("lstDGTPApprSetPeriod");

							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {

									// A non-object element gives null here, so the next call
									// throws, and the catch turns that into ERROR while the rows
									// added so far stay in loadedPeriods.
									JSONObject each = jsonArray.optJSONObject(i);

									// Absent or JSON-null fields default to 0 or an empty string.
									int intWeekNo = 0;
									if (!each.isNull("intWeekNo")) {
										intWeekNo = each.getInt("intWeekNo");
									}

									String dtFromDate = "";
									if (!each.isNull("dtFromDate")) {
										dtFromDate = each.getString("dtFromDate");
									}

									String dtToDate = "";
									if (!each.isNull("dtToDate")) {
										dtToDate = each.getString("dtToDate");
									}

									String weekList = "";
									if (!each.isNull("varWeekList")) {
										weekList = each.getString("varWeekList");
									}

									String varWeekDate = "";
									if (!each.isNull("varWeekDate")) {
										varWeekDate = each.getString("varWeekDate");
									}

									// Only the from date, to date and week list are kept on the
									// item.
									PeriodItem item = new PeriodItem();
									item.fromDate = dtFromDate;
									item.toDate = dtToDate;
									item.weekList = weekList;
									loadedPeriods.add(item);
								}
							} else {
								// A valid status without the period list still returns ERROR, but
								// loadedPeriods is already an empty list, so onPostExecute clears
								// periods.
								return "ERROR";
							}

							return "DONE";
						} else {
							return "ERROR";
						}
					} else {
						return "ERROR";
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			return "ERROR";
		}

		@Override
		public void onPostExecute(Object o) {

			String isSuccess = ((String) o);

			// Dismissal checks for a dialog that is missing or already closed.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			// Refills periods in place and refreshes the spinner's current adapter, so a partial
			// or empty load that ends in ERROR still changes what the spinner shows.
			if (loadedPeriods != null) {
				periods.clear();
				periods.addAll(loadedPeriods);
				if (periodSpinner.getAdapter() instanceof BaseAdapter) {
					((BaseAdapter) periodSpinner.getAdapter()).notifyDataSetChanged();
				}
			}
			// The match ignores case, so the DONE returned above passes; with rows a new
			// PeriodSpinnerAdapter is set, and otherwise the no-data adapter is set along with a
			// warning.
			if (isSuccess.equalsIgnoreCase("Done")) {
				if (periods != null && periods.size() > 0) {
					getPeriodSpinner(HospitalTourPlanFragment.this).setAdapter(new PeriodSpinnerAdapter(periods));
				} else {
					getPeriodSpinner(HospitalTourPlanFragment.this).setAdapter(new NoDataSpinnerAdapter(periods));
					StringUtils2.showMessage(activity, "No period available", MessageType.WARNING);
				}
			}
			// On ERROR the tree view is hidden and the no-data text is shown; the spinners keep
			// whatever adapter they already had.
			if (isSuccess.equalsIgnoreCase("ERROR")) {
				getTreeView(HospitalTourPlanFragment.this).setVisibility(View.GONE);
				getNoDataView(HospitalTourPlanFragment.this).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same request, parse and publish steps as PeriodLoadTask, applied to employees;
	 * designationMode is kept as a field because onPostExecute needs it to choose the adapter.
	 */
	public class EmployeeLoadTask extends AsyncTask {

		public ProgressDialog progressDialog;

        public String designationMode = "";

        private ArrayList<EmployeeItem> loadedEmployees;

        @Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object...params) {

			String[] inputParams = ((String[]) params);

			//Get parameter
			String designationCode = inputParams[0];
            // Assigned on the background thread and read in onPostExecute, which AsyncTask runs
            // after doInBackground returns.
            designationMode = inputParams[1];

            dbAdapter.open();
			int empGlCode = dbAdapter.getFkEmpGlCode();
			String clientName = dbAdapter.getClientName();
			int divisionCode = dbAdapter.get_DivisionCode();
			String targetUrl = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DGTPAPR_GetEmployeeName");
			dbAdapter.close();
			// The body joins login code, division code, client name and designation code under the
			// literal keys shown.
			String requestData = StringUtils2.appendAndBuild(StringUtils2.concatTwoToBuilder("fk_EmpGLCode_Login=", empGlCode,
					"&fk_DivisionGlCode=", divisionCode,
					"&varClientName="), clientName, "&fk_DesiGlCode=", designationCode);
			// register the request parameters and log the masked url and request data
			WebServiceHelper.params.clear();
			StringUtils2.putIntParam("", empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
			StringUtils2.putIntParam("", divisionCode, WebServiceHelper.params, "fk_DivisionGlCode");
			StringUtils2.putStringParam("", clientName, WebServiceHelper.params, "varClientName");
			WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logAndConcat(StringUtils2.putParamAndPrefix("", designationCode, WebServiceHelper.params, "fk_DesiGlCode", "*****"), targetUrl, 5, "param0", "*****", requestData));
			String result = WebServiceHelper.callWebService(activity, targetUrl, requestData);
			boolean isEmptyResult = StringUtils2.logAndEquals("*****", result, 5, "result", "");
			// Starts as ERROR and becomes DONE only once the whole employee list has been parsed.
			String responseString = "ERROR";
			if (!isEmptyResult) {
				try {
					JSONObject jResponse = new JSONObject(result);

					boolean isValid = false;

					JSONArray jsonArray = jResponse.optJSONArray("Status");
					if (jsonArray != null) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject each = jsonArray.optJSONObject(i);
							isValid = each.optBoolean("isValid");
						}
						if (isValid) {

							// Created only after a valid status; a missing lstDGTPEmpList then
							// leaves it empty, and onPostExecute clears employees.
							loadedEmployees = new ArrayList<EmployeeItem>();
							jsonArray = jResponse.optJSONArray("lstDGTPEmpList");

							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject each = jsonArray.optJSONObject(i);

									// Absent or JSON-null fields default to 0 or an empty string.
									int fk_EmpGlCode = 0;
									if (!each.isNull("fk_EmpGlCode")) {
										fk_EmpGlCode = each.getInt("fk_EmpGlCode");
									}

									String varEmpName = "";
									if (!each.isNull("varEmpName")) {
										varEmpName = each.getString("varEmpName");
									}

									EmployeeItem employee = new EmployeeItem();
									employee.empGlCode = fk_EmpGlCode;
									employee.empName = varEmpName;
									loadedEmployees.add(employee);
								}
							} else {
								return responseString;
							}

							responseString = "DONE";
							return responseString;
						} else {
							return responseString;
						}
					} else {
						return responseString;
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			return responseString;
		}

		@Override
		public void onPostExecute(Object o) {

			String isSuccess = ((String) o);

			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			// Copied into employees even when the result is ERROR, as in PeriodLoadTask.
			if (loadedEmployees != null) {
				employees.clear();
				employees.addAll(loadedEmployees);
				if (employeeSpinner.getAdapter() instanceof BaseAdapter) {
					((BaseAdapter) employeeSpinner.getAdapter()).notifyDataSetChanged();
				}
			}
			if (isSuccess.equalsIgnoreCase("Done")) {
				if (employees != null && employees.size() > 0) {
                    // Mode Self, in any case, shows the single person-name row instead of the
                    // list; with no rows and any other mode, the current adapter is kept.
                    if(!designationMode.equalsIgnoreCase("Self")){
                        employeeSpinner.setAdapter(new EmployeeSpinnerAdapter(employees));
                    }else{
                        employeeSpinner.setAdapter(new PersonNameSpinnerAdapter());
                    }
				} else if (designationMode.equalsIgnoreCase("Self")) {
                    employeeSpinner.setAdapter(new PersonNameSpinnerAdapter());
                }
			}
			// As with periods, ERROR hides the tree view and shows the no-data text.
			if (isSuccess.equalsIgnoreCase("ERROR")) {
				getTreeView(HospitalTourPlanFragment.this).setVisibility(View.GONE);
				getNoDataView(HospitalTourPlanFragment.this).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Static accessors the inner tasks use to reach this fragment's views.
	 */
	public static TreeViewList getTreeView(HospitalTourPlanFragment hf) {
		return hf.treeView;
	}
	public static TextView getNoDataView(HospitalTourPlanFragment hf) {
		return hf.noDataView;
	}

	public static Spinner getPeriodSpinner(HospitalTourPlanFragment hf) {
		return hf.periodSpinner;
	}
}
