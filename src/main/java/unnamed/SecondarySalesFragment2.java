/*
 * Shows one employee's secondary sales per stockist for a chosen month, defaulting to the previous
 * calendar month. onCreate works out the month and reads the "Secondary" lock settings from the
 * local database. onActivityCreated then fills the employee spinner, and selecting an employee
 * runs FetchSecondaryTask. That task posts the employee, client name and month to a web service
 * and parses the JSON reply into the static stockists list, which the list adapter reads. Tapping
 * a row opens the detail screen only when isMonthEditable allows it and the device is online. A
 * month-picker result changes month and year for later fetches.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.DoctorSecondaryDetailActivity;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.StokistWebModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondarySalesFragment2 extends Fragment {
	/**
	 * Static, so it is shared by every instance of this fragment; both the adapter and the
	 * row-click handler index into it by position, which keeps rows and clicks in step.
	 */
	public static ArrayList<StokistWebModel> stockists = new ArrayList();
	public TextView approvedByText;
	public TextView approvedText;
	public RelativeLayout approveBar;
	public Activity activity;
	public DBAdapter db;
	
	public EditText monthField;
	public Spinner employeeSpinner;

	public ListView stockistList;
	public TextView noDataText;

	public ArrayList<EmployeeObject> employees;
	
	public ECPApplication app;
	/**
	 * One-based month; together with year 1970 these defaults mean "no month chosen", which the
	 * spinner listener checks with month > 0 && year > 1970.
	 */
	public int month = 0;
	public int year = 1970;
	public String monthLabel="";
	
	
	public int employeeCode = 0;
	
	/**
	 * Both stay empty when the lock module or its values are absent; lockMonth must parse as
	 * yyyy-MM-dd for isMonthEditable to allow anything.
	 */
	public String allowToUpload="";
	public String lockMonth = "";
	
	
	
	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		
		// onCreate reads activity right away, so it relies on this assignment having been made.
		if(activity instanceof Activity){
			this.activity = (Activity) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ECPApplication) activity.getApplicationContext();
		db = new DBAdapter(activity);
		// The label shows the previous month, and month and year below are read from the same
		// shifted calendar as a one-based month and its year.
		Calendar mcurrentDate = Calendar.getInstance();
		SimpleDateFormat mdformat = new SimpleDateFormat("MMMM - yyyy", Locale.US);
		// Subtracting a month also rolls the year back: if the current month is January, month
		// becomes 12 and year is one less.
		mcurrentDate.add(Calendar.MONTH, -1);
		
		// Calendar.MONTH is zero-based, so one is added to match the picker's month numbering.
		month = mcurrentDate.get(Calendar.MONTH) + 1;
		year = mcurrentDate.get(Calendar.YEAR);
		monthLabel = mdformat.format(mcurrentDate.getTime());
		
		// The database stays open only for the lock-module read; lockModule may return null, and
		// then the defaults above stay.
		db.open();
		LockModule lm = db.lockModule("Secondary");
		if(lm != null){
			if(lm.getChrAllowToUpload() != null){
				allowToUpload = lm.getChrAllowToUpload();
			}
			if(lm.getDtMonth() != null){
				lockMonth = lm.getDtMonth();
			}
		}
		db.close();
		// Called only for its side effect of showing the alert; the returned flag is not used
		// here.
		isMonthEditable();
	}
	
	// Checks whether secondary data may still be updated for the selected month; shows a message if not.
	public final boolean isMonthEditable(){
		boolean isAllow = false;
		Calendar mcurrentDate = Calendar.getInstance();
		SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String currentDate = mdformat.format(mcurrentDate.getTime());
		// Built to match the yyyy-MM-dd pattern, so it can be compared with the parsed lockMonth.
		String selectedMonthStr = year + "-" + app.padTwoDigits(month) + "-01";
		
		Utils.log(Log.WARN, "lockDays", "selectedMonthStr-->" + selectedMonthStr);
		Utils.log(Log.WARN, "lockDays", "dtMonth-->" + lockMonth);
		Date lockDate = null, dtCurrentDate = null, dtSelectedMonth = null;
		try {
			 lockDate = mdformat.parse(lockMonth);
			 dtCurrentDate = mdformat.parse(currentDate);
			 dtSelectedMonth = mdformat.parse(selectedMonthStr);
			 // Taken together the branches allow updates only when lockMonth is exactly the first
			 // day of the selected month and allowToUpload is not "N" in any case. For example, a
			 // matching month with flag "Y" returns true, while the same month with flag "n" shows
			 // the alert and returns false.
			 if(!lockDate.equals(dtSelectedMonth) 
					 || ((dtSelectedMonth.compareTo(dtCurrentDate) > 0 
					 && allowToUpload.equalsIgnoreCase("N")))){
				 
				MessageDialog AlertMessage = new MessageDialog (activity, 
	                	"Last date to update secondary is over for selected month.", 
	                	 MessageType.ALERT);
				AlertMessage.show();
				
			 }else if(allowToUpload.equalsIgnoreCase("N")){
				 MessageDialog AlertMessage = new MessageDialog (activity, 
	                	"Last date to update secondary is over for selected month.", 
	                	 MessageType.ALERT);
				AlertMessage.show();
			 }else{
				 isAllow = true;
			 }
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isAllow;
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public static RelativeLayout getApproveBar(SecondarySalesFragment2 f)
	{
		RelativeLayout localRelativeLayout = f.approveBar;
		return localRelativeLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so employeeSpinner already exists when loadEmployees fills it.
		this.loadEmployees("All", 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The request code is not checked, so any OK result carrying data updates the month.
		// Missing extras fall back to 0 and 1970, which the spinner listener treats as no month
		// chosen.
		if ((resultCode == Activity.RESULT_OK) && (data != null)) {
			month = data.getIntExtra("month", 0);
			year = data.getIntExtra("year", 1970);

			// Only the label and the lock check change here; the list is not refetched until the
			// next employee selection.
			monthLabel = app.getMonthName(month)+ " - " + year;
			this.setMonthText(monthLabel);
			
			isMonthEditable();
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		View view = paramLayoutInflater.inflate(R.layout.fragment_doctor_secondary, paramViewGroup, false);
		approveBar = (RelativeLayout) view.findViewById(R.id.approveBar);
		approvedByText = (TextView) view.findViewById(R.id.txtApprovedBy);
		approvedText = (TextView) view.findViewById(R.id.txtApproved);
		monthField = (EditText) view.findViewById(R.id.date_values);
		employeeSpinner = (Spinner) view.findViewById(R.id.spnrEmp);

		((ImageButton) view.findViewById(R.id.imgBtnCal)).setOnClickListener(v -> {
			Intent intent = new Intent(activity, MonthPickerNew.class);

			intent.putExtra("month", 2);
			intent.putExtra("year", 0);

			// The picker's answer arrives in onActivityResult.
			SecondarySalesFragment2.this.startActivityForResult(intent, 125);

		});

		stockistList = (ListView) view.findViewById(R.id.listStockiest);
		stockistList.setOnItemClickListener((parent, view2, position, id) -> {
			
			// Rechecked on every tap, so a locked month shows the alert and the detail screen is
			// never opened.
			if(isMonthEditable()){
				if (stockists != null && stockists.size() > 0) {
					boolean isOnline = false;
					try {
						// An exception from the connectivity check counts as offline.
						isOnline = NetworkUtils.isConnected(activity) && NetworkUtils.isNetworkAvailable();

					} catch (Exception e) {
						e.printStackTrace();
					}
					if (isOnline) {
						Intent i = new Intent(activity, DoctorSecondaryDetailActivity.class);
						i.putExtra("CODE", stockists.get(position).getFk_ChannelGlCode_STK());
						i.putExtra("MONTH", monthLabel);
						i.putExtra("EMP_CODE", employeeCode);
						// Same first-of-month string as the one sent by FetchSecondaryTask, so the
						// detail screen uses the month of the list.
						i.putExtra("strMsgDate", year+"-"+ Utils.padMonth(month)+"-01");
						startActivity(i);
					} else {
						MessageDialog AlertMessage = new MessageDialog (activity, getString(R.string.MsgWiFi), MessageType.ALERT);
						AlertMessage.show();
					}
				}
			}
		});

		noDataText = (TextView) view.findViewById(R.id.txtNoData);

		// The label computed in onCreate is shown here because monthField exists only after
		// inflation.
		setMonthText(monthLabel);
		
		return view;
	}
	/**
	 * A position that is not an integer is caught and logged, and the spinner is left as it was.
	 */
	public void loadEmployeesFromText(String charSequence1, String position)
	{
		try {
			this.loadEmployees(charSequence1, Integer.parseInt(position));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public final void setMonthText(String text)
	{
		monthField.setText(text);
	}

	/**
	 * Queries employees for the given filter and code, then rebuilds the spinner. Selecting an
	 * employee fetches that employee's data, and an empty result switches the spinner to a no-data
	 * list.
	 */
	public final void loadEmployees(String filter, int selectedEmployeeCode)
	{
		db.open();
		employees = db.getDocSecondaryEmployee(filter, selectedEmployeeCode, true);
		db.close();

		if ((employees != null) && (employees.size() > 0))
		{
			EmployeeSpinnerAdapter localEmployeeSpinnerAdapter = new EmployeeSpinnerAdapter(activity, android.R.layout.simple_spinner_item, employees);
			// The listener is attached before setAdapter and setSelection, so the automatic first
			// selection triggers a fetch.
			employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
				{
					employeeCode = employees.get(paramAnonymousInt).getIntGlCode();
					
					if(month > 0 && year > 1970){
						if(employeeCode > 0){
							loadSecondaryData();
						}else{
							CommonUtils.showMessage(activity, "Kindly select employee first.", MessageType.ALERT);
						}
					}else{
						CommonUtils.showMessage(activity, "Kindly select month first.", MessageType.ALERT);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView)
				{
				}
			});
			
			employeeSpinner.setAdapter(localEmployeeSpinnerAdapter);
			localEmployeeSpinnerAdapter.setDropDownViewResource(R.layout.activity_lwrow);
			
			// Index 1 is selected whenever there are at least two entries, so the first entry is
			// chosen only when it is the sole one.
			if (employees.size() > 1) {
				employeeSpinner.setSelection(1);
			} else {
				employeeSpinner.setSelection(0);
			}
		} else {
			// Clearing the listener keeps a selection in the no-data list from running the
			// employee-based fetch.
			employees = null;
			ArrayAdapter<CharSequence> noDataAdapter = ArrayAdapter.createFromResource(activity, R.array.nodata_array, R.layout.activity_lwspinner);
			employeeSpinner.setOnItemSelectedListener(null);
			employeeSpinner.setAdapter(noDataAdapter);
			noDataAdapter.setDropDownViewResource(R.layout.activity_lwrow);
			employeeSpinner.setSelection(0);
		}
	}

	/**
	 * Starts a new fetch each time it is called while online; offline shows the Wi-Fi message and
	 * leaves the current list untouched.
	 */
	public void loadSecondaryData() {
		boolean isOnline = false;
		try {
			isOnline = Utils.isOnline(activity) && NetworkUtils.isNetworkAvailable();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(isOnline){
			new FetchSecondaryTask().execute("");
		}else{
			MessageDialog AlertMessage = new MessageDialog (activity, getString(R.string.MsgWiFi), MessageType.ALERT);
			AlertMessage.show();
		}
	}

	/**
	 * Reads the fragment's employeeCode, month and year when doInBackground runs. Results are
	 * stored in its own fields and are copied to the shared list only in onPostExecute, on the UI
	 * thread.
	 */
	public class FetchSecondaryTask extends AsyncTask<String, Void, String>
	{
		public ProgressDialog pDialog;

		/**
		 * Holds the value from the last StockiestDetailsTotalSales entry and is shown as the total
		 * in the approve bar.
		 */
		public double decTotalSales = 0.0D;

		/**
		 * Stays null unless the reply is valid and contains a StockiestDetails array, so a failed
		 * fetch leaves the previous stockists in place.
		 */
		private ArrayList<StokistWebModel> fetchedStockists = null;

		FetchSecondaryTask()
		{
		}

		@Override
		public void onPreExecute()
		{
			pDialog = new ProgressDialog(activity);
			pDialog.setMessage(activity.getString(R.string.json_wait_msg));
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		public void onProgressUpdate(Void[] values)
		{
		}

		@Override
		public String doInBackground(String[] params)
		{
			String response = "";
			// Stays "notDone" unless the stockist array is parsed to the end; onPostExecute uses
			// it to pick the success or no-data view.
			String webResponse = "notDone";
			// The database is open only while the client name and service URL are read.
			db.open();

			String clientName = db.getClientName();

			String url = CommonUtils.buildServiceUrl(db, "https://services.sync-host.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "Get_DrSecondaryStockiestDetails");
			db.close();
			// Form-style body with three fields: employee code, client name and the first day of
			// the selected month.
			String requestData = "fk_EmpGLCode_BE=" + employeeCode
					+ "&varClientName=" + clientName
					+ "&strMsgDate=" + year + "-" + Utils.padMonth(month) + "-01";

			Utils.log(Log.WARN, "param0", "-->" + requestData);
			Utils.log(Log.WARN, "param1", "-->" + url);
			Utils.log(Log.WARN, "param2", "-->HQWeekly");
			response = Utils.postRequest(activity, url, requestData);

			try {
				// If postRequest returns null, this call throws, the outer catch handles it, and
				// the task returns "notDone".
				if (!response.equalsIgnoreCase("")) {
					try {
						JSONObject obj = new JSONObject(response);
						JSONArray arrStatus = obj.optJSONArray("Status");
						boolean isValid = false;

						// Only the last Status entry's isValid counts; a missing array leaves
						// isValid false and nothing else is parsed.
						if (arrStatus != null) {
							for (int i = 0; i < arrStatus.length(); i++) {
								JSONObject explrObject = arrStatus.optJSONObject(i);
								isValid = explrObject.optBoolean("isValid");
							}
						}

						if (isValid) {
							JSONArray arrTotalSales = obj.optJSONArray("StockiestDetailsTotalSales");
							if (arrTotalSales != null) {
								// Each entry overwrites the total, so with several entries the
								// last one wins; a JSON null gives 0.
								for (int i = 0; i < arrTotalSales.length(); i++) {
									JSONObject explrObject = arrTotalSales.optJSONObject(i);

									if (!explrObject.isNull("decTotalSales")) {
										decTotalSales = explrObject.optDouble("decTotalSales");
									} else {
										decTotalSales = 0.0D;
									}
								}
							}

							JSONArray arrStockiest = obj.optJSONArray("StockiestDetails");

							if (arrStockiest != null) {
								fetchedStockists = new ArrayList<StokistWebModel>();

								for (int i = 0; i < arrStockiest.length(); i++) {
									JSONObject explrObject = arrStockiest.optJSONObject(i);

									String varChannelCode = "";
									String varChannelName = "";
									String varPlace = "";
									// Shadows the task's decTotalSales field, so per-stockist
									// TotalSales values never change the overall total.
									double decTotalSales = 0.0D;
									int fk_ChannelGlCode_STK = 0;

									// isNull is true both for a missing key and for JSON null, and
									// either case falls back to the empty or zero default.
									if (!explrObject.isNull("varChannelCode")) {
										varChannelCode = explrObject.optString("varChannelCode");
									} else {
										varChannelCode = "";
									}

									if (!explrObject.isNull("varChannelName")) {
										varChannelName = explrObject.optString("varChannelName");
									} else {
										varChannelName = "";
									}

									if (!explrObject.isNull("varPlace")) {
										varPlace = explrObject.optString("varPlace");
									} else {
										varPlace = "";
									}

									if (!explrObject.isNull("TotalSales")) {
										decTotalSales = explrObject.optDouble("TotalSales");
									} else {
										decTotalSales = 0.0D;
									}

									if (!explrObject.isNull("fk_ChannelGlCode_STK")) {
										fk_ChannelGlCode_STK = explrObject.optInt("fk_ChannelGlCode_STK");
									} else {
										fk_ChannelGlCode_STK = 0;
									}

									StokistWebModel model = new StokistWebModel();
									model.setVarChannelCode(varChannelCode);
									model.setVarChannelName(varChannelName);
									model.setVarPlace(varPlace);
									model.setTotalSales(decTotalSales);
									model.setFk_ChannelGlCode_STK(fk_ChannelGlCode_STK);
									fetchedStockists.add(model);
								}
								// Set even when the array is empty, and onPostExecute then still
								// shows the no-data view.
								webResponse = "Done";
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return webResponse;
		}

		@Override
		public void onPostExecute(String data1)
		{
			if ((pDialog != null) && (pDialog.isShowing())) {
				pDialog.dismiss();
			}
			if (fetchedStockists != null) {
				// The shared list is replaced in place rather than reassigned, so any adapter
				// already holding it sees the new rows.
				stockists.clear();
				stockists.addAll(fetchedStockists);
			}
			// "Done" with an empty list still shows the no-data state. The failure branch hides
			// the approve bar, and the success branch shows it again.
			if ((!data1.equalsIgnoreCase("")) && (data1.equalsIgnoreCase("Done")) && (stockists != null) && (stockists.size() > 0)) {
				SecondarySalesFragment2.getApproveBar(SecondarySalesFragment2.this).setVisibility(View.VISIBLE);
				approvedByText.setText(R.string.str_total_secondary);
				// Concatenation prints the raw double, so a total of 1500 shows as "1500.0".
				approvedText.setText(decTotalSales + "");

				stockistList.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
				// A fresh adapter is set on every successful fetch, and it reads the just-updated
				// static list.
				stockistList.setAdapter(new StokistListAdapter(activity));
			} else {
				stockistList.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
				SecondarySalesFragment2.getApproveBar(SecondarySalesFragment2.this).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the fragment's static stockists list directly instead of keeping its own copy, so its
	 * row count follows that list.
	 */
	public class StokistListAdapter extends BaseAdapter
	{
		public LayoutInflater inflater = null;

		public StokistListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return stockists.size();
		}

		public Object getItem(int position)
		{
			// Returns the boxed position, not the stockist model; callers look up stockists by
			// position instead.
			return Integer.valueOf(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			RowHolder holder;
			// Recycled rows reuse the RowHolder kept in the view tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.row_docsecondary_stokist_list, parent, false);
				holder = new RowHolder();
				holder.mainContentText = ((TextView)convertView.findViewById(R.id.main_content));
				holder.nameText = ((TextView)convertView.findViewById(R.id.textName));
				holder.valueText = ((TextView)convertView.findViewById(R.id.textValue));
				convertView.setTag(holder);
			}
			else
			{
				holder = (RowHolder)convertView.getTag();
			}

			holder.nameText.setText(stockists.get(position).getVarChannelName());
			holder.valueText.setText(stockists.get(position).getTotalSales()+"");
			
			// Combines the channel code and place, for example code 42 with place "North" gives
			// "42 | North".
			String details = ""+stockists.get(position).getFk_ChannelGlCode_STK()+" | "+stockists.get(position).getVarPlace();

			holder.mainContentText.setText(details);

			return convertView;
		}
	}

	/**
	 * Caches a row's three text views so getView can refill a recycled row without searching its
	 * layout again.
	 */
	public static class RowHolder
	{
		public TextView nameText;
		public TextView valueText;
		public TextView mainContentText;
	}
}
