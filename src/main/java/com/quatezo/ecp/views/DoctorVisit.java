/*
 * Records one doctor's visit for one date. initScreen reads the intent and the feature flags, then
 * onCreate reloads any stored visit into parallel ID lists, display lists and quantity maps.
 * Pickers return their selections through onActivityResult, which replaces the ID lists and
 * rebuilds the display text from the database. Saving runs saveVisit's checks, then submitVisit
 * either posts JSON through WebServiceTask or saves locally at once; a "1" reply reaches
 * onWebServiceResult and starts the local SaveVisitTask. The saved* lists snapshot the IDs stored
 * at load so deselected rows can be deleted, and static lists and WebServiceHelper.params are
 * shared with other screens.
 */
package com.quatezo.ecp.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.erisnew.DrSurvayMainActivity;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.views.customervisit.ProductListDev;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.doa.clsDr_GiftSample;
import com.quatezo.ecplibrary.doa.clsDr_JointVisit;
import com.quatezo.ecplibrary.doa.clsGift_Mst;
import com.quatezo.ecplibrary.doa.clsList_Mst;
import com.quatezo.ecplibrary.doa.clsProduct_Mst;
import com.quatezo.ecplibrary.doa.clsSMS_Systems;
import com.quatezo.ecplibrary.models.clsCampagn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertHelper;
import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.CampaignSelectListener;
import unnamed.CrashHandler;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ProductListFragment;
import unnamed.ResultCallback;
import unnamed.OrderStockistSpinnerAdapter;
import unnamed.StringUtils;
import unnamed.WebServiceHelper;
import unnamed.WebServiceTask;

