/*
 * Records one customer visit for a doctor code and a date. onCreate reads the intent extras and
 * loads per-module settings that decide which cards are shown or compulsory: products, promotional
 * inputs, samples, RCPA, visual aid, photo, reminder and POB. It then fills the cards from what is
 * already stored for that date. Picker screens return selections through onActivityResult, which
 * updates the id lists, the quantity maps and the static pobItems list that the save path reads.
 * Saving runs saveVisitData's checks, an optional map or location check, and then either
 * SaveVisitTask writes every part to the local database in a fixed order, or syncVisitOnline posts
 * the visit first and onResult starts the local save. Server calls share the static
 * WebServiceHelper.params map, so each caller clears and refills it just before starting its
 * WebServiceTask, and results come back to onResult under the code passed as that task's fourth
 * argument.
 */
package com.quatezo.ecp.views.customervisit;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.load.engine.GlideException;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.erisnew.DrSurvayMainActivity;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.views.DoctorPobProductActivity;
import com.quatezo.ecp.views.Gift_Enter_List;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecp.views.TotalItemDoctorActivity;
import com.quatezo.ecp.views.VisualAdActivity;
import com.quatezo.ecplibrary.doa.CustomerConfingModel;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDr_GiftSample;
import com.quatezo.ecplibrary.doa.clsGift_Mst;
import com.quatezo.ecplibrary.doa.clsList_Mst;
import com.quatezo.ecplibrary.doa.clsProduct_Mst;
import com.quatezo.ecplibrary.doa.clsSMS_Systems;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CrashHandler;
import unnamed.DateUtils;
import unnamed.DialogCallback;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ProductListFragment;
import unnamed.ResultCallback;
import unnamed.OrderStockistSpinnerAdapter;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.WebServiceTask;
import androidx.core.app.ActivityCompat;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import droidninja.filepicker.FilePickerBuilder;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Priority;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;

/**
 * Extends MockLocationActivity, whose inherited latitude, longitude and provider fields and
 * helpers such as logLocationType, isGpsTracking, getDoctorLocationStatus and isLocationAllowed
 * supply the location used on save. The class is also its own click listener, web-service result
 * callback and date-set listener.
 */
