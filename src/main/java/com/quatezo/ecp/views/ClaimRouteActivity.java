/*
 * Shows the claim routes for a chosen date as a single-choice list and lets the user save or clear
 * one of them through a web service. onCreate opens the local database, reads the unlock-date
 * settings and client details, sets today's date and calls loadRoutes. loadRoutes starts
 * LoadRouteTask only when the device is connected and online. The task fetches the routes for the
 * static selectedDate into its own lists and hands them to the activity on the main thread, where
 * showLoadResult builds RouteAdapter. selectedPosition is shared by the list, the adapter's radio
 * buttons, the clear button and SaveRouteTask, which posts the route at that index with a delete
 * flag of Y or N.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.models.clsClaimRoute;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class ClaimRouteActivity extends AppCompatActivity implements  View.OnClickListener  {


	public String routeId;
	public final ArrayList<clsClaimRoute> routes = new ArrayList<clsClaimRoute>();
	public final ArrayList<clsDesignation> designations = new ArrayList<clsDesignation>();
	/**
	 * Static, so both static task classes can read it without an activity reference; it holds the
	 * display-formatted date, which DateUtils.toDbDate converts for database and save calls, while
	 * the load request sends it unchanged.
	 */
	public static String selectedDate;
	public Integer routeGlCode;
	public static int calendarRequestCode=2;
	/**
	 * Set in onCreate from the database and forced back to false when the stored unlock-date
	 * string is empty, so openCalendarPicker only passes isUnlockDates true together with a
	 * non-empty list.
	 */
	public static boolean unlockDatesFlag=false;
	public static String unlockDates="";
	public int empGlCode=0;
	public DBAdapter db = null ;
    /**
     * -1 means no route is chosen; it disables the clear button and blocks save and clear. During
     * loading each row whose status is Y overwrites it, so the last such row wins.
     */
    public int selectedPosition=-1;
	public RouteAdapter adapter;
	/**
	 * Filled by LoadRouteTask only when the offline report criteria flag is set; Y makes save and
	 * clear show dateReportMessage, K shows a fixed message, and any other value, including the
	 * initial N, lets them run.
	 */
	public String dateReportFlag="N",dateReportMessage="";
	public TextView date;
	public String clientName ="";
	public ImageButton clear;
	public ListView listV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_claim_route);

		ActionBar actionBar=getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		actionBar.setTitle(getResources().getString(R.string.Screen_Claim_Route));

		WebServiceHelper.log(Log.WARN, "ClaimRouteActivity", "ClaimRouteActivity");


		// The adapter is opened here and closed in onDestroy; openCalendarPicker also closes it,
		// which is why LoadRouteTask opens it again before use.
		db=new DBAdapter(this);
		db.open();

		//set unlock dates flag
		unlockDatesFlag=db.checkUnlockDatesFlag();
		if(unlockDatesFlag)
		{
			unlockDates=db.gteUnlockDates();
			if(unlockDates.equalsIgnoreCase(""))
			{
				unlockDatesFlag=false;
			}
		}

		ECPApplication app = (ECPApplication)getApplicationContext();
		app.insertAccessLog(db.getDBObj(), "CVS",db.getFkEmpGlCode());
		clientName =db.getClientName();
		empGlCode=db.getFkEmpGlCode();

		try
		{

			date=(TextView)findViewById(R.id.txtClaimRouteDate);
			date.setOnClickListener(this);

			try
			{
				Date tempDate=new Date();
				selectedDate=DateUtils.formatDate(tempDate);
				AppConstants.currentPosition=-1;
				date.setText(selectedDate);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				reportError("SetCurrentDate",DateUtils.exceptionMessage(e));
			}

			ImageButton btnMenu =(ImageButton) findViewById(R.id.imgbtnClaimRouteQMenu);
			btnMenu.setOnClickListener(this);

			ImageButton save =(ImageButton) findViewById(R.id.imgbtnClaimRouteSave);
			save.setOnClickListener(this);

			clear =(ImageButton) findViewById(R.id.imgbtnClaimRouteClear);
			clear.setOnClickListener(this);

			listV=(ListView)findViewById(R.id.listV);

			// A row tap records its index and copies that route's code and id; SaveRouteTask
			// recomputes both from selectedPosition before it builds its request.
			listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					StringUtils2.log("--->",position);
					selectedPosition=position;
					routeGlCode=routes.get(position).getFkRouteGlCOde();
					routeId=routes.get(position).getVarRouteID();
				}
			});


			// show this view when data is empty
			TextView emptyView = (TextView) findViewById(R.id.noDataClaimRoute);
			listV.setEmptyView(emptyView);



			loadRoutes();
		}
		catch(Exception e)
		{
			reportError("BindControls",DateUtils.exceptionMessage(e));
			e.printStackTrace();
		}


	}


	/**
	 * Starts LoadRouteTask only when WebServiceHelper reports a connection and
	 * NetworkUtils.isOnline confirms it; an exception during the check leaves the flag false, so
	 * the Wi-Fi message is shown instead.
	 */
	public final void loadRoutes()
	{
		boolean isInternetPresent = false;
		try
		{
			// load only when connected and online
			boolean connected = WebServiceHelper.isConnected(this);
			if(connected)
				isInternetPresent= NetworkUtils.isOnline();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		StringUtils2.log("--->", isInternetPresent, 5, "isProcess internet");
		if (isInternetPresent) {
			try
			{
				// Reset before loading so an index from the previous date does not stay selected;
				// the task sets it again for a row whose status is Y.
				selectedPosition = -1;
				new LoadRouteTask(this).execute();
			}

			catch(Exception e)
			{
				e.printStackTrace();
			}

		}
		else
		{
			new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();

		}
	}


	/**
	 * Reads how many days back and forward the picker allows from the DR row of the days calendar
	 * data, falling back to 0 and 0 when no row exists, then starts CalendarPicker for a result
	 * handled in onActivityResult.
	 */
	public final void openCalendarPicker() {

		int pastDays=0;
		int futureDays=0;
		db.open();

		Cursor daysCal= db.getDaysCalData("DR");
		if(daysCal.moveToFirst())
		{
			pastDays=daysCal.getInt(daysCal.getColumnIndex("intPrevDays"));
			futureDays=daysCal.getInt(daysCal.getColumnIndex("intNextDays"));

		}
		daysCal.close();
		// Closes the shared adapter; LoadRouteTask reopens it in doInBackground.
		db.close();

		Intent CalendarIntent = new Intent(ClaimRouteActivity.this, CalendarPicker.class);
		// The two branches differ only in isUnlockDates; the unlock-date string is passed either
		// way.
		if(unlockDatesFlag)
		{
			CalendarIntent.putExtra("intNextDays",futureDays);
			CalendarIntent.putExtra("intPrevDays", pastDays);
			CalendarIntent.putExtra("isUnlockDates", true);
			CalendarIntent.putExtra("isFrom", "other");
			CalendarIntent.putExtra("UnlockDates", unlockDates);
		}
		else
		{
			CalendarIntent.putExtra("intNextDays",futureDays);
			CalendarIntent.putExtra("intPrevDays", pastDays);
			CalendarIntent.putExtra("isUnlockDates", false);
			CalendarIntent.putExtra("isFrom", "other");
			CalendarIntent.putExtra("UnlockDates", unlockDates);
		}

		startActivityForResult(CalendarIntent, calendarRequestCode);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return from the calendar request updates selectedDate and reloads;
		// cancelling leaves the date and the list as they are. This path starts LoadRouteTask
		// without the connectivity check that loadRoutes makes.
		if(requestCode == calendarRequestCode && resultCode == Activity.RESULT_OK)
		{
			Bundle b = data.getExtras() ;
			selectedDate=b.getString("SelectedDate");
			date.setText(selectedDate);
			selectedPosition = -1;
			new LoadRouteTask(this).execute();
		}
	}



	/*
	async task for claim route list
	 */
	public static class LoadRouteTask extends AsyncTask<Object, Void, Object> {

		/**
		 * Weak so a finished activity can be collected while the request runs; onPostExecute
		 * checks it for null before touching the activity.
		 */
		public WeakReference<ClaimRouteActivity> activityRef;
		public String message = "";
		public ProgressDialog progressDialog;
		/**
		 * Filled on the worker thread and copied into the activity only in onPostExecute, so the
		 * adapter never reads a list while the background thread is changing it.
		 */
		public final ArrayList<clsClaimRoute> loadedRoutes = new ArrayList<clsClaimRoute>();
		public final ArrayList<clsDesignation> loadedDesignations = new ArrayList<clsDesignation>();
		/**
		 * Becomes true only after a Status array reported a valid result; while false,
		 * onPostExecute keeps the activity's lists as they were.
		 */
		public boolean listsLoaded = false;

		public LoadRouteTask(ClaimRouteActivity activity) {
			activityRef = new WeakReference<>(activity);
		}


		/**
		 * Returns "ERROR" for an empty response or any parse exception, "MESSAGE" for an invalid
		 * status, and "done" otherwise. That includes a missing Status array, in which case the
		 * lists are left as they were.
		 */
		@Override
		public Object doInBackground(Object... params) {

			// Reopens the database, which openCalendarPicker may have closed.
			activityRef.get().db.open();
			String dt = DateUtils.toDbDate(selectedDate);
			// The date-report check runs only when the offline report criteria flag is set;
			// otherwise dateReportFlag keeps whatever value it already had.
			if(activityRef.get().db!=null&&activityRef.get().db.CheckFlagLabelMaster(AppConstants.checkRepCriteriaOfflineKey)){

				activityRef.get().dateReportFlag=activityRef.get().db.checkDateReport(dt);
				if(activityRef.get().dateReportFlag.equalsIgnoreCase("Y"))
				{
					activityRef.get().dateReportMessage=activityRef.get().db.checkDateReportMessage(dt);
				}

			}





			String jsonname ="Get_ClaimVisitSMSDetails";

			String	url = StringUtils2.buildUrl(activityRef.get().db, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx","/",jsonname);

			// Form body carrying the employee code, the client name and the display date from
			// selectedDate.
			String email="fk_EmpGLCode="+activityRef.get().empGlCode+"&varClientName="+getClientName(activityRef.get())+"&strMsgDate="+selectedDate;
			StringUtils2.log("-->",url,"-->",email);

			String	resultJson=
					WebServiceHelper.getJson(activityRef.get(),url, email);


			/********* Parsing json object from service response ******/
			if(!resultJson.equalsIgnoreCase("")){
				try {
					JSONObject json = new JSONObject(resultJson);
					JSONArray status=json.optJSONArray("Status");
					boolean isValid = false;
					if(status!=null)
					{
						// Each pass overwrites isValid and message, so only the last Status entry
						// decides the outcome; an empty array leaves isValid false and returns
						// MESSAGE with an empty message.
						for (int i=0;i<status.length();i++) {
							JSONObject c = status.optJSONObject(i);
							isValid=c.optBoolean("isValid");
							message=c.optString("Message");
						}

						// routes and designations are replaced together on the main thread, in the
						// same order. One index addresses both: the adapter shows designations, and
						// save reads routes.
						if(!isValid)
							return "MESSAGE";
						listsLoaded = true;
						if(isValid){

							JSONArray lstClaimVisitSMSDetail=json.optJSONArray("lstClaimVisitSMSDetail");
							if(lstClaimVisitSMSDetail!=null)
							{
								for(int i=0;i<lstClaimVisitSMSDetail.length();i++)
								{
									JSONObject c = lstClaimVisitSMSDetail.optJSONObject(i);
									// getInt and getString throw for a missing key, which sends
									// control to the catch and returns ERROR; because listsLoaded
									// is already true, the rows parsed before that point still
									// replace the activity's lists.
									int fk_RouteGlCode =c.getInt("fk_RouteGlCode");
									String varRouteID =c.getString("varRouteID");
									String varRoute =c.getString("varRoute");
									String chrStatus =c.getString("chrStatus");

									String routeGlCodeText = "--->>>" + fk_RouteGlCode;
									String routeIdText = "--->>>" + varRouteID;
									String routeText = "--->>>" + varRoute;
									String statusText = "--->>>" + chrStatus;

									clsClaimRoute toAdd = new clsClaimRoute();
									toAdd.setFkRouteGlCOde(fk_RouteGlCode);
									toAdd.setVarRouteID(varRouteID);
									toAdd.setVarRoute(varRoute);
									toAdd.setChrStatus(chrStatus);
									clsDesignation toAddDesignation = new clsDesignation();

									// A row stored with status Y is the route already claimed for
									// the date, so it becomes selectedPosition and its item starts
									// checked; for example, statuses N, Y, N select index 1.
									if(chrStatus.equalsIgnoreCase("Y"))
									{
										activityRef.get().selectedPosition=i;
										toAddDesignation.setIsChecked(true);
									}
									else
									{
										toAddDesignation.setIsChecked(false);

									}

									// The designation carries the same route code plus the display
									// name, and it is added at the same index as its route so that
									// one position addresses both lists.
									toAddDesignation.setIntGlCode(fk_RouteGlCode);
									toAddDesignation.setVarDisplayName(varRoute);

									loadedDesignations.add(toAddDesignation);
									loadedRoutes.add(toAdd);

								}
							}


						}
					}
					return "done";


				} catch (Exception e) {
					e.printStackTrace();
					StringUtils2.logException(e,new StringBuilder().append("--->"),5,"error parse json");
				}

			}
			return "ERROR";
		}

		/**
		 * Dismisses the dialog before anything else so it never outlives the task, then stops if
		 * the activity is gone. The lists are refilled in place because RouteAdapter reads the
		 * activity's designations field directly.
		 */
		@Override
		public void onPostExecute(Object result) {

			// close dialog
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// handle result
			ClaimRouteActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
				return;
			}
			if(listsLoaded)
			{
				activity.routes.clear();
				activity.designations.clear();
				activity.routes.addAll(loadedRoutes);
				activity.designations.addAll(loadedDesignations);
				if(activity.adapter!=null)
				{
					activity.adapter.notifyDataSetChanged();
				}
			}
			// Runs even when listsLoaded is false, so ERROR and MESSAGE results still reach the
			// user.
			handleLoadResult(activity,(String) result,message);
		}

		/**
		 * The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
		 */
		@Override
		public void onPreExecute() {
			// init dialog
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}

	/*
	async task to save or clear the selected claim route
	 */
	public static class SaveRouteTask extends AsyncTask<Object, Void, Object> {

		public WeakReference<ClaimRouteActivity> activityRef;
		/**
		 * Taken from params[0]; CLEAR sends a delete request and any other value saves, and
		 * onPostExecute reads it to choose the follow-up.
		 */
		public String action = "";
		public ProgressDialog progressDialog;

		public SaveRouteTask(ClaimRouteActivity activity) {
			activityRef = new WeakReference<>(activity);
		}


		/**
		 * Builds one Android_Claim_Visit_SMS entry for the route at selectedPosition and posts it.
		 * It returns Done only when the last Status entry says isValid; an empty response, a false
		 * status or any exception returns error.
		 */
		@Override
		public Object doInBackground(Object... params) {

			action = (String) params[0];
			String dbDate = DateUtils.toDbDate(selectedDate);
			String res = "error";

			try {
				// create json data
				JSONObject root = new JSONObject();
				JSONArray lstClaimVisitSMS= new JSONArray();


				JSONObject detailForm = new JSONObject();
				// Reads the route again at send time; an index of -1 would throw and end as error,
				// which onClick avoids by starting this task only when selectedPosition is 0 or
				// more.
				activityRef.get().routeGlCode=activityRef.get().routes.get(getSelectedPosition(activityRef.get())).getFkRouteGlCOde();
				activityRef.get().routeId=activityRef.get().routes.get(getSelectedPosition(activityRef.get())).getVarRouteID();

				if(action.equalsIgnoreCase("CLEAR"))
				{
					detailForm.put("dtDate", dbDate);
					detailForm.put("fk_RouteGlCOde", getRouteGlCode(activityRef.get()));
					detailForm.put("varRouteID",  getRouteId(activityRef.get()));
					detailForm.put("fk_EmpGlCode_SyncBy",activityRef.get(). empGlCode);
					detailForm.put("chrSyncFlag", "Y");
					detailForm.put("chrDeleteFlag", "Y");
					lstClaimVisitSMS.put(detailForm);
					root.put("Android_Claim_Visit_SMS", lstClaimVisitSMS);
				}
				else{
					detailForm.put("dtDate", dbDate);
					detailForm.put("fk_RouteGlCOde", getRouteGlCode(activityRef.get()));
					detailForm.put("varRouteID",  getRouteId(activityRef.get()));
					detailForm.put("fk_EmpGlCode_SyncBy",activityRef.get(). empGlCode);
					detailForm.put("chrSyncFlag", "Y");
					detailForm.put("chrDeleteFlag", "N");
					lstClaimVisitSMS.put(detailForm);
					root.put("Android_Claim_Visit_SMS", lstClaimVisitSMS);
				}

				WebServiceHelper.log(10,"send json","--->>> "+root.toString());
				// create server url
				String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"+"/"+"InsertUpdate_Claim_Visit_SMS";

				// insert params
				WebServiceHelper.requestParams.clear();
				// requestParams is a static collection on WebServiceHelper, so it is cleared first
				// to drop keys left over from an earlier request.
				WebServiceHelper.requestParams.put("JsonDataString", root.toString());
				WebServiceHelper.requestParams.put("fk_EmpGlCode", ""+activityRef.get().empGlCode);
				WebServiceHelper.requestParams.put("varAppType", "ANDROID");
				WebServiceHelper.requestParams.put("varClientName", getClientName(activityRef.get()));

				// post the request params
				String responseJson = WebServiceHelper.postJson(activityRef.get(),url);

				if(!responseJson.equalsIgnoreCase(""))
				{
					JSONObject jsonObject = new JSONObject(responseJson);
					JSONArray jsonArrayInfo=jsonObject.optJSONArray("Status");
					boolean flag = false;
					if(jsonArrayInfo != null){
						// As in the load task, the last Status entry alone sets the flag.
						for(int i=0;i<jsonArrayInfo.length();i++)
						{
							JSONObject json = jsonArrayInfo.optJSONObject(i);
							// boolean isValid
							flag= json.optBoolean("isValid");
						}

						if(flag)
							res="Done";
					}



				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			return res;
		}

		/**
		 * After a successful clear the selection is dropped and the list redrawn with no radio
		 * checked, while the rows stay listed; after a save a confirmation dialog is shown. Both
		 * refresh the clear button, and any other result shows a retry dialog.
		 */
		@Override
		public void onPostExecute(Object result) {

			// close dialog
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// handle result
			ClaimRouteActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
				return;
			}
			String res=(String) result;

			if(res.equalsIgnoreCase("Done")){
				if(action.equalsIgnoreCase("CLEAR")){
					activityRef.get().selectedPosition=-1;
					if(getAdapter(activityRef.get())!=null)
					{
						getAdapter(activityRef.get()).notifyDataSetChanged();
					}

				}
				else{
					AlertHelper.showDialog(activityRef.get().getString(R.string.confirm),activityRef.get().getString(R.string.data_save_success),activityRef.get());
				}
				refreshClearButton(activityRef.get());

			}
			else{
				AlertHelper.showDialog("Confirm","Please try again",activityRef.get());

			}
		}

		@Override
		public void onPreExecute() {
			// init dialog
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}

	/**
	 * Logs through DateUtils.logError, tagged with this screen's title and the name of the failing
	 * step.
	 */
	public final void  reportError(String methodName, String error)
	{
		DateUtils.logError("ECP_Mobile","", getString(R.string.Screen_Claim_Route),methodName,error,"",this);
	}


	/**
	 * Static bridge that lets the static task reach the instance method.
	 */
	public static void handleLoadResult(ClaimRouteActivity claimRouteActivity, String res,String message) {
		claimRouteActivity.showLoadResult(res,message);
	}

	/**
	 * ERROR shows the retry dialog and then also runs the else branch, because only MESSAGE is
	 * excluded from it; the list is then rebuilt from the activity's current lists, or the no-data
	 * message is shown.
	 */
	public final void showLoadResult(String res,String message){

		if(res.equalsIgnoreCase("ERROR"))
		{
			new MessageDialog(this, getString(R.string.please_try_again), MessageType.redStyle).show();
		}

		if(res.equalsIgnoreCase("MESSAGE"))
		{
			new MessageDialog(this, message, MessageType.redStyle).show();
		}
		else
		{
			WebServiceHelper.log(10,"selectedPosition", "-->"+selectedPosition);
			WebServiceHelper.log(10,"listitems size", "-->"+routes.size()+" size--> "+routes.size());

			try
			{
				// A new adapter is set on each load that has rows; this redraws the list around
				// the current selectedPosition and refreshes the clear button. With no rows, the
				// no-data message is shown instead.
				if(designations.size()>0&&routes.size()>0)
				{
					try
					{
						adapter=new RouteAdapter(this);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					if(adapter!=null)
					{
						listV.setAdapter(adapter);
						refreshClearButton(this);

					}
				}
				else
				{
					new MessageDialog(this, getResources().getString(R.string.visit_insert_success_not), MessageType.redStyle).show();

				}

			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}


	/**
	 * Binds designations to rows that each hold a label and a radio button; as an inner class it
	 * reads selectedPosition and listV straight from the activity.
	 */
	public class RouteAdapter extends BaseAdapter{

		public LayoutInflater inflater;

		public RouteAdapter(Activity activitydata) {

			inflater = (LayoutInflater) activitydata.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return designations.size();
		}

		/**
		 * Returns the position itself rather than the row's data.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_listlvday,
						parent, false);



			}

			TextView category = (TextView) convertView.findViewById(R.id.txtListLeaveReasonRemarks);
			final RadioButton rbListLeaveItem=(RadioButton)convertView.findViewById(R.id.rbListLeaveItem);

			category.setText((designations.get(position).getVarDisplayName()));
			// The tag is set on every bind, so the click listener reads the index of the row the
			// recycled view currently shows.
			rbListLeaveItem.setTag(position);

			// to get proper checkbox selection
			if(selectedPosition==position)
			{
				rbListLeaveItem.setChecked(true);
			}else
			{
				rbListLeaveItem.setChecked(false);
			}


			rbListLeaveItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(rbListLeaveItem.isChecked())
					{
						// A tap makes this row the only selection and redraws every visible row,
						// so the previously checked radio clears; the clear button is not
						// refreshed here.
						selectedPosition=(Integer) rbListLeaveItem.getTag();

						listV.invalidateViews();

					}

				}
			});

			return convertView;
		}

	}

	public void onClick(View v) {

		switch (v.getId()) {
			// Opens the picker and at once starts a load for the current selectedDate; a date
			// chosen in the picker starts a second load from onActivityResult.
			case R.id.txtClaimRouteDate:
				openCalendarPicker();
				new LoadRouteTask(this).execute();
				break;
			case R.id.imgbtnClaimRouteClear:

				// The date-report flag from the last load can block clear: Y shows the stored
				// message and K shows a fixed one.
				if(dateReportFlag.equalsIgnoreCase("Y"))
				{
					new MessageDialog(this,dateReportMessage, MessageType.redStyle).show();

				}
				else if(dateReportFlag.equalsIgnoreCase("K"))
				{
					new MessageDialog(this,getString(R.string.visit_not_allow), MessageType.redStyle).show();
				}
				else
				{
					// Confirmation is asked only when a route is selected; with none, the tap does
					// nothing.
					if(selectedPosition>=0){
						AlertDialog.Builder builder = new AlertDialog.Builder(ClaimRouteActivity.this, R.style.AppCompatAlertDialogStyle);
						builder.setTitle(getResources().getString(R.string.app_name));
						builder.setMessage("Are you sure, you want to delete?");
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								new ClaimRouteActivity.SaveRouteTask(ClaimRouteActivity.this).execute("CLEAR");
							}
						});
						builder.setNegativeButton("No", null);
						builder.setCancelable(false);
						builder.show();
					}
				}
				break;
			case R.id.imgbtnClaimRouteSave:
				if(dateReportFlag.equalsIgnoreCase("Y"))
				{
					new MessageDialog(this,dateReportMessage, MessageType.redStyle).show();

				}
				else if(dateReportFlag.equalsIgnoreCase("K"))
				{
					new MessageDialog(this,getString(R.string.visit_not_allow), MessageType.redStyle).show();
				}
				else
				{



					// Unlike clear, save tells the user to pick a route when none is selected.
					if(selectedPosition>=0){
						try {
							new ClaimRouteActivity.SaveRouteTask(ClaimRouteActivity.this).execute("SAVE");
						}
						catch (Exception e)
						{
							e.printStackTrace();
							reportError("SaveClaimRouteData", DateUtils.exceptionMessage(e));
						}
					}
					else{
						new MessageDialog(this,"Please Select at least one route", MessageType.redStyle).show();
					}

				}

				break;
			case R.id.header_back:
				onBackPressed();
				break;
			case R.id.imgbtnClaimRouteQMenu:
				openCalendarPicker();
				break;

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_doctor, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Hides the search item, which this screen does not use.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_websearch);
		item.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {


			// Sync goes through loadRoutes, so it gets the connectivity check and the reset of the
			// selection.
			case R.id.action_sync:
				loadRoutes();
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_websearch:
				return true;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Clears routes, closes the database opened in onCreate and dismisses any message dialogs that
	 * are still open.
	 */
	@Override public void onDestroy()
	{
		super.onDestroy();
		routes.clear();
		db.close();
		MessageDialog.dismissAll();
		System.gc();
	}

	// static methods
	public static Integer getRouteGlCode(ClaimRouteActivity activity) {
		return activity.routeGlCode;
	}

	public static String getRouteId(ClaimRouteActivity activity) {
		return activity.routeId;
	}

	public static RouteAdapter getAdapter(ClaimRouteActivity activity) {
		return activity.adapter;
	}

	public static void refreshClearButton(ClaimRouteActivity activity) {
		activity.updateClearButton();
	}

	public static String getClientName(ClaimRouteActivity activity) {
		return activity.clientName;
	}

	public static int getSelectedPosition(ClaimRouteActivity activity) {
        return activity.selectedPosition;
    }

	/**
	 * Uses the light icon and enables the clear button only while a route is selected; at -1 it
	 * shows the dark icon and disables the button.
	 */
	public final void updateClearButton() {
		if (selectedPosition >= 0) {
			clear.setImageResource(R.mipmap.no_light);
			clear.setEnabled(true);
			clear.setClickable(true);
		} else {
			clear.setImageResource(R.mipmap.no_dark);
			clear.setEnabled(false);
			clear.setClickable(false);
		}
	}

}