public class DoctorVisit extends MockLocationActivity implements View.OnClickListener,
		ResultCallback, DatePickerDialog.OnDateSetListener {

	// POB products selected for this doctor
	public static final ArrayList<clsList_Mst> pobProducts = new ArrayList<>();
	public TextView pobProductsText;
	public TextView visitTimeText;
	public EditText pobRemarksEdit;
	public EditText pobValueEdit;
	/**
	 * Read from FLAG_JOINT_VISIT in initScreen. onCreate relies on initScreen running first;
	 * otherwise the stored joint-visit rows would never be loaded.
	 */
	public boolean jointVisitEnabled;
	public ImageView presentationImage;
	public DateUtils utils;
	/**
	 * Doctor key from the "Dr_Code" extra. Every database query, service call and result intent on
	 * this screen uses it together with selectedDate.
	 */
	public int drCode;
	/**
	 * The date exactly as passed in the "Date" extra. It is shown on screen and forwarded to the
	 * pickers, while database and service calls use the converted selectedDate.
	 */
	public String visitDate;
	public String stockistLabel;
	/**
	 * Row position from the calling list, handed back unchanged by finishWithResult so the caller
	 * can refresh that row.
	 */
	public int listPosition;
	public ECPApplication app;
	public TextView eddDateText;
	/**
	 * Expected-delivery date parts. month is zero-based, as Calendar and DatePicker give it, and
	 * updateDateLabel adds 1 before formatting.
	 */
	public int year;
	public int month;
	public int day;
	public CheckBox pobCheckBox;
	public Spinner campaignSpinner;
	/**
	 * Campaign rows for the service and month. When there is more than one row, spinner positions
	 * index straight into this list through campaignPosition, so the spinner labels and this list
	 * must stay in the same order. With zero or one row, every submit path sends campaign 0.
	 */
	public ArrayList<clsCampagn> campaigns;
	public Spinner stockistSpinner;
	/**
	 * Read again in saveVisit and showResult just before use, so a flag change made after the
	 * screen opened is still seen at save time.
	 */
	public boolean mapInitializeMode = false;
	/**
	 * Database and service form of visitDate, produced by DateUtils.formatDate. onCreate splits it
	 * on "-" and passes the second part to the campaign query, so it needs at least one hyphen;
	 * without one the load throws and is logged.
	 */
	public String selectedDate = "";
	/**
	 * Index into campaigns of the chosen campaign. onCreate restores it from the stored campaign
	 * code, and every submit path reads it. saveSmsSystem treats position 0 as no campaign.
	 */
	public int campaignPosition = 0;
	/**
	 * Set in initScreen only when FLAG_DATE_REPORT is on. "Y" blocks save and delete and shows
	 * dateReportMessage, "K" blocks them with visit_not_allow, and any other value allows both.
	 */
	public String dateReportStatus = "N";
	public String dateReportMessage = "";
	public ImageButton deleteButton = null;
	public TextView productText = null;
	public TextView giftText = null;
	public TextView sampleText = null;
	public TextView followUpText = null;
	public TextView jointVisitText = null;
	public EditText remarksEdit = null;
	public DBAdapter dbAdapter = null;
	public String remarks = "";
	public String pobRemarks = "";
	/**
	 * Display objects (name and quantity) kept beside the matching ID lists. What gets saved and
	 * sent comes from the ID lists and quantity maps, not from these objects.
	 */
	public final ArrayList<clsGift_Mst> selectedGifts = new ArrayList<>();
	public final ArrayList<clsProduct_Mst> selectedProducts = new ArrayList<>();
	public final ArrayList<clsProduct_Mst> selectedSamples = new ArrayList<>();
	public final ArrayList<clsDesignation> jointVisitEmployees = new ArrayList<>();
	/**
	 * Not final, because onActivityResult replaces each of these with the list the picker returns.
	 * Code that still holds an older reference will not see later changes.
	 */
	public ArrayList<Integer> giftIds = new ArrayList<>();
	public ArrayList<Integer> productIds = new ArrayList<>();
	public ArrayList<Integer> sampleIds = new ArrayList<>();
	public ArrayList<Integer> jointVisitEmpIds = new ArrayList<>();
	/**
	 * Snapshot of the IDs already stored when the screen loaded. Only onCreate fills these lists
	 * and only onDestroy clears them. deleteUnselectedRecords deletes each stored ID that is no
	 * longer in the current list.
	 */
	public final ArrayList<Integer> savedGiftIds = new ArrayList<>();
	public final ArrayList<Integer> savedProductIds = new ArrayList<>();
	public final ArrayList<Integer> savedSampleIds = new ArrayList<>();
	public final ArrayList<Integer> savedJointVisitIds = new ArrayList<>();
	/**
	 * Request code of the last picker launched: 1 products, 2 samples, 3 gifts, 4 joint visit. The
	 * map (100), visual aid (101) and POB (80) launches pass literal codes instead.
	 * onActivityResult reads its own parameter, not this field.
	 */
	public int requestCode = 0;
	/**
	 * Item ID to quantity. buildQtyMap rebuilds it from selectedGifts before the picker opens, and
	 * a picker reply replaces the whole map. Lookups go through getQtyForId, which gives 0 for an
	 * absent ID.
	 */
	public HashMap<Integer, Integer> giftQtyMap = new HashMap<>();
	public HashMap<Integer, Integer> sampleQtyMap = new HashMap<>();
	public String eddDate = "";
	public int stockistGlCode = 0;
	public String drName = "";
	public String drDetails = "";
	public String varDrCode = "";
	public String serviceGlCode = "";
	public String visualAidNotDisplay = "";
	/**
	 * Set by updateDeleteButton when a visit record exists for this doctor and date. It gates the
	 * total-items screen.
	 */
	public boolean isVisitSaved = false;
	public boolean pobEnabled = false;
	public boolean pobValueEnabled = false;
	/**
	 * Copied from MockLocationActivity's currentLatitude, currentLongitude and currentLocationType
	 * just before each save or submit, and returned to the list screen by finishWithResult. An
	 * empty string means no fix.
	 */
	public String latitude = "";
	public String longitude = "";
	public String locationType = "";
	public String clientName = "";
	public int empGlCode = 0;
	public int personGlCode = 0;
	public int divisionGlCode = 0;
	public int designationGlCode = 0;
	public String stockistName = "";
	public String visitTime = "";
	public boolean visitTimeEnabled = false;
	public boolean visitTimeMandatory = false;
	public String followUpDate = "";
	public boolean giftMandatory = false;
	/**
	 * Starts true and is re-read from FLAG_SAMPLE_MANDATORY only when the sample feature flag is
	 * on.
	 */
	public boolean sampleMandatory = true;
	/**
	 * Chooses the POB request tables over the doctor order tables for loading, saving and deleting
	 * POB data.
	 */
	public boolean pobRequestMode = false;
	public boolean stockistMandatory = false;
	public boolean campaignMandatory = false;
	/**
	 * Taken from the "chrVisitAllowed" extra, defaulting to "Y" when absent. Any other value
	 * blocks saving with restricted_visit_msg.
	 */
	public String visitAllowed = "";
	/**
	 * Passed to the gift picker as "fk_DCGlCode"; the product and sample pickers do not get it.
	 */
	public int dcGlCode = 0;

	/**
	 * Order matters here: initScreen must run first because it sets drCode, selectedDate and every
	 * feature flag that the load below reads. The stored visit comes back as one row per given
	 * item, typed by chrType: G gift, P product, S sample. Remarks, time, follow-up date and
	 * campaign are read from every row, so the last row's values win. A failure inside the load is
	 * logged, and the text setup below still runs with whatever was collected.
	 */
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_doctorvisit);
		app = (ECPApplication) getApplicationContext();
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAsUpIndicator(R.drawable.back_dark);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Replaces the process-wide default handler, so it applies to every thread without its own
		// handler, not just this screen.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

		dbAdapter = new DBAdapter(this);
		utils = new DateUtils(this);
		initScreen();
		dbAdapter.open();
		clientName = dbAdapter.getClientName();
		empGlCode = dbAdapter.getFkEmpGlCode();
		personGlCode = dbAdapter.getFkPersonGlCode();
		divisionGlCode = dbAdapter.get_DivisionCode();
		designationGlCode = dbAdapter.getDesignationCodeSelf();

		try {
			if (dbAdapter != null) dbAdapter.open();
			Cursor cur = dbAdapter.getDrVisitData(drCode, selectedDate);
			int current_campagn_id = 0;
			// Rows with an empty or unknown chrType still update remarks, time, follow-up date and
			// campaign, but they add no item.
			if (cur.moveToFirst()) {
					do {
						remarks = cur.getString(cur.getColumnIndex("varRemarks"));
						visitTime = cur.getString(cur.getColumnIndex("varTime"));
						followUpDate = cur.getString(cur.getColumnIndex("dtNextFollowUpDate"));
						String chrtype = cur.getString(cur.getColumnIndex("chrType"));
						current_campagn_id = cur.getInt(cur.getColumnIndex("ref_CampaignGlCode"));
						if(utils.hasText(chrtype)){
							if (chrtype.equalsIgnoreCase("G")){
									clsGift_Mst dr = new clsGift_Mst();
									dr.setIntGLCode(cur.getInt(cur
												.getColumnIndex("Gift_intGlcode")));
									String giftname = cur.getString(cur.getColumnIndex("varGiftName"));
									WebServiceHelper.log(Log.WARN, "giftName",
												"--> " + giftname);
									dr.setVarGiftName(giftname);
									dr.setIntQty(cur.getInt(cur.getColumnIndex("intQty")));
									// Each loaded item goes into three places: the current ID
									// list, the saved snapshot and the display list. An item the
									// user leaves untouched is therefore neither deleted nor lost
									// on save.
									giftIds.add(dr.getIntGLCode());
									savedGiftIds.add(dr.getIntGLCode());
									selectedGifts.add(dr);
								}else if (chrtype.equalsIgnoreCase("P")){
									clsProduct_Mst dr = new clsProduct_Mst();
									dr.setIntGLCode(cur.getInt(cur.getColumnIndex("Product_intGlcode")));
									String prodname=cur.getString(cur.getColumnIndex("varProductName"));
									dr.setVarProductName(prodname);
									WebServiceHelper.log(Log.WARN, "productName", "--> " + prodname);
									productIds.add(dr.getIntGLCode());
									savedProductIds.add(dr.getIntGLCode());
									selectedProducts.add(dr);
								}else if (chrtype.equalsIgnoreCase("S")){
									clsProduct_Mst dr = new clsProduct_Mst();
									dr.setIntGLCode(cur.getInt(cur.getColumnIndex("Sample_intGlcode")));
									String sampname = cur.getString(cur.getColumnIndex("Samples"));
									dr.setVarProductName(sampname);
									WebServiceHelper.log(Log.WARN, "sampleName", "--> " + sampname);
									dr.setIntQty(cur.getInt(cur.getColumnIndex("intQty")));
									sampleIds.add(dr.getIntGLCode());
									savedSampleIds.add(dr.getIntGLCode());
									selectedSamples.add(dr);
								}
							}
					} while (cur.moveToNext());
				}

			// Joint-visit rows and the "not given" placeholders apply only when a visit already
			// exists; a new visit starts with every list empty.
			if (cur.getCount() > 0) {

				if (jointVisitEnabled) {
					// Each stored visit-with employee ID is looked up by name. The ID goes into
					// both ID lists even when the lookup finds no row, but only a found row adds a
					// display entry. A stored visit with no joint-visit rows gets the single
					// "Individual" entry with ID 0.
					Cursor curEmp = dbAdapter.getJointVisitEmpData(drCode, selectedDate);
					if (curEmp.getCount() > 0) {
						if (curEmp.moveToFirst()) {
							do {
								int empid = curEmp.getInt(curEmp
										.getColumnIndex("fk_EmpGlCode_VisitWith"));
								Cursor employee = dbAdapter.getEmployeeJointVisitFilter(""
										+ empid);
								if (employee != null && employee.moveToFirst()) {
									do {
										clsDesignation dr = new clsDesignation();
										dr.setIntGlCode(empid);
										dr.setVarDisplayName(employee.getString(employee
												.getColumnIndex("varEmpName")));
										dr.setDesignation(employee.getString(employee
												.getColumnIndex("varDesignation")));
										jointVisitEmployees.add(dr);
									} while (employee.moveToNext());
									employee.close();
								}
								jointVisitEmpIds.add(empid);
								savedJointVisitIds.add(empid);
							} while (curEmp.moveToNext());
						}
					} else {
						clsDesignation dr = new clsDesignation();
						dr.setIntGlCode(0);
						dr.setVarDisplayName("Individual");
						jointVisitEmployees.add(dr);
						jointVisitEmpIds.add(0);
						savedJointVisitIds.add(0);
					}
					curEmp.close();
				}

				// A saved visit with no gifts while gifts are mandatory gets a placeholder with ID
				// 0 and quantity 1. setGiftsText then shows not_given, buildGiftParam sends an
				// empty string and saveGiftRecords stores nothing. The placeholder only satisfies
				// saveVisit's giftIds check.
				if(giftMandatory){
					if(selectedGifts.size()==0){
						clsGift_Mst dr = new clsGift_Mst();
						dr.setIntGLCode(0);
						dr.setVarGiftName(getString(R.string.not_given));
						dr.setIntQty(1);
						giftIds.add(0);
						savedGiftIds.add(0);
						selectedGifts.add(dr);
					}
				}

				// Same placeholder rule for samples: ID 0 shows as not_given, is sent as an empty
				// value and is skipped by saveSampleRecords.
				if(sampleMandatory){
					if(selectedSamples.size()==0){
						clsProduct_Mst dr = new clsProduct_Mst();
						dr.setIntGLCode(0);
						dr.setVarProductName(getString(R.string.not_given));
						dr.setIntQty(1);
						sampleIds.add(0);
						savedSampleIds.add(0);
						selectedSamples.add(dr);
					}
					}
			}
				cur.close();

				// A stored POB value of 0 or less leaves the box empty. Example: 250.0 is shown as
				// "250.0".
				if(pobValueEnabled){
					double pobValue=dbAdapter.getPOBValue("DR", selectedDate, drCode);
					if(pobValue>0.0)
						pobValueEdit.setText(String.valueOf(pobValue));
				}

				String str_data, str_data1;
				str_data = "" + visitDate;
				str_data1 = "" + selectedDate;
				// Only the second hyphen-separated part of selectedDate reaches the campaign
				// query.
				String arr[] = selectedDate.split("-");
				campaigns = dbAdapter.getListofCampagn(serviceGlCode, "" + arr[1]);
				// With more than one campaign, the first label in the shared
				// AppConstants.pendingNames list becomes the select prompt, so spinner position 0
				// means none chosen. Otherwise the list is reset to a single no_campaign_found
				// label. pendingNames is static, so this also rewrites it for any other screen
				// that reads it.
				if (campaigns != null && campaigns.size() > 1) {
					AppConstants.pendingNames.set(0,getString(R.string.select_campaign));
					campaignSpinner.setAdapter(new ArrayAdapter<String>(this,
							R.layout.layout_dr_comp, R.id.textView,AppConstants.pendingNames));
				} else {
					AppConstants.pendingNames.clear();
					AppConstants.pendingNames.add(getString(R.string.no_campaign_found));
					campaignSpinner.setAdapter(new ArrayAdapter<String>(this,
							R.layout.layout_dr_comp, R.id.textView,
							AppConstants.pendingNames));
				}
				campaignSpinner
						.setOnItemSelectedListener(new CampaignSelectListener(this));
				// Restores the saved campaign by matching its code. When nothing matches, or no
				// row was stored (code 0), the spinner keeps its default position and
				// campaignPosition stays 0.
				if (campaigns != null) {
					if (campaigns.size() >1) {
						for (int j = 0; j < campaigns.size(); j++) {
							if (campaigns.get(j).getIntGlCode() == current_campagn_id) {
								campaignSpinner.setSelection(j);
								campaignPosition = j;
								break;
							}
						}
					}
				}

			} catch (Exception e) {
				StringUtils.logException(e, this, "GetAlreadyVisitedData");
			}

			// The quantity maps are built from the loaded objects so that a picker the user never
			// opens still sends the stored quantities. Example: a loaded gift 12 with quantity 3
			// gives giftQtyMap {12=3}, which buildGiftParam turns into "12$3".
			buildQtyMap("S");
			buildQtyMap("G");

		try{
				// visitTime is kept in 24-hour form for saving and shown in 12-hour form; for
				// example "14:30" displays as "02:30 PM".
				if(utils.hasText(visitTime))visitTimeText.setText(NetworkUtils.reformatDate(visitTime, "HH:mm", "hh:mm a"));
				if(utils.hasText(remarks))remarksEdit.setText(remarks);

				setProductText();
				setSampleText();
				setGiftsText();

				// The follow-up date is kept on screen as dd-MMM-yyyy, and every submit path
				// converts that text back to yyyy-MM-dd.
				if(utils.hasText(followUpDate))followUpText.setText(NetworkUtils.reformatDate(followUpDate, "yyyy-MM-dd", "dd-MMM-yyyy"));
				setJointVisitText();
			} catch (Exception e) {
				StringUtils.logException(e, this, "SetVisitData");
			}
	}

	/**
	 * Routes every registered view. Views whose listeners initScreen did not register, because
	 * their feature flag is off, never reach their case.
	 */
	@Override
	public void onClick(View v) {
		StringUtils.newBuilder("").append(v.getId()).toString();
		switch (v.getId()) {
			// When checkVisualManual is true and the device is online, LongOperation1 fetches the
			// products mapped to this doctor and opens the visual aid itself on success. Offline,
			// the aid opens at once with mapping on and no product code. When checkVisualManual is
			// false, it opens with mapping off. If starting the task throws, nothing opens.
			case R.id.imgDoctorPresentation: {
				DBAdapter dba = dbAdapter;
				if (dba != null) dba.open();
				DBAdapter dba1 = dbAdapter;
				if (dba1 != null) {
					if (dba1.checkVisualManual()) {
						boolean isOnline;
						try {
							if (WebServiceHelper.isNetworkAvailable(DoctorVisit.this) && NetworkUtils.isOnline()) {
								isOnline = true;
							} else {
								isOnline = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
							isOnline = false;
						}
						StringUtils.logBoolean("--->", isOnline, 5, "isProcess internet");
						if (isOnline) {
							try {
								new LongOperation1(this).execute();
								break;
							} catch (Exception e) {
								StringUtils.logException(e, DoctorVisit.this, "LongOperation1");
								break;
							}
						}
						openVisualAid("", true);
						break;
					}
					openVisualAid("", false);
				}
				break;
			}
			case R.id.imgbtnClearJointVisit:
				if (StringUtils.textLength(jointVisitText) > 0)
					confirmClear(
							getString(R.string.delete_remark_alert_message_joint_visit),
							13);
				break;
			// The follow-up date must be after today: the picker opens on tomorrow, and setMinDate
			// rules out today and earlier. monthOfYear is zero-based, hence the +1 before the
			// yyyy-MM-dd text is reformatted to dd-MMM-yyyy.
			case R.id.imgbtnDateFollowup:
			case R.id.txtFollowup: {
				final View finalView = followUpText;
				Calendar newCalendar = Calendar.getInstance();
				DatePickerDialog dp = new DatePickerDialog(DoctorVisit.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker picker, int year,
							int monthOfYear, int dayOfMonth) {
						String selected = NetworkUtils.reformatDate(
								StringUtils.newBuilderWith(year, "-").append(monthOfYear + 1).append("-")
										.append(dayOfMonth).toString(),
								"yyyy-MM-dd", "dd-MMM-yyyy");
						if (finalView.getId() == R.id.txtFollowup) followUpText.setText(selected);
					}
				},
				newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH)+1);
				newCalendar.add(Calendar.DAY_OF_MONTH, 1);
				dp.getDatePicker().setMinDate(
						newCalendar.getTimeInMillis());
				// On API 19 and below the calendar view is hidden, so only the spinners show.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
					dp.getDatePicker().setCalendarViewShown(false);
				}
				// DatePickerDialog is its own click listener, so reusing it for the positive
				// button keeps the date-commit behaviour while the label comes from resources. The
				// time picker below uses the same pattern.
				dp.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dp);
				dp.show();
				break;
			}
			case R.id.imgbtnDateFollowupClear:
				if (StringUtils.textLength(followUpText) > 0)
					confirmClear(
							getString(R.string.delete_alert_message_next_followupdate),
							14);
				break;
			case R.id.imgbtnDrVisitDelete:
				// Deletion follows the same date-report rules as saving; op 1 in confirmClear
				// performs the actual delete.
				if (dateReportStatus.equalsIgnoreCase("Y")) {
					new MessageDialog(DoctorVisit.this, dateReportMessage, MessageType.redStyle).show();
					break;
				}
				if (dateReportStatus.equalsIgnoreCase("K")) {
					new MessageDialog(DoctorVisit.this, getString(R.string.visit_not_allow), MessageType.redStyle).show();
					break;
				}
				confirmClear(getString(R.string.delete_alert_message), 1);
				break;
			case R.id.imgbtnDrVisitSave: {
				// The whole save path runs only when MockLocationActivity.isReportingDateAllowed is true.
				// Otherwise the only result is a non-cancelable notice whose OK button does
				// nothing.
				if(MockLocationActivity.isReportingDateAllowed)
				{
					if (!visitAllowed.equalsIgnoreCase("Y")) {
						String str = getString(R.string.restricted_visit_msg,
								app.getDynamicModule("Dr") != null ? app.getDynamicModule("Dr").getDisplayName() : "Dr");
						new MessageDialog(DoctorVisit.this, str, MessageType.redStyle).show();
						return;
					}
					if (dateReportStatus.equalsIgnoreCase("Y")) {
						new MessageDialog(DoctorVisit.this, dateReportMessage, MessageType.redStyle).show();
						break;
					}
					if (dateReportStatus.equalsIgnoreCase("K")) {
						new MessageDialog(DoctorVisit.this, getString(R.string.visit_not_allow), MessageType.redStyle).show();
						break;
					}

					// Location services are checked only when both AppConstants.gpsFlag and
					// isGpsRequired are set. Online, any enabled location provider is accepted;
					// offline, GPS specifically is required. A failed check opens the settings
					// dialog and nothing is saved.
					if(AppConstants.gpsFlag && AppConstants.isGpsRequired){
						if(AppConstants.isOnline){
							if(WebServiceHelper.isLocationEnabled(DoctorVisit.this))
								saveVisit(false);
							else
								showLocationSettingsDialog(DoctorVisit.this);
						}else{
							if(WebServiceHelper.isGpsEnabled(DoctorVisit.this))
								saveVisit(false);
							else
								showLocationSettingsDialog(DoctorVisit.this);
						}
					}else{
						saveVisit(false);
					}
					break;
				}
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(DoctorVisit.this, R.style.AppCompatAlertDialogStyle);
				String title = getResources().getString(R.string.app_name);
				alertDialogBuilder2.setTitle(title);
				String msg = getString(R.string.phone_dete_message);
				alertDialogBuilder2.setMessage(msg);
				alertDialogBuilder2.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				alertDialogBuilder2.setCancelable(false);
				alertDialogBuilder2.show();
				break;
			}
			// Each clear button asks only when its field has text, and the op number picks the
			// branch in confirmClear.
			case R.id.imgbtnGiftDetailsClear:
				if (StringUtils.textLength(giftText) > 0)
					confirmClear(getString(R.string.delete_gifts_alert_message),
							2);
				break;
			case R.id.imgbtnPOBValue:
				if (StringUtils.textLength(pobValueEdit) > 0)
					confirmClear(getString(R.string.delete_remark_alert_message_pob_value), 7);
				break;
			case R.id.imgbtnPobCal:
				new DrSurvayMainActivity.DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
				break;
			case R.id.imgbtnProductDetailsClear:
				if (StringUtils.textLength(productText) > 0)
					confirmClear(getString(R.string.delete_product_alert_message),
							3);
				break;
			case R.id.imgbtnProductDetailsClearPOB:
				if(StringUtils.textLength(pobProductsText)>0)
					confirmClear(getString(R.string.delete_product_alert_message), 11);
				break;
			case R.id.imgbtnRemarksDetailsClear:
				if (StringUtils.textLength(remarksEdit) > 0)
					confirmClear(getString(R.string.delete_remark_alert_message),
							5);
				break;
			case R.id.imgbtnRemarksDetailsClearPOB:
				if (StringUtils.textLength(pobRemarksEdit) > 0)
					confirmClear(getString(R.string.delete_remark_alert_message),
							12);
				break;
			case R.id.imgbtnSampleDetailsClear:
				if (StringUtils.textLength(sampleText) > 0)
					confirmClear(
							getString(R.string.delete_sample_alert_message), 4);
				break;
			case R.id.imgbtnSelectTime:
			case R.id.txtVisitTime: {
				final Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				TimePickerDialog timePickerDialog = new TimePickerDialog(this,
						new TimePickerDialog.OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								String time = StringUtils.joinNumbers(hourOfDay, ":", minute);
								// The stored time gets ":00" seconds appended while the label
								// shows 12-hour time. visitTime changes only here and in the load.
								visitTime = StringUtils.concat(time, ":00");
								visitTimeText.setText(NetworkUtils.reformatDate(time, "HH:mm", "hh:mm a"));
							}
						}, hour, minute, false);
				timePickerDialog.setTitle(getString(R.string.sel_time));
				timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), timePickerDialog);
				timePickerDialog.show();
				break;
			}
			case R.id.totalItemPOBLayout:
				// The total-items screen needs a saved visit and at least one POB product, and
				// each missing condition gets its own message.
				if(isVisitSaved){
					if(pobProducts!=null && pobProducts.size()>0){
						Intent totalItemIntent = new Intent(DoctorVisit.this, TotalItemDoctorActivity.class);
						Bundle b = new Bundle();
						b.putInt("Dr_Code", drCode);
						b.putString("Date", visitDate);
						b.putString("drName", drName);
						b.putString("isFrom", "DOCTOR");
						b.putString("EDD",""+eddDateText.getText().toString());
						b.putString("Stockist",""+stockistName);

						totalItemIntent.putExtras(b);
						startActivity(totalItemIntent);
						break;
					}
					new MessageDialog(DoctorVisit.this, getString(R.string.plz_sel_prd_first), MessageType.redStyle).show();
					break;
				}
				new MessageDialog(DoctorVisit.this, getString(R.string.plz_add_visit_first), MessageType.redStyle).show();
				break;
			case R.id.txtGiftDetails:
				setProductSelections("G");
				break;
			case R.id.txtJointVisit: {
				Bundle bn = new Bundle();
				bn.putInt("Dr_Code", drCode);
				bn.putString("Date", visitDate);
				bn.putString("chrType", "E"); // E-->Employee
				bn.putString("whichScreen", "Doctor");
				// The current IDs go to the picker so it can pre-check them; the reply comes back
				// under request code 4.
				bn.putIntegerArrayList("JointVisitEmpID", jointVisitEmpIds);
				requestCode = 4;
				Intent i5 = new Intent(this, JointWorkEmpList.class);
				i5.putExtra("IS_FROM", 1);
				i5.putExtras(bn);
				startActivityForResult(i5, requestCode);
				break;
			}
			case R.id.txtProductDetails:
				setProductSelections("P");
				break;
			case R.id.txtProductDetailsPOB:
				try {
					Bundle bundle=new Bundle();
					bundle.putInt( "Dr_Code", drCode);
					bundle.putString("Date", visitDate );
					bundle.putString( "chrType", "S");
					bundle.putString("drName",drName);
					bundle.putString("VarDrCode", varDrCode);
					bundle.putString("isFROM", "DOCTOR");
					bundle.putString("isFROMTYPE", "VISIT");
					// The POB picker reads its starting items from the static
					// DoctorPobProductActivity.mstList, so that list is cleared and refilled from
					// pobProducts before launch. The reply is read from
					// ProductListFragment.products under request code 80.
					if(DoctorPobProductActivity.mstList.size()>0){
						DoctorPobProductActivity.mstList.clear();
					}
					DoctorPobProductActivity.mstList.addAll(pobProducts);

					Intent pobIntent = new Intent(DoctorVisit.this, DoctorPobProductActivity.class);
					pobIntent.putExtras(bundle);
					startActivityForResult(pobIntent, 80);
					break;
				} catch (Exception e) {
					StringUtils.logException(e, this, "CallProductList");
					break;
				}
			case R.id.txtSampleDetails:
				setProductSelections("S");
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the picker for one kind. G opens Gift_Enter_List for gifts (request 3, with
	 * giftQtyMap), P opens ProductListDev for products (request 1, no quantities), and S opens
	 * Gift_Enter_List for samples (request 2, with sampleQtyMap). buildQtyMap runs first so the
	 * picker sees the current quantities. The gift and sample pickers both receive the
	 * FLAG_GIFT_MANDATORY extra as the marker for their own mandatory flag. Any other code leaves
	 * the intent null; the exception is logged and nothing launches.
	 */
	public final void setProductSelections(String sec) {
		try {
			buildQtyMap(sec);
			Intent i = null;
			Bundle bn = new Bundle();
			bn.putInt("Dr_Code", drCode);
			bn.putString("Date", visitDate);
			bn.putString("chrType", sec);
			bn.putString("whichScreen", "Doctor");
			if (sec.equalsIgnoreCase("G")) {
				bn.putInt( "fk_DCGlCode",dcGlCode);
				bn.putIntegerArrayList("Product_ID", giftIds);
				requestCode = 3;
				i = new Intent(DoctorVisit.this, Gift_Enter_List.class);
				i.putExtra("Hash_Data", giftQtyMap);
				if(giftMandatory){
					i.putExtra(AppConstants.FLAG_GIFT_MANDATORY, true);
				}

			} else if (sec.equalsIgnoreCase("P")) {
				bn.putIntegerArrayList("Product_ID", productIds);
				requestCode = 1;
				i = new Intent(DoctorVisit.this, ProductListDev.class);
			} else if (sec.equalsIgnoreCase("S")) {
				bn.putIntegerArrayList("Product_ID", sampleIds);
				requestCode = 2;
				i = new Intent(DoctorVisit.this, Gift_Enter_List.class);
				i.putExtra("Hash_Data", sampleQtyMap);
				if(sampleMandatory){
					i.putExtra(AppConstants.FLAG_GIFT_MANDATORY, true);
				}
			}
			i.putExtra("IS_FROM", 1);
			i.putExtra("IS_FROMScreen", 100);
			i.putExtras(bn);
			startActivityForResult(i, requestCode);
		} catch (Exception e) {
			StringUtils.logException(e, this, "CallProductList");
		}
	}

	/**
	 * Rebuilds one quantity map from its display list; an ID listed twice keeps its last quantity.
	 * Any other code, including P, changes nothing.
	 */
	public final void buildQtyMap(String which) {
		try {
			if (which.equalsIgnoreCase("G")) {
				giftQtyMap.clear();
				for (int i = 0; i < selectedGifts.size(); i++) {
					clsGift_Mst m = selectedGifts.get(i);
					giftQtyMap.put(m.getIntGLCode(), m.getIntQty());
				}
			} else if (which.equalsIgnoreCase("S")) {
				sampleQtyMap.clear();
				for (int i = 0; i < selectedSamples.size(); i++) {
					clsProduct_Mst m = selectedSamples.get(i);
					m.getIntQty();
					sampleQtyMap.put(m.getIntGLCode(), m.getIntQty());
				}
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "SetHashMap");
		}
	}

	/**
	 * A picker reply replaces the whole ID list, and for gifts and samples the quantity map too,
	 * with the returned one. The matching set*Data method then re-reads the names from the
	 * database. A cancel leaves the current selection untouched. The old list is cleared before
	 * the field is reassigned, so anything still holding it sees it empty.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					Bundle b = data.getExtras();
					productIds.clear();
					productIds = b.getIntegerArrayList("Product_ID");
					setProductsData();
				}
			}else if (requestCode == 3) {
				if (resultCode == RESULT_OK) {
					Bundle b = data.getExtras();
					giftIds.clear();
					giftIds = b.getIntegerArrayList("Product_ID");
					// Unchecked cast of the serialized map the picker returned; it replaces
					// giftQtyMap entirely.
					giftQtyMap = (HashMap<Integer, Integer>) b.getSerializable("Hash_Data");
					setGiftsData();
				}
			}else if (requestCode == 2 && resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				sampleIds.clear();
				sampleIds = b.getIntegerArrayList("Product_ID");
				sampleQtyMap = (HashMap<Integer, Integer>) b.getSerializable("Hash_Data");
				setSamplesData();
			}

			// A product is kept when at least one quantity is non-blank and at least one is not
			// "0". Examples: order "5" with free "" is kept, "0" with "0" is dropped, and "" with
			// "" is dropped. An empty reply leaves pobProducts as it was.
			if (requestCode == 80) {
				if (resultCode == RESULT_OK) {
					int size=ProductListFragment.products.size();
					if (size > 0) {
						pobProducts.clear();
						for (int i = 0; i < size; i++) {
							String ordQty = ProductListFragment.products.get(i).getIntQty();
							String freQty = ProductListFragment.products.get(i).getIntfreeQty();
							if (!ordQty.equalsIgnoreCase("") || !freQty.equalsIgnoreCase("")) {
								if(!ordQty.equalsIgnoreCase("0") || !freQty.equalsIgnoreCase("0")){
									pobProducts.add(ProductListFragment.products.get(i));
								}
							}
						}

						updatePobText();
					}
				}
			}else if (requestCode == 100) {
				// Request 100 is the map check started by saveVisit. OK continues to submitVisit;
				// any other result shows map_fake_message and nothing is saved.
				if (resultCode == RESULT_OK) {
					submitVisit();
				}else{
					String str=getString(R.string.map_fake_message);
					MessageType style = MessageType.redStyle;
					new MessageDialog(DoctorVisit.this, str, style).show();
				}
			} else if(requestCode==101){
				// Products shown in the visual aid are mapped through getProductFromVisualAid.
				// Before the visit is saved they replace the product selection; after that they
				// are added to it without duplicates.
				if(resultCode == RESULT_OK){
					if(!isVisitSaved)productIds.clear();
					ArrayList<Integer> products=data.getExtras().getIntegerArrayList("Product_ID");
					if(products!=null && products.size()>0){
						ArrayList<Integer> productsnew=dbAdapter.getProductFromVisualAid(products);
						if(productsnew!=null && productsnew.size()>0){
							for(int id:productsnew){
								if(!productIds.contains(id))productIds.add(id);
							}
							setProductsData();
						}
					}
				}
			} else if (requestCode == 4 && resultCode == RESULT_OK) {
				// A joint-visit reply replaces the ID list, and setJointVisitEmpText rebuilds the
				// names.
				Bundle b = data.getExtras();
				jointVisitEmpIds.clear();
				jointVisitEmpIds = b.getIntegerArrayList("JointVisitEmpID");
				setJointVisitEmpText();
			}

		} catch (Exception e) {
			StringUtils.logException(e, this, "onActivityResult");
		}
	}

	/**
	 * Shows samples as "Name(qty)" joined by ", " and sorted by name; samples B with quantity 2
	 * and A with quantity 1 display as "A(1), B(2)". Sorting reorders selectedSamples itself. When
	 * samples are mandatory and ID 0 is present, only not_given is shown, even if other IDs are
	 * also selected.
	 */
	public final void setSampleText() {
		try {
			if(sampleMandatory){
				if(sampleIds.contains(0)){
					sampleText.setText(getString(R.string.not_given));
					return;
				}
			}

			Collections.sort(selectedSamples, new ProductNameComparator());
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < selectedSamples.size(); i++) {
				clsProduct_Mst m = selectedSamples.get(i);
				if (!sb.toString().equalsIgnoreCase("")) {
					sb.append(", ");
					sb.append(m.getVarProductName());
					sb.append("(");
					sb.append(m.getIntQty());
					sb.append(")");
				} else {
					sb.append(m.getVarProductName());
					sb.append("(");
					sb.append(m.getIntQty());
					sb.append(")");
				}
			}
			sampleText.setText(sb.toString());
		} catch (Exception e) {
			StringUtils.logException(e, this, "SetSampleTextData");
		}
	}

	/**
	 * Orders by String.compareTo, which is case-sensitive, so every upper-case initial sorts
	 * before any lower-case one. A null name throws, and the caller's catch leaves the label
	 * unchanged.
	 */
	public class ProductNameComparator implements Comparator<clsProduct_Mst> {
		@Override
		public int compare(clsProduct_Mst type1, clsProduct_Mst type2) {
			return type1.getVarProductName().compareTo(type2.getVarProductName());
		}
	}

	/**
	 * Joins names the same way as setSampleText, but without quantities and without the
	 * placeholder rule.
	 */
	public final void setProductText() {
		try {
			Collections.sort(selectedProducts, new ProductNameComparator());
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < selectedProducts.size(); i++) {
				if (!sb.toString().equalsIgnoreCase("")) {
					sb.append(", ");
					sb.append(selectedProducts.get(i).getVarProductName());
				} else {
					sb.append(selectedProducts.get(i).getVarProductName());
				}
			}
			productText.setText(sb.toString());
		} catch (Exception e) {
			StringUtils.logException(e, this, "SetProductTextData");
		}
	}

	/**
	 * productIds holds Integer objects; comparing one with the int parameter unboxes it, so the
	 * test is by value. Returns false on an exception.
	 */
	public final boolean isProductSelected(int pID) {
		try {
			for (int i = 0; i < productIds.size(); i++) {
				if (productIds.get(i) == pID)return true;
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "chkProductSelected");
		}
		return false;
	}

	public final boolean isSampleSelected(int pID) {
		try {
			for (int i = 0; i < sampleIds.size(); i++) {
				if (sampleIds.get(i) == pID)return true;
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "chkSampleSelected");
		}
		return false;
	}

	/**
	 * ID 0, the "Individual" placeholder, always counts as selected, so deleteUnselectedRecords
	 * never deletes it. An exception also counts as selected, unlike in isProductSelected and
	 * isSampleSelected.
	 */
	public final boolean isJointVisitSelected(int pID) {
		if (pID == 0)return true;
		try {
			for (int i = 0; i < jointVisitEmpIds.size(); i++) {
				if (jointVisitEmpIds.get(i) == pID) return true;
			}
			return false;
		} catch (Exception e) {
			StringUtils.logException(e, this, "chkJointVisitSelected");
			return true;
		}
	}

	/**
	 * As in isJointVisitSelected, an exception counts as selected, so a failed check keeps the
	 * stored gift instead of deleting it.
	 */
	public final boolean isGiftSelected(int pID) {
			try {
				for (int i = 0; i < giftIds.size(); i++) {
					if (giftIds.get(i) == pID)return true;
				}
			} catch (Exception e) {
				StringUtils.logException(e, this, "chkGiftSelected");
				return true;
			}
			return false;
		}

	/**
	 * Shows gifts as "Name(qty)" sorted by name; the placeholder rule is the same as in
	 * setSampleText.
	 */
	public final void setGiftsText() {
		try {
			if(giftMandatory){
				if(giftIds.contains(0)){
					giftText.setText(getString(R.string.not_given));
					return;
				}
			}

			Collections.sort(selectedGifts, new GiftNameComparator());
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < selectedGifts.size(); i++) {
				clsGift_Mst m = selectedGifts.get(i);
				if (!sb.toString().equalsIgnoreCase("")) {
					sb.append(", ");
					sb.append(m.getVarGiftName());
					sb.append("(");
					sb.append(m.getIntQty());
					sb.append(")");
				} else {
					sb.append(m.getVarGiftName());
					sb.append("(");
					sb.append(m.getIntQty());
					sb.append(")");
				}
			}
			giftText.setText(sb.toString());
		} catch (Exception e) {
			StringUtils.logException(e, this, "SetGiftTextData");
		}
	}

	/**
	 * Case-sensitive name order, as in ProductNameComparator.
	 */
	public class GiftNameComparator implements Comparator<clsGift_Mst> {
		@Override
		public int compare(clsGift_Mst type1, clsGift_Mst type2) {
			return type1.getVarGiftName().compareTo(type2.getVarGiftName());
		}
	}

	/**
	 * The first entry shows its designation in brackets unless its ID is 0, in which case only the
	 * bare name ("Individual") appears. Later entries always show "Name (Designation)". Example:
	 * employees A/RM and B/AM give "A (RM), B (AM)".
	 */
	public final void setJointVisitText() {
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < jointVisitEmployees.size(); i++) {
				if (!sb.toString().equalsIgnoreCase("")) {
					sb.append(", ");
					sb.append(jointVisitEmployees.get(i).getVarDisplayName());
					sb.append(" (");
					sb.append(jointVisitEmployees.get(i).getDesignation());
					sb.append(")");
				} else {
						if (jointVisitEmployees.get(i).getIntGlCode() != 0) {
							sb.append(jointVisitEmployees.get(i).getVarDisplayName());
							sb.append(" (");
							sb.append(jointVisitEmployees.get(i).getDesignation());
							sb.append(")");
						} else {
							sb.append(jointVisitEmployees.get(i).getVarDisplayName());
						}
				}
			}
			jointVisitText.setText(sb.toString());
		} catch (Exception e) {
			StringUtils.logException(e, this, "SetJointEmpTextData");
		}
	}

	/**
	 * Rebuilds the joint-visit names from jointVisitEmpIds. A list holding only 0 becomes the
	 * "Individual" entry. Otherwise the list's toString with brackets stripped, such as [5, 9]
	 * becoming "5, 9", is passed as the query filter, and each returned row is kept only if
	 * isJointVisitSelected agrees. Display order follows the query's row order.
	 */
	public final void setJointVisitEmpText() {
			try {
				jointVisitEmployees.clear();
				if (jointVisitEmpIds.size() == 1 && jointVisitEmpIds.get(0) == 0) {
					clsDesignation dr = new clsDesignation();
					dr.setIntGlCode(0);
					dr.setVarDisplayName("Individual");
					jointVisitEmployees.add(dr);
				} else {
					if (dbAdapter != null )dbAdapter.open();
					if (dbAdapter != null) {
						String empid = jointVisitEmpIds.toString().replaceAll("[\\[\\]]", "");
						Cursor employee = dbAdapter.getEmployeeJointVisitFilter(empid);
						if (employee != null && employee.moveToFirst()) {
							do {
								int empid1 = employee.getInt(employee
										.getColumnIndex("intGlCode"));
								if (isJointVisitSelected(empid1)) {
									clsDesignation dr = new clsDesignation();
									dr.setIntGlCode(empid1);
									dr.setVarDisplayName(employee.getString(employee
											.getColumnIndex("varEmpName")));
									dr.setDesignation(employee.getString(employee
											.getColumnIndex("varDesignation")));
									jointVisitEmployees.add(dr);
								}
							} while (employee.moveToNext());
							employee.close();
						}
					}
				}
				setJointVisitText();
			} catch (Exception e) {
				StringUtils.logException(e, this, "SetProductData");
			}
	}

	/**
	 * Scans every product row and keeps those whose ID is selected, so the display order is the
	 * table's order until setProductText sorts it. A selected ID with no product row stays in
	 * productIds but is not shown.
	 */
	public final void setProductsData() {
		try {
			selectedProducts.clear();
			if (dbAdapter != null )dbAdapter.open();
			if (dbAdapter != null) {
				Cursor cur = dbAdapter.getProducts();
				if (cur != null && cur.moveToFirst()) {
					do {
                        int pID = cur.getInt(cur.getColumnIndex("intGlCode"));
						if (isProductSelected(pID)) {
							clsProduct_Mst dr = new clsProduct_Mst();
							dr.setIntGLCode(pID);
							dr.setVarProductName(cur.getString(cur.getColumnIndex("Name")));
							selectedProducts.add(dr);
						}
					} while (cur.moveToNext());
				}
				if (cur != null) cur.close();
			}
			setProductText();
		} catch (Exception e) {
			StringUtils.logException(e, this, "SetProductData");
		}
	}

	/**
	 * Works like setProductsData, but each sample also takes its quantity from sampleQtyMap, or 0
	 * when absent.
	 */
	public final void setSamplesData() {
		try {
			selectedSamples.clear();
			if (dbAdapter != null )dbAdapter.open();
			if (dbAdapter != null) {
				Cursor cur = dbAdapter.getProducts();
				if (cur != null && cur.moveToFirst()) {
					do {
						int pID = cur.getInt(cur.getColumnIndex("intGlCode"));
						if (isSampleSelected(pID)) {
							clsProduct_Mst dr = new clsProduct_Mst();
							dr.setIntGLCode(pID);
							dr.setVarProductName(cur.getString(cur.getColumnIndex("Name")));
							dr.setIntQty(getQtyForId(pID, sampleQtyMap));
							selectedSamples.add(dr);
						}
					} while (cur.moveToNext());
					cur.close();
				}
			}
			setSampleText();
		} catch (Exception e) {
			StringUtils.logException(e, this, "SetSampleData");
		}
	}

	/**
	 * Linear search over the keys that returns the matching quantity, or 0 when the ID is absent.
	 * A null quantity fails to unbox inside the try and also ends as 0.
	 */
	public final int getQtyForId(int pId, HashMap<Integer, Integer> m) {
		try {
			for (Integer i : m.keySet()) {
				Integer qty = m.get(i);
				if (i.intValue() == pId)return qty;
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "GetQtyForId");
		}
		return 0;
	}

	/**
	 * Gift names come from getGifts(1) rather than the product table, and quantities come from
	 * giftQtyMap.
	 */
	public final void setGiftsData() {
		try {
			selectedGifts.clear();
			if (dbAdapter != null )dbAdapter.open();
			if (dbAdapter != null) {
				Cursor cur = dbAdapter.getGifts(1);
				if (cur != null && cur.moveToFirst()) {
					do {
                        int pID = cur.getInt(cur.getColumnIndex("intGlCode"));
						if (isGiftSelected(pID)) {
							clsGift_Mst dr = new clsGift_Mst();
							dr.setIntGLCode(pID);
							dr.setVarGiftName(cur.getString(cur.getColumnIndex("Name")));
							dr.setIntQty(getQtyForId(pID, giftQtyMap));
							selectedGifts.add(dr);
						}
					} while (cur.moveToNext());
					cur.close();
				}
			}
			setGiftsText();
		} catch (Exception e) {
			StringUtils.logException(e, this, "SetGiftData");
		}
	}

	/**
	 * Asks for confirmation, then applies op: 1 delete visit, 2 gifts, 3 products, 4 samples, 5
	 * remarks, 7 POB value, 11 POB products, 12 POB remarks, 13 joint visit, 14 follow-up date.
	 * Ops 2, 3, 4 and 13 only clear screen state; the stored item rows are removed when the next
	 * save runs deleteUnselectedRecords against the saved snapshot. An unknown op closes the
	 * dialog without any change.
	 */
	public final void confirmClear(final String message, final int op) {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
				String title = getResources().getString(R.string.app_name);
				alertDialogBuilder.setTitle(title);
				String msg = "" + message;
				alertDialogBuilder.setMessage(msg);
				alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (op == 1) {
							String strDate = selectedDate;
							// In online mode the delete goes to the service first. Its "Done"
							// reply with process code "0" reaches onWebServiceResult, which then
							// deletes locally and closes the screen. Offline mode deletes locally
							// at once.
							if (AppConstants.isRefreshing) {
								boolean isOnline;
								try {
									if (WebServiceHelper.isNetworkAvailable(DoctorVisit.this) && NetworkUtils.isOnline()) {
										isOnline = true;
									} else {
										isOnline = false;
									}
								} catch (Exception e) {
									e.printStackTrace();
									isOnline = false;
								}

								if (isOnline) {
									try {
										String VarLinkSerURL = new StringBuilder()
												.append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx")
												.append("/").append("OM_Delete_SMS_System_And_DrGiftSample").toString();
										String param = "fk_EmpGLCode_Login=" + empGlCode;
										// WebServiceHelper.params is a static map, so it is
										// cleared and refilled immediately before the task starts.
										WebServiceHelper.params.clear();
										WebServiceHelper.params.put("fk_EmpGLCode_Login", ""+ empGlCode);
										WebServiceHelper.params.put("varClientName", clientName);
										WebServiceHelper.params.put("fk_DrGlCode", "" + drCode);
										WebServiceHelper.params.put("dtMsgDate", strDate);
										WebServiceHelper.params.put("chrRequestFromPOB", "N");
										WebServiceHelper.params
									.put("fk_LanguageGlCode",DateUtils.getLanguageCode(getApplicationContext()));
										AsyncTask<String, Void, Object> task = new WebServiceTask(DoctorVisit.this);
										// A task built on the line above is always PENDING, so
										// only the first branch runs here.
										switch (task.getStatus()) {
											case PENDING:
												// The fourth argument, "0", is the process code that
												// onWebServiceResult treats as a delete.
												task.execute(VarLinkSerURL, param, "stockistOnline", "0", "1");
												break;
											case FINISHED:
												new WebServiceTask(DoctorVisit.this).execute(VarLinkSerURL, param, "stockistOnline", "0", "1");
												break;
											case RUNNING:
												task.cancel(true);
												task.execute(VarLinkSerURL, param, "stockistOnline", "0", "1");
												break;
											default:
												break;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									MessageType style = MessageType.redStyle;
									new MessageDialog(DoctorVisit.this, getString(R.string.MsgWiFi), style).show();
								}
							} else {
								deleteVisitData(strDate);
								showResultDialog("" + getResources().getString(R.string.visit_delete_success), "U");
							}
						} else if (op == 3) {
							selectedProducts.clear();
							productIds.clear();
							productText.setText("");
						} else if (op == 4) {
							selectedSamples.clear();
							sampleIds.clear();
							sampleText.setText("");
						} else if (op == 2) {
							selectedGifts.clear();
							giftIds.clear();
							giftText.setText("");
						} else if (op == 5) {
							remarksEdit.setText("");
						}else if (op == 11) {
							pobProducts.clear();
							updatePobText();
						}else if (op == 12) {
							pobRemarksEdit.setText("");
						}else if (op == 7) {
							pobValueEdit.setText("");
						} else if (op == 13) {
							jointVisitEmployees.clear();
							jointVisitEmpIds.clear();
							jointVisitText.setText("");
						} else if (op == 14) {
							followUpText.setText("");
						}
					}
				});
				alertDialogBuilder.setNegativeButton(getString(R.string.no), null);

				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Reads the intent extras and feature flags, finds the views, and registers click listeners
	 * only for enabled sections. A missing extras bundle throws at the first read; the exception
	 * is logged and the rest of the setup is skipped, leaving later views unset. The flags set
	 * here (gift, sample, joint visit, POB, time, campaign) control both what is shown and what
	 * saveVisit requires.
	 */
	@SuppressLint("SetTextI18n")
	public final void initScreen() {
		try {
			Bundle bn = getIntent().getExtras();
			drCode = bn.getInt("Dr_Code");
			visitDate = bn.getString("Date");
			listPosition = bn.getInt("Position");
			drName = bn.getString("Dr_Name");
			varDrCode =bn.getString("VarDrCode");
			serviceGlCode = bn.getString("varServiceGlCode");
			String lat = bn.getString("varLocationLatitude");
			String lon = bn.getString("varLocationLongitude");
			visualAidNotDisplay = bn.getString("varVisualAidNotDisplay");
			visitAllowed=bn.getString("chrVisitAllowed");
			if(visitAllowed == null)visitAllowed ="Y";
			dcGlCode= bn.getInt("fk_DCGlCode");
			String serviceText = "" + serviceGlCode;
			String latText = "" + lat;
			String lonText = "" + lon;
			String drCodeText = "" + drCode;
			String dateText = "" + visitDate;
			String positionText = "" + listPosition;
			String drNameText = "" + drName;
			String varDrCodeText = "" + varDrCode;
			String serviceText1 = "" + serviceGlCode;
			String latText1 = "" + lat;
			String lonText1 = "" + lon;
			String visualAidText = "" + visualAidNotDisplay;
			String detailsText = "" + drDetails;
			selectedDate = DateUtils.formatDate(visitDate);

			ActionBar ab=getSupportActionBar();
			// The title uses the short name of the "Dr" dynamic module when one exists, and
			// Screen_DR_Visit otherwise.
			if (app.getDynamicModule("Dr")!=null)
				ab.setTitle(app.getDynamicModule("Dr").getShortName()+" "+getString(R.string.visit));
			else
				ab.setTitle(getString(R.string.Screen_DR_Visit));

			if(app.getDynamicModule("St")!=null) {
				stockistLabel = ""+app.getDynamicModule("St").getDisplayName();
			}
			else stockistLabel=getString(R.string.stockist);

			if(dbAdapter != null) dbAdapter.open();
			// When a stockist is mandatory for POB, the stockist label gets "*", and saveVisit,
			// submitVisit and submitVisitWithStatus enforce it.
			if(dbAdapter != null) stockistMandatory=dbAdapter.checkFlagLableMst(AppConstants.FLAG_POB_STOCKIST_MANDATORY);

				((TextView) findViewById(R.id.txtPOBStokistLabel)).setText(""+stockistLabel+(stockistMandatory?"*":""));
				visitTimeText=(TextView)findViewById(R.id.txtVisitTime);
				pobCheckBox=(CheckBox)findViewById(R.id.checkBoxPOB);
				final LinearLayout linearScrollview=(LinearLayout)findViewById(R.id.linearScrollview);
				linearScrollview.setVisibility(View.GONE);
				// The checkbox only shows or hides the POB section. Whether POB data is saved is
				// decided from isChecked at submit time.
				pobCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(pobCheckBox.isChecked()){
							linearScrollview.setVisibility(View.VISIBLE);
						}
						else{
							linearScrollview.setVisibility(View.GONE);

						}
					}
				});
				pobCheckBox.setChecked(false);
			TextView tvGifts=(TextView)findViewById(R.id.txtGiftTitle);
				eddDateText=(TextView)findViewById(R.id.txtEDDDate);
				// The EDD label starts at today; getOrderDetails later overwrites it with the
				// stored date or blanks it.
				resetDateToToday();
				TextView txtDate = (TextView) findViewById(R.id.txtDrVisitDate);
				deleteButton = (ImageButton) findViewById(R.id.imgbtnDrVisitDelete);
				deleteButton.setOnClickListener(this);

				ImageButton imgbtnDrVisitSave = (ImageButton) findViewById(R.id.imgbtnDrVisitSave);
				imgbtnDrVisitSave.setOnClickListener(this);

				TextView txtDrName = (TextView) findViewById(R.id.txtDrVisit_DrName);
				TextView txtDrDetails = (TextView) findViewById(R.id.txtDrVisit_DrDetails);
				txtDate.setText(visitDate);
				txtDrName.setText(drName);
				drDetails = bn.getString("Dr_Details");
				txtDrDetails.setText(bn.getString("Dr_Details"));
				productText = (TextView) findViewById(R.id.txtProductDetails);
				productText.setOnClickListener(this);

				ImageButton	imgbtnProductDetailsClear = (ImageButton) findViewById(R.id.imgbtnProductDetailsClear);
				imgbtnProductDetailsClear.setOnClickListener(this);

				giftText = (TextView) findViewById(R.id.txtGiftDetails);
				giftText.setOnClickListener(this);

				ImageButton imgbtnGiftDetailsClear = (ImageButton) findViewById(R.id.imgbtnGiftDetailsClear);
				imgbtnGiftDetailsClear.setOnClickListener(this);

				sampleText = (TextView) findViewById(R.id.txtSampleDetails);
				sampleText.setOnClickListener(this);

				ImageButton imgbtnSampleDetailsClear = (ImageButton) findViewById(R.id.imgbtnSampleDetailsClear);
				imgbtnSampleDetailsClear.setOnClickListener(this);
				sampleText = (TextView) findViewById(R.id.txtSampleDetails);
				sampleText.setOnClickListener(this);

				ImageButton imgbtnRemarksDetailsClear = (ImageButton) findViewById(R.id.imgbtnRemarksDetailsClear);
				imgbtnRemarksDetailsClear.setOnClickListener(this);

			LinearLayout StartLine = (LinearLayout) findViewById(R.id.line_pobValue);
			pobValueEdit=(EditText) findViewById(R.id.edtPobValue);
			ImageButton imgbtnPOBValue = (ImageButton) findViewById(R.id.imgbtnPOBValue);
			imgbtnPOBValue.setOnClickListener(this);

				presentationImage = (ImageView) findViewById(R.id.imgDoctorPresentation);
				presentationImage.setOnClickListener(this);
				// Kept invisible until updateVisualAidButton chooses visible or gone from the "VA"
				// visit setting.
				presentationImage.setVisibility(View.INVISIBLE);
				updateVisualAidButton();

				remarksEdit = (EditText) findViewById(R.id.edtRemarksDetails);
				remarksEdit.setHint(getString(R.string.DrVisit_Enter_Remarks));
				TextView remtitle = (TextView) findViewById(R.id.txtRemarksTitle);
				if(hasRemarkLabel()){
					remtitle.setText(R.string.DrVisit_Remarks_s);
				}else{
					remtitle.setText(R.string.DrVisit_Remarks);
				}

				ImageButton imgbtnPobCal=(ImageButton)findViewById(R.id.imgbtnPobCal);
				imgbtnPobCal.setOnClickListener(this);
				campaignSpinner=(Spinner)findViewById(R.id.SpincampaignDetails);
				pobProductsText=(TextView)findViewById(R.id.txtProductDetailsPOB);
				pobProductsText.setOnClickListener(this);
				if(dbAdapter != null) dbAdapter.open();
				if(dbAdapter != null) pobEnabled=dbAdapter.CheckFlagLabelMaster(AppConstants.FLAG_DR_POB);

				boolean gift = dbAdapter.checkFlagLableMst(AppConstants.FLAG_GIFT);
				boolean product = dbAdapter.checkFlagLableMst(AppConstants.FLAG_PRODUCT);
				boolean sample = dbAdapter.checkFlagLableMst(AppConstants.FLAG_SAMPLE);
				boolean campagn = dbAdapter.checkFlagLableMst(AppConstants.FLAG_CAMPAIGN);
				// Mandatory flags are read only when their feature is on, so a hidden gift section
				// is never required.
				if(gift)giftMandatory=dbAdapter.checkFlagLableMst(AppConstants.FLAG_GIFT_MANDATORY);
				if(sample) {
					sampleMandatory=dbAdapter.checkFlagLableMst(AppConstants.FLAG_SAMPLE_MANDATORY);
					if(sampleMandatory){
						TextView txtSampleTitle=(TextView)findViewById(R.id.txtSampleTitle);
						txtSampleTitle.setText(""+getString(R.string.DrVisit_Sample)+(sampleMandatory?"*":""));
					}
				}

				this.pobRequestMode=dbAdapter.checkFlagLableMst(AppConstants.FLAG_POB_REQUEST);
				if (dbAdapter != null) {
					try {
						String label = dbAdapter.getLableName(AppConstants.LABEL_GIFT);
						if (label.equalsIgnoreCase("")) label = getString(R.string.DrVisit_Gift);
						tvGifts.setText("" + label + (giftMandatory ? "*" : ""));
						giftText.setHint(getString(R.string.select_str, label));
					} catch (Exception e) {
						String lblName=getString(R.string.DrVisit_Gift);
						tvGifts.setText("" + lblName + (giftMandatory ? "*" : ""));
						giftText.setHint(getString(R.string.select_str, lblName));
						e.printStackTrace();
					}
				}

				if (dbAdapter != null){
					// AppConstants.isStockistLoaded is a static flag set from checkDrPobFreeQTY;
					// updatePobText uses it to decide whether free quantities are shown.
					AppConstants.isStockistLoaded = dbAdapter.checkDrPobFreeQTY();
				}

				if (dbAdapter != null && dbAdapter.CheckFlagLabelMaster(AppConstants.FLAG_DATE_REPORT)) {
					// Only "Y" also fetches a message; "K" uses a fixed string at save and delete.
					dateReportStatus = dbAdapter.checkDateReport(selectedDate);
					if (dateReportStatus.equalsIgnoreCase("Y")) {
						dateReportMessage = dbAdapter.checkDateReportMessage(selectedDate);
					}
				}

				updateDeleteButton();

			if (dbAdapter != null) {
				pobValueEnabled=dbAdapter.CheckFlagLabelMaster(AppConstants.FLAG_POB_VALUE);
			}

			if(pobValueEnabled){
				StartLine.setVisibility(View.VISIBLE);
			}else{
				StartLine.setVisibility(View.GONE);
			}

				// Setting the checkbox fires the listener above, so the POB section opens when POB
				// is enabled. getOrderDetails can change it again.
				pobCheckBox.setChecked(pobEnabled);
				if(pobEnabled){
					pobRemarksEdit=(EditText)findViewById(R.id.edtRemarksDetailsPOB);
					LinearLayout btnTotalItem=(LinearLayout)findViewById(R.id.totalItemPOBLayout);
					btnTotalItem.setOnClickListener(this);
					ImageButton imgbtnProductDetailsClear1=(ImageButton)findViewById(R.id.imgbtnProductDetailsClearPOB);
					imgbtnProductDetailsClear1.setOnClickListener(this);
					ImageButton imgbtnRemarksDetailsClear1=(ImageButton)findViewById(R.id.imgbtnRemarksDetailsClearPOB);
					imgbtnRemarksDetailsClear1.setOnClickListener(this);

					if(dbAdapter !=null)dbAdapter.open();
					// The stockist spinner is built over AppConstants.stockists, and
					// submitVisitJson, submitVisit and SaveVisitTask use its positions directly as
					// indexes into that list.
					int fk_Sp_GL_Code=dbAdapter.getDocBE(drCode);
					boolean isChecked=dbAdapter.checkFlagLableMst("chrHQStkVisitAllow");
					dbAdapter.getAllStockistListSpinnerNew(getString(R.string.select_str,stockistLabel),isChecked,String.valueOf(fk_Sp_GL_Code));
					stockistSpinner=(Spinner)findViewById(R.id.spinnerStokistList);
					if(AppConstants.stockists.size()>0) {
						stockistSpinner.setAdapter(new OrderStockistSpinnerAdapter(this, AppConstants.stockists, true));
					}

					// Must come after the spinner setup, because getOrderDetails selects the
					// stored stockist on the spinner.
					getOrderDetails(drCode);
				}else{
					// With POB off, the POB section and the checkBoxShowContent view are hidden,
					// and stockistSpinner and pobRemarksEdit stay unset.
					linearScrollview.setVisibility(View.GONE);
					findViewById(R.id.checkBoxShowContent).setVisibility(View.GONE);

				}
				if(dbAdapter != null)dbAdapter.open();
				// AppConstants.isRefreshing is static and selects the online path in confirmClear,
				// submitVisit, showLocationWarning and showResult. It is set here from
				// isOnlineVisit each time the screen opens.
				AppConstants.isRefreshing  = dbAdapter.isOnlineVisit();

				visitTimeEnabled = dbAdapter.checkFlagLableMst(AppConstants.FLAG_VISIT_TIME);
				visitTimeMandatory = dbAdapter.checkFlagLableMst(AppConstants.FLAG_VISIT_TIME_MANDATORY);
				boolean flw = dbAdapter.checkFlagLableMst(AppConstants.FLAG_FOLLOW_UP);
				jointVisitEnabled = dbAdapter.checkFlagLableMst(AppConstants.FLAG_JOINT_VISIT);
				mapInitializeMode = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
				LinearLayout LayoutLine = (LinearLayout) findViewById(R.id.line_d_time);
		// Time entry is wired up only when enabled. The "*" marks it mandatory, and saveVisit
		// checks that case against the label text.
		if (visitTimeEnabled) {
			LayoutLine.setVisibility(View.VISIBLE);
			visitTimeText.setOnClickListener(this);
			findViewById(R.id.imgbtnSelectTime).setOnClickListener(this);
				if(visitTimeMandatory){
					TextView tv=(TextView)findViewById(R.id.txtSelectTimeTitle);
					tv.setText(getResources().getString(R.string.Time)+"*");
				}
		} else {
			LayoutLine.setVisibility(View.GONE);
		}

				LinearLayout LSample = (LinearLayout) findViewById(R.id.line_d_sample);
				if (sample){
					LSample.setVisibility(View.VISIBLE);
				}else{
					LSample.setVisibility(View.GONE);
				}

				LinearLayout LGift = (LinearLayout) findViewById(R.id.line_d_gift);
				if (gift)
					LGift.setVisibility(View.VISIBLE);
				else
					LGift.setVisibility(View.GONE);

				LinearLayout LProduct = (LinearLayout) findViewById(R.id.line_d_product);
				if (product)
					LProduct.setVisibility(View.VISIBLE);
				else
					LProduct.setVisibility(View.GONE);

				LinearLayout LCompany = (LinearLayout) findViewById(R.id.line_d_Campagn);
				if (campagn){
					LCompany.setVisibility(View.VISIBLE);
				} else
					LCompany.setVisibility(View.GONE);

				LinearLayout LFollowUp = (LinearLayout) findViewById(R.id.line_d_follwup);
				followUpText = (TextView) findViewById(R.id.txtFollowup);

				ImageButton imgbtnFollwDate = (ImageButton) findViewById(R.id.imgbtnDateFollowup);
				ImageButton imgbtnFollwDateClear = (ImageButton) findViewById(R.id.imgbtnDateFollowupClear);

				// The follow-up views get listeners only when the flag is on; otherwise the row is
				// hidden.
				if (flw) {
					followUpText.setOnClickListener(this);
					imgbtnFollwDate.setOnClickListener(this);
					imgbtnFollwDateClear.setOnClickListener(this);
				} else {
					LFollowUp.setVisibility(View.GONE);
				}

				LinearLayout LJointVisit = (LinearLayout) findViewById(R.id.line_d_JointVisit);
				jointVisitText = (TextView) findViewById(R.id.txtJointVisit);
				ImageButton imgbtnJointVisitDateClear = (ImageButton) findViewById(R.id.imgbtnClearJointVisit);

				if (jointVisitEnabled) {
					jointVisitText.setOnClickListener(this);
					imgbtnJointVisitDateClear.setOnClickListener(this);
				} else {
					LJointVisit.setVisibility(View.GONE);
				}

			// When a campaign is mandatory the title gets "*", and saveVisit then rejects spinner
			// position 0.
			campaignMandatory=dbAdapter.checkFlagLableMst("chrDrVisitCampaignMandatory");
			if(campaignMandatory){
				TextView txtCampagnTitle=(TextView)findViewById(R.id.txtCampagnTitle);
				txtCampagnTitle.setText(""+getResources().getString(R.string.DrVisit_campaign)+"*");
			}

			} catch (Exception e) {
				StringUtils.logException(e, this, "initControl");
			}
		}

		/**
		 * Loads the stored POB for this doctor and date into pobProducts, one row per product,
		 * from the request tables or the order tables depending on pobRequestMode. Remarks, EDD
		 * and stockist are read from every row, so the last row wins. The checkbox is ticked when
		 * any product was loaded or isFlag is set.
		 */
		public final void getOrderDetails(int iGlcode){
			boolean isFlag=false;
			try {
				pobProducts.clear();

				if(dbAdapter!=null)dbAdapter.open();

				Cursor cur1;
				if(pobRequestMode){
					cur1 = dbAdapter.getOrderDOCPOBDetails_Dr_Req(iGlcode, selectedDate, "DOCTOR");
				}else{
					cur1 = dbAdapter.getOrderDOCPOBDetails(iGlcode, selectedDate, "DOCTOR");
				}

				if (cur1 != null && cur1.getCount() > 0) {

					cur1.moveToFirst();
					isFlag=false;
					do {
						pobRemarks = cur1.getString(cur1.getColumnIndex("varRemarks"));
						eddDate = cur1.getString(cur1.getColumnIndex("dtExpDeliveryDate"));
						stockistGlCode = cur1.getInt(cur1.getColumnIndex("fk_StockistGlCode"));

						if(!remarks.equalsIgnoreCase("") || !eddDate.equalsIgnoreCase("") || stockistGlCode>0)isFlag=true;
						WebServiceHelper.log(Log.WARN, "GetOrderDetails","GetEDDDate-->" + eddDate);

						clsList_Mst dr = new clsList_Mst();
						dr.setIntGLCode(cur1.getInt(cur1.getColumnIndex("fk_ProductGlCode")));
						dr.setVarName(cur1.getString(cur1.getColumnIndex("varProductName")));
						dr.setIntQty("" + cur1.getInt(cur1.getColumnIndex("decOrderQty")));
						dr.setIntfreeQty("" + cur1.getInt(cur1.getColumnIndex("decFreeQty")));
						pobProducts.add(dr);
					} while (cur1.moveToNext());

					cur1.close();
				} else {
					if (cur1 != null) cur1.close();
					isFlag=false;
				}
			}catch(Exception e){
				StringUtils.logException(e, this, "GetAlreadyVisitedData");
			}

			boolean checked = pobProducts.size()>0 ? true : isFlag;
			pobCheckBox.setChecked(checked);

			try {
				try {
					pobRemarksEdit.setText(pobRemarks);
					// The literal text "null" counts as no date. The stored date is in
					// year-month-day order; its three hyphen-separated parts are reversed into
					// dd-MM-yyyy and then reformatted to dd-MMM-yyyy.
					if (!eddDate.equalsIgnoreCase("null") && !eddDate.equalsIgnoreCase("")) {
						WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
						String[] split = eddDate.split("-");
						eddDate = split[2] + "-" + split[1] + "-" + split[0];
						WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
						WebServiceHelper.log(Log.WARN, "set date from here 1","set date from here 1");
						eddDate = NetworkUtils.reformatDate(eddDate, "dd-MM-yyyy", "dd-MMM-yyyy");
						eddDateText.setText(eddDate);
					} else {
						eddDateText.setText("");
					}
				} catch (Exception e) {
					logError("GetEDDDate1", DateUtils.stackTraceString(e));
					e.printStackTrace();
				}

				// Selects the stockist whose code matches the stored one and records its name;
				// with no match, position 0 stays selected.
				int count = AppConstants.stockists.size();
				int council = 0;
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						if (AppConstants.stockists.get(i).getIntGlCode() == stockistGlCode) {
							stockistName = AppConstants.stockists.get(i).getStockistName();
							council = i;
							break;
						}
					}
				}
				stockistSpinner.setSelection(council);
			} catch (Exception e) {
				StringUtils.logException(e, this, "GetOrderDetails1");
			}
			updatePobText();
		}

		/**
		 * When AppConstants.isStockistLoaded is true each item shows as "Name(order,free)",
		 * otherwise as "Name(order)"; blank quantities show as 0. Example: Tab with "10"/"2" and
		 * Syr with "5"/"" give "Tab(10,2), Syr(5,0)". The item count label shows the number of
		 * products, not a sum of quantities.
		 */
		public final void updatePobText()
		{
			try {
				if (pobProducts.size()>0)
				{
					StringBuilder sb = new StringBuilder();

					int cnt = pobProducts.size();
					if(AppConstants.isStockistLoaded){
						for (int i = 0; i < pobProducts.size(); i++) {
							clsList_Mst m = pobProducts.get(i);
							String ordQty = m.getIntQty();
							if(ordQty.equalsIgnoreCase(""))ordQty="0";
							String freeQty = m.getIntfreeQty();
							if(freeQty.equalsIgnoreCase(""))freeQty="0";
							if (sb.length() > 0) {
								sb.append(", ");
								sb.append(m.getVarName());
								sb.append("(");
								sb.append(ordQty);
								sb.append(",");
								sb.append(freeQty);
								sb.append(")");
							} else {
								sb.append(m.getVarName());
								sb.append("(");
								sb.append(ordQty);
								sb.append(",");
								sb.append(freeQty);
								sb.append(")");
							}
						}
					}else{
						for (int i = 0; i < pobProducts.size(); i++) {
							clsList_Mst m = pobProducts.get(i);
							String ordQty = m.getIntQty();
							if(ordQty.equalsIgnoreCase(""))ordQty="0";
							if (sb.length() > 0) {
								sb.append(", ");
								sb.append(m.getVarName());
								sb.append("(");
								sb.append(ordQty);
								sb.append(")");
							} else {
								sb.append(m.getVarName());
								sb.append("(");
								sb.append(ordQty);
								sb.append(")");
							}
						}
					}
					pobProductsText.setText(sb.toString());
					TextView totalItem=(TextView)findViewById(R.id.txtTotalItemsPOB);
					String totalItems=""+cnt;
					totalItem.setText(totalItems);
				} else {
					pobProductsText.setText("");
					TextView totalItem=(TextView)findViewById(R.id.txtTotalItemsPOB);
					totalItem.setText("0");
				}
			}catch(Exception e){
				StringUtils.logException(e, this, "SetSampleTextData");
			}
		}

	/**
	 * Returns the remarks-mandatory flag. initScreen uses it to choose the title with the
	 * mandatory mark, and saveVisit checks the same flag again.
	 */
	public final boolean hasRemarkLabel() {
		DBAdapter dba = dbAdapter;
		if(dba!=null)dba.open();
		return dbAdapter.checkFlagLableMst(AppConstants.FLAG_REMARKS_MANDATORY);
	}

	/**
	 * Text containing a decimal point is reformatted to two decimals in an English locale, so
	 * "12.5" becomes "12.50"; whole numbers such as "12" pass through unchanged. Text that is not
	 * a number throws NumberFormatException to the caller.
	 */
	public final String getPobValueText(){
		String pobValue = pobValueEdit.getText().toString();
		if (!pobValue.equalsIgnoreCase("")) {
			if (pobValue.contains(".")) {
				double val =Double.parseDouble(pobValue);
				pobValue = String.format(Locale.ENGLISH, "%.02f", val);
			}
			return pobValue;
		}else {
			return "";
		}
	}

	/**
	 * Online submission used after a location warning: strFlag goes out as varForceVisit and
	 * strFlagB as chrStandStatus. The record is a one-element array under the "SMS_SYSTME" key,
	 * sent as JsonDataString through the static WebServiceHelper.params map. Process code "1"
	 * makes onWebServiceResult run startDownloadTask, so the local save happens only after the
	 * service accepts the visit.
	 */
	public final void submitVisitJson(String strFlag,String strFlagB){
				boolean isOnline;
				try {
					if (WebServiceHelper.isNetworkAvailable(DoctorVisit.this) && NetworkUtils.isOnline()) {
						isOnline = true;
					} else {
						isOnline = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isOnline = false;
				}

				try {
					if (isOnline) {
						// With GPS tracking on, a visit without coordinates is refused before
						// anything is sent.
						if (isGpsTracking() && latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
							new MessageDialog(DoctorVisit.this, getString(R.string.location_not_found), MessageType.redStyle).show();
							return;
						}

						String flagforceLoc = "" + strFlagB;
						String flagstrLocation = "" + strFlag;

						remarks = remarksEdit.getText().toString().trim();
						followUpDate = followUpText.getText().toString().trim();

						if (!followUpDate.equalsIgnoreCase("")) {
							followUpDate = NetworkUtils.reformatDate(followUpDate, "dd-MMM-yyyy","yyyy-MM-dd");
						}

						String strpobremarks;
						// The spinner position is written to the static
						// DoctorListActivity.selectedStockistPosition, which startDownloadTask
						// later passes to SaveVisitTask. A negative position keeps the previous
						// stockistGlCode.
						if(pobEnabled && pobCheckBox.isChecked()){
							strpobremarks = pobRemarksEdit.getText().toString().trim();
							DoctorListActivity.selectedStockistPosition=stockistSpinner.getSelectedItemPosition();
							if(DoctorListActivity.selectedStockistPosition>=0){
								stockistGlCode=AppConstants.stockists.get(DoctorListActivity.selectedStockistPosition).getIntGlCode();}
						} else {
							strpobremarks = "";
						}

						String strURL = new StringBuilder()
								.append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx")
								.append("/").append("OM_InsertUpdate_DrVisit").toString();
						String param = "fk_EmpGLCode_Login=" + empGlCode;

						String sStrEddDate=eddDateText.getText().toString().trim();
						if (!sStrEddDate.equalsIgnoreCase("")) {
							sStrEddDate = NetworkUtils.reformatDate(sStrEddDate, "dd-MMM-yyyy","yyyy-MM-dd");
						}

						followUpDate = followUpText.getText().toString().trim();

						if (!followUpDate.equalsIgnoreCase("")) {
							followUpDate = NetworkUtils.reformatDate(followUpDate, "dd-MMM-yyyy","yyyy-MM-dd");
						}

							JSONObject jsonObj = new JSONObject();
							jsonObj.put("fk_EmpGlCode", ""+empGlCode);
							jsonObj.put("fk_DrGlCode", "" + drCode);
							jsonObj.put("dtMsgDate", "" + selectedDate);
							jsonObj.put("varLatitude", ""+ latitude);
							jsonObj.put("varLongitude", "" + longitude);
							jsonObj.put("chrLocationType", "" + locationType);
							jsonObj.put("varProductGlCode", "" + buildProductParam());
							jsonObj.put("varGiftGlCode", "" + buildGiftParam());
							jsonObj.put("varSampleGlCode", "" + buildSampleParam());
							jsonObj.put("varJointVisitWith", "" + (jointVisitEnabled ? buildJointVisitParam() : ""));
							jsonObj.put("varRemark", "" + remarks);
							jsonObj.put("dtNextFollowUpDate", utils.hasText(followUpDate)?followUpDate:"");
							jsonObj.put("varTime", utils.hasText(visitTime)?visitTime:"");
							jsonObj.put("varPOBOrderQty",""+ buildPobOrderQtyParam());
							jsonObj.put("varPOBFreeQty",""+ buildPobFreeQtyParam());
							jsonObj.put("varRemark_POB", ""+strpobremarks);

							// The stockist and POB doctor are sent only when the checkbox is
							// ticked; otherwise both are empty strings.
							if(pobCheckBox.isChecked()){
								jsonObj.put("fk_StockistGlCode", ""+stockistGlCode);
								jsonObj.put("fk_DrPOBGlCode", ""+drCode);
							}else{
								jsonObj.put("fk_StockistGlCode", "");
								jsonObj.put("fk_DrPOBGlCode", "");
							}

							jsonObj.put("varOrderNo", "");
							jsonObj.put("dtExpDeliveryDate",""+ sStrEddDate);
							jsonObj.put("chrStandStatus", ""+strFlagB);
							jsonObj.put("varForceVisit", ""+strFlag);
							jsonObj.put("decPOBValue",""+getPobValueText());
							if (campaigns != null && campaigns.size() >1) {
								jsonObj.put("ref_CampaignGlCode", campaigns.get(campaignPosition).getIntGlCode());
							}else{
								jsonObj.put("ref_CampaignGlCode", "0");
							}

							if(pobCheckBox.isChecked())jsonObj.put("chrEnterPOB", "Y");
							else jsonObj.put("chrEnterPOB", "N");

							jsonObj.put("chrRequestFromPOB", "N");

						JSONArray jsonArray = new JSONArray();
						jsonArray.put(jsonObj);

						JSONObject jobjParent = new JSONObject();
						jobjParent.put("SMS_SYSTME",	jsonArray);

						WebServiceHelper.params.clear();
						WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empGlCode);
						WebServiceHelper.params.put("varClientName", clientName);
						WebServiceHelper.params.put("varAppType", "ANDROID");
						WebServiceHelper.params.put("JsonDataString",jobjParent.toString());
						WebServiceHelper.params
									.put("fk_LanguageGlCode",DateUtils.getLanguageCode(getApplicationContext()));

						String parma1 = ""+ empGlCode;
						String parma2 = ""+ clientName;
						String parma3 = ""+ jobjParent.toString();
						String parma4 = ""+ strURL;
						String parma5 = ""	+ WebServiceHelper.params.toString();

						AsyncTask<String, Void, Object> task = new WebServiceTask(DoctorVisit.this);
						switch (task.getStatus()) {
							case PENDING:
								task.execute(strURL, param, "stockistOnline", "1", "1");
								return;
							case FINISHED:
								new WebServiceTask(DoctorVisit.this).execute(strURL, param, "stockistOnline", "1", "1");
								return;
							case RUNNING:
								task.cancel(true);
								task.execute(strURL, param, "stockistOnline", "1", "1");
								return;
							default:
								return;
						}
					}
					// Reached only when offline, because every online branch above returns.
					new MessageDialog(DoctorVisit.this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
				} catch (Exception e) {
					e.printStackTrace();
				}

	}

	/**
	 * Runs its checks in a fixed order and stops at the first failure with that check's message:
	 * register lock, visit time, product, gift, sample, campaign, reporting requirements, joint
	 * visit, remarks, then POB products, EDD and stockist. isConfirmed is false on the first call,
	 * and both outcomes of the reporting check re-enter with true, so that check runs only once.
	 * On success it calls submitVisit directly, or goes through the map screen (request 100) when
	 * chrMapInitializeMode is on and the GPS flag is C or F.
	 */
	public final void saveVisit(boolean isConfirmed) {
		try {
			// A positive register count for the date means the day can no longer be changed, so
			// only the register alert is shown.
			int canModify = utils.getRegisterCount(selectedDate);
			dbAdapter.open();
			boolean register = dbAdapter.CheckFlagLabelMaster(AppConstants.FLAG_PRODUCT_MANDATORY);
			boolean jV = dbAdapter.checkFlagLableMst(AppConstants.FLAG_GIFT_SAMPLE_CHECK);
			boolean gift = dbAdapter.checkFlagLableMst(AppConstants.FLAG_GIFT_SAMPLE_LIMIT);

			if (canModify > 0) {
				AlertHelper.showDialog(getString(R.string.Register_alert_title), getString(R.string.Register_alert_message), DoctorVisit.this);
			} else if (visitTimeEnabled && visitTimeMandatory && visitTimeText.getText().toString().equalsIgnoreCase("")) {
				new MessageDialog(DoctorVisit.this, getString(R.string.PleaseSelectVisitTime), MessageType.redStyle).show();
			} else if (register && productIds != null && productIds.size() <= 0) {
				new MessageDialog(DoctorVisit.this,
						getString(R.string.select_product), MessageType.redStyle).show();
			} else if (giftMandatory && giftIds.size() == 0) {
				String lbl = dbAdapter.getLableName(AppConstants.LABEL_GIFT);
				String str = getString(R.string.plz_sel_str,
						lbl.equalsIgnoreCase("") ? getString(R.string.DrVisit_Gift) : lbl);
				new MessageDialog(DoctorVisit.this, str, MessageType.redStyle).show();
			} else if (sampleMandatory && sampleIds.size() == 0) {
				new MessageDialog(DoctorVisit.this,
						getString(R.string.sel_atleast_1_sample), MessageType.redStyle).show();
			} else if (campaignMandatory && campaignSpinner.getSelectedItemPosition() == 0) {
				new MessageDialog(DoctorVisit.this,
						getString(R.string.DrVisit_select_campaign), MessageType.redStyle).show();
			} else if (!isConfirmed && (jV || gift)) {
				// saves again once the reporting requirements are accepted
				if (!checkReportingRequirements(dbAdapter, AppConstants.FLAG_GIFT, AppConstants.FLAG_SAMPLE,
						giftIds.size(), sampleIds.size(), isRegister -> {
							// Callback path: the save continues only when isRegister is true.
							if (isRegister) {
								saveVisit(true);
							}
						})) {
					// A false return means nothing blocks the save, so it proceeds at once with
					// isConfirmed true.
					saveVisit(true);
				}
			} else if (jointVisitEnabled && jointVisitEmpIds.size() <= 0) {
				new MessageDialog(DoctorVisit.this,
						getString(R.string.DrVisit_Select_JointVisitEmp), MessageType.redStyle).show();
			} else {
				DBAdapter dba = dbAdapter;
				if (dba != null) dba.open();
				if (dbAdapter.checkFlagLableMst(AppConstants.FLAG_REMARKS_MANDATORY) && remarksEdit.getText().toString().equalsIgnoreCase("")) {
					new MessageDialog(DoctorVisit.this,	getString(R.string.DrVisit_Enter_Remarks_message), MessageType.redStyle).show();
					return;
				}

				boolean isFlagOK;
				if(pobEnabled && pobCheckBox.isChecked()){
					String eddDate=eddDateText.getText().toString().trim();

					if(pobProducts.size()<=0){
						AlertHelper.showDialog("", getString(R.string.plz_sel_pob_prod),DoctorVisit.this);
						isFlagOK=false;
					} else {
						isFlagOK=true;
					}

					// The EDD is optional, but when present it must be today or later once
					// converted from dd-MMM-yyyy to yyyy-MM-dd.
					if(isFlagOK && !eddDate.equalsIgnoreCase("")){
						eddDate=NetworkUtils.reformatDate(eddDate, "dd-MMM-yyyy", "yyyy-MM-dd");
						isFlagOK = WebServiceHelper.isFutureOrToday(eddDate);
						if(!isFlagOK){
							AlertHelper.showDialog("", getString(R.string.plz_sel_curr_or_fut_date),DoctorVisit.this);
							isFlagOK=false;
						}
					}

					if(isFlagOK && stockistMandatory && stockistSpinner.getSelectedItemPosition()==0){
						AlertHelper.showDialog("", getString(R.string.plz_sel_pob_reporting,stockistLabel),DoctorVisit.this);
						isFlagOK=false;
					}
				} else {
					isFlagOK=true;
				}

				if(isFlagOK) {
					dbAdapter.open();
					String flag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
					mapInitializeMode = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
					dbAdapter.close();
					if (mapInitializeMode) {
						if (!flag.equalsIgnoreCase("C") && !flag.equalsIgnoreCase("F")) {
							submitVisit();
						} else {
							boolean isOnline;
							// In online mode the map screen opens only when a connection is
							// available; in offline mode it always opens.
							if (AppConstants.isRefreshing) {
								boolean connected;
								try {
									if (WebServiceHelper.isNetworkAvailable(DoctorVisit.this) && NetworkUtils.isOnline()) {
										connected = true;
									} else {
										connected = false;
									}
								} catch (Exception e) {
									e.printStackTrace();
									connected = false;
								}

								if (!connected) {
									new MessageDialog(DoctorVisit.this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
									isOnline = false;
								} else {
									isOnline = true;
								}
							} else {
								isOnline = true;
							}

							if (isOnline) {
								Intent i = new Intent(DoctorVisit.this, MapLocationActivity.class);
								i.putExtra("GOTO", 3);
								i.putExtra("INNER", true);
								i.putExtra("type", 0);
								startActivityForResult(i, 100);
							}
						}
					} else {
						submitVisit();
					}
				}
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "SaveVisitData");
		}
	}

	/**
	 * Last gate before saving: checkVisitCriteria must return "" or "done", otherwise its text is
	 * shown. When force visit is on and no visit is stored yet, the location is checked with
	 * getDoctorLocationStatus, and showLocationWarning picks the next step. An edited visit, or
	 * force visit off, goes straight to the online JSON post or the local save. The POB checks
	 * repeat saveVisit's because this method is also reached from the map result.
	 */
	public final void submitVisit(){
		DBAdapterNew dbanew=new DBAdapterNew();
		ArrayList<clsCampagn> campaignList = this.campaigns;
		// A campaign code is passed only when there are at least two rows; otherwise the criteria
		// check gets 0.
		int fkcampaignId = campaignList != null && campaignList.size() > 1 ? this.campaigns.get(campaignPosition).getIntGlCode() : 0;
		String strResult=dbanew.checkVisitCriteria(DoctorVisit.this,dbAdapter,drCode,fkcampaignId,selectedDate);

		if(StringUtils.matchesAny("", strResult,"done")) {
			DBAdapter dba = dbAdapter;
			if (dba != null) dba.open();
			boolean chkforce = dbAdapter.checkForceVisitFlag();
				try {
					logLocationType("drd");
					latitude = super.latitude;
					longitude = super.longitude;
					locationType = provider;
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				if(pobEnabled && pobCheckBox.isChecked()){
					DoctorListActivity.selectedStockistPosition=stockistSpinner.getSelectedItemPosition();
				}
			boolean isStockistDetailsOk;
			String strPobRemarks;

			if(pobEnabled && pobCheckBox.isChecked()){
				strPobRemarks = StringUtils.trimmedText(pobRemarksEdit);
				if(DoctorListActivity.selectedStockistPosition>=0){
					stockistGlCode=AppConstants.stockists.get(DoctorListActivity.selectedStockistPosition).getIntGlCode();}
				String eddDate=StringUtils.trimmedText(eddDateText);

				if(pobProducts.size()<=0){
					AlertHelper.showDialog("", getString(R.string.plz_sel_pob_prod),DoctorVisit.this);
					isStockistDetailsOk=false;
				}else{isStockistDetailsOk=true;}

				if(isStockistDetailsOk && !eddDate.equalsIgnoreCase("")){
					isStockistDetailsOk = WebServiceHelper.isFutureOrToday(NetworkUtils.reformatDate(eddDate, "dd-MMM-yyyy", "yyyy-MM-dd"));
					if(!isStockistDetailsOk){
						AlertHelper.showDialog("", getString(R.string.plz_sel_curr_or_fut_date),DoctorVisit.this);
						isStockistDetailsOk=false;
					}
				}

				if(isStockistDetailsOk && stockistMandatory && stockistSpinner.getSelectedItemPosition()==0){
					AlertHelper.showDialog("", getString(R.string.plz_sel_pob_reporting,stockistLabel),DoctorVisit.this);
					isStockistDetailsOk=false;
				}
			} else {
				isStockistDetailsOk=true;
				strPobRemarks="";
			}

			try {
				logLocationType("drd");
				latitude = super.latitude;
				longitude = super.longitude;
				locationType = provider;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (isStockistDetailsOk) {
				int cnt = dbAdapter.getCountRecordsVisitSmsSystem(drCode, selectedDate, true);
				// getCountRecordsVisitSmsSystem with true counts this doctor's stored visit for
				// the date, the same count that enables the delete button, so the location check
				// applies only to a first save.
				if (chkforce && cnt == 0) {
					logLocationType("drd");
					latitude = super.latitude;
					longitude = super.longitude;
					locationType = provider;

					// Under force visit, missing coordinates lead to isLocationAllowed instead of
					// a status check. An empty status from getDoctorLocationStatus is reported as
					// location_not_found.
					if (!latitude.equalsIgnoreCase("")	&& !longitude.equalsIgnoreCase("")) {
								String msg = getDoctorLocationStatus(drCode, latitude,longitude);
								if (!msg.equalsIgnoreCase("")) {
									showLocationWarning(msg,"");
								} else {
									MessageDialog.create(DoctorVisit.this,
											getString(R.string.location_not_found),
											MessageType.redStyle).show();
								}
					} else {
						isLocationAllowed();
					}
				} else {
					remarks = StringUtils.trimmedText(remarksEdit);
					followUpDate = StringUtils.trimmedText(followUpText);
					if (!followUpDate.equalsIgnoreCase("")) {
						followUpDate = NetworkUtils.reformatDate(followUpDate,"dd-MMM-yyyy", "yyyy-MM-dd");
					}
					if (AppConstants.isRefreshing) {
						boolean isOnline;
						try {
							if (WebServiceHelper.isNetworkAvailable(DoctorVisit.this) && NetworkUtils.isOnline()) {
								isOnline = true;
							} else {
								isOnline = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
							isOnline = false;
						}
						if (isOnline) {
							if (isGpsTracking() && latitude.equalsIgnoreCase("")&& longitude.equalsIgnoreCase("")) {
								MessageDialog.create(DoctorVisit.this, getString(R.string.location_not_found),MessageType.redStyle).show();
								return;
							}
							try {
								String VarLinkSerURL = new StringBuilder()
										.append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx")
										.append("/").append("OM_InsertUpdate_DrVisit").toString();
								String param = "fk_EmpGLCode_Login=" + empGlCode;
								String sStrEddDate = eddDateText.getText()
										.toString().trim();
								if (!sStrEddDate .equalsIgnoreCase("")) {
									sStrEddDate = NetworkUtils.reformatDate(
											sStrEddDate, "dd-MMM-yyyy",
											"yyyy-MM-dd");
								}
								followUpDate = followUpText.getText().toString().trim();
								if (!followUpDate.equalsIgnoreCase("")) {
									followUpDate = NetworkUtils.reformatDate(
											followUpDate, "dd-MMM-yyyy",
											"yyyy-MM-dd");
								}
								JSONObject jsonObj = new JSONObject();
								jsonObj.put("fk_EmpGlCode", "" + empGlCode);
								jsonObj.put("fk_DrGlCode", "" + drCode);
								jsonObj.put("dtMsgDate", "" + selectedDate);
								jsonObj.put("dtMsgDate", "" + selectedDate);
								jsonObj.put("varLatitude", "" + latitude);
								jsonObj.put("varLongitude", "" + longitude);
								jsonObj.put("chrLocationType", "" + locationType);
								jsonObj.put("varProductGlCode", "" + buildProductParam());
								jsonObj.put("varGiftGlCode", "" + buildGiftParam());
								jsonObj.put("varSampleGlCode", "" + buildSampleParam());
								jsonObj.put("varJointVisitWith", "" + (jointVisitEnabled ? buildJointVisitParam() : ""));
								jsonObj.put("varRemark", "" + remarks);
								jsonObj.put("dtNextFollowUpDate", "" + followUpDate);
								jsonObj.put("varTime", utils.hasText(visitTime)?visitTime:"");

								if(pobCheckBox.isChecked()){
									jsonObj.put("fk_StockistGlCode", ""+stockistGlCode);
									jsonObj.put("fk_DrPOBGlCode", ""+drCode);
								}else{
									jsonObj.put("fk_StockistGlCode", "");
									jsonObj.put("fk_DrPOBGlCode", "");
								}

								jsonObj.put("varPOBOrderQty",""+ buildPobOrderQtyParam());
								jsonObj.put("varPOBFreeQty",""+ buildPobFreeQtyParam());
								jsonObj.put("varRemark_POB", "" + strPobRemarks);
								jsonObj.put("varOrderNo", "");
								jsonObj.put("dtExpDeliveryDate",""+ sStrEddDate);
								// A normal submit sends empty stand and force-visit statuses; only
								// submitVisitJson carries the outcome of a location warning.
								jsonObj.put("chrStandStatus", "");
								jsonObj.put("varForceVisit", "");
								jsonObj.put("chrRequestFromPOB", "N");
								jsonObj.put("chrPOBEntered", "N");
								jsonObj.put("decPOBValue",""+getPobValueText());
								if (this.campaigns != null && this.campaigns.size() > 1) {
									jsonObj.put("ref_CampaignGlCode", this.campaigns.get(campaignPosition).getIntGlCode());
								}else{
									jsonObj.put("ref_CampaignGlCode", "0");
								}

								if(pobCheckBox.isChecked())jsonObj.put("chrEnterPOB", "Y");
								else jsonObj.put("chrEnterPOB", "N");

								JSONArray jsonArray = new JSONArray();
								jsonArray.put(jsonObj);
								JSONObject jobjParent =
										new JSONObject();
								jobjParent.put("SMS_SYSTME",
												jsonArray);
								WebServiceHelper.params.clear();
								WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empGlCode);
								WebServiceHelper.params.put("varClientName", clientName);
								WebServiceHelper.params.put("JsonDataString",
												jobjParent.toString());
										WebServiceHelper.params.put("varAppType", "ANDROID");
										WebServiceHelper.params.put("chrRequestFromPOB", "N");
										WebServiceHelper.params
									.put("fk_LanguageGlCode",DateUtils.getLanguageCode(getApplicationContext()));
								String parma1 = ""+ empGlCode;
								String parma2 = ""+ clientName;
								String parma3 = ""+ jobjParent.toString();
								String parma4 = ""+ VarLinkSerURL;
								String parma5 = ""+ WebServiceHelper.params.toString();
								AsyncTask<String, Void, Object> task = new WebServiceTask(DoctorVisit.this);
								switch (task.getStatus()) {
								case PENDING:
									// Process code "1" makes onWebServiceResult start the local
									// save once the service accepts the visit.
									task.execute(VarLinkSerURL, param, "stockistOnline", "1", "1");
									break;
								case FINISHED:
									new WebServiceTask(DoctorVisit.this).execute(VarLinkSerURL, param, "stockistOnline", "1", "1");
									break;
								case RUNNING:
									task.cancel(true);
									task.execute(VarLinkSerURL, param, "stockistOnline", "1", "1");
									break;
								default:
									break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						MessageDialog.create(DoctorVisit.this,
								getString(R.string.MsgWiFi), MessageType.redStyle).show();
					}
				} else {
					// Offline mode saves locally without any service call.
					startDownloadTask();
				}
			}
		}
	} else {
		AlertHelper.showDialog("", ""+ strResult, DoctorVisit.this);
	}
	}

	/**
	 * Builds "id$free" pairs, each followed by a comma, for the ticked POB products, then passes
	 * the builder through StringUtils.removeRange(sb, -1, 0). Example: product 7 with free "2" and
	 * product 9 with free "" give "7$2,9$," before that call. An unticked checkbox gives an empty
	 * string.
	 */
	public final String buildPobFreeQtyParam(){
		StringBuilder sb = new StringBuilder();
		if(pobCheckBox.isChecked()){
			for (int i = 0; i < pobProducts.size(); i++) {
				sb.append(pobProducts.get(i).getIntGLCode());
				sb.append("$");
				sb.append(pobProducts.get(i).getIntfreeQty());
				sb.append(",");
			}

			if (!sb.toString().equalsIgnoreCase("")) {
				sb = new StringBuilder(StringUtils.removeRange(sb, -1, 0));
			}
		}
		return sb.toString();
	}

	/**
	 * Same format as buildPobFreeQtyParam but with order quantities; product 7 with "10" gives
	 * "7$10," before removeRange.
	 */
	public final String buildPobOrderQtyParam(){
		StringBuilder sb = new StringBuilder();
		if(pobCheckBox.isChecked()){
			for (int i = 0; i < pobProducts.size(); i++) {
				sb.append(pobProducts.get(i).getIntGLCode());
				sb.append("$");
				sb.append(pobProducts.get(i).getIntQty());
				sb.append(",");
			}

			if (!sb.toString().equalsIgnoreCase("")) {
				sb = new StringBuilder(StringUtils.removeRange(sb, -1, 0));
			}
		}
		return sb.toString();
	}

	/**
	 * Builds "id$qty" gift pairs with quantities from giftQtyMap, so gifts 12 (quantity 3) and 15
	 * (absent from the map) give "12$3,15$0," before removeRange. The mandatory placeholder ID 0
	 * makes the whole value empty.
	 */
	public final String buildGiftParam() {
		if(	giftMandatory){
			if(giftIds.contains(0))
				return "";
		}
		StringBuilder sb = new StringBuilder();
		if (giftIds != null && giftIds.size() > 0) {
			for (int i = 0; i < giftIds.size(); i++) {
				sb.append(giftIds.get(i));
				sb.append("$");
				sb.append(getQtyForId(giftIds.get(i), giftQtyMap));
				sb.append(",");
			}

			if (!sb.toString().equalsIgnoreCase("")) {
				sb = new StringBuilder(StringUtils.removeRange(sb, -1, 0));
			}
		}
		return sb.toString();
	}

	/**
	 * Comma-joins the product IDs only: [3, 8] gives "3,8," before removeRange, and an empty list
	 * gives "".
	 */
	public final String buildProductParam() {
		StringBuilder sb = new StringBuilder();
		if (productIds != null && productIds.size() > 0) {
			for (int i = 0; i < productIds.size(); i++) {
				sb.append(productIds.get(i));
				sb.append(",");
			}

			if (!sb.toString().equalsIgnoreCase("")) {
				sb = new StringBuilder(StringUtils.removeRange(sb, -1, 0));
			}
		}
		return sb.toString();
	}

	/**
	 * Builds sample pairs the same way as buildGiftParam, from sampleIds and sampleQtyMap; the
	 * mandatory placeholder makes the value empty.
	 */
	public final String buildSampleParam() {
		if(sampleMandatory){
			if(sampleIds.contains(0))
				return "";
		}

		StringBuilder sb = new StringBuilder();
		if (productIds != null) {
			if (sampleIds.size() > 0) {
				for (int i = 0; i < sampleIds.size(); i++) {
					sb.append(sampleIds.get(i));
					sb.append("$");
					sb.append(getQtyForId(sampleIds.get(i), sampleQtyMap));
					sb.append(",");
				}

				if (!sb.toString().equalsIgnoreCase("")) {
					sb = new StringBuilder(StringUtils.removeRange(sb, -1, 0));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Stops at the first ID 0, so a list holding only 0 gives "" and [5, 0, 9] gives "5," before
	 * removeRange; ID 0 is never sent.
	 */
	public final String buildJointVisitParam() {
		StringBuilder sb = new StringBuilder();
		if (jointVisitEmpIds != null) {
			if (jointVisitEmpIds.size() > 0) {
				for (int i = 0; i < jointVisitEmpIds.size(); i++) {
					if (jointVisitEmpIds.get(i) == 0)
						break;
					sb.append(jointVisitEmpIds.get(i));
					sb.append(",");
				}

				if (!sb.toString().equalsIgnoreCase("")) {
					sb = new StringBuilder(StringUtils.removeRange(sb, -1, 0));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Updates the stored POB value when one exists, inserts it otherwise, and deletes the stored
	 * value when the box is empty. If the value fails to parse, the exception is printed and
	 * nothing changes.
	 */
	public final void savePobValueRecord() {
		try{
			int recordCount = dbAdapter.getPOBValueCount("DR", selectedDate, drCode);
			String pobValue = getPobValueText();
			if(!pobValue.equalsIgnoreCase("")){
				if (recordCount>0) {
					dbAdapter.insertPobValue(true, "DR", drCode, selectedDate, Double.parseDouble(pobValue), 0.0);
				}else{
					dbAdapter.insertPobValue(false, "DR", drCode, selectedDate, Double.parseDouble(pobValue), 0.0);
				}
			}else{
				if (recordCount>0) {
					dbAdapter.deletePOBValue("DR", selectedDate, drCode);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * For each product, getCountRecSampleGivenDate decides between insert (no row yet for this
	 * doctor, date, type P and ID) and update, passed as the true or false flag. Every row gets
	 * the current remarks and an entry time from AlertHelper.formatDate.
	 */
	public final void saveProductRecords() {
		try {
			int cnt;
			for (int i = 0; i < productIds.size(); i++) {
				cnt = dbAdapter.getCountRecSampleGivenDate(drCode, selectedDate, "P", productIds.get(i).toString().trim());
				clsDr_GiftSample dr = new clsDr_GiftSample();
				dr.setRef_DrGlCode(drCode);
				dr.setRef_ProductGlCode(productIds.get(i));
				dr.setVarRemarks(remarks);
				dr.setDtGivenDate(selectedDate);
				dr.setDtEntryDate(AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"));
				if (cnt == 0) {
					dbAdapter.InsertVisit_Screen_DrGiftSample_Products(dr, true);
				} else {
					dbAdapter.InsertVisit_Screen_DrGiftSample_Products(dr, false);
				}
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "SaveDrGiftSample_Products");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same insert-or-update rule with type S and quantities from sampleQtyMap; the mandatory
	 * placeholder means no sample rows are written.
	 */
	public final void saveSampleRecords() {
		try {
				if(sampleMandatory){
					if(sampleIds.contains(0))
						return;
				}

			int cnt;
			for (int i = 0; i < sampleIds.size(); i++) {
				cnt = dbAdapter.getCountRecSampleGivenDate(drCode, selectedDate, "S", sampleIds.get(i).toString().trim());
				clsDr_GiftSample dr = new clsDr_GiftSample();
				dr.setRef_DrGlCode(drCode);
				dr.setRef_ProductGlCode(sampleIds.get(i));
				dr.setIntQty(getQtyForId(sampleIds.get(i), sampleQtyMap));
				dr.setVarRemarks(remarks);
				dr.setDtGivenDate(selectedDate);
				dr.setDtEntryDate(AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"));
				if (cnt == 0) {
					dbAdapter.InsertVisit_Screen_DrGiftSample_Samples(dr, true);
				} else {
					dbAdapter.InsertVisit_Screen_DrGiftSample_Samples(dr, false);
				}
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "SaveDrGiftSample_Samples");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same rule with type G and quantities from giftQtyMap.
	 */
	public final void saveGiftRecords() {
		try {
				if(giftMandatory){
					if(giftIds.contains(0))
						return;
				}

			int cnt;
			for (int i = 0; i < giftIds.size(); i++) {
				cnt = dbAdapter.getCountRecSampleGivenDate(drCode, selectedDate, "G", giftIds.get(i).toString().trim());
				clsDr_GiftSample dr = new clsDr_GiftSample();
				dr.setRef_DrGlCode(drCode);
				dr.setRef_GiftGlCode(giftIds.get(i));
				dr.setIntQty(getQtyForId(giftIds.get(i), giftQtyMap));
				dr.setVarRemarks(remarks);
				dr.setDtGivenDate(selectedDate);
				dr.setDtEntryDate(AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"));
				if (cnt == 0) {
					dbAdapter.InsertVisit_Screen_DrGiftSample_Gifts(dr, true);
				} else {
					dbAdapter.InsertVisit_Screen_DrGiftSample_Gifts(dr, false);
				}
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "SaveDrGiftSample_Gifts");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Deletes every product, sample, gift and joint-visit employee that was stored when the screen
	 * opened but is no longer selected. SaveVisitTask runs it after the save methods. Because
	 * isGiftSelected and isJointVisitSelected answer true on an error, and isJointVisitSelected
	 * also for ID 0, those rows are kept in those cases.
	 */
	public final void deleteUnselectedRecords() {
		try {
			for (int i = 0; i < savedProductIds.size(); i++) {
				if (!isProductSelected(savedProductIds.get(i))) dbAdapter.DeleteProduct(drCode, selectedDate, savedProductIds.get(i));
			}
			for (int i = 0; i < savedSampleIds.size(); i++) {
				if (!isSampleSelected(savedSampleIds.get(i))) dbAdapter.DeleteSample(drCode, selectedDate, savedSampleIds.get(i));
			}

			for (int i = 0; i < savedGiftIds.size(); i++) {
				if (!isGiftSelected(savedGiftIds.get(i))) dbAdapter.DeleteGift(drCode, selectedDate, savedGiftIds.get(i));
			}
			for (int i = 0; i < savedJointVisitIds.size(); i++) {
				if (!isJointVisitSelected(savedJointVisitIds.get(i))) dbAdapter.DeleteJointVisit(drCode, selectedDate, savedJointVisitIds.get(i));
			}
		} catch (Exception e) {
            logError("SaveDrGiftSample_Gifts", DateUtils.stackTraceString(e));
		}
	}

		/**
		 * Writes one row per joint-visit employee and stops at ID 0, so "Individual" is never
		 * stored. Insert or update follows getCountJointVisitEmpGivenDate, and each row carries
		 * the login employee, person, division and designation codes read in onCreate.
		 */
		public final void saveJointVisitRecords() {
				int cnt;
				try {
					for (int i = 0; i < jointVisitEmpIds.size(); i++) {
						if (jointVisitEmpIds.get(i) == 0)
							break;
						cnt = dbAdapter.getCountJointVisitEmpGivenDate(drCode, selectedDate, jointVisitEmpIds.get(i).toString().trim());
						clsDr_JointVisit dr = new clsDr_JointVisit();
						dr.setFk_EmpGlCode(empGlCode);
						dr.setFk_DrGlCode(drCode);
						dr.setDtDate(selectedDate);
						dr.setFk_EmpGlCode_VisitWith(jointVisitEmpIds.get(i));
						dr.setDtEntryDate(AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"));
						dr.setFk_PersonGlCode(personGlCode);
						dr.setFk_DivisionGlCode(divisionGlCode);
						dr.setFk_DesiGlcode(designationGlCode);

						if (cnt == 0) {
							dbAdapter.InsertVisit_Screen_DrJointVisitEmp(dr, true);
						} else {
							dbAdapter.InsertVisit_Screen_DrJointVisitEmp(dr, false);
						}

					}
				} catch (Exception e) {
					StringUtils.logException(e, this, "SaveJointVisitData");
				}
		}

	/**
	 * Result "R" (used after a save) or "U" (used after a delete) closes the screen through
	 * finishWithResult with "Y". Any other result, including "", leaves the screen open after OK.
	 */
	public final void showResultDialog(String msgString,final String result) {
		AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		String title = getResources().getString(R.string.app_name);
		alertDialogBuilder1.setTitle(title);
		String msg = StringUtils.concat("", msgString);
		alertDialogBuilder1.setMessage(msg);
		alertDialogBuilder1.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (result.equalsIgnoreCase("R")
								|| result.equalsIgnoreCase("U")) {
							finishWithResult("Y", result);
						}
					}
				});
		alertDialogBuilder1.setCancelable(false);
		alertDialogBuilder1.show();

	}

	/**
	 * Hands the outcome back twice, through static DoctorListActivity fields and through the
	 * result intent, both carrying the register flag, sub-result, list position and coordinates.
	 */
	public final void finishWithResult(String result, String result1) {
		DoctorListActivity.restoreMode = result;
		DoctorListActivity.restoreParam1 = result1;
		DoctorListActivity.restoreCount = listPosition;
		DoctorListActivity.restoreParam2 = latitude;
		DoctorListActivity.restoreParam3 = longitude;
		Intent intent = new Intent();
		intent.putExtra("Register", result);
		intent.putExtra("VisitRegister", result1);
		intent.putExtra("Position", listPosition);
		intent.putExtra("lat", latitude);
		intent.putExtra("lon", longitude);
		setResult(RESULT_OK, intent);
		finish();
	}

		/**
		 * Back reports "N" with an empty sub-result, so the list screen sees no change;
		 * initFlutterChannel(false) is called first.
		 */
		@Override
		public void onBackPressed() {
			app.initFlutterChannel(false);
			finishWithResult("N", "");
			super.onBackPressed();
		}

	/**
	 * Acts on the location status code. "OR" offers a force visit when FLAG_FORCE_VISIT is on and
	 * otherwise only shows a message. "WR" saves without asking, with status "NOTCALL". "NS" asks
	 * first and saves with status "N", which makes the current location the doctor's stored
	 * location. Any other code asks the user to try again. Online mode submits through
	 * submitVisitJson and offline mode through submitVisitWithStatus; an empty message argument is
	 * replaced by the matching default text.
	 */
	public final void showLocationWarning(String strReturnFlag,String sStrMsgandler) {
		String strFlagHandler = strReturnFlag;
		if (!strFlagHandler.equalsIgnoreCase("") && strFlagHandler.equalsIgnoreCase("OR")) {

				if (dbAdapter.checkFlagLableMst(AppConstants.FLAG_FORCE_VISIT)) {

					String msg = sStrMsgandler.equalsIgnoreCase("")? getString(R.string.GPS_LatLong_does_not_match_standardized_LatLong_conform) : sStrMsgandler;
					AlertDialog.Builder alertDialogOR = new AlertDialog.Builder(DoctorVisit.this, R.style.AppCompatAlertDialogStyle);
					alertDialogOR.setMessage(msg);
					alertDialogOR.setPositiveButton(getString(R.string.forcevisit),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,	int id) {
									if (AppConstants.isRefreshing) {
										// An online force visit sends varForceVisit "OR" and
										// chrStandStatus "Y". Offline it uses flag "Y", which
										// SaveVisitTask stores as force visit "Y" with stand
										// location "N".
										submitVisitJson("OR","Y");
									} else {
										submitVisitWithStatus("Y");
									}
								}
							});

					alertDialogOR.setNegativeButton(getString(R.string.cancel), null);
					alertDialogOR.setCancelable(false);
					alertDialogOR.show();
				} else {

					if(sStrMsgandler.equalsIgnoreCase("")) {
						String dr = app.getDynamicModule("Dr") != null ? app.getDynamicModule("Dr").getDisplayName() : "";
						sStrMsgandler = getString(R.string.GPS_LatLong_does_not_match_standardized_LatLong,
								dr.equalsIgnoreCase("")?"Doctor":dr);
					}

					AlertDialog.Builder alertDialogOR1 = new AlertDialog.Builder(DoctorVisit.this, R.style.AppCompatAlertDialogStyle);
					alertDialogOR1.setMessage(sStrMsgandler);
					alertDialogOR1.setPositiveButton(getString(R.string.cancel), null);
					alertDialogOR1.setCancelable(false);
					alertDialogOR1.show();
				}
			} else if (!strFlagHandler.equalsIgnoreCase("") && strFlagHandler.equalsIgnoreCase("WR")) {
					if (AppConstants.isRefreshing) {
						submitVisitJson("WR","NOTCALL");
					} else {
						submitVisitWithStatus("NOTCALL");
					}

			} else if (!strFlagHandler.equalsIgnoreCase("") && strFlagHandler.equalsIgnoreCase("NS")) {
				if(sStrMsgandler.equalsIgnoreCase("")){
					String dr = app.getDynamicModule("Dr") != null ? app.getDynamicModule("Dr").getDisplayName() : "";
					sStrMsgandler =  getString(R.string.location_of_selected_dr_is_not_standardize,
							dr.equalsIgnoreCase("")?"Doctor":dr);
				}

				AlertDialog.Builder alertDialogls = new AlertDialog.Builder(DoctorVisit.this, R.style.AppCompatAlertDialogStyle);
				alertDialogls.setMessage(sStrMsgandler);

				alertDialogls.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								if (AppConstants.isRefreshing) {
									submitVisitJson("NS", "N");
								} else {
									submitVisitWithStatus("N");
								}
							}
						});
				alertDialogls.setNegativeButton(getString(R.string.no), null);
				alertDialogls.setCancelable(false);
				alertDialogls.show();
			} else {
				AlertHelper.showDialogWithDismiss("", getString(R.string.please_try_again), this);
			}
		}

		/**
		 * Local save after a location warning. The POB flag passed on is false whenever POB is off
		 * or unticked, so SaveVisitTask then deletes this visit's POB rows. "NOTCALL" becomes mode
		 * NOTINSERT and every other flag becomes INSERT, which decides whether showResult posts
		 * the force-visit record afterwards.
		 */
		public final void submitVisitWithStatus(String flag){
			boolean isStockistDetailsOk;
			if(pobEnabled && pobCheckBox.isChecked()){
				if(pobProducts.size()<=0){
					AlertHelper.showDialog("", getString(R.string.plz_sel_pob_prod),DoctorVisit.this);
					isStockistDetailsOk=false;
				}else{isStockistDetailsOk=true;}

				if(isStockistDetailsOk && stockistMandatory && stockistSpinner.getSelectedItemPosition()==0){
					AlertHelper.showDialog("", getString(R.string.plz_sel_pob_reporting,stockistLabel),DoctorVisit.this);
					isStockistDetailsOk=false;
				}
			} else {
				isStockistDetailsOk=false;
			}

			remarks = StringUtils.trimmedText(remarksEdit);
			followUpDate = StringUtils.trimmedText(followUpText);

			if (!followUpDate.equalsIgnoreCase("")) {
				followUpDate = NetworkUtils.reformatDate(followUpDate, "dd-MMM-yyyy","yyyy-MM-dd");
			}

			int stocitID;
			if(pobEnabled && pobCheckBox.isChecked()){
				stocitID=stockistSpinner.getSelectedItemPosition();
			} else {
				stocitID=0;
			}

			if(isGpsTracking() && latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
				new MessageDialog(DoctorVisit.this, getString(R.string.location_not_found),MessageType.redStyle).show();
				return;
			}
			if (!flag.equalsIgnoreCase("NOTCALL")) {
				// Arguments: stockist spinner position, POB ok as "true" or "false", mode,
				// location flag.
				new SaveVisitTask(this).execute(StringUtils.concatInt("", stocitID), "" + isStockistDetailsOk, "INSERT", flag);
			} else {
				new SaveVisitTask(this).execute(StringUtils.concatInt("", stocitID), "" + isStockistDetailsOk, "NOTINSERT", flag);
			}

		}

	/**
	 * Writes the visit header row: insert when getCountRecordsVisitSmsSystem(..., false) finds
	 * none, update otherwise. sLT and sLNT become the stand-location and force-visit markers. The
	 * campaign code is stored only when a real campaign, at a position above 0, is chosen.
	 */
	public final void saveSmsSystem(String sLT, String sLNT, boolean chkNeedSMSSystem) {
		try {
			int cnt = dbAdapter.getCountRecordsVisitSmsSystem(drCode, selectedDate, false);
			clsSMS_Systems dr = new clsSMS_Systems();

			dr.setRef_DrGlCode(drCode);
			dr.setDtMsgDate(selectedDate);
			dr.setChrEntryFrom("A");
			dr.setVarRemarks(remarks);
			dr.setChrStandLocation(sLT);
			dr.setChrForceVisit(sLNT);
			dr.setDtEntryDate(AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"));

			if (campaigns != null && campaigns.size() >1 && campaignPosition>0) {
				dr.setRef_CampaignGlCode(campaigns.get(campaignPosition).getIntGlCode());
			}else{
				dr.setRef_CampaignGlCode(0);
			}

			dr.setVarTime(utils.hasText(visitTime)?visitTime:"");
			dr.setRef_DesiGLCode(dbAdapter.getDesignationNameFromEmpMst(dbAdapter.getFkEmpGlCode()));
			dr.setRef_DivisionGLCode(dbAdapter.get_DivisionCode());
			dr.setDtNextFollowUpDate(followUpDate);

			if (cnt == 0) {
				dbAdapter.InsertVisit_Screen_Sms_System(dr,true, chkNeedSMSSystem);
			} else {
				dbAdapter.InsertVisit_Screen_Sms_System(dr,false,chkNeedSMSSystem);
			}
		} catch (Exception e) {
			StringUtils.logException(e, this, "SaveDataSms_System");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Performs the whole local save on a background thread, calling back into the activity through
	 * a weak reference. Arguments: [0] stockist index, [1] "true" when POB details are to be
	 * saved, [2] mode (INSERT, NOTINSERT or NORMAL), [3] location flag. The result, "done" or
	 * "notdone", goes to showResult on the main thread.
	 */
	public static class SaveVisitTask extends AsyncTask<String, Void, String> {
			public ProgressDialog p;
			public String sMode = "";
			public String sLF = "";
			public final WeakReference<DoctorVisit> activityRef;

			public SaveVisitTask(DoctorVisit activity) {
				activityRef = new WeakReference<>(activity);
			}

			@Override
			public void onPreExecute() {
				p = new ProgressDialog(activityRef.get());
				p.setMessage(activityRef.get().getString(R.string.json_wait_msg));
				p.setCancelable(false);
				p.show();
			}

			@Override
			public String doInBackground(String... strings) {
				sMode = strings[2];
				sLF = strings[3];
				String sReturnStatus;
				try {
					if (activityRef.get().dbAdapter != null) activityRef.get().dbAdapter.open();
					String standLocation = "N";
					String forceVisit = "Y";
					boolean needSmsSystem;

					// Outside online mode the location flag sets the stored markers. "Y" keeps
					// force visit "Y" and passes needSmsSystem true. "N" first stores the current
					// coordinates as the doctor's location, marks stand location "Y", and also
					// keeps force visit "Y" with needSmsSystem true. Any other flag, including ""
					// and "NOTCALL", stores force visit "N" with needSmsSystem false. Online mode
					// always stores "N" and false.
					if (!AppConstants.isRefreshing) {
						if (!sLF.equalsIgnoreCase("Y")) {
							if (!sLF.equalsIgnoreCase("N")) {
								forceVisit = "N";
								needSmsSystem = false;
							} else {
								activityRef.get().dbAdapter.updateLocationDoctorDetails(activityRef.get().drCode,
										activityRef.get().latitude, activityRef.get().longitude);
								standLocation = "Y";
								needSmsSystem = true;
							}
						} else {
							needSmsSystem = true;
						}
					} else {
						forceVisit = "N";
						needSmsSystem = false;
					}
					// The header is written first, then location, item rows and joint visit, then
					// the deselected items are deleted. A failure at any step skips the rest and
					// reports notdone.
					activityRef.get().saveSmsSystem(standLocation, forceVisit, needSmsSystem);
					activityRef.get().saveDoctorLocation(activityRef.get().selectedDate, sLF);
					activityRef.get().saveProductRecords();
					activityRef.get().saveSampleRecords();
					activityRef.get().saveGiftRecords();
					activityRef.get().saveJointVisitRecords();
					activityRef.get().deleteUnselectedRecords();

					if(activityRef.get().pobValueEnabled){
						activityRef.get().savePobValueRecord();
					}
					// With POB to save, request mode writes one request plus its details keyed by
					// the doctor's GM code. Otherwise the stockist at the passed index is stored,
					// a POB header is inserted and its ID keys the details. Without POB, the
					// stored POB for this doctor and date is deleted from the tables matching the
					// mode.
					if(Boolean.parseBoolean(strings[1])){
						if(activityRef.get().pobRequestMode){
							int drGMGlCode=activityRef.get().dbAdapter.getDrGMGlCode(activityRef.get().drCode);
							activityRef.get().saveDrPobRequest(drGMGlCode);
							activityRef.get().savePobDetails(drGMGlCode);
						}else{
							activityRef.get().stockistGlCode=AppConstants.stockists.get(Integer.parseInt(strings[0])).getIntGlCode();
							int istockid=activityRef.get().insertDocPob(activityRef.get().stockistGlCode);
							if(istockid<0) throw new IllegalStateException("POB header not saved");
							activityRef.get().saveDocPobDetails(istockid);
						}
					}else if(!activityRef.get().pobRequestMode){
						activityRef.get().dbAdapter.deletePOBVisitDoc(activityRef.get().drCode,activityRef.get().selectedDate);
					}else{
						activityRef.get().dbAdapter.deletePOBVisitDoc_Dr_POB_Request(activityRef.get().drCode,activityRef.get().selectedDate);
					}
					sReturnStatus = "done";
				} catch (Exception e) {
					WebServiceHelper.log(10, "DoctorVisit error ", "save Visit");
					e.printStackTrace();
					activityRef.get().logError("SaveOperation", DateUtils.stackTraceString(e));
					sReturnStatus = "notdone";
				}
				return sReturnStatus;
			}

			@Override
			public void onPostExecute(String result) {
				ProgressDialog dialog = p;
				if (dialog != null && dialog.isShowing())
					p.dismiss();

				Activity activity = activityRef.get();
				// A finishing activity gets no result dialog, but the progress dialog is still
				// dismissed.
				if (activity != null && !activity.isFinishing()) {
					activityRef.get().showResult(result, sMode, sLF);
				}
			}

			@Override
			public void onProgressUpdate(Void... values) {
			}
		}

		/**
		 * After a successful local save, an INSERT in online mode posts the force-visit record
		 * through ForceVisitTask, with the location and status placed in WebServiceHelper.params.
		 * Other modes, or offline mode, show the success dialog that closes the screen. A failed
		 * save shows visit_insert_success_not and keeps the screen open.
		 */
		public final void showResult(String sReturnStatus, String sMode, String sLF) {
				if (!sReturnStatus.equalsIgnoreCase("")
						&& sReturnStatus.equalsIgnoreCase("done")) {
					if (!sMode.equalsIgnoreCase("")	&& sMode.equalsIgnoreCase("INSERT")) {
						if (AppConstants.isRefreshing) {

							WebServiceHelper.params.clear();
							StringUtils.putIntParam(StringUtils.newBuilder(""), empGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
							StringUtils.putStringParam(StringUtils.newBuilder(""), clientName, WebServiceHelper.params, "varClientName");
							StringUtils.putIntParam(StringUtils.newBuilder(""), drCode, WebServiceHelper.params, "fk_DrGlCode");
							StringUtils.putStringParam(StringUtils.newBuilder(""), selectedDate, WebServiceHelper.params, "strDate");
							StringUtils.putConcatParam("", sLF, WebServiceHelper.params, "chrStandStatus");
							StringUtils.putStringParam(StringUtils.newBuilder(""), longitude, WebServiceHelper.params, "varLongitude");
							StringUtils.putStringParam(StringUtils.newBuilder(""), latitude, WebServiceHelper.params, "varLatitude");
							WebServiceHelper.params.put("chrLocationType", "");
							WebServiceHelper.params
									.put("fk_LanguageGlCode",DateUtils.getLanguageCode(getApplicationContext()));

							dbAdapter.open();
							String flag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
							mapInitializeMode = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
							dbAdapter.close();

							// The post is skipped with location_not_found only when map mode or a
							// C/F GPS flag needs a location and latitude or longitude is empty.
							if ((!mapInitializeMode && !flag.equalsIgnoreCase("C") && !flag.equalsIgnoreCase("F"))
									|| (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase(""))) {
								new ForceVisitTask(this).execute(sMode, "", "");
							} else {
								showResultDialog(getString(R.string.location_not_found),"");
							}
						} else {
							showResultDialog(StringUtils.newBuilder("").append(getResources().getString(
											R.string.visit_insert_success)).toString(), "R");
						}
					} else {
						showResultDialog(StringUtils.newBuilder("").append(getResources().getString(
										R.string.visit_insert_success)).toString(), "R");
					}
				} else {
					showResultDialog(StringUtils.newBuilder("").append(getResources().getString(
									R.string.visit_insert_success_not)).toString(), "");
				}
			}

		/**
		 * Calls one of two service methods, chosen by the first argument. CHECK asks whether a
		 * force visit is allowed and keeps the status code and message from the last element of
		 * the "Status" array. INSERT posts the force-visit record and succeeds only when the last
		 * element's isValid is true. Any other action returns "Executed", which onPostExecute
		 * treats as failure. The request call gets only the context and URL; the parameters sit in
		 * the static WebServiceHelper.params map filled by the caller.
		 */
		public static class ForceVisitTask extends AsyncTask<String, Void, String> {
			public ProgressDialog p;
			public String sAcion="";
			public String SMsg="";
			public String STatus="";
			public final WeakReference<DoctorVisit> activityRef;

			public ForceVisitTask(DoctorVisit activity) {
				activityRef = new WeakReference<>(activity);
			}

			@Override
			public void onPreExecute() {
				p = new ProgressDialog(activityRef.get());
				p.setMessage(activityRef.get().getString(R.string.json_wait_msg));
				p.setCancelable(false);
				p.show();
			}

			@Override
			public String doInBackground(String... strings) {
				sAcion=strings[0];
				String done = "done";
				String notDone = "notdone";
				if (!sAcion.equalsIgnoreCase("") && sAcion.equalsIgnoreCase("CHECK")) {
					String strURL = StringUtils.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
							"/", "OV_CheckForceLeaveCriteriaOnDrVisit");
					String jsonResult = WebServiceHelper.postRequest(activityRef.get(), strURL);
					if (jsonResult == null || jsonResult.equalsIgnoreCase("")) {
						return notDone;
					}
					try {
						JSONArray orderArray = new JSONObject(jsonResult).optJSONArray("Status");
						if (orderArray == null) {
							return notDone;
						}
						boolean isValid = false;
						for (int i = 0; i < orderArray.length(); i++) {
							JSONObject orderObject = orderArray.optJSONObject(i);
							isValid = orderObject.optBoolean("isValid");
							SMsg = orderObject.optString("varDisplayMessage");
							STatus = orderObject.optString("varStatus");
						}
						if (!isValid) {
							return notDone;
						}
					} catch (Exception e) {
						e.printStackTrace();
						activityRef.get().logError("LongOperation1", DateUtils.stackTraceString(e));
						return notDone;
					}
				} else if (!sAcion.equalsIgnoreCase("") && sAcion.equalsIgnoreCase("INSERT")) {
					String strURL = StringUtils.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
							"/", "OV_InsertUpdateSMSSystemForceVisit");
					String jsonResult = WebServiceHelper.postRequest(activityRef.get(), strURL);
					if (jsonResult == null || jsonResult.equalsIgnoreCase("")) {
						return notDone;
					}
					try {
						JSONArray orderArray = new JSONObject(jsonResult).optJSONArray("Status");
						if (orderArray == null) {
							return notDone;
						}
						boolean isValid = false;
						for (int i = 0; i < orderArray.length(); i++) {
							isValid = orderArray.optJSONObject(i).optBoolean("isValid");
						}
						if (!isValid) {
							return notDone;
						}
					} catch (Exception e) {
						activityRef.get().logError("LongOperation1", DateUtils.stackTraceString(e));
						e.printStackTrace();
						return notDone;
					}
				} else {
					done = "Executed";
				}
				return done;
			}

			@Override
			public void onPostExecute(String result) {
				ProgressDialog dialog = p;
				if (dialog != null && dialog.isShowing())
					p.dismiss();

				if (!sAcion.equalsIgnoreCase("")
						&& sAcion.equalsIgnoreCase("CHECK")) {
					if (result != null && result.equalsIgnoreCase("done")) {
						// An empty message becomes "-", so showLocationWarning shows that dash
						// instead of its default text.
						if(SMsg.equalsIgnoreCase("")){
							SMsg="-";
						}
						activityRef.get().showLocationWarning(STatus,SMsg);
					}
				}else if (!sAcion.equalsIgnoreCase("")
						&& sAcion.equalsIgnoreCase("INSERT")) {
					// A successful insert ends with the "R" dialog, which closes the screen.
					if (result != null && result.equalsIgnoreCase("done")) {
						activityRef.get().showResultDialog(StringUtils.newBuilder("")
								.append(activityRef.get().getString(R.string.visit_insert_success)).toString(), "R");
					} else {
						AlertHelper.showDialogWithDismiss("", activityRef.get().getString(R.string.please_try_again), activityRef.get());
					}
				}else {
					AlertHelper.showDialogWithDismiss("", activityRef.get().getString(R.string.please_try_again), activityRef.get());
				}
			}

			@Override
			public void onProgressUpdate(Void... values) {
			}
		}

		/**
		 * When a visit is stored for this doctor and date, delete is enabled with the light icon
		 * and the visit is marked saved; otherwise delete is disabled with the dark icon.
		 */
		public final void updateDeleteButton() {
			try {
				if (dbAdapter != null) {
					dbAdapter.open();
				}
				if (dbAdapter.getCountRecordsVisitSmsSystem(drCode, selectedDate, true) > 0) {
					deleteButton.setImageResource(R.mipmap.no_light);
					deleteButton.setEnabled(true);
					deleteButton.setClickable(true);
					isVisitSaved=true;
				} else {
					deleteButton.setImageResource(R.mipmap.no_dark);
					deleteButton.setEnabled(false);
					deleteButton.setClickable(false);
					isVisitSaved=false;
				}
			} catch (Exception e) {
				StringUtils.logException(e, this, "SetDeleteButton");
			}
		}

			/**
			 * Removes every stored part of this doctor's visit on the given date through
			 * Delete_Visit_All_Data.
			 */
			public final void deleteVisitData(String date) {
				try {
					if (dbAdapter != null)dbAdapter.open();

					if (dbAdapter != null) {
						dbAdapter.Delete_Visit_All_Data(drCode, date, false);
					}
				} catch (Exception e) {
					StringUtils.logException(e, this, "DeleteDetails");
				}
			}

		/**
		 * Request-mode details: existing rows for fi and the date are cleared, then each product
		 * is inserted, with blank quantities stored as 0. A quantity that is not a whole number
		 * throws; the exception is logged and the remaining rows are skipped.
		 */
		public final void savePobDetails(int fi){
			try{
				if(pobRequestMode){
					dbAdapter.DeleteAllSample_Dr_POB_Details_Request(fi,selectedDate);
				}else{
					dbAdapter.DeleteAllSample_FromOrderDoc(fi);
				}
					for(int k=0;k<pobProducts.size();k++){
						int curOrdQty=0;
						if(!pobProducts.get(k).getIntQty().equalsIgnoreCase("")){
							curOrdQty=Integer.parseInt(pobProducts.get(k).getIntQty());
						}
						int curfreQty=0;
						if(!pobProducts.get(k).getIntfreeQty().equalsIgnoreCase("")){
							curfreQty=Integer.parseInt(pobProducts.get(k).getIntfreeQty());
						}
						dbAdapter.Insert_Dr_POB_Details_Request(drCode, pobProducts.get(k).getIntGLCode(), curOrdQty, curfreQty, selectedDate);
					}
			}catch(Exception e){
                 StringUtils.logException(e,this,"SavePOBSample");
			}
		}

		/**
		 * Order-mode details under the POB header fi returned by insertDocPob: existing rows are
		 * cleared, then each product is inserted with blank quantities stored as 0.
		 */
		public final void saveDocPobDetails(int fi){
			try{
				   if(pobRequestMode){
					   dbAdapter.DeleteAllSample_Dr_POB_Details_Request(fi, selectedDate);
				   }else{
					   dbAdapter.DeleteAllSample_FromOrderDoc(fi);
				   }
				for(int k=0;k<pobProducts.size();k++){
					int curOrdQty=0;
					if(!pobProducts.get(k).getIntQty().equalsIgnoreCase("")){
						curOrdQty=Integer.parseInt(pobProducts.get(k).getIntQty());
					}
					int curfreQty=0;
					if(!pobProducts.get(k).getIntfreeQty().equalsIgnoreCase("")){
						curfreQty=Integer.parseInt(pobProducts.get(k).getIntfreeQty());
					}
					dbAdapter.Insert_DocPOB_Details(fi, pobProducts.get(k).getIntGLCode(), curOrdQty, curfreQty);
				}
			}catch(Exception e){
				StringUtils.logException(e, this, "SavePOBSample");
			}
		}

		/**
		 * Sends an error report tagged with this screen's name and the sub-operation.
		 */
		public final void logError(String sub,String varError){
			DateUtils.sendReport("ECP_Mobile", "", getString(R.string.Screen_DR_Visit), sub, varError, "",this);
		}

			/**
			 * Plain local save with mode NORMAL and an empty location flag, so the header gets
			 * force visit "N". The stockist index comes from the static
			 * DoctorListActivity.selectedStockistPosition.
			 */
			public final void startDownloadTask() {
				boolean isFlagOK;
				if(pobEnabled && pobCheckBox.isChecked()){
					if(pobProducts.size()<=0){
						AlertHelper.showDialog("", getString(R.string.plz_sel_pob_prod),DoctorVisit.this);
						isFlagOK=false;
					} else {
						isFlagOK=true;
					}

					if(isFlagOK && stockistMandatory && stockistSpinner.getSelectedItemPosition()==0){
						AlertHelper.showDialog("", getString(R.string.plz_sel_pob_reporting,stockistLabel),DoctorVisit.this);
						isFlagOK=false;
					}
				} else {
					isFlagOK=false;
				}
				new SaveVisitTask(this).execute(StringUtils.newBuilder("").append(DoctorListActivity.selectedStockistPosition).toString(),
						"" + isFlagOK, "NORMAL", "");
			}

			/**
			 * Inserts the POB header with the EDD converted to yyyy-MM-dd (a blank EDD stays
			 * blank), the trimmed POB remarks and the stockist. Returns the new ID, or -1 after
			 * logging a failure.
			 */
			public final int insertDocPob(int fk_StockistGlCode){
				try {
					String eddText=eddDateText.getText().toString().trim();
					String doctorEddDate = !eddText.equalsIgnoreCase("")
							? NetworkUtils.reformatDate(eddText, "dd-MMM-yyyy", "yyyy-MM-dd") : eddText;

					pobRemarks= pobRemarksEdit.getText().toString().trim();

					return dbAdapter.Insert_DocPOB(drCode, selectedDate, doctorEddDate, pobRemarks, fk_StockistGlCode);
				}catch(Exception e){
					WebServiceHelper.log(Log.WARN, "error insert", StringUtils.newBuilder("--> ").append(e.getMessage()).toString());
					logError("SaveData_POB", DateUtils.stackTraceString(e));
					e.printStackTrace();
					return -1;
				}
			}

			/**
			 * Request-mode POB header, using the same EDD and remarks rules plus the stockist,
			 * doctor, designation, GM and division codes.
			 */
			public final void saveDrPobRequest(int fk_DrGmGlCode) {
				try {
					String eddText=eddDateText.getText().toString().trim();
					String doctorEddDate = !eddText.equalsIgnoreCase("")
							? NetworkUtils.reformatDate(eddText, "dd-MMM-yyyy", "yyyy-MM-dd") : eddText;

					pobRemarks=pobRemarksEdit.getText().toString().trim();

					dbAdapter.Insert_Dr_POB_Request(selectedDate, doctorEddDate,pobRemarks,stockistGlCode,drCode,designationGlCode,fk_DrGmGlCode,divisionGlCode, "M", "P");
				} catch (Exception e) {
					WebServiceHelper.log(Log.WARN, "error insert", StringUtils.newBuilder("--> ").append(e.getMessage()).toString());
					logError("SaveData_POB", DateUtils.stackTraceString(e));
					e.printStackTrace();
				}
			}

		/**
		 * "Done" with process code "1" means the service accepted the visit, so the local save
		 * starts. "Done" with "0" means the delete was accepted, so the local rows are deleted and
		 * the screen closes. Any other reply is shown as a red message with its trimmed text.
		 */
		@Override
	public void onResult(Object result, String processCode) {
			boolean isDone = StringUtils.isEqualTo(result,"Done");
			if (isDone && processCode.equalsIgnoreCase("1")) {
				startDownloadTask();
			} else if (isDone && processCode.equalsIgnoreCase("0")) {
				deleteVisitData(selectedDate);
				showResultDialog("" + getResources().getString(R.string.visit_delete_success), "U");
			} else {
				String msg = result.toString().trim();
				new MessageDialog(DoctorVisit.this, msg, MessageType.redStyle).show();
			}

		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_info, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home acts as back. The info action opens DrInfoScreen through the application, with this
	 * doctor set as selectedDrId, and only when online.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId != android.R.id.home) {
			if (itemId != R.id.action_info) {
				return super.onOptionsItemSelected(item);
			}
			if (NetworkUtils.isNetworkConnected(this) && NetworkUtils.isOnline()) {
				ECPApplication application = ECPApplication.getInstance();
				application.selectedDrId = drCode;
				application.initFlutterChannel(true);
				application.openFlutterScreen(this, "DrInfoScreen");
			} else {
				new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
			}
			return true;
		}
		onBackPressed();
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		ECPApplication application = this.app;
		if (application != null) {
			application.onActivityPaused();
		}
	}

	/**
	 * app is fetched again if it is null, so the resume callback always reaches the application.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (this.app == null) {
			this.app = (ECPApplication) getApplicationContext();
		}
		ECPApplication application = this.app;
		if (application != null) {
			application.onActivityResumed();
		}
	}

	/**
	 * Clears the static lists shared with other screens (pobProducts, AppConstants.stockists,
	 * DoctorPobProductActivity.mstList) so the next doctor starts empty, dismisses every message
	 * dialog and closes the database.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		selectedGifts.clear(); selectedProducts.clear(); selectedSamples.clear(); giftIds.clear(); productIds.clear(); sampleIds.clear();
		jointVisitEmpIds.clear(); savedGiftIds.clear(); savedProductIds.clear(); savedSampleIds.clear(); savedJointVisitIds.clear(); pobProducts.clear();
		if(AppConstants.stockists.size()>0){
			AppConstants.stockists.clear();
		}

		if(DoctorPobProductActivity.mstList.size()>0){
			DoctorPobProductActivity.mstList.clear();
		}

		MessageDialog.dismissAll();

		try {
			if (dbAdapter != null)dbAdapter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	@Override
	public void onRestoreInstanceState(Bundle b) {
		super.onRestoreInstanceState(b);
		initState();
	}

	/**
	 * Receives the EDD date; month is zero-based, and updateDateLabel adds 1.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		updateDateLabel();

	}

		public final void resetDateToToday(){
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			updateDateLabel();
		}

		/**
		 * Builds "dd-MM-yyyy " with a two-digit day and month, then reformats it to dd-MMM-yyyy
		 * for the EDD label. Example: day 5 and month index 2 give "05-03-" followed by the year.
		 */
		public final void updateDateLabel() {
			WebServiceHelper.log(Log.WARN, "set date from here", "set date from here");
			StringBuilder sb = new StringBuilder();
			sb.append(WebServiceHelper.padTwoDigits(day));
			sb.append("-");
			sb.append(WebServiceHelper.padTwoDigits(month + 1));
			sb.append("-");
			sb.append(year);
			sb.append(" ");

			WebServiceHelper.log(Log.WARN, "sb", "-->" + sb);

			String date = NetworkUtils.reformatDate(sb.toString(),"dd-MM-yyyy", "dd-MMM-yyyy");
			eddDateText.setText(date);
		}

	/**
	 * The presentation button shows only when the "VA" visit setting is on.
	 */
	public final void updateVisualAidButton(){
		DBAdapter dba = dbAdapter;
		if (dba != null) dba.open();

		dba = dbAdapter;
		if (dba != null) {
			boolean isVAV = dba.getVisitSettingDatabyName("VA");
			if(isVAV){
				presentationImage.setVisibility(View.VISIBLE);
			}else{
				presentationImage.setVisibility(View.GONE);
			}
		}
	}

		/**
		 * Fetches the product codes mapped to this doctor for the visual aid. When the last
		 * element of the reply's "Status" array has isValid true, the result is "done" and that
		 * element's varProuductGlCode is kept, with a JSON null becoming "". onPostExecute then
		 * opens the visual aid with those codes; otherwise it shows visit_insert_success_not.
		 */
		public static class LongOperation1 extends AsyncTask<String, Void, String> {
				public ProgressDialog p;
				public String strVisualAidCode = "";
				public final WeakReference<DoctorVisit> activityRef;

				public LongOperation1(DoctorVisit activity) {
					activityRef = new WeakReference<>(activity);
				}

				@Override
				public void onPreExecute() {
					p = new ProgressDialog(activityRef.get());
					p.setMessage(activityRef.get().getString(R.string.json_wait_msg));
					p.setCancelable(false);
					p.show();
				}

				@Override
				public String doInBackground(String... params) {
					String strURL = StringUtils.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
							"GetVisualAIDDoctorProductDetail");
					String param1 = StringUtils.newBuilder("fk_EmpGLCode_Login=").append(activityRef.get().empGlCode)
							.append("&varClientName=").append(activityRef.get().clientName)
							.append("&fk_LanguageGlCode=").append(DateUtils.getLanguageCode(activityRef.get().getApplicationContext()))
							.append("&fk_DrGlCode=").append(activityRef.get().drCode).toString();
					String result = WebServiceHelper.callService(activityRef.get(), strURL, param1);

					WebServiceHelper.log(10, "parma 1", StringUtils.logAndJoin("--->>>>>>", strURL, 10, "parma 0", "--->>>>>>", param1));
					WebServiceHelper.log(10, "result", "--->>>>>>" + result);
					String status = "notdone";
					if (!result.equalsIgnoreCase("")) {
						try {
							JSONArray orderArray = new JSONObject(result).optJSONArray("Status");
							if (orderArray != null) {
								boolean isValid = false;
								for (int i = 0; i < orderArray.length(); i++) {
									JSONObject statusObj = orderArray.optJSONObject(i);
									isValid = statusObj.optBoolean("isValid");
									strVisualAidCode = !statusObj.isNull("varProuductGlCode") ? statusObj.optString("varProuductGlCode") : "";
								}

								if (isValid) {
									status = "done";
								}
							}
						} catch (Exception ex) {
							StringUtils.logException(ex, activityRef.get(), "LongOperation");
						}
					}
					return status;
				}

				@Override
				public void onPostExecute(String result) {
					ProgressDialog dialog = p;
					if (dialog != null && dialog.isShowing()) {
						p.dismiss();
					}
					if (result.equalsIgnoreCase("done")) {
						activityRef.get().openVisualAid(strVisualAidCode,true);
					} else {
						StringUtils.showMessage(activityRef.get(),
								activityRef.get().getString(R.string.visit_insert_success_not), MessageType.redStyle);
					}
				}

				@Override
				public void onProgressUpdate(Void... values) {
				}

			}

		/**
		 * Resets VisualAdActivity's static launch flags before starting it, passes the doctor,
		 * date, mapping mode, product codes and hidden-aid list, and expects the shown products
		 * back under request code 101.
		 */
		public final void openVisualAid(String productCode,boolean isOnline) {
			VisualAdActivity.emptyText = "I";
			VisualAdActivity.isComingFromDoctor = false;
			VisualAdActivity.customizationFlag = false;
			Intent in = new Intent(DoctorVisit.this,VisualAdActivity.class);
			in.putExtra("isComingFromDr",true);
			in.putExtra("DoctorCode",drCode);
			in.putExtra("SelectedDate",selectedDate);
			if(isOnline) {
				in.putExtra("isMapping",true);
			}else{
				in.putExtra("isMapping",false);
			}
			in.putExtra("productCode",""+productCode);
			in.putExtra("varVisualAidNotDisplay",""+visualAidNotDisplay);
			startActivityForResult(in, 101);
		}

	/**
	 * Non-cancelable prompt whose settings button opens the system location settings; nothing
	 * retries the save afterwards.
	 */
	public final void showLocationSettingsDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		String title = getString(R.string.location_services_disabled);
		builder.setTitle(title);
		String msg = getResources().getString(R.string.app_name) + " "
				+ getString(R.string.location_services_disabled_msg);
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.action_settings), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Refreshes the coordinates from the location base class and stores them for this doctor and
	 * date when at least one of them is non-empty.
	 */
	public final void saveDoctorLocation(String date,String strFlag){
		logLocationType("drd");
		latitude = super.latitude;
		longitude = super.longitude;
		locationType = provider;
		if(!latitude.equalsIgnoreCase("") || !longitude.equalsIgnoreCase("") ){
			if(strFlag.equalsIgnoreCase("")){
				dbAdapter.insertDoctorVisitLocation(drCode,date,latitude,longitude, locationType);
			}else{
				dbAdapter.insertDoctorVisitLocation(drCode,date,latitude,longitude,  locationType);
			}
		}
	}

	@Override
	public void prepareLocation() {
			setStartDayRequired(true);
	}

	@Override
	public void onFailure() {

	}

	}
