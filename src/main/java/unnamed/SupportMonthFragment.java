/*
 * Lets the user pick a month and an employee, then loads that employee's support items for the
 * month from the local database and shows them in a list, or a no-data message when there are
 * none. The view setup defaults to the previous month and fills the employee spinner, and picking
 * a spinner entry or pressing Go starts a background load through loadList. Tapping a row opens a
 * detail screen, and an OK result from it reloads the list. The month picker screen returns a new
 * month text, which is split again into month number and year.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.Support_information;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Emp_tosubmit;
import com.quatezo.ecplibrary.doa.Support_mainlistdata;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class SupportMonthFragment extends Fragment implements View.OnClickListener {

	public TextView selectMonthView;
	public int selectedDesignation;
	public static int monthRequestCode = 1, listRequestCode = 2;
	/**
	 * Static, so the selection is shared by every instance of this fragment. -1 means nothing
	 * picked yet, and loadList only loads when the value is above zero.
	 */
	public static int selectedEmpCode = -1;
	public String screenFrom;
	public DBAdapter dbAdapter;
	/**
	 * monthText keeps the "MMMM - yyyy" form shown to the user, monthNumber is its two-digit month
	 * such as "03", and year is its four-digit year string.
	 */
	public String monthNumber,year,monthText="";
	public ListView supportList;
	public TextView noDataView =null;
	public ArrayList<Support_mainlistdata>supportItems =null;
	public static int getSelectedEmpCode()
	{
		return selectedEmpCode;
	}
	public ArrayList<Emp_tosubmit> employees = new ArrayList<Emp_tosubmit>() ;
   	@Override
   	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.support_view, container, false);	
    	// Needs the "selected_desg" and "screenfrom" arguments, as getArguments is used without a
    	// null check.
    	selectedDesignation=getArguments().getInt("selected_desg");
   		screenFrom=getArguments().getString("screenfrom");
		ImageButton monthBtn =(ImageButton)rootView.findViewById(R.id.monthbtn);
		monthBtn.setOnClickListener(this);
		ImageButton imgBtnGo = (ImageButton) rootView.findViewById(R.id.imgBtnGo);
		imgBtnGo.setOnClickListener(this);
		selectMonthView = (TextView) rootView.findViewById(R.id.selectmonth);
		Spinner spnrEmployee= (Spinner)rootView.findViewById(R.id.spnrEmp);
		
		// Default to the previous month
		Calendar cal = Calendar.getInstance();
		// Locale.US keeps the month name in English, so monthToNumber can match it. If the current
		// month is January, the add below rolls back to December of the year before.
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM - yyyy",Locale.US);
		cal.add(Calendar.MONTH, -1);			
		monthText = sdf.format(cal.getTime());
		
		// "March - 2023" splits into "March" and "2023".
		String[] separated = monthText.split(" - ");
		String monthstr = separated[0]; 
		year =  separated[1];															
		
		selectMonthView.setText(monthText);
		monthNumber = monthToNumber(monthstr);
		
		// Uses the adapter created in onCreate, which runs before this method.
		dbAdapter.open();
		Cursor cursor	= dbAdapter.getSupportSpinnerEmp(selectedDesignation);
		dbAdapter.close();
		employees.clear();
		// A "Select" placeholder with code 0 goes first. Picking it leaves selectedEmpCode at 0,
		// so loadList shows a prompt rather than loading.
		if((cursor!=null)&&(cursor.getCount()>0)){
			Emp_tosubmit employee = new Emp_tosubmit();
			employee.setEmp_name("Select");
			employee.setFk_EmpGlcode(0);	
			employees.add(employee);
			for(int i=0;i < cursor.getCount();i++)
			{
				employee = new Emp_tosubmit();
				String EMPNAME = cursor.getString(cursor.getColumnIndex("varEmpName"));
				int EMPCODE = cursor.getInt(cursor.getColumnIndex("code"));
				employee.setEmp_name(EMPNAME);
				employee.setFk_EmpGlcode(EMPCODE);
				employees.add(employee);
				cursor.moveToNext();
			}
		}
		if(cursor!=null)
			cursor.close();
		if((employees!=null)&&(employees.size()>0)){
			ArrayAdapter<Emp_tosubmit> spinnerAdapter = new EmpToSubmitSpinnerAdapter(getActivity(),android.R.layout.simple_spinner_item, employees);
			spinnerAdapter.setDropDownViewResource(R.layout.activity_lwrow);
			spnrEmployee.setAdapter(spinnerAdapter);
			// Preselects the first real employee when there is one, else the placeholder.
			if(employees.size()>1)
				spnrEmployee.setSelection(1);
			else
				spnrEmployee.setSelection(0);
			spnrEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3)
				{
					// Positions match the employees list one to one, because the adapter was built
					// from that list.
					selectedEmpCode = employees.get(position).getFk_EmpGlcode();
					loadList();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) 
				{
	 			}
	 		});	
		}
		supportList=(ListView)rootView.findViewById(R.id.support_list);
		noDataView=(TextView)rootView.findViewById(R.id.noData);
		return rootView;
   	}
    
    public SupportMonthFragment()
    {
	}
	
	public final void loadList() {
		// Both a month text and a real employee code above zero are needed. Otherwise a message
		// dialog asks the user to choose them.
		if((monthText.length()>0)&&(selectedEmpCode>0)){
			new LoadSupportListTask().execute();
		}
		else
		{
			Activity activity = Objects.requireNonNull(getActivity());
			String string = "Select Employee and month";
			MessageType messageType = MessageType.B;
			new MessageDialog(activity, string, messageType).show();
		}
	}
	
	
	/**
	 * onPreExecute shows a modal progress dialog on the UI thread. doInBackground reads the items
	 * into the fragment's supportItems field. onPostExecute then hides the dialog and shows either
	 * the list or the no-data view.
	 */
	public class LoadSupportListTask extends AsyncTask<String,Void,Object> 
	{
		public ProgressDialog progressDialog;
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		public Object doInBackground(String... params) {
			dbAdapter.open();
			
			// Month, year and employee are read when the task runs, so a change made after the
			// load starts is picked up if it comes before this read.
			supportItems	= dbAdapter.loadlistviewSupport(monthNumber,
					year,getSelectedEmpCode(),selectedDesignation,getScreenFrom(SupportMonthFragment.this));
			dbAdapter.close();
			// The result is not used. The data reaches onPostExecute through the supportItems
			// field.
			return "";
		}

		@Override
		public void onPostExecute(Object o) {
			super.onPostExecute(o);
			if((progressDialog!=null)&&(progressDialog.isShowing()))
				progressDialog.dismiss();
			
			if((supportItems!=null)&&(supportItems.size()>0))
			{
				supportList.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				
				SupportListAdapter adapter = new SupportListAdapter(Objects.requireNonNull(getActivity()), supportItems);
				supportList.setAdapter(adapter);
				
				supportList.setOnItemClickListener((parent, view, position, id) -> {
					Intent intent = new Intent(getActivity(), Support_information.class);
					intent.putExtra("month", monthText);
					intent.putExtra("empCodeWith", selectedEmpCode);
					intent.putExtra("catid",supportItems.get(position).getListcode());
					intent.putExtra("screenfrom", screenFrom);
					// The detail screen gets the month text, employee code, row list code and
					// source screen. An OK result comes back through onActivityResult under
					// listRequestCode and triggers a reload.
					startActivityForResult(intent, listRequestCode);
				});
			}
			else
			{
				supportList.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public static String getScreenFrom(SupportMonthFragment fragment) {
		return fragment.screenFrom;
	}
	
	/**
	 * Compares names without regard to case. Any name other than the twelve English months gives
	 * "".
	 */
	public final String monthToNumber(String strMonth)
	 {
		  String monthNumber = "";
		  if(strMonth.equalsIgnoreCase("January"))
			  monthNumber = "01";
		  else if(strMonth.equalsIgnoreCase("February"))
			  monthNumber = "02";
		  else if(strMonth.equalsIgnoreCase("March"))
			  monthNumber = "03";
		  else if(strMonth.equalsIgnoreCase("April"))
			  monthNumber = "04";
		  else if(strMonth.equalsIgnoreCase("May"))
			  monthNumber = "05";
		  else if(strMonth.equalsIgnoreCase("June"))
			  monthNumber = "06";
		  else if(strMonth.equalsIgnoreCase("July"))
			  monthNumber = "07";
		  else if(strMonth.equalsIgnoreCase("August"))
			  monthNumber = "08";
		  else if(strMonth.equalsIgnoreCase("September"))
			  monthNumber = "09";
		  else if(strMonth.equalsIgnoreCase("October"))
			  monthNumber = "10";
		  else if(strMonth.equalsIgnoreCase("November"))
			  monthNumber = "11";
		  else if(strMonth.equalsIgnoreCase("December"))
			  monthNumber = "12";
		
		  
		  
		  return monthNumber;
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, which opens this adapter.
		dbAdapter = new DBAdapter(getActivity());
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent date) {
		if (requestCode == monthRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if(date != null)
				{			
					// Expects the picker to return text in the same "Month - Year" form. Choosing
					// a month updates the fields only, and the list reloads on the next Go or
					// spinner pick.
					monthText = date.getStringExtra("textdisplay");			
					String[] separated = monthText.split(" - ");
					String monthstr = separated[0]; 
					year =  separated[1];
					selectMonthView.setText(monthText);
					monthNumber =  monthToNumber(monthstr);
						
				}
			} 
		}else if (requestCode == listRequestCode) 
		{
			if (resultCode == Activity.RESULT_OK)
				loadList();
		}

	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.imgBtnGo:
		{		
			loadList();
			break;
		}
		case R.id.monthbtn:
		{
			// The picker gets fixed extras: month 1, year 0 and the "ClaimA" tag.
			Intent month = new Intent(getActivity(), MonthPickerNew.class);
			month.putExtra("month", 1);
			month.putExtra("year", 0);
			month.putExtra("screenCome", "ClaimA");
			startActivityForResult(month, monthRequestCode);
			break ;
		}
		default:
			break;
		}


	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		// Closes any message dialogs still showing, such as the prompt from loadList.
		MessageDialog.dismissAll();
	}
}