public class CustomerVisit extends MockLocationActivity implements View.OnClickListener, ResultCallback,
		DatePickerDialog.OnDateSetListener {
	/**
	 * Static so that DoctorPobProductActivity, the ProductListFragment result and the save tasks
	 * all see one list of POB lines; each item holds the product code, name, and order and free
	 * quantities as text. It outlives the activity, which is why getOrderDetails clears it before
	 * reloading and onDestroy clears it again.
	 */
	public static ArrayList<clsList_Mst> pobItems = new ArrayList<>();
	/**
	 * Picker request codes and confirm-dialog action codes both start at 1, but they are only
	 * compared in different methods, onActivityResult and showConfirmDialog. Samples use request
	 * code 2, and the other confirm actions are literal numbers: 4 for samples, 11 for POB and 15
	 * for the photo.
	 */
	public static int PRODUCT_REQUEST_CODE = 1, GIFT_REQUEST_CODE = 3, ACTION_DELETE_VISIT = 1, ACTION_CLEAR_GIFTS = 2, ACTION_CLEAR_PRODUCTS = 3;
	/**
	 * Request code for DoctorPobProductActivity; its result is read from
	 * ProductListFragment.products rather than from the returned intent.
	 */
	public static int POB_REQUEST_CODE = 80;
	/**
	 * Read by onResult for code 150, which shows it in the photo view when it is not empty.
	 */
	public static String pendingPhotoUrl = "";
	/**
	 * One settings object per card, filled in loadCustomerConfig; active and compulsory flags are
	 * compared with Y case-insensitively wherever they are read.
	 */
	public CustomerConfingModel productConfig, promotionConfig, sampleConfig, rcpaConfig, pobConfig, visualAidConfig, photoConfig, reminderConfig;
	public DateUtils utils;
	public TextView pobProductsView;
	public RadioGroup visualAidGroup, reminderGroup;
	public boolean mapInitMode = false;
	public boolean drRequestMode = false;
	/**
	 * Visit date in database form, derived from the display date extra by DateUtils.toDbDate.
	 * Every database key and server call for the visit uses it, while the display form visitDate
	 * goes to child screens.
	 */
	public String dbVisitDate = "";
	/**
	 * A reportStatus of Y blocks save and delete and shows reportMessage; K blocks them with a
	 * fixed message; the default N allows both. It is only looked up when the date-report flag is
	 * on.
	 */
	public String reportStatus = "N", reportMessage = "";
	public ImageButton deleteButton = null;
	public TextView productsView = null, giftsView = null, samplesView = null;
	public DBAdapter db = null;
	/**
	 * The entity lists drive the card text, while the id lists drive what is saved and sent; after
	 * each picker returns, the entities are rebuilt from the ids.
	 */
	public ArrayList<clsGift_Mst> gifts = new ArrayList<clsGift_Mst>();
	public ArrayList<clsProduct_Mst> products = new ArrayList<clsProduct_Mst>();
	public ArrayList<clsProduct_Mst> sampleProducts = new ArrayList<clsProduct_Mst>();
	public ArrayList<Integer> giftIds = new ArrayList<Integer>();
	public ArrayList<Integer> productIds = new ArrayList<Integer>();
	public ArrayList<Integer> sampleIds = new ArrayList<Integer>();
	/**
	 * Ids already stored for this doctor and date when the screen opened. deleteUnselectedItems
	 * compares them with the current selections to remove the rows the user dropped.
	 */
	public ArrayList<Integer> savedGiftIds = new ArrayList<Integer>();
	public ArrayList<Integer> savedProductIds = new ArrayList<Integer>();
	public ArrayList<Integer> savedSampleIds = new ArrayList<Integer>();
	/**
	 * The request code chosen by callProductList, used for its startActivityForResult call.
	 */
	public int pendingRequestCode = 0;
	/**
	 * Quantity per selected gift or sample id. setHashMap fills these from the loaded rows, and
	 * the map returned by the picker replaces them wholesale; an id missing from the map reads as
	 * 0 through getQtyForId.
	 */
	public HashMap<Integer, Integer> giftQtyMap = new HashMap<Integer, Integer>(), sampleQtyMap = new HashMap<Integer, Integer>();
	public TextView eddView, stockistLabel;
	public String eddDate = "";
	/**
	 * calMonth is 0-based, as in Calendar. stockistCode holds the stockist read from a stored POB,
	 * or the one chosen at save time.
	 */
	public int calYear, calMonth, calDay, stockistCode = 0;
	public String doctorName = "", doctorVarCode = "", smsCode = "", visualAidHidden = "";
	/**
	 * True when a visit row exists for this doctor and date; set by setDeleteButton. It enables
	 * delete, gates the POB totals screen, and decides whether visual-aid products replace or
	 * extend the product selection.
	 */
	public boolean hasVisitRecords = false;
	public ImageView photoView;
	public Button visitReportButton;
	/**
	 * Location snapshot copied from the inherited location fields at save time. These are the
	 * values written locally, posted to the server and returned to the calling screen.
	 */
	public String latitude4 = "", longitude4 = "", locationType = "";
	public String clientName = "", userName = "";
	public int empCode = 0, doctorCode;
	public Spinner stockistSpinner;
	/**
	 * position is echoed back to the calling screen in the result intent.
	 */
	public int categoryCode, position;
	public String visitDate, stockistName = "";
	public ECPApplication app;
	/**
	 * When true and gift id 0 is selected, gifts are neither saved nor sent; id 0 is the
	 * placeholder gift built in getAlreadyVisitedData.
	 */
	public boolean noGiftGiven = false;
	/**
	 * photoPath is either a local file or an http URL of the current photo. photoFileName is the
	 * name used for the upload and for the server file record.
	 */
	public String photoFileName = "", photoPath = "", stockistLabelText = "";
	/**
	 * When true, a POB with lines needs a stockist other than spinner position 0, and the stockist
	 * label gets a trailing asterisk.
	 */
	public boolean stockistRequired = false;
	/**
	 * Number of visit rows for this doctor and date, refreshed by setDeleteButton and
	 * loadCustomerConfig; a value above zero means an existing visit is being edited.
	 */
	public int visitRecordCount = 0;

	/**
	 * Setup runs in a fixed order. The database is opened and the extras read before
	 * loadCustomerConfig, which needs categoryCode and dbVisitDate. Stored selections are then
	 * loaded, the quantity maps built from them, and only after that are the card texts and POB
	 * details rendered. Each stage has its own catch, so a failure in one stage still lets later
	 * stages run with whatever state was already set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_customervisit);
		// The application object is kept for the pause and resume notifications and for the
		// dynamic module captions.
		app = (ECPApplication) getApplicationContext();
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAsUpIndicator(R.drawable.back_dark);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Installs the crash handler as the default for every thread of the process, not just for
		// this screen.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		db = new DBAdapter(this);
		utils = new DateUtils(this);

		db.open();
		clientName = db.getClientName();
		userName = db.getUserName();
		empCode = db.getFkEmpGlCode();
		// When on, POB lines are read from and written to the doctor POB request tables instead of
		// the doctor POB order tables.
		drRequestMode = db.checkFlagLableMst(AppConstants.FLAG_DR_POB_REQUEST);
		try {
			Bundle inBundle = getIntent().getExtras();
			// A missing extras bundle throws here; the catch at the end of the block only logs it,
			// so the rest of this block's setup is skipped.
			doctorCode = inBundle.getInt("Dr_Code");
			categoryCode = inBundle.getInt("IntGlCodeDC");
			visitDate = inBundle.getString("Date");
			position = inBundle.getInt("Position");
			doctorName = inBundle.getString("Dr_Name");
			doctorVarCode = inBundle.getString("VarDrCode");
			smsCode = inBundle.getString("SMSCode");
			visualAidHidden = inBundle.getString("varVisualAidNotDisplay");

			dbVisitDate = DateUtils.toDbDate(visitDate);
			getSupportActionBar().setTitle("Customer Visit");
			// The stockist caption comes from a configurable module name when one is registered,
			// otherwise from the string resource. It is reused in the label, the spinner prompt
			// and the validation messages.
			if (app.getDynamicModule("St") != null) {
				stockistLabelText = "" + app.getDynamicModule("St").getDisplayName();
			} else {
				stockistLabelText = getString(R.string.stockist);
			}
			stockistRequired = db.checkFlagLableMst(AppConstants.FLAG_STOCKIST_MANDATORY);
			stockistLabel = (TextView) findViewById(R.id.txtPOBStokistLabel);
			stockistLabel.setText(stockistLabelText);
			LinearLayout linearLayout1 = (LinearLayout) this.findViewById(R.id.linearScrollview);
			eddView = (TextView) findViewById(R.id.txtEDDDate);
			// Today is used as the starting EDD. getOrderDetails later replaces it with the stored
			// EDD, or empties the field when none is stored.
			final Calendar c = Calendar.getInstance();
			calYear = c.get(Calendar.YEAR);
			calMonth = c.get(Calendar.MONTH);
			calDay = c.get(Calendar.DAY_OF_MONTH);
			setEddDate();

			TextView dateView = (TextView) findViewById(R.id.txtDrVisitDate);
			deleteButton = (ImageButton) findViewById(R.id.imgbtnDrVisitDelete);
			deleteButton.setOnClickListener(this);
			ImageButton saveButton = (ImageButton) findViewById(R.id.imgbtnDrVisitSave);
			saveButton.setOnClickListener(this);
			TextView drNameView = (TextView) this.findViewById(R.id.txtDrVisit_DrName);
			TextView drDetailsView = (TextView) this.findViewById(R.id.txtDrVisit_DrDetails);
			dateView.setText(visitDate);
			drNameView.setText(doctorName);
			drDetailsView.setText(inBundle.getString("Dr_Details"));

			productsView = (TextView) findViewById(R.id.txtProductDetails);
			productsView.setOnClickListener(this);
			ImageButton productsDeleteButton = (ImageButton) findViewById(R.id.imgbtnProductDetailsClear);
			productsDeleteButton.setOnClickListener(this);
			giftsView = (TextView) findViewById(R.id.txtGiftDetails);
			giftsView.setOnClickListener(this);
			samplesView = (TextView) findViewById(R.id.txtSampleDetails);
			samplesView.setOnClickListener(this);

			ImageButton giftsDeleteButton = (ImageButton) findViewById(R.id.imgbtnGiftDetailsClear);
			giftsDeleteButton.setOnClickListener(this);
			ImageButton samplesDeleteButton = (ImageButton) findViewById(R.id.imgbtnSampleDetailsClear);
			samplesDeleteButton.setOnClickListener(this);

			ImageButton datePOBButton = (ImageButton) findViewById(R.id.imgbtnPobCal);
			datePOBButton.setOnClickListener(this);

			pobProductsView = (TextView) findViewById(R.id.txtProductDetailsPOB);
			pobProductsView.setOnClickListener(this);

			db.open();
			// Kept in a shared static so that the POB screens agree on whether a free quantity is
			// used; setPobTextData reads it to choose the display format.
			AppConstants.isPobFreeQty = db.checkDrPobFreeQTY();
			boolean flag = false;
			if (db != null) {
				flag = db.CheckFlagLabelMaster(AppConstants.FLAG_DATE_REPORT);

				if (flag) {
					// The per-date status is only looked up when the date-report flag is on, and
					// the message is only fetched for status Y because only that status shows it.
					reportStatus = db.checkDateReport(dbVisitDate);
					if (reportStatus.equalsIgnoreCase("Y")) {
						reportMessage = db.checkDateReportMessage(dbVisitDate);
					}
				}
			}
			// Run before the POB and config stages so that visitRecordCount and hasVisitRecords
			// are set for them.
			setDeleteButton();

			ImageButton pobProductsDeleteButton = (ImageButton) findViewById(R.id.imgbtnProductDetailsClearPOB);
			pobProductsDeleteButton.setOnClickListener(this);

			if (db != null)
				db.open();

			int doctorBE = db.getDocBE(doctorCode);

			boolean isHSIsVisit = db.checkFlagLableMst("chrHQStkVisitAllow");

			// Fills the shared AppConstants.stockistList, which the spinner,
			// getSelectedStockistCode, processVisit and syncVisitOnline all index by spinner
			// position. The list is filtered by the doctor's BE code and the HQ-stockist flag, and
			// the select prompt text is passed in.
			db.getAllStockistListSpinnerNew(getString(R.string.select_str,stockistLabelText), isHSIsVisit, String.valueOf(doctorBE));

			stockistSpinner = (Spinner) findViewById(R.id.spinnerStokistList);
			// With no stockists no adapter is set; every later lookup checks the list size before
			// indexing.
			if (AppConstants.stockistList.size() > 0) {
				stockistSpinner.setAdapter(new OrderStockistSpinnerAdapter(this, AppConstants.stockistList, true));
			}

			// Resets isOnlineMode to false when the screen opens, so branches that test it take
			// their local-database paths.
			AppConstants.isOnlineMode = false;

			mapInitMode = db.checkFlagLableMst("chrMapInitializeMode");
		} catch (Exception e) {
			StringUtils2.logException(e, this, "initControl");
		}
		try {
			loadCustomerConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getAlreadyVisitedData must fill the id and entity lists first, because setHashMap builds
		// the quantity maps from those entities and the text setters render them.
		try {
			getAlreadyVisitedData();
			setHashMap("S");
			setHashMap("G");
			try {
				setProductTextData();
				setGiftTextData();
				setSampleTextData();
			} catch (Exception e) {
				logError("SetVisitData", DateUtils.getStackTrace(e));
				e.printStackTrace();
			}
			// Loads the stored POB lines, EDD and stockist into pobItems, the EDD field and the
			// spinner.
			getOrderDetails(doctorCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All eight modules follow the same rule. chrActive is read first; only when it is Y are
	 * chrCompulsory and the list of allowed categories read. If the list does not contain
	 * categoryCode, the module is switched off and made not compulsory. For example, with
	 * categoryCode 7 and an allowed list of 3 and 5, that module's card is hidden and its checks
	 * in saveVisitData never fire.
	 */
	public final void loadCustomerConfig() {
		productConfig = new CustomerConfingModel();
		productConfig.setChrActive(db.getCustomerConfing("chrActive",
				"PRODUCT_PROMOTION"));
		if (productConfig.getChrActive().equalsIgnoreCase("Y")) {
			productConfig.setChrCompulsory(db.getCustomerConfing(
					"chrCompulsory", "PRODUCT_PROMOTION"));

			productConfig
					.setItemsCatgory(db
							.getCategoryConfing("varDCGlCode", "PRODUCT_PROMOTION"));

			if (!productConfig.getItemsCatgory().contains(categoryCode)) {
				productConfig.setChrActive("N");
				productConfig.setChrCompulsory("N");
			}
		}

		promotionConfig = new CustomerConfingModel();
		promotionConfig.setChrActive(db.getCustomerConfing("chrActive",
				"PROMOTIONAL_INPUTS"));
		if (promotionConfig.getChrActive().equalsIgnoreCase("Y")) {
			promotionConfig.setChrCompulsory(db.getCustomerConfing(
					"chrCompulsory", "PROMOTIONAL_INPUTS"));

			promotionConfig.setItemsCatgory(db.getCategoryConfing("varDCGlCode",
					"PROMOTIONAL_INPUTS"));

			if (!promotionConfig.getItemsCatgory().contains(categoryCode)) {
				promotionConfig.setChrActive("N");
				promotionConfig.setChrCompulsory("N");
			}
		}

		sampleConfig = new CustomerConfingModel();
		sampleConfig.setChrActive(db
				.getCustomerConfing("chrActive", "SAMPLE"));
		if (sampleConfig.getChrActive().equalsIgnoreCase("Y")) {
			sampleConfig.setChrCompulsory(db.getCustomerConfing("chrCompulsory",
					"SAMPLE"));

			sampleConfig.setItemsCatgory(db.getCategoryConfing("varDCGlCode",
					"SAMPLE"));

			if (!sampleConfig.getItemsCatgory().contains(categoryCode)) {
				sampleConfig.setChrActive("N");
				sampleConfig.setChrCompulsory("N");
			}
		}

		rcpaConfig = new CustomerConfingModel();
		rcpaConfig
				.setChrActive(db.getCustomerConfing("chrActive", "RCPA_ACTIVITY"));
		if (rcpaConfig.getChrActive().equalsIgnoreCase("Y")) {
			rcpaConfig.setChrCompulsory(db.getCustomerConfing("chrCompulsory",
					"RCPA_ACTIVITY"));

			rcpaConfig
					.setItemsCatgory(db
							.getCategoryConfing("varDCGlCode", "RCPA_ACTIVITY"));

			if (!rcpaConfig.getItemsCatgory().contains(categoryCode)) {
				rcpaConfig.setChrActive("N");
				rcpaConfig.setChrCompulsory("N");
			}
		}

		pobConfig = new CustomerConfingModel();
		pobConfig.setChrActive(db
				.getCustomerConfing("chrActive", "POB_REQUEST"));
		if (pobConfig.getChrActive().equalsIgnoreCase("Y")) {
			pobConfig.setChrCompulsory(db.getCustomerConfing("chrCompulsory",
					"POB_REQUEST"));

			pobConfig.setItemsCatgory(db.getCategoryConfing("varDCGlCode",
					"POB_REQUEST"));

			if (!pobConfig.getItemsCatgory().contains(categoryCode)) {
				pobConfig.setChrActive("N");
				pobConfig.setChrCompulsory("N");
			}
		}

		visualAidConfig = new CustomerConfingModel();
		visualAidConfig.setChrActive(db
				.getCustomerConfing("chrActive", "VISUAL_AID"));
		if (visualAidConfig.getChrActive().equalsIgnoreCase("Y")) {
			visualAidConfig.setChrCompulsory(db.getCustomerConfing(
					"chrCompulsory", "VISUAL_AID"));

			visualAidConfig.setItemsCatgory(db.getCategoryConfing("varDCGlCode",
					"VISUAL_AID"));

			if (!visualAidConfig.getItemsCatgory().contains(categoryCode)) {
				visualAidConfig.setChrActive("N");
				visualAidConfig.setChrCompulsory("N");
			}
		}

		photoConfig = new CustomerConfingModel();
		photoConfig.setChrActive(db
				.getCustomerConfing("chrActive", "PHOTO_CAPTURE"));
		if (photoConfig.getChrActive().equalsIgnoreCase("Y")) {
			photoConfig.setChrCompulsory(db.getCustomerConfing("chrCompulsory",
					"PHOTO_CAPTURE"));

			photoConfig.setItemsCatgory(db.getCategoryConfing("varDCGlCode",
					"PHOTO_CAPTURE"));

			if (!photoConfig.getItemsCatgory().contains(categoryCode)) {
				photoConfig.setChrActive("N");
				photoConfig.setChrCompulsory("N");
			}
		}

		reminderConfig = new CustomerConfingModel();
		reminderConfig.setChrActive(db
				.getCustomerConfing("chrActive", "REMINDER"));
		if (reminderConfig.getChrActive().equalsIgnoreCase("Y")) {
			reminderConfig.setChrCompulsory(db.getCustomerConfing(
					"chrCompulsory", "REMINDER"));

			reminderConfig
					.setItemsCatgory(db
							.getCategoryConfing("varDCGlCode", "REMINDER"));

			if (!reminderConfig.getItemsCatgory().contains(categoryCode)) {
				reminderConfig.setChrActive("N");
				reminderConfig.setChrCompulsory("N");
			}
		}

		// Computed before the visual-aid and photo sections because both restore stored state only
		// when a visit already exists.
		visitRecordCount = db.getCountRecordsVisitSmsSystem(doctorCode,
				dbVisitDate, true);

		// A compulsory module gets an asterisk in its card title; saveVisitData enforces the same
		// compulsory flags.
		if (productConfig.getChrActive().equalsIgnoreCase("Y")) {
			findViewById(R.id.cardProduct).setVisibility(LinearLayout.VISIBLE);
			if (productConfig.getChrCompulsory().equalsIgnoreCase("Y")) {
				((TextView) findViewById(R.id.txtProductTitle))
						.setText("Product Promotion*");
			}
		} else {
			findViewById(R.id.cardProduct).setVisibility(LinearLayout.GONE);
		}

		// gift product
		if (promotionConfig.getChrActive().equalsIgnoreCase("Y")) {
			findViewById(R.id.cardGift).setVisibility(LinearLayout.VISIBLE);
			if (promotionConfig.getChrCompulsory().equalsIgnoreCase("Y")) {
				((TextView) findViewById(R.id.txtGiftTitle))
						.setText("Promotional Inputs*");
			}
		} else {
			findViewById(R.id.cardGift).setVisibility(LinearLayout.GONE);
		}

		// sample
		if (sampleConfig.getChrActive().equalsIgnoreCase("Y")) {
			findViewById(R.id.cardSample).setVisibility(LinearLayout.VISIBLE);
			if (sampleConfig.getChrCompulsory().equalsIgnoreCase("Y")) {
				((TextView) findViewById(R.id.txtSampleTitle))
						.setText("Samples*");
			}
		} else {
			findViewById(R.id.cardSample).setVisibility(LinearLayout.GONE);
		}

		if (rcpaConfig.getChrActive().equalsIgnoreCase("Y")) {
			findViewById(R.id.cardRCPA).setVisibility(LinearLayout.VISIBLE);
			if (rcpaConfig.getChrCompulsory().equalsIgnoreCase("Y")) {
				((TextView) findViewById(R.id.rcpa_title))
						.setText("RCPA Activity*");
			}

			// Both the card row and its button open the RCPA product list.
			findViewById(R.id.line_d_RCPA).setOnClickListener(v -> callProductList("RCPA"));
			findViewById(R.id.imgbtnRCPADetail).setOnClickListener(v -> callProductList("RCPA"));
		} else {
			findViewById(R.id.cardRCPA).setVisibility(LinearLayout.GONE);
		}

		visualAidGroup = (RadioGroup) findViewById(R.id.radGroupVid);
		if (visualAidConfig.getChrActive().equalsIgnoreCase("Y")) {
			findViewById(R.id.cardvid).setVisibility(LinearLayout.VISIBLE);

			// The detail button opens visual aids only when the shown option is checked.
			findViewById(R.id.imgbtnVidDetail).setOnClickListener(view -> {
				int id = visualAidGroup.getCheckedRadioButtonId();

				if (id == R.id.showVid) {
					openVisualAid("", false);
				}
			});

			if (visualAidConfig.getChrCompulsory().equalsIgnoreCase("Y")) {
				((TextView) findViewById(R.id.visual_aid))
						.setText(getString(R.string.visual_aid) + "*");
			}
			// For an existing visit the radio reflects whether a visual aid was recorded: none
			// checks the not-shown option, and any recorded row checks the shown option.
			if (visitRecordCount > 0) {
				int count = db.checkVisualAidSavedOrNot(dbVisitDate, doctorCode,
						empCode);
				if (count <= 0) {
					visualAidGroup.check(R.id.botShowVid);
				} else {
					visualAidGroup.check(R.id.showVid);
				}
			}
		} else {
			findViewById(R.id.cardvid).setVisibility(LinearLayout.GONE);
		}

		photoView = (ImageView) findViewById(R.id.imgDiv);
		visitReportButton = (Button) findViewById(R.id.doctorVisitReportBtn);
		if (photoConfig.getChrActive().equalsIgnoreCase("Y")) {
			findViewById(R.id.card_photo).setVisibility(LinearLayout.VISIBLE);

			// Uploading needs a selected photo and a working connection. The upload runs in
			// PhotoUploadTask and, when it succeeds, registers the file name with the server.
			visitReportButton.setOnClickListener(view -> {
				if (!photoPath.equalsIgnoreCase("")) {
					boolean isProcess = false;
					try {
						if (WebServiceHelper.isNetworkAvailable(CustomerVisit.this) && NetworkUtils.isInternetAvailable()) {
							isProcess = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (isProcess) {
						new PhotoUploadTask(this).execute(new String[0]);

					} else {
						new MessageDialog(CustomerVisit.this,
								getString(R.string.MsgWiFi),
								MessageType.ALERT).show();
					}
				} else {
					new MessageDialog(
							CustomerVisit.this, "Please select photo",
							MessageType.ALERT)
							.show();
				}
			});

			// The picker opens only when camera permission is already granted; otherwise
			// checkCameraPermission starts the request and the user has to tap again. The picker
			// is limited to one image, with the camera allowed and no video or GIFs.
			findViewById(R.id.imgbtnPhotoAdd).setOnClickListener(arg0 -> {
				if (checkCameraPermission()) {
					FilePickerBuilder builder = FilePickerBuilder.getInstance();
					builder.setMaxCount(1);
					builder.setActivityTheme(
							R.style.FilePickerAppTheme);
					builder.enableVideoPicker(false);
					builder.enableCameraSupport(true);
					builder.showGifs(false);
					builder.showFolderView(true);
					builder.enableSelectAll(
							false);
					builder.enableImagePicker(true);
					builder.setCameraPlaceholder(
							R.drawable.ic_camera);
					builder.withOrientation(1);
					builder.pickPhoto(CustomerVisit.this);
				}
			});
			findViewById(R.id.imgbtnPhotoClear).setOnClickListener(this);

			if (photoConfig.getChrCompulsory().equalsIgnoreCase("Y")) {
				((TextView) findViewById(R.id.title_photo))
						.setText("Photo Capture*");
			}

			StringUtils2.newBuilder("").append(visitRecordCount).toString();
			String strVisitRecordCount = "" + visitRecordCount;
			String photoCount = "" + visitRecordCount;
			// A stored photo is restored in priority order: first a local file that still exists,
			// then a stored http URL that has a file name, and otherwise the server is asked under
			// code 150 and onResult shows what comes back. Mode 2 hides the upload button because
			// the photo is already stored.
			if (visitRecordCount > 0) {
				String fullPath = db.getCustomerVisitPhoto(this.doctorCode,
						"varFullPath", dbVisitDate);
				String path = db.getCustomerVisitPhoto(this.doctorCode, "varPath",
						dbVisitDate);
				String fileName = db.getCustomerVisitPhoto(this.doctorCode,
						"varFileName", dbVisitDate);

				String fullPathText = "" + fullPath;
				String pathText = "" + path;
				String fileNameText = "" + fileName;

				// The file name falls back to the last path segment when none was stored.
				if (!path.equalsIgnoreCase("") && new File(path).exists()) {
					// if photo is exist on mobile then it loaded from here
					photoFileName = !fileName.equalsIgnoreCase("") ? fileName
							: new File(path).getName();
					photoPath = path;
					loadPhoto(path, 2);
				} else if (!fullPath.equalsIgnoreCase("")
						&& !fileName.equalsIgnoreCase("")
						&& fullPath.contains("http")) {

					photoFileName = fileName;
					photoPath = fullPath;

					loadPhoto(fullPath, 2);
				} else {
					callPhotoService("", "V", "150", false, "PhotoGetOnline");
				}

				StringUtils2.newBuilder("").append(photoFileName).append("").append(photoPath).toString();
			}
		} else {
			findViewById(R.id.card_photo).setVisibility(LinearLayout.GONE);
		}

		reminderGroup = (RadioGroup) findViewById(R.id.radReminder);
		if (reminderConfig.getChrActive().equalsIgnoreCase("Y")) {
			findViewById(R.id.cardRemider).setVisibility(LinearLayout.VISIBLE);

			if (reminderConfig.getChrCompulsory().equalsIgnoreCase("Y")) {
				((TextView) findViewById(R.id.titleReminder))
						.setText("Reminder*");
			}

			// A stored reminder code of A, M or L checks the matching radio; an empty code leaves
			// none checked.
			String agg = db.reminderDrVisit_PostCall(
					dbVisitDate, doctorCode);

			if (!agg.equalsIgnoreCase("")) {
				if (agg.equalsIgnoreCase("A")) {
					reminderGroup.check(R.id.botagg);
				} else if (agg.equalsIgnoreCase("M")) {
					reminderGroup.check(R.id.botmod);
				} else if (agg.equalsIgnoreCase("L")) {
					reminderGroup.check(R.id.botlow);
				}
			}

		} else {
			findViewById(R.id.cardRemider).setVisibility(LinearLayout.GONE);
		}

		if (pobConfig.getChrActive().equalsIgnoreCase("Y")) {
			findViewById(R.id.cardPOB).setVisibility(LinearLayout.VISIBLE);
			if (pobConfig.getChrCompulsory().equalsIgnoreCase("Y")) {
				((TextView) findViewById(R.id.titlePOB)).setText("POB*");
			}
		} else {
			findViewById(R.id.cardPOB).setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * Sets three static flags on VisualAdActivity before launching it, because static values would
	 * otherwise keep whatever an earlier launch left. The result comes back under request code
	 * 101, where the chosen visual aids are mapped to products.
	 */
	public final void openVisualAid(String productCode, boolean isMapping) {
		VisualAdActivity.emptyText = "I";
		VisualAdActivity.isComingFromDoctor = false;
		VisualAdActivity.customizationFlag = false;

		Intent intentVisualAid = new Intent(CustomerVisit.this,
				VisualAdActivity.class);
		intentVisualAid.putExtra("isComingFromDr", true);
		intentVisualAid.putExtra("DoctorCode", this.doctorCode);
		intentVisualAid.putExtra("SelectedDate", this.dbVisitDate);
		if (isMapping) {
			intentVisualAid.putExtra("isMapping", true);
		} else {
			intentVisualAid.putExtra("isMapping", false);
		}
		intentVisualAid.putExtra("productCode", "" + productCode);
		intentVisualAid.putExtra("varVisualAidNotDisplay",
				"" + this.visualAidHidden);
		startActivityForResult(intentVisualAid, 101);
	}

	/**
	 * Encodes the selected gifts as id$qty pairs joined by commas. For example, ids 12 and 7 with
	 * quantities 2 and 1 build 12$2,7$1 followed by a comma, which is then passed through
	 * StringUtils2.dropLast. A not-given selection, noGiftGiven with id 0, yields an empty string,
	 * so no gift is sent.
	 */
	public final String getGiftString() {
		/*
		 * Creates comma separated string and send to server to store on server
		 */
		// if not given then it return empty string
		if (noGiftGiven && giftIds.contains(0)) {
			return "";
		}

		StringBuilder giftString = new StringBuilder();
		if (giftIds != null && giftIds.size() > 0) {
			for (int i = 0; i < giftIds.size(); i++) {
				giftString.append(giftIds.get(i)).append("$")
						.append(getQtyForId(giftIds.get(i), giftQtyMap))
						.append(",");
			}

			if (!giftString.toString().equalsIgnoreCase("")) {
				giftString = new StringBuilder(
						StringUtils2.dropLast(giftString, -1, 0));
			}
		}

		return giftString.toString();
	}

	/**
	 * Uses the same id$value format over the static pobItems, with the free quantity. The quantity
	 * text is used as it is, so code 40 with an empty free quantity contributes 40$ and a comma.
	 */
	public final String getPobFreeQtyString() {
		/*
		 * Creates comma separated string and send to server to store on server
		 */

		StringBuilder pobProducttString = new StringBuilder();
		for (int i = 0; i < pobItems.size(); i++) {
			pobProducttString.append(pobItems.get(i).getIntGLCode()).append("$")
					.append(pobItems.get(i).getIntfreeQty())
					.append(",");
		}

		if (!pobProducttString.toString().equalsIgnoreCase("")) {
			pobProducttString = new StringBuilder(
					StringUtils2.dropLast(pobProducttString, -1, 0));
		}

		return pobProducttString.toString();
	}

	/**
	 * Same encoding with the order quantity. Both POB strings walk pobItems in the same order, so
	 * the server can pair them by position.
	 */
	public final String getPobOrderQtyString() {
		/*
		 * Creates comma separated string and send to server to store on server
		 */

		StringBuilder pobProducttString = new StringBuilder();
		for (int i = 0; i < pobItems.size(); i++) {
			pobProducttString.append(pobItems.get(i).getIntGLCode()).append("$")
					.append(pobItems.get(i).getIntQty()).append(",");
		}

		if (!pobProducttString.toString().equalsIgnoreCase("")) {
			pobProducttString = new StringBuilder(
					StringUtils2.dropLast(pobProducttString, -1, 0));
		}

		return pobProducttString.toString();
	}

	/**
	 * Ids only, comma separated and without quantities: ids 5 and 8 build 5,8 followed by a comma
	 * before dropLast.
	 */
	public final String getProductString() {
		/*
		 * Creates comma separated string and send to server to store on server
		 */

		StringBuilder productString = new StringBuilder();
		if (productIds != null && productIds.size() > 0) {
			for (int i = 0; i < productIds.size(); i++) {
				productString.append(productIds.get(i)).append(",");
			}

			if (!productString.toString().equalsIgnoreCase("")) {
				productString = new StringBuilder(
						StringUtils2.dropLast(productString, -1, 0));
			}
		}

		return productString.toString();
	}

	/**
	 * Sample ids with quantities from sampleQtyMap, one id$qty per entry; an id missing from the
	 * map is sent with quantity 0.
	 */
	public final String getSampleString() {
		/*
		 * Creates comma separated string and send to server to store on server
		 */

		StringBuilder sampleString = new StringBuilder();
		if (productIds != null && sampleIds.size() > 0) {
			for (int i = 0; i < sampleIds.size(); i++) {
				sampleString.append(sampleIds.get(i)).append("$")
						.append(getQtyForId(sampleIds.get(i), sampleQtyMap))
						.append(",");
			}

			if (!sampleString.toString().equalsIgnoreCase("")) {
				sampleString = new StringBuilder(
						StringUtils2.dropLast(sampleString, -1, 0));
			}
		}

		return sampleString.toString();
	}

	/**
	 * Maps the spinner position to the stockist code in the shared list; returns 0 when the list
	 * is empty. Position 0 is what saveVisitData treats as no stockist chosen.
	 */
	public final int getSelectedStockistCode() {
		int stockistCode = 0;
		if (AppConstants.stockistList.size() > 0) {
			int selected = stockistSpinner.getSelectedItemPosition();
			stockistCode = AppConstants.stockistList.get(selected).getIntGlCode();
		}
		return stockistCode;
	}

	/**
	 * Writes one row per selected sample. The existence check by doctor, date, type S and id
	 * passes true to the insert call when no row exists and false otherwise. Any failure is
	 * rethrown so that SaveVisitTask stops and reports notdone.
	 */
	public final void saveGiftSampleSamples() {
		try {
			for (int i = 0; i < sampleIds.size(); i++) {
				int countExist = db.getCountRecSampleGivenDate(doctorCode,
						dbVisitDate, "S", sampleIds.get(i).toString().trim());

				clsDr_GiftSample objClsDr_GiftSample = new clsDr_GiftSample();
				objClsDr_GiftSample.setRef_DrGlCode(doctorCode);
				objClsDr_GiftSample.setRef_ProductGlCode(sampleIds.get(i));
				objClsDr_GiftSample.setIntQty(getQtyForId(
						sampleIds.get(i), sampleQtyMap));
				objClsDr_GiftSample.setVarRemarks("");
				objClsDr_GiftSample.setDtGivenDate(dbVisitDate);

				objClsDr_GiftSample
						.setDtEntryDate(AlertHelper.currentDateTime(
								"yyyy-MM-dd HH:mm:ss"));

				if (countExist == 0) {
					db.InsertVisit_Screen_DrGiftSample_Samples(
							objClsDr_GiftSample, true);
				} else {
					db.InsertVisit_Screen_DrGiftSample_Samples(objClsDr_GiftSample,
							false);
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SaveDrGiftSample_Samples");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Mirrors saveGiftSampleSamples for gifts with type G, except that a not-given selection saves
	 * nothing.
	 */
	public final void saveGiftSampleGifts() {
		try {
			if (noGiftGiven && giftIds.contains(0)) {
				// do nothing
			} else {
				for (int i = 0; i < giftIds.size(); i++) {
					int countExist = db.getCountRecSampleGivenDate(doctorCode,
							dbVisitDate, "G", giftIds.get(i).toString().trim());
					clsDr_GiftSample objClsDr_GiftSample = new clsDr_GiftSample();
					objClsDr_GiftSample.setRef_DrGlCode(doctorCode);
					objClsDr_GiftSample.setRef_GiftGlCode(giftIds.get(i));
					objClsDr_GiftSample.setIntQty(
							getQtyForId(giftIds.get(i), giftQtyMap));
					objClsDr_GiftSample.setVarRemarks("");
					objClsDr_GiftSample.setDtGivenDate(dbVisitDate);
					objClsDr_GiftSample
							.setDtEntryDate(AlertHelper.currentDateTime(
									"yyyy-MM-dd HH:mm:ss"));

					if (countExist == 0) {
						db.InsertVisit_Screen_DrGiftSample_Gifts(
								objClsDr_GiftSample, true);
					} else {
						db.InsertVisit_Screen_DrGiftSample_Gifts(
								objClsDr_GiftSample, false);
					}
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SaveDrGiftSample_Gifts");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Removes stored rows the user deselected. For each id that was present when the screen opened
	 * but is absent now, the matching row for this doctor and date is deleted; for example, saved
	 * products 4 and 9 with only 9 now selected delete product 4. Errors here are only logged,
	 * unlike in the save methods.
	 */
	public final void deleteUnselectedItems() {
		try {

			for (int i = 0; i < savedProductIds.size(); i++) {
				if (!isProductSelected(savedProductIds.get(i))) {
					db.DeleteProduct(doctorCode, dbVisitDate,
							savedProductIds.get(i));
				}
			}

			for (int i = 0; i < savedSampleIds.size(); i++) {
				if (!isSampleSelected(savedSampleIds.get(i))) {
					db.DeleteSample(doctorCode, dbVisitDate,
							savedSampleIds.get(i));
				}
			}

			for (int i = 0; i < savedGiftIds.size(); i++) {
				if (!isGiftSelected(savedGiftIds.get(i))) {
					db.DeleteGift(doctorCode, dbVisitDate, savedGiftIds.get(i));
				}
			}
		} catch (Exception e) {
			logError("SaveDrGiftSample_Gifts", DateUtils.getStackTrace(e));
		}
	}

	/**
	 * EDD is converted from display form "dd-MMM-yyyy" to "yyyy-MM-dd", so for example 05-Mar-2024
	 * becomes 2024-03-05. An empty EDD is stored empty. Returns the new POB master id, which
	 * savePobDetails then uses, or -1 on failure, which fails the save.
	 */
	public final int saveDocPob(int stockistCode) {
		int resultId = -1;
		try {
			String edd = eddView.getText().toString().trim();
			if (!edd.equalsIgnoreCase("")) {
				edd = NetworkUtils.convertDate(edd, "dd-MMM-yyyy", "yyyy-MM-dd");
			}
			// stockistCode is the one chosen at save time and passed in by SaveVisitTask.
			resultId = db.Insert_DocPOB(doctorCode, dbVisitDate,
					edd, "", stockistCode);
		} catch (Exception e) {
			WebServiceHelper.log(Log.WARN, "error insert", "--> " + e.getMessage());
			logError("SaveData_POB", DateUtils.getStackTrace(e));
			e.printStackTrace();
		}
		return resultId;
	}

	/**
	 * Hands the outcome back to the list screen twice: through static fields on
	 * CustomerListActivity and through the result intent. status is Y after a save or delete and N
	 * on back; visitRegister is R for a recorded visit, U for a deletion, or empty.
	 */
	public final void finishWithResult(String status, String visitRegister) {
		CustomerListActivity.pendingLeaveType = status;
		CustomerListActivity.pendingLeaveStart = visitRegister;
		CustomerListActivity.pendingLeaveCount = position;
		CustomerListActivity.pendingLeaveEnd = latitude4;
		CustomerListActivity.pendingLeaveRemark = longitude4;

		Intent intent = new Intent();
		intent.putExtra("Register", status);
		intent.putExtra("VisitRegister", visitRegister);
		intent.putExtra("Position", position);
		intent.putExtra("lat", latitude4);
		intent.putExtra("lon", longitude4);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Saves promoted products with type P; unlike samples and gifts, no quantity is set.
	 */
	public final void saveGiftSampleProducts() {
		try {
			for (int i = 0; i < productIds.size(); i++) {
				int countExist = db.getCountRecSampleGivenDate(doctorCode, dbVisitDate, "P", productIds.get(i).toString().trim());

				clsDr_GiftSample objClsDr_GiftSample = new clsDr_GiftSample();
				objClsDr_GiftSample.setRef_DrGlCode(doctorCode);
				objClsDr_GiftSample.setRef_ProductGlCode(productIds.get(i));
				objClsDr_GiftSample.setVarRemarks("");
				objClsDr_GiftSample.setDtGivenDate(dbVisitDate);

				objClsDr_GiftSample
						.setDtEntryDate(AlertHelper.currentDateTime(
								"yyyy-MM-dd HH:mm:ss"));

				if (countExist == 0) {
					db.InsertVisit_Screen_DrGiftSample_Products(
							objClsDr_GiftSample, true);
				} else {
					db.InsertVisit_Screen_DrGiftSample_Products(
							objClsDr_GiftSample, false);
				}
			}

		} catch (Exception e) {
			StringUtils2.logException(e, this, "SaveDrGiftSample_Products");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reloads pobItems from the stored POB rows for this doctor and date, using the request tables
	 * when drRequestMode is on. Each row overwrites eddDate and stockistCode, so the values of the
	 * last row are the ones used.
	 */
	public final void getOrderDetails(int doctorCode) {
		try {
			// clear all arraylist
			pobItems.clear();

			if (db != null) {
				db.open();
			}

			Cursor cursor;
			if (drRequestMode) {
				cursor = db.getOrderDOCPOBDetails_Dr_Req(doctorCode,
						dbVisitDate, "DOCTOR");
			} else {
				cursor = db.getOrderDOCPOBDetails(doctorCode, dbVisitDate,
						"DOCTOR");
			}

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// set data which given on selected date
				do {
					eddDate = cursor.getString(cursor
							.getColumnIndex("dtExpDeliveryDate"));
					stockistCode = cursor.getInt(cursor
							.getColumnIndex("fk_StockistGlCode"));

					WebServiceHelper.log(Log.WARN, "GetOrderDetails",
							"GetEDDDate-->" + eddDate);

					clsList_Mst clsProduct_Mst = new clsList_Mst();
					clsProduct_Mst
							.setIntGLCode(cursor.getInt(cursor
									.getColumnIndex("fk_ProductGlCode")));
					clsProduct_Mst.setVarName(cursor.getString(cursor
							.getColumnIndex("varProductName")));
					// Quantities are stored as text on the list item, so setPobTextData, the
					// encoders and savePobDetails all work from text.
					clsProduct_Mst.setIntQty("" + cursor.getInt(cursor
							.getColumnIndex("decOrderQty")));
					clsProduct_Mst.setIntfreeQty("" + cursor.getInt(cursor
							.getColumnIndex("decFreeQty")));
					pobItems.add(clsProduct_Mst);

				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "GetAlreadyVisitedData");
		}

		// The stockist label only gets its asterisk when lines were loaded and the stockist is
		// required.
		if (pobItems.size() > 0) {
			stockistLabel.setText(new StringBuilder().append(
							stockistLabelText).append(stockistRequired
							&& pobItems.size() > 0 ? "*" : "").toString());
		}

		try {
			// The stored EDD is yyyy-MM-dd. Splitting on hyphens and reversing the parts gives
			// dd-MM-yyyy, which convertDate turns into dd-MMM-yyyy for display; saveDocPob,
			// saveDrPobRequest and syncVisitOnline convert it back. An empty value or the literal
			// text null clears the field.
			if (!eddDate.equalsIgnoreCase("null")
					&& !eddDate.equalsIgnoreCase("")) {
				WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);
				String[] splitString = eddDate.split("-");
				eddDate = splitString[2] + "-" + splitString[1] + "-"
						+ splitString[0];
				WebServiceHelper.log(Log.WARN, "GetEDDDate", "---> " + eddDate);

				WebServiceHelper.log(Log.WARN, "set date from here 1",
						"set date from here 1");
				eddDate = NetworkUtils.convertDate(eddDate, "dd-MM-yyyy",
						"dd-MMM-yyyy");

				eddView.setText(eddDate);
			} else {
				eddView.setText("");
			}
		} catch (Exception e) {
			logError("GetEDDDate1", DateUtils.getStackTrace(e));
			e.printStackTrace();
		}

		try {

			// Selects the stored stockist in the spinner and records its name for the totals
			// screen; when it is not found, position 0 is selected and stockistName is left
			// unchanged.
			int spinnerPosition = 0;
			final int products = AppConstants.stockistList.size();
			if (products > 0) {
				for (int i = 0; i < products; i++) {
					if (AppConstants.stockistList.get(i).getIntGlCode() == stockistCode) {
						stockistName = AppConstants.stockistList.get(i).getStockistName();
						spinnerPosition = i;
						break;
					}
				}
			}
			stockistSpinner.setSelection(spinnerPosition);
		} catch (Exception e) {
			StringUtils2.logException(e, this, "GetOrderDetails1");
		}

		setPobTextData();
	}

	/**
	 * Runs the save checks in a fixed order and shows only the first failing message. The order
	 * is: an existing registration for the date, compulsory products, inputs and samples, visual
	 * aid, RCPA, photo, reminder and POB, and finally the stockist when POB lines exist. Once the
	 * EDD is valid, it either sends the user to the map screen under request 100 or calls
	 * processVisit directly.
	 */
	public final void saveVisitData() {
		try {
			int cntVisitDate = utils.getVisitDateCount(dbVisitDate);
			db.open();

			boolean isVid_NOTSave = false, isRCPA_NOTSave = false;
			// A visual aid or an RCPA counts as done only when a row is already stored for this
			// date, doctor and employee.
			int visid = db.checkVisualAidSavedOrNot(dbVisitDate,
					doctorCode, empCode);
			if (visid > 0)
				isVid_NOTSave = false;
			else
				isVid_NOTSave = true;

			int rcpaid = db.checkRCPASavedOrNot(dbVisitDate,
					doctorCode, empCode);
			if (rcpaid > 0)
				isRCPA_NOTSave = false;
			else
				isRCPA_NOTSave = true;

			// A non-zero count from getVisitDateCount blocks the save with the register alert.
			if (cntVisitDate > 0) {
				AlertHelper.showAlert(getString(R.string.Register_alert_title),
						getString(R.string.Register_alert_message), this);
			} else if (productConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& productIds != null && productIds.size() <= 0) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.select_product),
						MessageType.ALERT)
						.show();
			} else if (promotionConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& giftIds != null && giftIds.size() <= 0) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.select_product),
						MessageType.ALERT)
						.show();
			} else if (sampleConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& sampleIds != null && sampleIds.size() <= 0) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.select_product),
						MessageType.ALERT)
						.show();
			} else if (visualAidConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& visualAidGroup.getCheckedRadioButtonId() == -1) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.plz_show_vid),
						MessageType.ALERT)
						.show();
			} else if (visualAidConfig.getChrCompulsory().equalsIgnoreCase("N")
					&& visualAidGroup.getCheckedRadioButtonId() == R.id.showVid
					&& isVid_NOTSave) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.plz_show_vid),
						MessageType.ALERT)
						.show();
			} else if (visualAidConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& visualAidGroup.getCheckedRadioButtonId() == R.id.showVid
					&& isVid_NOTSave) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.plz_show_vid),
						MessageType.ALERT)
						.show();
			} else if (rcpaConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& isRCPA_NOTSave) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.plz_show_rcpa),
						MessageType.ALERT)
						.show();
			} else if (photoConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& photoView.getVisibility() != View.VISIBLE) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.plz_show_pic),
						MessageType.ALERT)
						.show();
			} else if (photoConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& photoView.getVisibility() == View.VISIBLE
					&& visitReportButton.getVisibility() == View.VISIBLE) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.plz_show_pic1),
						MessageType.ALERT)
						.show();
			} else if (photoConfig.getChrCompulsory().equalsIgnoreCase("N")
					&& photoView.getVisibility() == View.VISIBLE
					&& visitReportButton.getVisibility() == View.VISIBLE) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.plz_show_pic1),
						MessageType.ALERT)
						.show();
			} else if (reminderConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& reminderGroup.getCheckedRadioButtonId() == -1) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this
								.getString(R.string.plz_show_reminder),
						MessageType.ALERT)
						.show();
			} else if (pobConfig.getChrCompulsory().equalsIgnoreCase("Y")
					&& pobItems.size() <= 0) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(R.string.plz_show_pobprd),
						MessageType.ALERT)
						.show();

			} else if (stockistRequired && pobItems.size() > 0
					&& stockistSpinner.getSelectedItemPosition() == 0) {
				new MessageDialog(
						CustomerVisit.this,
						CustomerVisit.this.getString(
								R.string.plz_sel_associated_stk,
								stockistLabelText),
						MessageType.ALERT)
						.show();
			} else {
				boolean dateok = true;
				String currentEdd = eddView.getText().toString().trim();
				// An entered EDD must be today or later; an empty EDD passes.
				if (!currentEdd.equalsIgnoreCase("")) {
					String dbEdd = NetworkUtils.convertDate(currentEdd,
							"dd-MMM-yyyy", "yyyy-MM-dd");
					dateok = WebServiceHelper.isCurrentOrFutureDate(dbEdd);
					if (!dateok) {
						AlertHelper.showAlert("",
								"Please Select Current or Future Date",
								CustomerVisit.this);
					}
				}

				if (dateok) {
					db.open();
					// The GPS setting and the map flag are read again at save time rather than
					// taken from onCreate.
					String appSettings = db.CheckFlagLabelMasterGetValue("GPS");
					mapInitMode = db
							.checkFlagLableMst("chrMapInitializeMode");
					db.close();
					// With map initialisation on and a GPS setting of C or F, the map screen must
					// confirm the location first, and in online mode a connection is also
					// required. An OK result under request 100 then continues with processVisit.
					if (mapInitMode) {
						if (appSettings.equalsIgnoreCase("C")
								|| appSettings.equalsIgnoreCase("F")) {
							boolean isProcess = true;
							if (AppConstants.isOnlineMode) {
								isProcess = false;
								try {
									if (WebServiceHelper
											.isNetworkAvailable(CustomerVisit.this)
											&& NetworkUtils.isInternetAvailable()) {
										isProcess = true;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (!isProcess) {
									new MessageDialog(
											CustomerVisit.this,
											getString(R.string.MsgWiFi),
											MessageType.ALERT)
											.show();
								}
							}

							if (isProcess) {
								Intent intent = new Intent(
										CustomerVisit.this,
										MapLocationActivity.class);
								intent.putExtra("GOTO", 3);
								intent.putExtra("INNER", true);
								intent.putExtra("type", 0);
								startActivityForResult(intent, 100);
							}
						} else {
							processVisit();
						}
					} else {
						processVisit();
					}
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SaveVisitData");
		}

	}

	/**
	 * Refreshes visitRecordCount and hasVisitRecords and styles the delete button: enabled with
	 * the light icon when a visit is stored, disabled with the dark icon otherwise.
	 */
	public final void setDeleteButton() {
		try {
			if (db != null) {
				db.open();
			}
			visitRecordCount = db.getCountRecordsVisitSmsSystem(doctorCode, dbVisitDate, true);
			if (visitRecordCount > 0) {
				deleteButton.setImageResource(R.mipmap.no_light);
				deleteButton.setEnabled(true);
				deleteButton.setClickable(true);
				hasVisitRecords = true;
			} else {
				deleteButton.setImageResource(R.mipmap.no_dark);
				deleteButton.setEnabled(false);
				deleteButton.setClickable(false);
				hasVisitRecords = false;
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetDeleteButton");
		}
	}

	/**
	 * Builds day-month-year from the calendar fields, adding 1 to the 0-based month, then converts
	 * the result to dd-MMM-yyyy for display. For example, day 12 and month index 10 give 12-11-
	 * followed by the year before conversion. The builder ends with a space after the year.
	 */
	public final void setEddDate() {
		WebServiceHelper.log(Log.WARN, "set date from here", "set date from here");
		StringBuilder sb = new StringBuilder();
		sb.append(WebServiceHelper.padTwoDigits(calDay)).append("-")
				.append(WebServiceHelper.padTwoDigits(calMonth + 1)).append("-")
				.append(calYear).append(" ");
		WebServiceHelper.log(Log.WARN, "sb", "-->" + sb);
		sb = new StringBuilder(NetworkUtils.convertDate(sb.toString(),
				"dd-MM-yyyy", "dd-MMM-yyyy"));

		eddView.setText(sb);
	}

	/**
	 * Rebuilds gifts from the gift master rows, keeping only the selected ids and taking each
	 * quantity from giftQtyMap, then renders the card again.
	 */
	public final void setGiftData() {
		try {
			gifts.clear();

			if (db != null) {
				db.open();
			}

			if (db != null) {
				Cursor cursor = db.getGifts(1);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						clsGift_Mst clsGift_Mst = new clsGift_Mst();
						int code = cursor.getInt(cursor
								.getColumnIndex("intGlCode"));
						if (isGiftSelected(code)) {
							clsGift_Mst.setIntGLCode(code);
							clsGift_Mst.setVarGiftName(cursor.getString(cursor
									.getColumnIndex("Name")));
							clsGift_Mst.setIntQty(getQtyForId(code,
									giftQtyMap));
							gifts.add(clsGift_Mst);
						}
					} while (cursor.moveToNext());

					cursor.close();
				}
			}
			setGiftTextData();
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetGiftData");
		}
	}

	/**
	 * Sorts gifts by name and renders Name(qty) entries joined by a comma and a space; Pen(2) and
	 * Pad(1) render as Pad(1), Pen(2).
	 */
	public final void setGiftTextData() {
		/*
		 * Use for sorting alphabetically.
		 */
		try {
			Collections.sort(gifts, new GiftNameComparator());
			StringBuilder string = new StringBuilder();
			for (int i = 0; i < gifts.size(); i++) {
				clsGift_Mst clsProduct_Mst = gifts.get(i);
				if (!string.toString().equalsIgnoreCase("")) {
					string.append(", ").append(clsProduct_Mst.getVarGiftName()).append("(").
							append(clsProduct_Mst.getIntQty()).append(")");
				} else {
					string.append(clsProduct_Mst.getVarGiftName()).append("(").
							append(clsProduct_Mst.getIntQty()).append(")");
				}
			}

			giftsView.setText(string.toString());

		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetGiftTextData");
		}
	}

	/**
	 * Rebuilds products from the product master, keeping only ids in productIds, then renders the
	 * card again.
	 */
	public final void setProductData() {
		try {
			products.clear();
			if (db != null) {
				db.open();
			}

			if (db != null) {
				Cursor cursor = db.getProducts();
				if (cursor != null && cursor.moveToFirst()) {
					do {
						clsProduct_Mst clsProduct_Mst = new clsProduct_Mst();
						int code = cursor.getInt(cursor
								.getColumnIndex("intGlCode"));
						if (isProductSelected(code)) {
							clsProduct_Mst.setIntGLCode(code);
							clsProduct_Mst.setVarProductName(cursor
									.getString(cursor.getColumnIndex("Name")));
							products.add(clsProduct_Mst);
						}
					} while (cursor.moveToNext());
					cursor.close();
				}
			}
			setProductTextData();
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetProductData");
		}
	}

	/**
	 * Names only, sorted and joined by a comma and a space.
	 */
	public final void setProductTextData() {
		try {
			/*
			 * Use for sorting alphabetically.
			 */
			Collections.sort(products, new ProductNameComparator());
			StringBuilder string = new StringBuilder();
			for (int i = 0; i < products.size(); i++) {
				if (!string.toString().equalsIgnoreCase("")) {
					string.append(", ").append(products.get(i).getVarProductName());
				} else {
					string.append(products.get(i).getVarProductName());
				}
			}

			productsView.setText(string.toString());

		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetProductTextData");
		}
	}

	/**
	 * Samples come from the same product master as products but are filtered by sampleIds, with
	 * quantities taken from sampleQtyMap.
	 */
	public final void setSampleData() {
		try {
			sampleProducts.clear();

			if (db != null) {
				db.open();
			}

			if (db != null) {
				Cursor cursor = db.getProducts();
				if (cursor != null && cursor.moveToFirst()) {
					do {
						clsProduct_Mst clsProduct_Mst = new clsProduct_Mst();
						int code = cursor.getInt(cursor
								.getColumnIndex("intGlCode"));
						if (isSampleSelected(code)) {
							clsProduct_Mst.setIntGLCode(code);
							clsProduct_Mst.setVarProductName(cursor
									.getString(cursor.getColumnIndex("Name")));
							clsProduct_Mst
									.setIntQty(getQtyForId(code, sampleQtyMap));
							sampleProducts.add(clsProduct_Mst);
						}
					} while (cursor.moveToNext());
					cursor.close();
				}
			}
			setSampleTextData();
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetSampleData");
		}
	}

	public final void setSampleTextData() {
		try {
			/*
			 * Use for sorting alphabetically.
			 */
			Collections.sort(sampleProducts, new ProductNameComparator());
			StringBuilder string = new StringBuilder();
			for (int i = 0; i < sampleProducts.size(); i++) {
				clsProduct_Mst clsProduct_Mst = sampleProducts.get(i);
				if (!string.toString().equalsIgnoreCase("")) {
					string.append(", ").append(clsProduct_Mst.getVarProductName()).append("(").
							append(clsProduct_Mst.getIntQty()).append(")");
				} else {
					string.append(clsProduct_Mst.getVarProductName()).append("(").
							append(clsProduct_Mst.getIntQty()).append(")");
				}
			}

			samplesView.setText(string.toString());
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetSampleTextData");
		}
	}

	/**
	 * Renders POB lines as Name(order,free) when free quantities are enabled and as Name(order)
	 * otherwise, with empty quantities shown as 0. For example, order 10 with an empty free
	 * quantity renders as Name(10,0). An empty list clears the text but leaves the stockist label
	 * as it was.
	 */
	public final void setPobTextData() {
		try {
			int leng = pobItems.size();
			if (leng > 0) {
				StringBuilder pobProducttString = new StringBuilder();
				String strOrderQty;
				String strFreeQty;
				if (AppConstants.isPobFreeQty) {
					for (int i = 0; i < pobItems.size(); i++) {
						strOrderQty = pobItems.get(i).getIntQty();
						if (strOrderQty.equalsIgnoreCase("")) {
							strOrderQty = "0";
						}
						strFreeQty = pobItems.get(i).getIntfreeQty();
						if (strFreeQty.equalsIgnoreCase("")) {
							strFreeQty = "0";
						}

						if (pobProducttString.length() > 0) {
							pobProducttString.append(", ").append(pobItems.get(i).getVarName())
									.append("(").append(strOrderQty).append(",").
									append(strFreeQty).append(")");
						} else {
							pobProducttString.append(pobItems.get(i).getVarName()).append("(").
									append(strOrderQty).append(",").
									append(strFreeQty).append(")");
						}
					}
				} else {
					for (int i = 0; i < pobItems.size(); i++) {
						strOrderQty = pobItems.get(i).getIntQty();
						if (strOrderQty.equalsIgnoreCase("")) {
							strOrderQty = "0";
						}

						if (pobProducttString.length() > 0) {
							pobProducttString.append(", ").append(pobItems.get(i).getVarName()).append("(").
									append(strOrderQty).append(")");
						} else {
							pobProducttString.append(pobItems.get(i).getVarName()).append("(").
									append(strOrderQty).append(")");
						}
					}
				}

				pobProductsView.setText(pobProducttString.toString());
				stockistLabel.setText(new StringBuilder().append(
								stockistLabelText).append(stockistRequired
								&& pobItems.size() > 0 ? "*" : "").toString());
			} else {
				pobProductsView.setText("");
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetSampleTextData");
		}
	}

	/**
	 * Returns true only when camera access is already granted, which is always the case below API
	 * 23. Otherwise it starts the request and returns false, so the caller does nothing this time.
	 */
	public boolean checkCameraPermission() {
		boolean isGranted = false;
		// Below API 23, permission is granted at install.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			isGranted = true;
		} else {
			requestCameraPermission();
		}
		return isGranted;
	}

	/**
	 * Shows the rationale dialog first when the system says one should be shown. Both routes
	 * request with code 1, which onRequestPermissionsResult handles.
	 */
	public void requestCameraPermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.CAMERA)) {
			BitmapUtils.showRationaleDialog("ECP",
					getString(R.string.permission_camera_rationale), this,
					new DialogCallback() {
						@Override
						public void onConfirm() {
							ActivityCompat.requestPermissions(CustomerVisit.this,
									new String[]{
											Manifest.permission.CAMERA
									}, 1);
						}
					});
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA},
					1);
		}
	}

	/**
	 * Dispatches web-service results by the code this class passes as the fourth WebServiceTask
	 * argument: 1 comes from syncVisitOnline, 0 from the online delete, and 102, 103 or 150 from
	 * callPhotoService. Only a result matching Done acts on a success case; anything else is shown
	 * as error text.
	 */
	@Override
	public void onResult(Object result, String permissionName) {
		boolean isDone = StringUtils2.matchesText(result, "Done");
		if (isDone && permissionName.equalsIgnoreCase("1")) {
			// The server has accepted the visit, so the same data is now stored locally by the
			// normal save task.
			new SaveVisitTask(this).execute(new String[]{"NORMAL", ""});
		} else if (isDone && permissionName.equalsIgnoreCase("102")) {
			// Hiding the upload button is what lets saveVisitData pass its photo checks.
			visitReportButton.setVisibility(View.GONE);
			AlertHelper.showInfo("", "Photo have been uploaded successfully"
					+ ", kindly save the Visit related data from Visit screen", this);
		} else if (isDone && permissionName.equalsIgnoreCase("150")) {
			if (!pendingPhotoUrl.equalsIgnoreCase("")) {
				loadPhoto(pendingPhotoUrl, 2);
			}
		} else if (isDone && permissionName.equalsIgnoreCase("103")) {
			StringUtils2.logDebug("",
					permissionName);
		} else if (isDone && permissionName.equalsIgnoreCase("0")) { // sync visit delete
			/*
			 * Delete all details
			 */
			deleteDetails(dbVisitDate);
			// The local delete runs only after the server confirmed it.
			showResultDialog(""
					+ getResources().getString(R.string.visit_delete_success), "U");
		} else {
			// if error, it shows error message in alert.
			new MessageDialog(this, result.toString().trim(),
					MessageType.ALERT).show();
		}
	}

	/**
	 * Each picked image is compressed into an images folder under the cache directory, keeping its
	 * name: it is decoded scaled to 612 by 816 and written as JPEG at quality 80. photoPath then
	 * points to that copy, and photoFileName is built as userName, smsCode, visit date and current
	 * millis joined by underscores plus the extension, with spaces and hyphens replaced by
	 * underscores. If compression throws an IOException, the original path is kept.
	 */
	public final void handleSelectedPhotos(ArrayList<String> selectedPhotos) {
		StringUtils2.newBuilder("")
				.append(selectedPhotos.get(0)).toString();

		for (String filePath : selectedPhotos) {
			if (WebServiceHelper.isImageFile(filePath)) {
				try {
					Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
					String path = getCacheDir().getPath() + File.separator + "images";
					File file = new File(filePath);
					String fileName = file.getName();
					String compressedImagePath = path + File.separator + fileName;
					File f = new File(compressedImagePath);
					File parentFile = f.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(compressedImagePath);
						// store a compressed version
						BitmapUtils.decodeScaled(file, 612, 816).compress(format, 80, out);
					} finally {
						if (out != null) {
							out.flush();
							out.close();
						}
					}
					f = new File(compressedImagePath);
					filePath = f.getPath();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			File image = new File(filePath);
			this.photoPath = image.getAbsolutePath();
			if (image.exists() && !image.getName().equalsIgnoreCase("")) {
				String extension = WebServiceHelper.getExtension(image);
				this.photoFileName = this.userName + "_" + smsCode + "_"
						+ dbVisitDate + "_" + System.currentTimeMillis()
						+ extension;
				this.photoFileName = this.photoFileName.replaceAll(" ", "_");
				this.photoFileName = this.photoFileName.replaceAll("-", "_");

				StringUtils2.newBuilder("")
						.append(this.photoFileName).toString();
			}
		}

		// Shows the first picked path in mode 1, which keeps the upload button visible until the
		// upload succeeds.
		loadPhoto(selectedPhotos.get(0), 1);
	}

	/**
	 * Takes a location snapshot, stores the chosen stockist index in
	 * CustomerListActivity.lastSyncCount and its code in stockistCode, then decides how to save.
	 * With the force-visit flag on and no visit stored yet, the doctor's location status decides
	 * the next step through handleLocationStatus; otherwise SaveVisitTask saves normally with an
	 * empty standard flag.
	 */
	public final void processVisit() {
		StringUtils2.logDebug("", "done");
		if (db != null) {
			db.open();
		}

		boolean checkForceVisitFlag = db.checkForceVisitFlag();

		try {

			logLocationType("drd");
			// Copies the inherited location fields into the snapshot after logLocationType runs.
			latitude4 = latitude;
			longitude4 = longitude;
			locationType = provider;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// lastSyncCount is a static field on the list screen; it carries the spinner index that
		// the stockist code is read from.
		CustomerListActivity.lastSyncCount = 0;
		if (AppConstants.stockistList.size() > 0) {
			int selected = stockistSpinner.getSelectedItemPosition();
			CustomerListActivity.lastSyncCount = selected;
		}

		if (AppConstants.stockistList.size() > 0
				&& CustomerListActivity.lastSyncCount >= 0) {
			stockistCode = AppConstants.stockistList
					.get(CustomerListActivity.lastSyncCount).getIntGlCode();
		}

		String currentEdd = StringUtils2.getText(eddView);

		if (pobItems.size() > 0
				&& !currentEdd.equalsIgnoreCase("")) {
			String dbEdd = NetworkUtils.convertDate(
					currentEdd, "dd-MMM-yyyy", "yyyy-MM-dd");
			boolean bResult = WebServiceHelper.isCurrentOrFutureDate(dbEdd);
			if (!bResult) {
				AlertHelper.showAlert("",
						"Please Select Current or Future Date", CustomerVisit.this);
			}
		}

		try {

			logLocationType("drd");
			latitude4 = latitude;
			longitude4 = longitude;
			locationType = provider;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// A stored visit row means this save is an edit, which skips the location check.
		int sms = db.getCountRecordsVisitSmsSystem(doctorCode,
				dbVisitDate, true);

		if (checkForceVisitFlag && sms == 0) {
			logLocationType("drd");
			latitude4 = latitude;
			longitude4 = longitude;
			locationType = provider;
			// Empty coordinates go to isLocationAllowed; coordinates without a status show
			// Location not found.
			if (!latitude4.equalsIgnoreCase("")
					&& !longitude4.equalsIgnoreCase("")) {
				String type = getDoctorLocationStatus(doctorCode, latitude4, longitude4);
				if (!type.equalsIgnoreCase("")) {
					handleLocationStatus(type, "");
				} else {
					new MessageDialog(CustomerVisit.this,
							"Location not found", MessageType.ALERT).show();
				}
			} else {
				isLocationAllowed();
			}
		} else {
			new SaveVisitTask(CustomerVisit.this)
					.execute(new String[]{"NORMAL", ""});
		}
	}

	@Override
	public void onFailure() {

	}

	/**
	 * Asks the server which products the doctor's visual aids map to. The last element of the
	 * Status array decides validity and supplies the product code, and a JSON null gives an empty
	 * code. On success the visual-aid screen opens in mapping mode with that code; otherwise the
	 * not-saved message is shown.
	 */
	public static class VisualAidProductTask extends AsyncTask {

		public ProgressDialog progressDialog;
		public String visualAidProductCode = "";
		public WeakReference<CustomerVisit> weakReference;

		public VisualAidProductTask(CustomerVisit activity) {
			weakReference = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(weakReference.get());
			progressDialog.setMessage(weakReference.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object[] params) {
			String result = "notdone";
			JSONObject jsonObject;

			String var_Url = "https://services.example/MobileWebService/mobileToWebSync.asmx"
					+ "/" + "GetVisualAIDDoctorProductDetail";

			String param = "fk_EmpGLCode_Login=" + weakReference.get().empCode
					+ "&varClientName=" + weakReference.get().clientName
					+ "&fk_LanguageGlCode=" + DateUtils.getLanguageCode(weakReference.get())
					+ "&fk_DrGlCode=" + weakReference.get().doctorCode;

			String response = WebServiceHelper.getResponse(weakReference.get(),
					var_Url, param);

			WebServiceHelper.log(10, "parma 0", "--->>>>>>" + param);
			WebServiceHelper.log(10, "parma 1", "--->>>>>>" + var_Url);
			WebServiceHelper.log(10, "result", "--->>>>>>" + response);

			// An empty response leaves the result at notdone.
			if (!response.equalsIgnoreCase("")) {
				try {
					jsonObject = new JSONObject(response);
					JSONArray jsonArray = jsonObject
							.optJSONArray("Status");
					if (jsonArray != null) {
						boolean isValid = false;
						for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = jsonArray.optJSONObject(i);
							isValid = jsonObject.optBoolean("isValid");
							visualAidProductCode = !jsonObject.isNull("varProuductGlCode") ? jsonObject.optString("varProuductGlCode") : "";
						}

						if (isValid) {
							result = "done";
						}
					}
				} catch (Exception e) {
					StringUtils2.logException(e, weakReference.get(),
							"LongOperation");
				}
			}
			return result;
		}

		@Override
		public void onPostExecute(Object result) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (((String) result).equalsIgnoreCase("done")) {
				//Open visual aid screen for selecting products.
				weakReference.get().openVisualAid(visualAidProductCode, true);
			} else {
				StringUtils2.showMessage(weakReference.get(), weakReference.get().getString(R.string.visit_insert_success_not), MessageType.ALERT);
			}
		}

	}

	/**
	 * Writes the whole visit to the local database on a background thread. Its parameters are ack
	 * and isStandard: ack is passed through to onVisitSaved, and isStandard chooses the location
	 * flags. The order is fixed: visit row, location, products, samples, gifts, removal of
	 * deselected rows, reminder, then POB. Any exception stops the remaining steps and reports
	 * notdone.
	 */
	public static class SaveVisitTask extends AsyncTask {
		public ProgressDialog progressDialog;
		public String ack = "";
		public String isStandard = "";

		public WeakReference<CustomerVisit> weakReference;

		public SaveVisitTask(CustomerVisit activity) {
			weakReference = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(weakReference.get());
			progressDialog.setMessage(weakReference.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object[] params) {

			ack = ((String[]) params)[0];
			isStandard = ((String[]) params)[1];
			String result;
			try {

				if (weakReference.get().db != null) {
					weakReference.get().db.open();
				}

				// Offline, isStandard Y keeps force visit on with no standard location. N also
				// stores the current coordinates as the doctor's standard location and marks the
				// visit with it. Any other value, including the empty one from the normal save,
				// turns force visit off. Online mode always turns force visit off.
				boolean isForceVisit = true;
				String stdLocation = "N";
				String forceVisit = "Y";
				if (!AppConstants.isOnlineMode) {
					if (!isStandard.equalsIgnoreCase("Y")) {
						if (isStandard.equalsIgnoreCase("N")) {
							weakReference.get().db.updateLocationDoctorDetails(
									weakReference.get().doctorCode, weakReference.get().latitude4, weakReference.get().longitude4);
							stdLocation = "Y";
						} else {
							forceVisit = "N";
							isForceVisit = false;
						}
					}
				} else {
					forceVisit = "N";
					isForceVisit = false;
				}

				weakReference.get().saveSmsSystem(stdLocation, forceVisit, isForceVisit);
				weakReference.get().saveVisitLocation(weakReference.get().dbVisitDate, isStandard);

				weakReference.get().saveGiftSampleProducts();
				weakReference.get().saveGiftSampleSamples();
				weakReference.get().saveGiftSampleGifts();
				weakReference.get().deleteUnselectedItems();
				weakReference.get().saveReminder();

				// With POB lines, request mode writes a request header and its details keyed by
				// the doctor's GM code. Otherwise a POB header is inserted and its id keys the
				// detail rows, and an id below zero stops the save. Without lines, any stored POB
				// for the date is deleted.
				if (CustomerVisit.pobItems.size() > 0) {
					if (weakReference.get().drRequestMode) {
						int DrGmGlCode = weakReference.get().db.getDrGMGlCode(
								weakReference.get().doctorCode);
						weakReference.get().saveDrPobRequest(DrGmGlCode);
						weakReference.get().saveDrPobRequestDetails(DrGmGlCode);


					} else {
						weakReference.get().stockistCode = weakReference.get().getSelectedStockistCode();
						int POBMasterId = weakReference.get().saveDocPob(weakReference.get().stockistCode);
						if (POBMasterId < 0) throw new IllegalStateException("POB header not saved");
						weakReference.get().savePobDetails(POBMasterId);
					}
				} else {
					if (weakReference.get().drRequestMode) {
						weakReference.get().db.deletePOBVisitDoc_Dr_POB_Request(
								weakReference.get().doctorCode, weakReference.get().dbVisitDate);
					} else {
						weakReference.get().db.deletePOBVisitDoc(weakReference.get().doctorCode,
								weakReference.get().dbVisitDate);
					}
				}
				result = "done";
			} catch (Exception exception) {
				WebServiceHelper.log(10, "DoctorVisit error ", "save Visit");
				exception.printStackTrace();
				result = "notdone";
			}

			return result;
		}

		@Override
		public void onPostExecute(Object result) {

			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			CustomerVisit customerVisit = weakReference.get();

			// The activity may be gone by the time the task ends, so results are delivered only to
			// a live activity.
			if (customerVisit != null && !customerVisit.isFinishing()) {
				customerVisit.onVisitSaved((String) result, ack, isStandard);
			}
		}
	}

	/**
	 * Server round trip for force visits. CHECK asks whether the visit meets the criteria and
	 * passes status and message to handleLocationStatus; INSERT records the force visit and shows
	 * success with R. Any other action returns Executed and shows Please try again. In both server
	 * cases the last element of the Status array decides.
	 */
	public static class ForceVisitTask extends AsyncTask {

		public ProgressDialog progressDialog;
		public String action = "", result_message = "", result_status = "";
		public WeakReference<CustomerVisit> weakReference;

		public ForceVisitTask(CustomerVisit activity) {
			weakReference = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(weakReference.get());
			progressDialog.setMessage(weakReference.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object[] params) {

			action = ((String[]) params)[0];
			String result = "done";
			String notDone = "notdone";
			if (!action.equalsIgnoreCase("") && action.equalsIgnoreCase("CHECK")) {
				String var_Url = "https://services.example/MobileWebService/mobileToWebSync.asmx"
						+ "/" + "OV_CheckForceLeaveCriteriaOnDrVisit";
				String response = WebServiceHelper.postRequest(weakReference.get(), var_Url);
				if (response == null || response.equalsIgnoreCase("")) {
					return notDone;
				}
				try {
					JSONArray jsonArray = new JSONObject(response).optJSONArray("Status");
					if (jsonArray == null) {
						return notDone;
					}
					boolean isValid = false;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						isValid = jsonObject.optBoolean("isValid");
						result_message = jsonObject
								.optString("varDisplayMessage");
						result_status = jsonObject
								.optString("varStatus");
					}
					if (!isValid) {
						return notDone;
					}
				} catch (Exception e) {
					e.printStackTrace();
					weakReference.get().logError("LongOperation1",
							DateUtils.getStackTrace(e));
					return notDone;
				}
			} else if (!action.equalsIgnoreCase("") && action.equalsIgnoreCase("INSERT")) {
				String var_Url = "https://services.example/MobileWebService/mobileToWebSync.asmx"
						+ "/" + "OV_InsertUpdateSMSSystemForceVisit";
				String response = WebServiceHelper.postRequest(weakReference.get(), var_Url);
				if (response == null || response.equalsIgnoreCase("")) {
					return notDone;
				}
				try {
					JSONArray jsonArray = new JSONObject(response).optJSONArray("Status");
					if (jsonArray == null) {
						return notDone;
					}
					boolean isValid = false;
					for (int i = 0; i < jsonArray.length(); i++) {
						isValid = jsonArray.optJSONObject(i).optBoolean("isValid");
					}
					if (!isValid) {
						return notDone;
					}
				} catch (Exception e) {
					weakReference.get().logError("LongOperation1",
							DateUtils.getStackTrace(e));
					e.printStackTrace();
					return notDone;
				}
			} else {
				result = "Executed";
			}

			return result;
		}

		@Override
		public void onPostExecute(Object result) {

			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!action.equalsIgnoreCase("") && action.equalsIgnoreCase("CHECK")) {
				if (result != null && ((String) result).equalsIgnoreCase("done")) {
					// An empty message becomes a dash so that handleLocationStatus does not put
					// its default text in its place.
					if (result_message.equalsIgnoreCase("")) {
						result_message = "-";
					}
					weakReference.get().handleLocationStatus(result_status, result_message);
				}
			} else if (!action.equalsIgnoreCase("") && action.equalsIgnoreCase("INSERT")) {
				if (result != null && ((String) result).equalsIgnoreCase("done")) {
					weakReference.get().showResultDialog("" + weakReference.get().getString(R.string.visit_insert_success), "R");
				} else {
					AlertHelper.showInfo("",
							"Please try again", weakReference.get());
				}
			} else {
					AlertHelper.showInfo("",
							"Please try again", weakReference.get());
			}
		}
	}

	/**
	 * Refuses when GPS tracking is on and no coordinates were captured. Otherwise it starts
	 * SaveVisitTask with ack INSERT, or NOTINSERT for NOTCALL, and passes the message as the
	 * isStandard flag: Y or N select the force-visit flags, and NOTCALL falls into the
	 * no-force-visit branch.
	 */
	public final void insertForceVisit(String message) {
		if (isGpsTracking()
				&& latitude4.equalsIgnoreCase("")
				&& longitude4.equalsIgnoreCase("")) {
			new MessageDialog(CustomerVisit.this,
					"Location not found#", MessageType.ALERT).show();
			return;
		}
		if (!message.equalsIgnoreCase("NOTCALL")) {
			new SaveVisitTask(CustomerVisit.this).execute(new String[]{
					"INSERT", message});
		} else {
			new SaveVisitTask(CustomerVisit.this).execute(new String[]{
					"NOTINSERT", message});
		}
	}

	/**
	 * Posts the visit to the server before anything is stored locally, as one JSON object under
	 * the key SMS_SYSTME. The object holds the ids, coordinates, the encoded product, gift, sample
	 * and POB strings, the EDD in yyyy-MM-dd, and the stand and force-visit statuses. The request
	 * carries code 1, so onResult then runs SaveVisitTask to store the same visit. Parameters map
	 * in reverse: handleLocationStatus calling it with OR and Y sends chrStandStatus Y and
	 * varForceVisit OR.
	 */
	public final void syncVisitOnline(String result_status, String result_message) {
		try {
			boolean isProcess = false;
			try {
				if (WebServiceHelper.isNetworkAvailable(CustomerVisit.this)
						&& NetworkUtils.isInternetAvailable()) {
					isProcess = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (isProcess) {
				if (isGpsTracking()
						&& latitude4.equalsIgnoreCase("")
						&& longitude4.equalsIgnoreCase("")) {

					new MessageDialog(CustomerVisit.this,
							"Location not found$", MessageType.ALERT).show();
				} else {
					String saveResult_Message = "" + result_message;
					String saveResult_Status = "" + result_status;

					CustomerListActivity.lastSyncCount = 0;
					if (AppConstants.stockistList.size() > 0) {
						int selected = stockistSpinner
								.getSelectedItemPosition();
						CustomerListActivity.lastSyncCount = selected;
					}

					if (AppConstants.stockistList.size() > 0
							&& CustomerListActivity.lastSyncCount >= 0) {
						stockistCode = AppConstants.stockistList
								.get(CustomerListActivity.lastSyncCount)
								.getIntGlCode();
					}

					String var_Url = "https://services.example/MobileWebService/mobileToWebSync.asmx"
							+ "/" + "OM_InsertUpdate_DrVisit";

					String param = "fk_EmpGLCode_Login=" + empCode;

					// The EDD goes from the display form dd-MMM-yyyy to yyyy-MM-dd, the form the
					// server and the database use.
					String currentEdd = eddView.getText().toString().trim();
					if (!currentEdd.equalsIgnoreCase("")) {
						currentEdd = NetworkUtils.convertDate(
								currentEdd,
								"dd-MMM-yyyy", "yyyy-MM-dd");
					}
					JSONObject parentObject = new JSONObject();

					parentObject
							.put("fk_EmpGlCode", "" + empCode);
					parentObject
							.put("fk_DrGlCode", "" + doctorCode);
					parentObject.put("dtMsgDate", ""
							+ dbVisitDate);
					parentObject
							.put("varLatitude", "" + latitude4);
					parentObject.put("varLongitude", ""
							+ longitude4);

					parentObject.put("chrLocationType", ""
							+ locationType);

					parentObject.put("varProductGlCode",
							"" + getProductString());

					parentObject.put("varGiftGlCode", ""
							+ getGiftString());

					parentObject.put("varSampleGlCode", ""
							+ getSampleString());

					parentObject.put("varRemark", "");
					parentObject.put("varTime", "");

					parentObject.put("varPOBOrderQty", ""
							+ getPobOrderQtyString());
					parentObject.put("varPOBFreeQty", ""
							+ getPobFreeQtyString());

					parentObject.put("varRemark_POB", "");
					// A stockist code of 0, meaning none, is sent as an empty string.
					parentObject.put("fk_StockistGlCode", stockistCode > 0 ? "" + stockistCode : "");
					parentObject.put("fk_DrPOBGlCode", "");
					parentObject.put("varOrderNo", "");

					parentObject.put("dtExpDeliveryDate",
							"" + currentEdd);

					parentObject.put("chrStandStatus", ""
							+ result_message);

					parentObject.put("varForceVisit", ""
							+ result_status);
					parentObject.put("ref_CampaignGlCode", "0");
					parentObject.put("chrEnterPOB", "N");
					parentObject
							.put("chrRequestFromPOB", "N");

					JSONArray array = new JSONArray();
					array.put(parentObject);

					JSONObject parent_ArrayObject = new JSONObject();
					parent_ArrayObject.put("SMS_SYSTME", array);

					// The shared static params map is cleared before it is refilled, because every
					// request in this class reuses it.
					WebServiceHelper.params.clear();
					WebServiceHelper.params
							.put("fk_EmpGLCode_Login", "" + empCode);
					WebServiceHelper.params.put("varClientName",
							clientName);
					WebServiceHelper.params.put("varAppType",
							"ANDROID");

					WebServiceHelper.params
							.put("JsonDataString",
									(parent_ArrayObject.toString()));

					String empCodeText = "" + empCode;
					String clientNameText = "" + clientName;
					String jsonText = "" + parent_ArrayObject.toString();

					WebServiceTask task = new WebServiceTask(this);
					// The task was just created, so it is in the PENDING state and that branch is
					// the one that runs.
					switch (task.getStatus()) {
						case PENDING:
							task.execute(var_Url, param, "stockistOnline",
									"1", "1");
							break;
						case FINISHED:
							// You must create a new task, because each AsyncTask instance can be executed only
							// once!
							new WebServiceTask(this)
									.execute(var_Url, param, "stockistOnline",
											"1", "1");
							break;
						case RUNNING:
							task.cancel(true);
							task.execute(var_Url, param, "stockistOnline",
									"1", "1");
							break;
						default:
							break;
					}
				}
			} else {
				new MessageDialog(CustomerVisit.this, getString(
						R.string.MsgWiFi), MessageType.ALERT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static class PhotoUploadTask extends AsyncTask {

		public ProgressDialog progressDialog;
		public WeakReference<CustomerVisit> weakReference;

		public PhotoUploadTask(CustomerVisit activity) {
			weakReference = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(weakReference.get());
			progressDialog.setMessage(weakReference.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object[] params) {

			String tagName = weakReference.get().db.getTAGName(AppConstants.TAG_FILE_UPLOAD);
			SharedPreferences preferences;
			Context context = weakReference.get();
			String packageName = weakReference.get().getPackageName();
			// The preference file name depends on the package name of the running build.
			if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
				preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
			} else {
				preferences = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
			}

			String strVersion = preferences.getString("NEW_APP_VERSION_SYNC", "");

			String result_status = WebServiceHelper.uploadFile(weakReference.get(),
					weakReference.get().photoFileName, weakReference.get().photoPath,
					weakReference.get().userName, weakReference.get().clientName,
					tagName, strVersion, "CorpDrFileUpload");

			CustomerVisit activity = weakReference.get();
			// The local photo record is written before the upload status is looked at.
			activity.db.InsertUpdateCustomerPhoto(activity.doctorCode, activity.photoPath, activity.dbVisitDate);

			return result_status;
		}

		@Override
		public void onPostExecute(Object result) {

			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			CustomerVisit activity = weakReference.get();
			if (activity != null && !activity.isFinishing()) {
				if (((String) result).equalsIgnoreCase("done")) {
					activity.callPhotoService(activity.photoFileName, "I", "102", true, "PhotoUploadOnline");
				} else {
					StringUtils2.showMessage(weakReference.get(), (String) result, MessageType.ALERT);
				}
			}
		}
	}

	@Override
	public void prepareLocation() {
		setStartDayRequired(true);
	}

	/**
	 * Linear search over the map keys; the Integer key is unboxed for the comparison, so equal
	 * values match. An absent id gives 0, and a null quantity fails on unboxing, which the catch
	 * also turns into 0.
	 */
	public final int getQtyForId(int clickedId, HashMap<Integer, Integer> map) {
		try {
			for (Integer key : map.keySet()) {
				Integer val = map.get(key);
				if (key == clickedId) {
					return val;
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "GetQtyForId");
		}
		return 0;
	}

	/**
	 * Replaces the detail rows of POB header pobId: all existing rows are deleted, then one row is
	 * inserted per line, with empty quantity text read as 0. For example, order empty and free 3
	 * insert 0 and 3. A non-numeric quantity makes parseInt throw, which is only logged, and the
	 * rows inserted so far stay.
	 */
	public final void savePobDetails(int pobId) {
		try {
			db.DeleteAllSample_FromOrderDoc(pobId);

			int OrderQty = 0;
			int FreeQty = 0;
			for (int i = 0; i < pobItems.size(); i++) {
				OrderQty = !pobItems.get(i).getIntQty()
						.equalsIgnoreCase("")
						? Integer.parseInt(pobItems.get(i).getIntQty()) : 0;
				FreeQty = !pobItems.get(i).getIntfreeQty()
						.equalsIgnoreCase("")
						? Integer.parseInt(pobItems.get(i).getIntfreeQty()) : 0;
				db.Insert_DocPOB_Details(
						pobId, pobItems.get(i)
								.getIntGLCode(), OrderQty, FreeQty);
			}

		} catch (Exception e) {
			StringUtils2.logException(e, this, "SavePOBSample");
		}

	}

	/**
	 * Request-mode counterpart: removes the request details for the GM code and date, then inserts
	 * one row per line keyed by doctor and date, parsing quantities the same way.
	 */
	public final void saveDrPobRequestDetails(int DrGmGlCode) {
		try {
			db.DeleteAllSample_Dr_POB_Details_Request(DrGmGlCode, dbVisitDate);
			int OrderQty = 0;
			int FreeQty = 0;
			for (int i = 0; i < pobItems.size(); i++) {
				OrderQty = !pobItems.get(i).getIntQty()
						.equalsIgnoreCase("")
						? Integer.parseInt(pobItems.get(i).getIntQty()) : 0;
				FreeQty = !pobItems.get(i).getIntfreeQty()
						.equalsIgnoreCase("")
						? Integer.parseInt(pobItems.get(i).getIntfreeQty()) : 0;
				db.Insert_Dr_POB_Details_Request(doctorCode, pobItems
								.get(i).getIntGLCode(), OrderQty, FreeQty,
						dbVisitDate);
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SavePOBSample");
		}
	}

	/**
	 * Inserts the request header with the current stockistCode, the employee's division and
	 * designation, the EDD converted to yyyy-MM-dd, and the fixed codes M and P. Errors are
	 * logged, not rethrown.
	 */
	public final void saveDrPobRequest(int DrGmGlCode) {
		try {
			int divisionCode = db.get_DivisionCode();
			int designationCode = db.getDesignationCodeSelf();
			String edd = eddView.getText().toString().trim();
			if (!edd.equalsIgnoreCase("")) {
				edd = NetworkUtils.convertDate(edd, "dd-MMM-yyyy", "yyyy-MM-dd");
			}
			db.Insert_Dr_POB_Request(dbVisitDate, edd, "", stockistCode, doctorCode,
					designationCode, DrGmGlCode, divisionCode, "M", "P");
		} catch (Exception e) {
			WebServiceHelper.log(Log.WARN, "error insert", "--> " + e.getMessage());
			logError("SaveData_POB", DateUtils.getStackTrace(e));
			e.printStackTrace();
		}
	}

	/**
	 * Acts on the location status code. OR with the confirm flag offers a force-visit button that
	 * proceeds with Y, and without the flag it only explains. WR proceeds at once with NOTCALL. NS
	 * asks whether to make the current location the standard one and proceeds with N on yes.
	 * Proceeding means syncVisitOnline in online mode or insertForceVisit offline; any other code
	 * shows Please try again. The default messages use the Dr module caption, or Doctor when none
	 * is configured.
	 */
	public final void handleLocationStatus(final String drCode, String result_msg) {
		ECPApplication application = ECPApplication.getInstance();
		if (!drCode.equalsIgnoreCase("")
				&& drCode.equalsIgnoreCase("OR")) {
			// use when forcevisit is required.
			if (db.checkFlagLableMst(AppConstants.FLAG_FORCE_VISIT_CONFIRM)) {
				if (result_msg.equalsIgnoreCase("")) {
					result_msg = getString(R.string.GPS_LatLong_does_not_match_standardized_LatLong_conform);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
				builder.setMessage(result_msg);
				builder.setPositiveButton(getString(R.string.forcevisit), (dialog, which) -> {
					if (AppConstants.isOnlineMode) {
						syncVisitOnline("OR", "Y");
					} else {
						insertForceVisit("Y");
					}
				});

				builder.setNegativeButton(getString(R.string.cancel), null);
				builder.setCancelable(false);
				builder.show();
			} else {
				if (result_msg.equalsIgnoreCase("")) {
					String docCaption = application.getDynamicModule("Dr") != null ? application.getDynamicModule("Dr").getDisplayName() : "";

					if (docCaption.equalsIgnoreCase("")) {
						docCaption = "Doctor";
					}
					result_msg = "GPS Lat Long does not match standardized Lat Long for the "
							+ docCaption
							+ ". Please try again from the standardized correct location.";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
				builder.setMessage(result_msg);
				builder.setPositiveButton("Cancel", null);
				builder.setCancelable(false);
				builder.show();
			}
		} else if (!drCode.equalsIgnoreCase("")
				&& drCode.equalsIgnoreCase("WR")) {
			if (AppConstants.isOnlineMode) {
				syncVisitOnline("WR", "NOTCALL");

			} else {
				insertForceVisit("NOTCALL");
			}
		} else if (!drCode.equalsIgnoreCase("")
				&& drCode.equalsIgnoreCase("NS")) {
			// use when insert standard location

			if (result_msg.equalsIgnoreCase("")) {
				String docCaption = application.getDynamicModule("Dr") != null ? application.getDynamicModule("Dr").getDisplayName() : "";

				if (docCaption.equalsIgnoreCase("")) {
					docCaption = "Doctor";
				}
				result_msg = "Location of Selected "
						+ docCaption
						+ " is not standardized. Do you still want to make current location as standardize location of Selected Doctor along with visit?";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
			builder.setMessage(result_msg);
			builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
				if (AppConstants.isOnlineMode) {
					syncVisitOnline("NS", "N");
				} else {
					insertForceVisit("N");
				}
			});

			builder.setNegativeButton(getString(R.string.no), null);
			builder.setCancelable(false);
			builder.show();
		} else {
			AlertHelper.showInfo("",
					"Please try again", CustomerVisit.this);
		}

	}

	/**
	 * Refreshes the location snapshot and stores a visit location row unless both coordinates are
	 * empty. The isStandard flag does not change the call that is made.
	 */
	public final void saveVisitLocation(String visitDate, String isStandard) {
		logLocationType("drd");
		latitude4 = latitude;
		longitude4 = longitude;
		locationType = provider;

		// use for immediate location updating for doctor visit
		if (latitude4.equalsIgnoreCase("")
				&& longitude4.equalsIgnoreCase("")) {
			// do nothing

		} else {
			if (isStandard.equalsIgnoreCase("")) {
				db.insertDoctorVisitLocation(doctorCode,
						visitDate, latitude4, longitude4,
						locationType);

			} else {
				db.insertDoctorVisitLocation(doctorCode,
						visitDate, latitude4, longitude4,
						locationType);
			}
		}
	}

	/**
	 * Maps the checked radio to A, M or L and stores it with the current time. With no selection
	 * nothing is written, so any reminder stored earlier stays as it was.
	 */
	public final void saveReminder() {
		String reminder;
		if (reminderGroup.getCheckedRadioButtonId() == R.id.botagg) {
			reminder = "A";
		} else if (reminderGroup.getCheckedRadioButtonId() == R.id.botmod) {
			reminder = "M";
		} else if (reminderGroup.getCheckedRadioButtonId() == R.id.botlow) {
			reminder = "L";
		} else {
			reminder = "";
		}
		if (!reminder.equalsIgnoreCase("")) {
			db.InsertUpdateCustomerRemonder(reminder, doctorCode, dbVisitDate, "M",
					AlertHelper.currentDateTime("yyyy-MM-dd HH:mm:ss"));
		}
	}

	/**
	 * Deletes the local visit. The photo unlink call ("103") is sent only when online.
	 */
	public final void deleteDetails(String visitDate) {
		try {
			boolean isProcess = false;
			try {
				if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable()) {
					isProcess = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The photo unlink request is started before the local delete and runs on its own
			// task.
			if (isProcess) {
				callPhotoService(photoFileName, "I", "103", true, "PhotoUploadOnline");
			}
			if (db != null) {
				db.open();
			}
			if (db != null) {
				// Delete All Data
				db.Delete_Visit_All_DataCustomerVisit(doctorCode, visitDate, false, drRequestMode);
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "DeleteDetails");
		}
	}

	/**
	 * Applies picker results. Products, gifts and samples replace their id lists, and for gifts
	 * and samples also their quantity maps, with what the picker returned, then rebuild the card
	 * lists from the masters. POB results are copied from ProductListFragment.products, and a line
	 * is kept unless both quantities are empty or both are 0: order 5 with an empty free quantity
	 * is kept, while 0 and 0 is dropped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == PRODUCT_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					Bundle extras = data.getExtras();
					productIds.clear();
					productIds = extras.getIntegerArrayList("Product_ID");
					setProductData();
				}
			} else if (requestCode == GIFT_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					Bundle extras = data.getExtras();
					giftIds.clear();
					giftIds = extras.getIntegerArrayList("Product_ID");
					giftQtyMap = (HashMap<Integer, Integer>) extras.getSerializable("Hash_Data");
					setGiftData();
				}
			} else if (requestCode == 2) {
				if (resultCode == RESULT_OK) {
					Bundle extras = data.getExtras();
					sampleIds.clear();
					sampleIds = extras.getIntegerArrayList("Product_ID");
					sampleQtyMap = (HashMap<Integer, Integer>) extras.getSerializable("Hash_Data");
					setSampleData();
				}
			} else if (requestCode == POB_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					int size = ProductListFragment.products.size();
					// An empty result list leaves pobItems untouched, so the previous lines stay.
					if (size > 0) {
						pobItems.clear();
						for (int i = 0; i < size; i++) {
							String strOrderQty = ProductListFragment.products.get(i).getIntQty();
							String strFreeQty = ProductListFragment.products.get(i).getIntfreeQty();
							if ((!strOrderQty.equalsIgnoreCase("") || !strFreeQty.equalsIgnoreCase(""))
									&& (!strOrderQty.equalsIgnoreCase("0") || !strFreeQty.equalsIgnoreCase("0"))) {
								pobItems.add(ProductListFragment.products.get(i));
							}
						}
						setPobTextData();
					}
				}
			} else if (requestCode == 100) {
				if (resultCode == RESULT_OK) {
					processVisit();
				} else {
					new MessageDialog(this, getString(R.string.map_fake_message),
							MessageType.ALERT).show();
				}
			} else if (requestCode == 101) {
				// Products linked to the chosen visual aids are added to productIds without
				// duplicates; for a new visit the earlier selection is cleared first, so it is
				// replaced. For example, with no stored visit, product 2 selected and visual-aid
				// products 5 and 6, the result is 5 and 6; with a stored visit it is 2, 5 and 6.
				if (resultCode == RESULT_OK) {
					if (!hasVisitRecords) {
						productIds.clear();
					}
					ArrayList<Integer> visualAidIds = data.getExtras().getIntegerArrayList("Product_ID");
					if (visualAidIds != null && visualAidIds.size() > 0) {
						ArrayList<Integer> productFromVisualAid = db.getProductFromVisualAid(visualAidIds);
						if (productFromVisualAid != null && productFromVisualAid.size() > 0) {
							for (Integer productId : productFromVisualAid) {
								int code = productId;
								if (!productIds.contains(code)) {
									productIds.add(code);
								}
							}
							setProductData();
						}
					}
				}
			} else if (requestCode == 233 && resultCode == RESULT_OK && data != null) {
				ArrayList<String> selectedPhotos = new ArrayList<>(data.getStringArrayListExtra("SELECTED_PHOTOS"));
				String photoCount = "" + selectedPhotos.size();
				if (selectedPhotos.size() > 0) {
					handleSelectedPhotos(selectedPhotos);
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "onActivityResult");
		}
	}

	@Override
	public void onBackPressed() {
		// finishWithResult sets the "N" result before the activity finishes.
		finishWithResult("N", "");
		super.onBackPressed();
	}

	/**
	 * Dispatches the screen's buttons. Delete and save are refused with a message when
	 * reportStatus is Y or K, and save also requires the reporting date to be allowed. The clear
	 * buttons only ask for confirmation when their card has text; the clearing itself happens in
	 * showConfirmDialog.
	 */
	@Override
	public void onClick(View view) {
		StringUtils2.newBuilder("").append(view.getId()).toString();
		switch (view.getId()) {
			case R.id.imgDoctorPresentation: {
				if (db != null) {
					db.open();
				}
				if (db != null) {
					// In manual visual-aid mode an online device first fetches the product mapping
					// through VisualAidProductTask; offline, it opens the mapping screen without a
					// product code.
					if (db.checkVisualManual()) {
						boolean isProcess;
						try {
							isProcess = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable();
						} catch (Exception e) {
							e.printStackTrace();
							isProcess = false;
						}
						StringUtils2.logValue("--->", isProcess, 5, "isProcess internet");
						if (isProcess) {
							try {
								new VisualAidProductTask(this).execute(new String[0]);
							} catch (Exception e) {
								StringUtils2.logException(e, this, "LongOperation1");
							}
							break;
						}
						openVisualAid("", true);
						break;
					}
					openVisualAid("", false);
				}
				break;
			}
			case R.id.imgbtnDrVisitDelete:
				if (reportStatus.equalsIgnoreCase("Y")) {
					new MessageDialog(this, reportMessage, MessageType.ALERT).show();
					break;
				}
				if (reportStatus.equalsIgnoreCase("K")) {
					new MessageDialog(this, getString(R.string.visit_not_allow), MessageType.ALERT).show();
					break;
				}
				showConfirmDialog(getString(R.string.delete_alert_message), ACTION_DELETE_VISIT);
				break;
			case R.id.imgbtnDrVisitSave: {
				// When this static flag on MockLocationActivity is false, the save is refused with
				// the phone-date message.
				if (MockLocationActivity.isReportingDateAllowed) {
					if (reportStatus.equalsIgnoreCase("Y")) {
						new MessageDialog(this, reportMessage, MessageType.ALERT).show();
						break;
					}
					if (reportStatus.equalsIgnoreCase("K")) {
						new MessageDialog(this, getString(R.string.visit_not_allow), MessageType.ALERT).show();
						break;
					}
					// When location is required, only GPS is accepted if isGpsForced is set; otherwise
					// any location provider is accepted.
					if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
						if (AppConstants.isGpsForced) {
							if (WebServiceHelper.isGpsEnabled(this)) {
								saveVisitData();
								break;
							}
							showLocationDisabledDialog(this);
							break;
						}
						if (WebServiceHelper.isLocationEnabled(this)) {
							saveVisitData();
							break;
						}
						showLocationDisabledDialog(this);
						break;
					}
					saveVisitData();
					break;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
				builder.setTitle(getResources().getString(R.string.app_name));
				builder.setMessage(getString(R.string.phone_dete_message));
				builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {});
				builder.setCancelable(false);
				builder.show();
				break;
			}
			case R.id.imgbtnGiftDetailsClear:
				if (StringUtils2.textLength(giftsView) > 0) {
					showConfirmDialog(getString(R.string.delete_input_alert_message), ACTION_CLEAR_GIFTS);
				}
				break;
			case R.id.imgbtnPhotoClear:
				if (photoPath.trim().length() > 0) {
					showConfirmDialog(getString(R.string.delete_photo_alert_message), 15);
				}
				break;
			case R.id.imgbtnPobCal:
				new DrSurvayMainActivity.DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
				break;
			case R.id.imgbtnProductDetailsClear:
				if (StringUtils2.textLength(productsView) > 0) {
					showConfirmDialog(getString(R.string.delete_pinput_alert_message), ACTION_CLEAR_PRODUCTS);
				}
				break;
			case R.id.imgbtnProductDetailsClearPOB:
				if (StringUtils2.textLength(pobProductsView) > 0) {
					showConfirmDialog(getString(R.string.delete_product_alert_message), 11);
				}
				break;
			case R.id.imgbtnSampleDetailsClear:
				if (StringUtils2.textLength(samplesView) > 0) {
					showConfirmDialog(getString(R.string.delete_sample_alert_message), 4);
				}
				break;
			// The POB totals screen needs a stored visit and at least one POB line.
			case R.id.totalItemPOBLayout: {
				if (hasVisitRecords) {
					if (pobItems != null && pobItems.size() > 0) {
						Intent intent = new Intent(this, TotalItemDoctorActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("Dr_Code", doctorCode);
						bundle.putString("Date", visitDate);
						bundle.putString("drName", doctorName);
						bundle.putString("isFrom", "DOCTOR");
						bundle.putString("EDD", "" + eddView.getText().toString());
						bundle.putString("Stockist", "" + stockistName);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					}
					new MessageDialog(this, "Please select product first.", MessageType.ALERT).show();
					break;
				}
				new MessageDialog(this, "Please add visit first.", MessageType.ALERT).show();
				break;
			}
			case R.id.txtGiftDetails:
				callProductList("G");
				break;
			case R.id.txtProductDetails:
				callProductList("P");
				break;
			case R.id.txtProductDetailsPOB:
				// The POB picker is seeded through the static DoctorPobProductActivity.mstList
				// with the current lines, and its result is read back under POB_REQUEST_CODE.
				try {
					Bundle bundle = new Bundle();
					bundle.putInt("Dr_Code", doctorCode);
					bundle.putString("Date", visitDate);
					bundle.putString("chrType", "S");
					bundle.putString("drName", doctorName);
					bundle.putString("VarDrCode", doctorVarCode);
					bundle.putString("isFROM", "DOCTOR");
					bundle.putString("isFROMTYPE", "VISIT");
					if (DoctorPobProductActivity.mstList.size() > 0) {
						DoctorPobProductActivity.mstList.clear();
					}
					DoctorPobProductActivity.mstList.addAll(pobItems);
					Intent intent = new Intent(this, DoctorPobProductActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, POB_REQUEST_CODE);
				} catch (Exception e) {
					StringUtils2.logException(e, this, "CallProductList");
				}
				break;
			case R.id.txtSampleDetails:
				callProductList("S");
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_info, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Date callback for the EDD; month is 0-based, like calMonth.
	 */
	@Override
	public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		calYear = year;
		calMonth = month;
		calDay = dayOfMonth;
		setEddDate();
	}

	/**
	 * Clears the instance lists and also the static lists shared with other screens (pobItems, the
	 * stockist list and the POB picker list), so that a later visit screen does not start with
	 * this visit's data. The database is closed afterwards.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		gifts.clear();
		products.clear();
		sampleProducts.clear();
		giftIds.clear();
		productIds.clear();
		sampleIds.clear();
		savedGiftIds.clear();
		savedProductIds.clear();
		savedSampleIds.clear();
		pobItems.clear();
		if (AppConstants.stockistList.size() > 0) {
			AppConstants.stockistList.clear();
		}
		if (DoctorPobProductActivity.mstList.size() > 0) {
			DoctorPobProductActivity.mstList.clear();
		}
		MessageDialog.dismissAll();
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	/**
	 * Home acts as back. The info item needs a network and internet, records the doctor code on
	 * the application and opens the doctor information screen; otherwise the Wi-Fi message is
	 * shown.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId != android.R.id.home) {
			if (itemId != R.id.action_info) {
				return super.onOptionsItemSelected(item);
			}
			if (NetworkUtils.isNetworkConnected(this) && NetworkUtils.isInternetAvailable()) {
				ECPApplication application = ECPApplication.getInstance();
				application.selectedDrId = doctorCode;
				application.initFlutterChannel(true);
				application.openFlutterScreen(this, "DrInfoScreen");
			} else {
				new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
			}
			return true;
		}
		onBackPressed();
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (app != null) {
			app.onActivityPaused();
		}
	}

	/**
	 * Only request 1, the camera request, is handled here. A denial offers a shortcut to this
	 * app's settings page; a grant does nothing further, so the user taps add photo again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
				builder.setTitle(getResources().getString(R.string.app_name));
				String message = "allow " + "ECP"
						+ " to access to your details. Tap settings > Permission, and turn on all";
				builder.setMessage(message);
				DialogInterface.OnClickListener listener = (dialog, which) -> {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.fromParts("package", getPackageName(), null));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				};
				builder.setPositiveButton("Settings", listener);
				builder.setNegativeButton("Cancel", null);
				builder.setCancelable(false);
				builder.show();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The inherited initState is run again after the saved state is restored.
		initState();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (app == null) {
			app = (ECPApplication) getApplicationContext();
		}
		if (app != null) {
			app.onActivityResumed();
		}
	}

	/**
	 * Loads the stored gifts, products and samples for this doctor and date from one cursor. Each
	 * row is routed by chrType G, P or S to its entity list, its id list and the saved-id list
	 * that deleteUnselectedItems uses later. Rows whose type fails utils.isValidType are skipped.
	 * With noGiftGiven set, rows present and no gift among them, a placeholder gift with id 0,
	 * quantity 1 and the not-given caption is added.
	 */
	public final void getAlreadyVisitedData() {
		try {
			if (db != null) {
				db.open();
			}
			Cursor cursor = db.getDrVisitData(doctorCode, dbVisitDate);
			if (cursor.moveToFirst()) {
				do {
					String type = cursor.getString(cursor.getColumnIndex("chrType"));
					if (utils.isValidType(type)) {
						if (type.equalsIgnoreCase("G")) {
							clsGift_Mst clsGift_Mst = new clsGift_Mst();
							clsGift_Mst.setIntGLCode(cursor.getInt(cursor.getColumnIndex("Gift_intGlcode")));
							String giftName = cursor.getString(cursor.getColumnIndex("varGiftName"));
							WebServiceHelper.log(Log.WARN, "giftName", "--> " + giftName);
							clsGift_Mst.setVarGiftName(giftName);
							clsGift_Mst.setIntQty(cursor.getInt(cursor.getColumnIndex("intQty")));
							giftIds.add(clsGift_Mst.getIntGLCode());
							savedGiftIds.add(clsGift_Mst.getIntGLCode());
							gifts.add(clsGift_Mst);
						} else if (type.equalsIgnoreCase("P")) {
							clsProduct_Mst clsProduct_Mst = new clsProduct_Mst();
							clsProduct_Mst.setIntGLCode(cursor.getInt(cursor.getColumnIndex("Product_intGlcode")));
							String productName = cursor.getString(cursor.getColumnIndex("varProductName"));
							clsProduct_Mst.setVarProductName(productName);
							WebServiceHelper.log(Log.WARN, "productName", "--> " + productName);
							productIds.add(clsProduct_Mst.getIntGLCode());
							savedProductIds.add(clsProduct_Mst.getIntGLCode());
							products.add(clsProduct_Mst);
						} else if (type.equalsIgnoreCase("S")) {
							clsProduct_Mst clsProduct_Mst = new clsProduct_Mst();
							clsProduct_Mst.setIntGLCode(cursor.getInt(cursor.getColumnIndex("Sample_intGlcode")));
							String sampleName = cursor.getString(cursor.getColumnIndex("Samples"));
							clsProduct_Mst.setVarProductName(sampleName);
							WebServiceHelper.log(Log.WARN, "sampleName", "--> " + sampleName);
							clsProduct_Mst.setIntQty(cursor.getInt(cursor.getColumnIndex("intQty")));
							sampleIds.add(clsProduct_Mst.getIntGLCode());
							savedSampleIds.add(clsProduct_Mst.getIntGLCode());
							sampleProducts.add(clsProduct_Mst);
						}
					}
				} while (cursor.moveToNext());
			}
			if (cursor.getCount() > 0 && noGiftGiven && gifts.size() == 0) {
				clsGift_Mst clsGift_Mst = new clsGift_Mst();
				clsGift_Mst.setIntGLCode(0);
				clsGift_Mst.setVarGiftName(getString(R.string.not_given));
				clsGift_Mst.setIntQty(1);
				giftIds.add(0);
				savedGiftIds.add(0);
				gifts.add(clsGift_Mst);
			}
			cursor.close();
		} catch (Exception e) {
			StringUtils2.logException(e, this, "GetAlreadyVisitedData");
		}
	}

	/**
	 * Builds a quantity map from the entity list for type G or S; any other type, including P and
	 * RCPA from callProductList, leaves both maps as they are.
	 */
	public final void setHashMap(String type) {
		try {
			if (type.equalsIgnoreCase("G")) {
				giftQtyMap.clear();
				for (int i = 0; i < gifts.size(); i++) {
					clsGift_Mst clsGift_Mst = gifts.get(i);
					giftQtyMap.put(clsGift_Mst.getIntGLCode(), clsGift_Mst.getIntQty());
				}
			} else if (type.equalsIgnoreCase("S")) {
				sampleQtyMap.clear();
				for (int i = 0; i < sampleProducts.size(); i++) {
					clsProduct_Mst clsProduct_Mst = sampleProducts.get(i);
					sampleQtyMap.put(clsProduct_Mst.getIntGLCode(), clsProduct_Mst.getIntQty());
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SetHashMap");
		}
	}

	/**
	 * productIds holds Integer values, so comparing with an int unboxes and compares values; an
	 * Integer-to-Integer == would compare references instead.
	 */
	public final boolean isProductSelected(int code) {
		try {
			for (int i = 0; i < productIds.size(); i++) {
				if (productIds.get(i) == code) {
					return true;
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "chkProductSelected");
		}
		return false;
	}

	public final boolean isSampleSelected(int code) {
		try {
			for (int i = 0; i < sampleIds.size(); i++) {
				if (sampleIds.get(i) == code) {
					return true;
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "chkSampleSelected");
		}
		return false;
	}

	/**
	 * Same value match over giftIds; unlike the product and sample checks, a failure during the
	 * scan is logged and counts as selected.
	 */
	public final boolean isGiftSelected(int code) {
		try {
			for (int i = 0; i < giftIds.size(); i++) {
				if (giftIds.get(i) == code) {
					return true;
				}
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "chkGiftSelected");
			return true;
		}
		return false;
	}

	/**
	 * Logs under this screen's name with the caller's method label and the stack text.
	 */
	public final void logError(String methodName, String error) {
		DateUtils.logError("ECP_Mobile", "", getString(R.string.Screen_DR_Visit), methodName, error, "", this);
	}

	/**
	 * Opens the picker for a type. G and S go to Gift_Enter_List with their quantity maps under
	 * requests 3 and 2, P goes to ProductListDev under request 1, and RCPA goes to
	 * CustRCPAProductList under request 11 with the product ids, doctor, date and compulsory flag.
	 * setHashMap runs first so that the map passed matches the current entity lists.
	 */
	public final void callProductList(String type) {
		try {
			setHashMap(type);
			Intent intent = null;
			Bundle bundle = new Bundle();
			bundle.putInt("Dr_Code", doctorCode);
			bundle.putString("Date", visitDate);
			bundle.putString("chrType", type);
			bundle.putString("whichScreen", "Doctor");
			if (type.equalsIgnoreCase("G")) {
				bundle.putIntegerArrayList("Product_ID", giftIds);
				pendingRequestCode = GIFT_REQUEST_CODE;
				intent = new Intent(this, Gift_Enter_List.class);
				intent.putExtra("Hash_Data", giftQtyMap);
				if (noGiftGiven) {
					intent.putExtra(AppConstants.KEY_NOT_GIVEN, true);
				}
				intent.putExtra("IS_FROMScreen", 500);
			} else if (type.equalsIgnoreCase("P")) {
				bundle.putIntegerArrayList("Product_ID", productIds);
				pendingRequestCode = PRODUCT_REQUEST_CODE;
				intent = new Intent(this, ProductListDev.class);
				intent.putExtra("IS_FROMScreen", 500);
			} else if (type.equalsIgnoreCase("RCPA")) {
				bundle.putIntegerArrayList("Product_ID", productIds);
				bundle.putInt("DRCODE", doctorCode);
				bundle.putString("DATE", dbVisitDate);
				bundle.putBoolean("isCompulsory", rcpaConfig.getChrCompulsory().equalsIgnoreCase("Y"));
				pendingRequestCode = 11;
				intent = new Intent(this, CustRCPAProductList.class);
				intent.putExtra("IS_FROMScreen", 500);
			} else if (type.equalsIgnoreCase("S")) {
				bundle.putIntegerArrayList("Product_ID", sampleIds);
				pendingRequestCode = 2;
				intent = new Intent(this, Gift_Enter_List.class);
				intent.putExtra("Hash_Data", sampleQtyMap);
			}
			intent.putExtra("IS_FROM", 1);
			intent.putExtras(bundle);
			startActivityForResult(intent, pendingRequestCode);
		} catch (Exception e) {
			StringUtils2.logException(e, this, "CallProductList");
		}
	}

	/**
	 * Shows a message with one button. OK finishes the screen with result Y only for R or U;
	 * otherwise the user stays on the screen.
	 */
	public final void showResultDialog(String message, String type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage("" + message);
		builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
			if (type.equalsIgnoreCase("R") || type.equalsIgnoreCase("U")) {
				finishWithResult("Y", type);
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Handles the confirmed action. 1 deletes the visit: through the server when online, under
	 * code 0 and completed in onResult, or locally at once when offline. 2, 3 and 4 clear gifts,
	 * products and samples; 11 clears the POB lines and the stockist asterisk; 15 hides the photo
	 * and asks the server to unlink it. Clearing only changes memory and text; the stored rows go
	 * when the visit is next saved, through deleteUnselectedItems or the POB delete.
	 */
	public final void showConfirmDialog(String message, int action) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
			builder.setTitle(getResources().getString(R.string.app_name));
			builder.setMessage("" + message);
			builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
				if (action == ACTION_DELETE_VISIT) {
					String selectedDate = this.dbVisitDate;
					if (AppConstants.isOnlineMode) {
						boolean isProcess;
						try {
							isProcess = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable();
						} catch (Exception e) {
							e.printStackTrace();
							isProcess = false;
						}
						if (isProcess) {
							try {
								String var_Url = "https://services.example/MobileWebService/mobileToWebSync.asmx"
										+ "/" + "OM_Delete_SMS_System_And_DrGiftSample";
								String param = "fk_EmpGLCode_Login=" + empCode;
								WebServiceHelper.params.clear();
								WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empCode);
								WebServiceHelper.params.put("varClientName", clientName);
								WebServiceHelper.params.put("fk_DrGlCode", "" + doctorCode);
								WebServiceHelper.params.put("dtMsgDate", selectedDate);
								WebServiceHelper.params.put("chrRequestFromPOB", "N");
								WebServiceTask task = new WebServiceTask(this);
								switch (task.getStatus()) {
									case PENDING:
										task.execute(var_Url, param, "stockistOnline", "0", "1");
										break;
									case FINISHED:
										// You must create a new task, because each AsyncTask instance can be executed only
										// once!
										new WebServiceTask(this).execute(var_Url, param, "stockistOnline", "0", "1");
										break;
									case RUNNING:
										task.cancel(true);
										task.execute(var_Url, param, "stockistOnline", "0", "1");
										break;
									default:
										break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
						}
					} else {
						// Offline delete removes the local data and reports success.
						deleteDetails(selectedDate);
						showResultDialog("" + getResources().getString(R.string.visit_delete_success), "U");
					}
				} else if (action == ACTION_CLEAR_PRODUCTS) {
					products.clear();
					productIds.clear();
					productsView.setText("");
				} else if (action == 15) {
					boolean isProcess = false;
					try {
						if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable()) {
							isProcess = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (isProcess) {
						photoView.setVisibility(View.GONE);
						visitReportButton.setVisibility(View.GONE);
						callPhotoService(photoFileName, "I", "103", true, "PhotoUploadOnline");
					} else {
						new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
					}
				} else if (action == 4) {
					sampleProducts.clear();
					sampleIds.clear();
					samplesView.setText("");
				} else if (action == ACTION_CLEAR_GIFTS) {
					gifts.clear();
					giftIds.clear();
					giftsView.setText("");
				} else if (action == 11) {
					pobItems.clear();
					pobProductsView.setText("");
					stockistLabel.setText(stockistLabelText);
				}
			});
			builder.setNegativeButton(getString(R.string.no), null);
			builder.setCancelable(false);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts or updates the visit header row for this doctor and date, marked as entered from the
	 * app, with the employee's designation and division and the location flags chosen by
	 * SaveVisitTask. Failures are rethrown so that the save task stops.
	 */
	public final void saveSmsSystem(String standLocation, String forceVisit, boolean isForceVisit) {
		try {
			int countExist = db.getCountRecordsVisitSmsSystem(doctorCode, dbVisitDate, false);
			clsSMS_Systems objClsSMS_Systems = new clsSMS_Systems();
			objClsSMS_Systems.setRef_DrGlCode(doctorCode);
			objClsSMS_Systems.setDtMsgDate(dbVisitDate);
			objClsSMS_Systems.setChrEntryFrom("A");
			objClsSMS_Systems.setVarRemarks("");
			objClsSMS_Systems.setChrStandLocation(standLocation);
			objClsSMS_Systems.setChrForceVisit(forceVisit);
			objClsSMS_Systems.setDtEntryDate(AlertHelper.currentDateTime("yyyy-MM-dd HH:mm:ss"));
			objClsSMS_Systems.setRef_CampaignGlCode(0);
			objClsSMS_Systems.setVarTime("");
			objClsSMS_Systems.setRef_DesiGLCode(db.getDesignationNameFromEmpMst(db.getFkEmpGlCode()));
			objClsSMS_Systems.setRef_DivisionGLCode(db.get_DivisionCode());
			objClsSMS_Systems.setDtNextFollowUpDate("");
			if (countExist == 0) {
				db.InsertVisit_Screen_Sms_System(objClsSMS_Systems, true, isForceVisit);
			} else {
				db.InsertVisit_Screen_Sms_System(objClsSMS_Systems, false, isForceVisit);
			}
		} catch (Exception e) {
			StringUtils2.logException(e, this, "SaveDataSms_System");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Shows the photo view and sets the upload button: mode 1, a new pick, keeps it visible, and
	 * any other mode hides it. Glide loads the local path or URL into a 150 by 150 center crop
	 * with an error image, and the listener returns false so Glide handles both outcomes itself.
	 */
	public final void loadPhoto(String path, int mode) {
		photoView.setVisibility(View.VISIBLE);
		visitReportButton.setVisibility(View.VISIBLE);
		if (mode == 1) {
			visitReportButton.setVisibility(View.VISIBLE);
		} else {
			visitReportButton.setVisibility(View.GONE);
		}
		RequestOptions options = new RequestOptions().centerCrop().override(150, 150).error(R.mipmap.ic_launcher_error).priority(Priority.HIGH);
		RequestManager requestManager = Glide.with(this);
		requestManager.applyDefaultRequestOptions(options);
		RequestBuilder requestBuilder = requestManager.asDrawable();
		requestBuilder.load(path);
		RequestListener listener = new RequestListener() {
			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
				return false;
			}
		};
		requestBuilder.listener(listener);
		requestBuilder.thumbnail(0.1F);
		requestBuilder.into(photoView);
	}

	/**
	 * Offers the system location settings when location is off.
	 */
	public final void showLocationDisabledDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Location services disabled");
		String message = getResources().getString(R.string.app_name)
				+ " needs access to your location. Please turn on location access(GPS and Wi-Fi).";
		builder.setMessage(message);
		DialogInterface.OnClickListener listener = (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		builder.setPositiveButton("SETTINGS", listener);
		builder.setNegativeButton("CANCEL", null);
		builder.setCancelable(false);
		builder.show();
	}

	public final void callPhotoService(String fileName, String action, String requestCode, boolean showError, String callerName) {
		try {
			boolean isProcess = false;
			try {
				if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable()) {
					isProcess = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (isProcess) {
				String var_Url = "https://services.example/MobileWebService/mobileToWebSync.asmx"
						+ "/" + "CustVisit_CustomerVisitFileDetails_InsertUpdate";
				String param = "fk_EmpGLCode_Login=" + empCode;
				WebServiceHelper.params.clear();
				WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empCode);
				WebServiceHelper.params.put("varClientName", clientName);
				WebServiceHelper.params.put("varAppType", "ANDROID");
				WebServiceHelper.params.put("fk_CustGlCode", "" + doctorCode);
				WebServiceHelper.params.put("varCustType", "DR");
				WebServiceHelper.params.put("varModuleName", "CUSTVISITFILE");
				WebServiceHelper.params.put("varFileName", fileName);
				WebServiceHelper.params.put("dtDate", dbVisitDate);
				WebServiceHelper.params.put("chrAction", action);
				WebServiceTask task = new WebServiceTask(this);
				switch (task.getStatus()) {
					case PENDING:
						task.execute(var_Url, param, callerName, requestCode, "1");
						break;
					case FINISHED:
						// You must create a new task, because each AsyncTask instance can be executed only
						// once!
						new WebServiceTask(this).execute(var_Url, param, callerName, requestCode, "1");
						break;
					case RUNNING:
						task.cancel(true);
						task.execute(var_Url, param, callerName, requestCode, "1");
						break;
					default:
						break;
				}
			} else if (showError) {
				new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the save task's result into the next step. Done with INSERT in online mode sends the
	 * force-visit record to the server through ForceVisitTask when location is not required or
	 * both coordinates exist, and otherwise shows location not found. Done in any other case shows
	 * success with R, which finishes the screen. A failure shows the not-saved message and keeps
	 * the screen open.
	 */
	public final void onVisitSaved(String result, String action, String standStatus) {
		if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("done")) {
			if (!action.equalsIgnoreCase("") && action.equalsIgnoreCase("INSERT")) {
				if (AppConstants.isOnlineMode) {
					WebServiceHelper.params.clear();
					WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empCode);
					WebServiceHelper.params.put("varClientName", "" + clientName);
					WebServiceHelper.params.put("fk_DrGlCode", "" + doctorCode);
					WebServiceHelper.params.put("strDate", "" + dbVisitDate);
					WebServiceHelper.params.put("chrStandStatus", "" + standStatus);
					WebServiceHelper.params.put("varLongitude", "" + longitude4);
					WebServiceHelper.params.put("varLatitude", "" + latitude4);
					WebServiceHelper.params.put("chrLocationType", "");
					db.open();
					String appSettings = db.CheckFlagLabelMasterGetValue("GPS");
					mapInitMode = db.checkFlagLableMst("chrMapInitializeMode");
					db.close();
					// The request goes to the server when the map and GPS settings do not require
					// location, or when both coordinates are present.
					if ((!mapInitMode && !appSettings.equalsIgnoreCase("C") && !appSettings.equalsIgnoreCase("F"))
							|| (!latitude4.equalsIgnoreCase("") && !longitude4.equalsIgnoreCase(""))) {
						new ForceVisitTask(this).execute(new String[]{action, "", ""});
					} else {
						showResultDialog(getString(R.string.location_not_found), "");
					}
				} else {
					showResultDialog(StringUtils2.newBuilder("").append(getResources().getString(R.string.visit_insert_success)).toString(),
							"R");
				}
			} else {
				showResultDialog(StringUtils2.newBuilder("").append(getResources().getString(R.string.visit_insert_success)).toString(), "R");
			}
		} else {
			showResultDialog(StringUtils2.newBuilder("").append(getResources().getString(R.string.visit_insert_success_not)).toString(), "");
		}
	}

	/**
	 * Orders gifts by name with String.compareTo, which is case-sensitive: upper-case names sort
	 * before lower-case ones, so Zinc comes before aspirin.
	 */
	public static class GiftNameComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			clsGift_Mst p1 = (clsGift_Mst) o1;
			clsGift_Mst p2 = (clsGift_Mst) o2;
			return p1.getVarGiftName().compareTo(p2.getVarGiftName());
		}
	}

	/**
	 * Returns comparison result two product name as String.
	 */
	public static class ProductNameComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			clsProduct_Mst p1 = (clsProduct_Mst) o1;
			clsProduct_Mst p2 = (clsProduct_Mst) o2;
			// Uses the same case-sensitive ordering as GiftNameComparator.
			return p1.getVarProductName().compareTo(p2.getVarProductName());
		}
	}

}
