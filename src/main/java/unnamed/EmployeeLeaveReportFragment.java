/*
 * Shows a leave report as up to seven dated sections, each a title, a list and a layout, filtered
 * by the report type selected in EmployeeTeportRighFragment. onActivityCreated starts
 * LeaveReportLoader. The loader posts the employee code and client name read from DBAdapter,
 * parses the response's Date headers and per-date Details arrays into dateHeaders and dayReports1
 * to dayReports7, and then calls updateSections on the main thread. updateSections shows each
 * non-empty section with a fresh LeaveReportAdapter, hides sections with no row of the selected
 * type, and shows noDataView when no section is left. refresh repeats that pass without a new
 * request, so a change of type needs only refresh.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.EmployeeTeportRighFragment;
import com.quatezo.ecp.utils.ExpandableHeightListView;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmpLeaveReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class EmployeeLeaveReportFragment extends Fragment{
	/**
	 * Set in onAttach only when the context is an Activity. The loader's progress dialog, its
	 * network and message calls, and the offline message all use it, so they rely on onAttach
	 * having run first.
	 */
	public Activity activity;

	/**
	 * Seven fixed slots: slot k uses lineKLayout, dateTitleK and dateListK, is titled from
	 * dateHeaders index k-1 and lists dayReportsK. All are found in onCreateView and are null
	 * before it.
	 */
	public LinearLayout line1Layout;
	public LinearLayout line2Layout;
	public LinearLayout line3Layout;
	public LinearLayout line4Layout;
	public LinearLayout line5Layout;
	public LinearLayout line6Layout;
	public LinearLayout line7Layout;
	
	public TextView dateTitle1;
	public TextView dateTitle2;
	public TextView dateTitle3;
	public TextView dateTitle4;
	public TextView dateTitle5;
	public TextView dateTitle6;
	public TextView dateTitle7;
	
	public ExpandableHeightListView dateList1;
	public ExpandableHeightListView dateList2;
	public ExpandableHeightListView dateList3;
	public ExpandableHeightListView dateList4;
	public ExpandableHeightListView dateList5;
	public ExpandableHeightListView dateList6;
	public ExpandableHeightListView dateList7;
	
	/**
	 * Made visible by updateSections only when no slot is left visible after type filtering.
	 */
	public TextView noDataView;
	
	/**
	 * Built in onCreate. The loader opens it on its background thread to read the employee code
	 * and client name and to build the service address.
	 */
	public DBAdapter dbAdapter;
	/**
	 * Created anew by each load's onPreExecute. Both onPostExecute and onDestroy close it if it is
	 * still showing.
	 */
	public ProgressDialog progressDialog;
	
	/**
	 * Kept in the order of the response's Date array. Header i names the Details key for
	 * dayReports(i+1) and gives slot i+1 its title; entries past the seventh have no slot.
	 */
	public ArrayList<DateHeader> dateHeaders = new ArrayList<DateHeader>();
	
	/**
	 * Each list holds the rows of one day. The lists outlive a load, so a failed or not-valid
	 * response leaves the previous rows in place for updateSections to draw.
	 */
	public ArrayList<EmpLeaveReport> dayReports1 = new ArrayList<EmpLeaveReport>();
	public ArrayList<EmpLeaveReport> dayReports2 = new ArrayList<EmpLeaveReport>();
	public ArrayList<EmpLeaveReport> dayReports3 = new ArrayList<EmpLeaveReport>();
	public ArrayList<EmpLeaveReport> dayReports4 = new ArrayList<EmpLeaveReport>();
	public ArrayList<EmpLeaveReport> dayReports5 = new ArrayList<EmpLeaveReport>();
	public ArrayList<EmpLeaveReport> dayReports6 = new ArrayList<EmpLeaveReport>();
	public ArrayList<EmpLeaveReport> dayReports7 = new ArrayList<EmpLeaveReport>();
	
	
	/**
	 * One entry of the response's Date array: date is the key looked up in Details, displayDate
	 * the text shown as the slot's title.
	 */
	public class DateHeader
	{
		public String date;
		public String displayDate;
	}
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public EmployeeLeaveReportFragment ()
	{
		
	}
	
	public void onAttach(android.content.Context context) {
		super.onAttach(context);
		
		// Any other context type leaves activity unchanged, which is null on a first attach.
		if(context instanceof Activity)
			this.activity = (Activity) context;
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbAdapter = new DBAdapter(getActivity());
	}
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so every slot view exists before either branch of loadReports
		// can reach updateSections.
		loadReports();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_emp_leave, container, false);
		
		line1Layout = (LinearLayout) layout.findViewById(R.id.line1);
		line2Layout = (LinearLayout) layout.findViewById(R.id.line2);
		line3Layout = (LinearLayout) layout.findViewById(R.id.line3);
		line4Layout = (LinearLayout) layout.findViewById(R.id.line4);
		line5Layout = (LinearLayout) layout.findViewById(R.id.line5);
		line6Layout = (LinearLayout) layout.findViewById(R.id.line6);
		line7Layout = (LinearLayout) layout.findViewById(R.id.line7);
		
		dateTitle1 = (TextView) layout.findViewById(R.id.dateTitle1);
		dateTitle2 = (TextView) layout.findViewById(R.id.dateTitle2);
		dateTitle3 = (TextView) layout.findViewById(R.id.dateTitle3);
		dateTitle4 = (TextView) layout.findViewById(R.id.dateTitle4);
		dateTitle5 = (TextView) layout.findViewById(R.id.dateTitle5);
		dateTitle6 = (TextView) layout.findViewById(R.id.dateTitle6);
		dateTitle7 = (TextView) layout.findViewById(R.id.dateTitle7);
		
		dateList1 = (ExpandableHeightListView) layout.findViewById(R.id.lstDate1);
		dateList2 = (ExpandableHeightListView) layout.findViewById(R.id.lstDate2);
		dateList3 = (ExpandableHeightListView) layout.findViewById(R.id.lstDate3);
		dateList4 = (ExpandableHeightListView) layout.findViewById(R.id.lstDate4);
		dateList5 = (ExpandableHeightListView) layout.findViewById(R.id.lstDate5);
		dateList6 = (ExpandableHeightListView) layout.findViewById(R.id.lstDate6);
		dateList7 = (ExpandableHeightListView) layout.findViewById(R.id.lstDate7);
		
		noDataView = (TextView) layout.findViewById(R.id.noData);
		
		return layout;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageDialog.dismissAll();
		// A load still running closes its progress dialog with the screen, not after it.
		if(progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	};
	
	
	/**
	 * Returns 1 if any report matches the selected type, else 0. Reported matches chrType R and
	 * Planned matches P, both ignoring case. All matches the first item, so any non-empty list
	 * gives 1. An empty list, or any other selected type, gives 0. Example: with type Planned and
	 * chrTypes R then p, the second item matches and 1 is returned.
	 */
	public final int hasReportOfType(ArrayList<EmpLeaveReport> aryList) 
	{
		for(int i = 0; i < aryList.size(); i++)
		{
			if(EmployeeTeportRighFragment.selectedType.equalsIgnoreCase("Reported"))
			{
				if(aryList.get(i).getChrType().equalsIgnoreCase("R"))
				{
					return 1;
				}
			}
			else if(EmployeeTeportRighFragment.selectedType.equalsIgnoreCase("Planned"))
			{
				if(aryList.get(i).getChrType().equalsIgnoreCase("P"))
				{
					return 1;
				}
			}
			else if(EmployeeTeportRighFragment.selectedType.equalsIgnoreCase("All"))
			{
				return 1;
			}
		}
		
		return 0;
	}
	
	public void loadReports()
	{
		// With no network nothing is fetched. The message is shown and the slots are redrawn from
		// whatever the last load left, which is empty at first, so noDataView appears.
		if(WebServiceHelper.isNetworkAvailable(getActivity())) {
			LeaveReportLoader reportLoader = new LeaveReportLoader();
			reportLoader.execute(new String[0]);
			
		}else {
			new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ERROR).show();
			updateSections();
		}
	}
	
	/**
	 * Redraws from the stored lists under the current selectedType with no new request; the log
	 * line only records that type.
	 */
	public void refresh()
	{
		WebServiceHelper.log(Log.WARN, "refreshListItems", "-->"+EmployeeTeportRighFragment.selectedType);
		updateSections();
	}
	
	/**
	 * Works in two passes over the seven slots. The first pass shows every slot whose list is
	 * non-empty, titles it from the matching header and binds a new adapter. The second pass hides
	 * any such slot where hasReportOfType finds no row of the selected type, and records whether
	 * at least one slot stayed. The order matters, because the first pass resets visibility left
	 * by an earlier type. Example: if only dayReports2 has rows, all of type R, and the type is
	 * Planned, pass one shows slot 2, pass two hides it, and noDataView is shown.
	 */
	@SuppressWarnings("unchecked")
	public final void updateSections()
	{
		if(dayReports1.size() > 0)
		{
			// A non-empty dayReports1 implies at least one header, since the loader fills list k
			// only while walking header k-1.
			dateTitle1.setText(dateHeaders.get(0).displayDate);
			dateTitle1.setVisibility(View.VISIBLE);
			dateList1.setVisibility(View.VISIBLE);
			line1Layout.setVisibility(View.VISIBLE);
			
			LeaveReportAdapter adapter = new LeaveReportAdapter(getActivity(), dayReports1);
			dateList1.setAdapter(adapter);
			dateList1.setExpanded(true);
		}else
		{
			hideSection(1);
		}
		
		if(dayReports2.size() > 0)
		{
			dateTitle2.setText(dateHeaders.get(1).displayDate);
			dateTitle2.setVisibility(View.VISIBLE);
			dateList2.setVisibility(View.VISIBLE);
			line2Layout.setVisibility(View.VISIBLE);
			
			LeaveReportAdapter adapter = new LeaveReportAdapter(getActivity(), dayReports2);
			dateList2.setAdapter(adapter);
			dateList2.setExpanded(true);
		}else
		{
			hideSection(2);
		}
		
		if(dayReports3.size() > 0)
		{
			dateTitle3.setText(dateHeaders.get(2).displayDate);
			dateTitle3.setVisibility(View.VISIBLE);
			dateList3.setVisibility(View.VISIBLE);
			line3Layout.setVisibility(View.VISIBLE);
			
			LeaveReportAdapter adapter = new LeaveReportAdapter(getActivity(), dayReports3);
			dateList3.setAdapter(adapter);
			dateList3.setExpanded(true);
		}else
		{
			hideSection(3);
		}
		
		if(dayReports4.size() > 0)
		{
			dateTitle4.setText(dateHeaders.get(3).displayDate);
			dateTitle4.setVisibility(View.VISIBLE);
			dateList4.setVisibility(View.VISIBLE);
			line4Layout.setVisibility(View.VISIBLE);
			
			LeaveReportAdapter adapter = new LeaveReportAdapter(getActivity(), dayReports4);
			dateList4.setAdapter(adapter);
			dateList4.setExpanded(true);
		}else
		{
			hideSection(4);
		}
		
		if(dayReports5.size() > 0)
		{
			dateTitle5.setText(dateHeaders.get(4).displayDate);
			dateTitle5.setVisibility(View.VISIBLE);
			dateList5.setVisibility(View.VISIBLE);
			line5Layout.setVisibility(View.VISIBLE);
			
			LeaveReportAdapter adapter = new LeaveReportAdapter(getActivity(), dayReports5);
			dateList5.setAdapter(adapter);
			dateList5.setExpanded(true);
		}else
		{
			hideSection(5);
		}
		
		if(dayReports6.size() > 0)
		{
			dateTitle6.setText(dateHeaders.get(5).displayDate);
			dateTitle6.setVisibility(View.VISIBLE);
			dateList6.setVisibility(View.VISIBLE);
			line6Layout.setVisibility(View.VISIBLE);
			
			LeaveReportAdapter adapter = new LeaveReportAdapter(getActivity(), dayReports6);
			dateList6.setAdapter(adapter);
			dateList6.setExpanded(true);
		}else
		{
			hideSection(6);
		}
		
		if(dayReports7.size() > 0)
		{
			dateTitle7.setText(dateHeaders.get(6).displayDate);
			dateTitle7.setVisibility(View.VISIBLE);
			dateList7.setVisibility(View.VISIBLE);
			line7Layout.setVisibility(View.VISIBLE);
			
			LeaveReportAdapter adapter = new LeaveReportAdapter(getActivity(), dayReports7);
			dateList7.setAdapter(adapter);
			dateList7.setExpanded(true);
		}else
		{
			hideSection(7);
		}
		
		
		// Stays true unless some non-empty slot holds a row of the selected type; its final value
		// decides noDataView.
		boolean hideNoData = true;
		
		if(dayReports1.size() > 0)
		{
			if(hasReportOfType(dayReports1) == 0)
			{
				hideSection(1);
			}else
			{
				hideNoData = false;
			}
			
		}
		
		if(dayReports2.size() > 0)
		{
			if(hasReportOfType(dayReports2) == 0)
			{
				hideSection(2);
			}else
			{
				hideNoData = false;
			}
		}
		
		if(dayReports3.size() > 0)
		{
			if(hasReportOfType(dayReports3) == 0)
			{
				hideSection(3);
			}
			else
			{
				hideNoData = false;
			}
		}
		
		if(dayReports4.size() > 0)
		{
			if(hasReportOfType(dayReports4) == 0)
			{
				hideSection(4);
			}
			else
			{
				hideNoData = false;
			}
		}
		
		if(dayReports5.size() > 0)
		{
			if(hasReportOfType(dayReports5) == 0)
			{
				hideSection(5);
			}
			else
			{
				hideNoData = false;
			}
		}
		
		if(dayReports6.size() > 0)
		{
			if(hasReportOfType(dayReports6) == 0)
			{
				hideSection(6);
			}
			else
			{
				hideNoData = false;
			}
		}
		
		if(dayReports7.size() > 0)
		{
			if(hasReportOfType(dayReports7) == 0)
			{
				hideSection(7);
			}
			else
			{
				hideNoData = false;
			}
		}
		
		if(hideNoData)
		{
			noDataView.setVisibility(View.VISIBLE);
		}
		else
		{
			noDataView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Hides the title, list and layout of slot 1 to 7; any other number changes nothing.
	 */
	public final void hideSection(int sectionNo)
	{
		switch(sectionNo)
		{
		case 1 :
				dateTitle1.setVisibility(View.GONE);
				dateList1.setVisibility(View.GONE);
				line1Layout.setVisibility(View.GONE);
				break;
		case 2 :
				dateTitle2.setVisibility(View.GONE);
				dateList2.setVisibility(View.GONE);
				line2Layout.setVisibility(View.GONE);
				break;
		case 3 :
				dateTitle3.setVisibility(View.GONE);
				dateList3.setVisibility(View.GONE);
				line3Layout.setVisibility(View.GONE);
				break;
		case 4 :
				dateTitle4.setVisibility(View.GONE);
				dateList4.setVisibility(View.GONE);
				line4Layout.setVisibility(View.GONE);
				break;
		case 5 :
				dateTitle5.setVisibility(View.GONE);
				dateList5.setVisibility(View.GONE);
				line5Layout.setVisibility(View.GONE);
				break;
		case 6 :
				dateTitle6.setVisibility(View.GONE);
				dateList6.setVisibility(View.GONE);
				line6Layout.setVisibility(View.GONE);
				break;
		case 7 :
				dateTitle7.setVisibility(View.GONE);
				dateList7.setVisibility(View.GONE);
				line7Layout.setVisibility(View.GONE);
				break;
		}
		
	}
	
	
	/** Holder for each part of Row */
	public static class ReportRowHolder
	{
		/**
		 * Views of one inflated row, stored as the row's tag so that recycled rows skip
		 * findViewById.
		 */
		public TextView titleView;
		public TextView detailsView;
		
		public LinearLayout rowLayout;
	}
	
	/**
	 * Binds one day's reports to a list. It keeps the list it is given rather than a copy, and
	 * counts every report; rows not of the selected type are still created but set GONE.
	 */
	@SuppressWarnings("rawtypes")
	public class LeaveReportAdapter extends BaseAdapter
	{
		public LayoutInflater inflater;
		public ArrayList<EmpLeaveReport> aryReportList;
		
		public LeaveReportAdapter(Context context,ArrayList<EmpLeaveReport> reports)
		{
			super();
			
			inflater = LayoutInflater.from(context);
			aryReportList = reports;
		}

		public int getCount() {
			return aryReportList.size();
		}

		public Object getItem(int position) {
			// Returns the position, not the report; a caller that needs the report must index
			// aryReportList.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView and its holder when one is given. A recycled row may have been hidden
		 * or coloured for another report, so each branch sets visibility every time, and matching
		 * rows also set the background. The title is name, designation, reporting HQ and leave
		 * code, joined by two spaces, a bar and two spaces; the details line is employee code,
		 * zone and region. Example: name A, designation B, HQ C and code D give A  |  B  |  C  |
		 * D followed by two spaces.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View rowView = convertView;
			
			/** Holder object for all row views, reused with recycled rows */
			final ReportRowHolder holder;
			
			if(rowView == null)
			{
				rowView = inflater.inflate(R.layout.row_emp_leave_report, parent, false);
				
				holder = new ReportRowHolder();
				
				holder.titleView = (TextView) rowView.findViewById(R.id.txtTitle);
				holder.detailsView = (TextView) rowView.findViewById(R.id.txtDetails);
				holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.line_row);
				
				rowView.setTag(holder);
			}
			else
			{
				holder = (ReportRowHolder) rowView.getTag();
			}
			
			// Reported keeps only chrType R rows, drawn in emp_color_2. Planned keeps only P rows,
			// drawn in emp_color_1. Any other type, All included, shows every row.
			if(EmployeeTeportRighFragment.selectedType.equalsIgnoreCase("Reported"))
			{
				if(aryReportList.get(position).getChrType().equalsIgnoreCase("R"))
				{
					String titleTxt = "";
					
					titleTxt += aryReportList.get(position).getVarEmpName() + "  |  ";
					titleTxt += aryReportList.get(position).getVarDesignation() + "  |  ";
					titleTxt += aryReportList.get(position).getVarReportingHQ() + "  |  ";
					titleTxt += aryReportList.get(position).getVarLeaveCode() + "  ";
					
					holder.titleView.setText(titleTxt);
					
					String detailsTxt = "";
					
					detailsTxt += aryReportList.get(position).getVarEmpCode() + "  |  ";
					detailsTxt += aryReportList.get(position).getVarZone() + "  |  ";
					detailsTxt += aryReportList.get(position).getVarRegion() + "  ";
					
					holder.detailsView.setText(detailsTxt);
					
					holder.titleView.setVisibility(View.VISIBLE);
					holder.detailsView.setVisibility(View.VISIBLE);
					holder.rowLayout.setVisibility(View.VISIBLE);
					holder.rowLayout.setBackgroundResource(R.color.emp_color_2);
				}
				else
				{
					holder.titleView.setVisibility(View.GONE);
					holder.detailsView.setVisibility(View.GONE);
					holder.rowLayout.setVisibility(View.GONE);
				}
			}
			else if(EmployeeTeportRighFragment.selectedType.equalsIgnoreCase("Planned"))
			{
				if(aryReportList.get(position).getChrType().equalsIgnoreCase("P"))
				{
					String titleTxt = "";
					
					titleTxt += aryReportList.get(position).getVarEmpName() + "  |  ";
					titleTxt += aryReportList.get(position).getVarDesignation() + "  |  ";
					titleTxt += aryReportList.get(position).getVarReportingHQ() + "  |  ";
					titleTxt += aryReportList.get(position).getVarLeaveCode() + "  ";
					
					holder.titleView.setText(titleTxt);
					
					String detailsTxt = "";
					
					detailsTxt += aryReportList.get(position).getVarEmpCode() + "  |  ";
					detailsTxt += aryReportList.get(position).getVarZone() + "  |  ";
					detailsTxt += aryReportList.get(position).getVarRegion() + "  ";
					
					holder.detailsView.setText(detailsTxt);
					
					holder.titleView.setVisibility(View.VISIBLE);
					holder.detailsView.setVisibility(View.VISIBLE);
					holder.rowLayout.setVisibility(View.VISIBLE);
					holder.rowLayout.setBackgroundResource(R.color.emp_color_1);
				}
				else
				{
					holder.titleView.setVisibility(View.GONE);
					holder.detailsView.setVisibility(View.GONE);
					holder.rowLayout.setVisibility(View.GONE);
				}
			}
			else
			{
				String titleTxt = "";
				
				titleTxt += aryReportList.get(position).getVarEmpName() + "  |  ";
				titleTxt += aryReportList.get(position).getVarDesignation() + "  |  ";
				titleTxt += aryReportList.get(position).getVarReportingHQ() + "  |  ";
				titleTxt += aryReportList.get(position).getVarLeaveCode() + "  ";
				
				holder.titleView.setText(titleTxt);
				
				String detailsTxt = "";
				
				detailsTxt += aryReportList.get(position).getVarEmpCode() + "  |  ";
				detailsTxt += aryReportList.get(position).getVarZone() + "  |  ";
				detailsTxt += aryReportList.get(position).getVarRegion() + "  ";
				
				holder.detailsView.setText(detailsTxt);
				
				holder.titleView.setVisibility(View.VISIBLE);
				holder.detailsView.setVisibility(View.VISIBLE);
				holder.rowLayout.setVisibility(View.VISIBLE);
				
				// In the show-all branch the colour follows chrType: R and P use the same colours
				// as their filtered views, and anything else uses agro_white.
				if(aryReportList.get(position).getChrType().equalsIgnoreCase("R"))
				{
					holder.rowLayout.setBackgroundResource(R.color.emp_color_2);
				}
				else if(aryReportList.get(position).getChrType().equalsIgnoreCase("P"))
				{
					holder.rowLayout.setBackgroundResource(R.color.emp_color_1);
				}
				else
				{
					holder.rowLayout.setBackgroundResource(R.color.agro_white);
				}
			}
			
			
			return rowView;
		}
	}
	
	/**
	 * This class is used to get latest planned data
	 * */
	@SuppressWarnings("rawtypes")
	public class LeaveReportLoader extends AsyncTask
	{
		/**
		 * Status message from the last entry of the Status array. It is set on the background
		 * thread and read only after the work finishes.
		 */
		public String message = "";
		
		public void onPreExecute()
		{
			// Built on the main thread with activity, so the fragment must be attached. The dialog
			// cannot be cancelled and stays until onPostExecute or onDestroy closes it.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		public Object doInBackground(Object... args) {
			
			// Opened before the reads below; the service address is also built from it.
			dbAdapter.open();
			int param0;
			String param1;

			param0 = dbAdapter.getFkEmpGlCode();
			param1 = dbAdapter.getClientName();
			
			String baseUrl = StringUtils2.buildServiceUrl(dbAdapter,
					"https://services85.sync-service.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
					"Get_Employee_Leave_Report_Planned");
			// Form-style body holding fk_EmpGlCode and varClientName, joined by an ampersand.
			String parameter="fk_EmpGlCode="+param0+"&varClientName="+param1;
			
			WebServiceHelper.log(Log.WARN, "param0", "-->"+baseUrl);
			WebServiceHelper.log(Log.WARN, "param1", "-->"+parameter);
			
			// param2 is only logged and is not sent.
			String param2 = "HQWeekly";
			WebServiceHelper.log(Log.WARN, "param2", "-->"+param2);
			
			String response = WebServiceHelper.postRequest(activity,baseUrl,parameter);
			// An empty response returns ERROR without touching the stored lists.
			if(!response.equalsIgnoreCase("")) {
				
				try {
					
					JSONObject jsonObject = new JSONObject(response);
					
					// A response without a Status array returns ERROR, and the lists stay as they
					// were.
					JSONArray jsonArray = jsonObject.optJSONArray("Status");
					
					if(jsonArray == null)
					{
						return "ERROR";
					}
					
					// Each entry overwrites isValid and message, so the last entry decides. An
					// empty Status array leaves isValid false.
					boolean isValid = false;
					for(int i = 0; i < jsonArray.length();i++)
					{
						JSONObject mJsonObject = jsonArray.optJSONObject(i);
						
						isValid = mJsonObject.optBoolean("isValid");
						message = mJsonObject.optString("Message");
					}
					if(!isValid)
					{
						// nothing to parse when the status is not valid
						return "DONE";
					}
					
					JSONArray datesArray = jsonObject.optJSONArray("Date");
					JSONObject detailsObject;
	
					if(datesArray != null)
					{
						// Headers are rebuilt only when the response carries a Date array;
						// otherwise earlier headers are reused to look up Details. The old
						// headers' day lists go with them.
						if(dateHeaders.size()>0)
						{
							dateHeaders.clear();
							dayReports1.clear();
							dayReports2.clear();
							dayReports3.clear();
							dayReports4.clear();
							dayReports5.clear();
							dayReports6.clear();
							dayReports7.clear();
						}
						for(int i = 0; i < datesArray.length();i++)
						{
							JSONObject mJsonObject = datesArray.optJSONObject(i);
							
							// optString gives an empty string when a key is missing, so a header
							// is still added for that entry.
							String str_date = mJsonObject.optString("Date");
							String str_displayDate = mJsonObject.optString("DisplayDate");
							
							WebServiceHelper.log(Log.WARN, "dates", "-->"+str_date);
							
							DateHeader dateHeader = new DateHeader();
							dateHeader.date = str_date;
							dateHeader.displayDate = str_displayDate;
							
							dateHeaders.add(dateHeader);
						}
					}
					
					
					
					// getJSONObject throws when Details is missing or is not an object. The catch
					// below turns that into ERROR, after the headers above may already have been
					// replaced.
					detailsObject = jsonObject.getJSONObject("Details");
					if(detailsObject != null)
					{
						for(int i = 0; i < dateHeaders.size(); i++)
						{
							
							// getJSONArray throws when a header's date is not a key of Details,
							// which ends the walk with ERROR. Rows already added for earlier
							// headers stay.
							JSONArray detail_array = detailsObject.getJSONArray(""+dateHeaders.get(i).date);
						
							if(detail_array != null)
							{
								// A day's list is cleared even when its array is empty, so no rows
								// from an earlier load stay on screen for that slot.
								// Only the first seven headers map to a list, and headers past
								// index six are parsed but their rows are dropped by both
								// switches.
								switch(i)
								{
								case 0 : dayReports1.clear(); break;
								case 1 : dayReports2.clear(); break;
								case 2 : dayReports3.clear(); break;
								case 3 : dayReports4.clear(); break;
								case 4 : dayReports5.clear(); break;
								case 5 : dayReports6.clear(); break;
								case 6 : dayReports7.clear(); break;
								}
								for(int j = 0; j < detail_array.length(); j++)
								{
									JSONObject mJsonObject = detail_array.optJSONObject(j);
									
									WebServiceHelper.log(Log.WARN, "varEmpCode", "-->"+mJsonObject.optString("varEmpCode"));
									WebServiceHelper.log(Log.WARN, "varEmpName", "-->"+mJsonObject.optString("varEmpName"));
									WebServiceHelper.log(Log.WARN, "varDesignation", "-->"+mJsonObject.optString("varDesignation"));
									WebServiceHelper.log(Log.WARN, "varZone", "-->"+mJsonObject.optString("varZone"));
									WebServiceHelper.log(Log.WARN, "varRegion", "-->"+mJsonObject.optString("varRegion"));
									WebServiceHelper.log(Log.WARN, "varReportingHQ", "-->"+mJsonObject.optString("varReportingHQ"));
									WebServiceHelper.log(Log.WARN, "dtMonth", "-->"+mJsonObject.optString("dtMonth"));
									WebServiceHelper.log(Log.WARN, "varLeaveCode", "-->"+mJsonObject.optString("varLeaveCode"));
									WebServiceHelper.log(Log.WARN, "chrType", "-->"+mJsonObject.optString("chrType"));
									
									EmpLeaveReport empLeaveReport = new EmpLeaveReport();
									
									// Each field is copied only when it is present and not JSON
									// null; otherwise it becomes an empty string. This way the
									// adapter and hasReportOfType never get a null chrType from
									// this path.
									if(!mJsonObject.isNull("varEmpCode"))
									{
										empLeaveReport.setVarEmpCode(mJsonObject.optString("varEmpCode"));
									}
									else
									{
										empLeaveReport.setVarEmpCode("");
									}
									
									if(!mJsonObject.isNull("varEmpName"))
									{
										empLeaveReport.setVarEmpName(mJsonObject.optString("varEmpName"));
									}
									else
									{
										empLeaveReport.setVarEmpName("");
									}
									
									if(!mJsonObject.isNull("varDesignation"))
									{
										empLeaveReport.setVarDesignation(mJsonObject.optString("varDesignation"));
									}
									else
									{
										empLeaveReport.setVarDesignation("");
									}
									
									if(!mJsonObject.isNull("varZone"))
									{
										empLeaveReport.setVarZone(mJsonObject.optString("varZone"));
									}
									else
									{
										empLeaveReport.setVarZone("");
									}
									
									if(!mJsonObject.isNull("varRegion"))
									{
										empLeaveReport.setVarRegion(mJsonObject.optString("varRegion"));
									}
									else
									{
										empLeaveReport.setVarRegion("");
									}
									
									if(!mJsonObject.isNull("varReportingHQ"))
									{
										empLeaveReport.setVarReportingHQ(mJsonObject.optString("varReportingHQ"));
									}
									else
									{
										empLeaveReport.setVarReportingHQ("");
									}
									
									if(!mJsonObject.isNull("dtMonth"))
									{
										empLeaveReport.setDtMonth(mJsonObject.optString("dtMonth"));
									}
									else
									{
										empLeaveReport.setDtMonth("");
									}
									
									if(!mJsonObject.isNull("chrType"))
									{
										empLeaveReport.setChrType(mJsonObject.optString("chrType"));
									}
									else
									{
										empLeaveReport.setChrType("");
									}
									
									if(!mJsonObject.isNull("varLeaveCode"))
									{
										empLeaveReport.setVarLeaveCode(mJsonObject.optString("varLeaveCode"));
									}
									else
									{
										empLeaveReport.setVarLeaveCode("");
									}
									
									
									switch(i)
									{
									case 0 : dayReports1.add(empLeaveReport); break;
									case 1 : dayReports2.add(empLeaveReport); break;
									case 2 : dayReports3.add(empLeaveReport); break;
									case 3 : dayReports4.add(empLeaveReport); break;
									case 4 : dayReports5.add(empLeaveReport); break;
									case 5 : dayReports6.add(empLeaveReport); break;
									case 6 : dayReports7.add(empLeaveReport); break;
									}
								}
								
							}
							
						}
					}
					
					// Also reached when there are no headers to walk, for example after an empty
					// Date array.
					return "DONE";
					
				} catch (Exception e) {
					// Any parse or lookup failure is printed and falls through to the final ERROR.
					e.printStackTrace();
				}
			}else {
				
				return "ERROR";
			}
			
			return "ERROR";	
		}
		
		public void onProgressUpdate(Object... values) {}
		
		@SuppressWarnings("unchecked")
		public void onPostExecute(Object result) {
			
			// Closed before the attach check, so the dialog goes away even when the result is
			// dropped.
			if(progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The screen was left or turned while loading: this fragment has no screen to show on.
			if(getActivity() == null) {
				return;
			}
			
			String msg = (String)result;
			
			// ERROR shows a retry message. Because ERROR is not MESSAGE, the else below still
			// redraws the slots from the stored lists.
			if(msg.equalsIgnoreCase("ERROR")) {
				StringUtils2.showMessage(activity, getString(R.string.please_try_again), MessageType.ERROR);
			}
			
			if(msg.equalsIgnoreCase("MESSAGE")) {
				StringUtils2.showMessage(activity, message, MessageType.ERROR);
			}
			else {
				
				WebServiceHelper.log(Log.WARN, "got responce", "got responce");
				
				updateSections();
			}
		}
		
	}
}
